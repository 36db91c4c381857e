/*
 * Pairs one ad network with the key it loads under, and keeps a click cooldown that is measured
 * against the placement's total adspace count.
 */
package com.taltator.addapptr;

/**
 * One network of a placement's config, with the key the placement loads it with.
 */
class AdConfig {
    /**
     * How many adspaces a config is skipped for after one of its ads was clicked.
     */
    static final int ADSPACES_SKIPPED_AFTER_CLICK = 5;

    private final AdNetwork network;
    private final String key;
    private int disabledUntilAdspace;

    AdConfig(final AdNetwork network, final String key) {
        this.network = network;
        this.key = key;
    }

    AdNetwork getNetwork() {
        return network;
    }

    String getKey() {
        return key;
    }

    void disableAfterClick(final int totalAdspaces) {
        disabledUntilAdspace = totalAdspaces + ADSPACES_SKIPPED_AFTER_CLICK;
    }

    boolean isEnabled(final int totalAdspaces) {
        // Example: a click at 7 total adspaces stores 12, so adspaces 8 through 12 skip this
        // config. With no click the stored value stays 0, so a config only counts as enabled once
        // at least one adspace was counted.
        return totalAdspaces > disabledUntilAdspace;
    }
}
