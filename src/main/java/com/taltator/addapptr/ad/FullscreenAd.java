/*
 * Adds showing over the whole screen, and an impression event that Placement counts for the loaded
 * ad.
 */
package com.taltator.addapptr.ad;

/**
 * An ad that takes the whole screen when the fullscreen placement shows it.
 */
public abstract class FullscreenAd extends Ad {
    public abstract void show();

    protected void notifyListenerThatAdIsShown() {
        notifyListener(l -> l.onAdShown(this));
    }
}
