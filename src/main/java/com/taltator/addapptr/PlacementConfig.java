/*
 * Holds one placement's reload interval in milliseconds and its ad configs in the server's array
 * order, which Placement tries front to back.
 */
package com.taltator.addapptr;

import java.util.List;

/**
 * What the server's config says of one placement.
 */
class PlacementConfig {
    private final int refreshTime;
    private final List<AdConfig> adConfigs;

    PlacementConfig(final int refreshTime, final List<AdConfig> adConfigs) {
        this.refreshTime = refreshTime;
        // The list is kept as given, and Placement reads it by index on every load.
        this.adConfigs = adConfigs;
    }

    /**
     * The auto reload interval in milliseconds.
     */
    int getRefreshTime() {
        return refreshTime;
    }

    /**
     * The networks in the order they are tried.
     */
    List<AdConfig> getAdConfigs() {
        return adConfigs;
    }
}
