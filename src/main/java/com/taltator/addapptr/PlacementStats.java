/*
 * Counts adspaces, and impressions and clicks per network name, for one placement.
 * clearCurrentStatistics resets the current counts while the total keeps growing.
 */
package com.taltator.addapptr;

import java.util.Map;
import java.util.TreeMap;

/**
 * A placement's statistics: what the statistics report sends, with impressions and clicks by network
 * name, and the adspaces it ever counted.
 */
class PlacementStats {
    /**
     * Never reset, because AdConfig click cooldowns are compared with it.
     */
    private int totalAdspaces;
    private int adspaces;
    private final Map<String, Integer> impressions = new TreeMap<>();
    private final Map<String, Integer> clicks = new TreeMap<>();

    void reportAdspace() {
        adspaces++;
        totalAdspaces++;
    }

    void reportImpression(final AdNetwork network) {
        // A network's first impression stores 1, and each later one adds 1.
        impressions.merge(network.name(), 1, Integer::sum);
    }

    void reportClick(final AdNetwork network) {
        clicks.merge(network.name(), 1, Integer::sum);
    }

    int getTotalAdspacesCount() {
        return totalAdspaces;
    }

    int getAdspacesCount() {
        return adspaces;
    }

    Map<String, Integer> getImpressions() {
        return impressions;
    }

    Map<String, Integer> getClicks() {
        return clicks;
    }

    /**
     * Clears what was reported; the total adspaces stay.
     */
    void clearCurrentStatistics() {
        adspaces = 0;
        impressions.clear();
        clicks.clear();
    }
}
