/*
 * Adds the view that a banner placement puts on screen.
 */
package com.taltator.addapptr.ad;

import android.view.View;

/**
 * An ad whose view the banner placement shows.
 */
public abstract class BannerAd extends Ad {
    public abstract View getBannerView();
}
