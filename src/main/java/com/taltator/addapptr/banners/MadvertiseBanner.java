/*
 * Shows a banner from the LiquidM ad SDK. load maps the placement size to an SDK size, builds the
 * view with automatic reload turned off and starts one request. The SDK's load, failure and click
 * callbacks are passed on to the base class notifiers, and the rest are ignored. getBannerView
 * returns the view once load has run. unload detaches the listener and drops the view, so it
 * expects load to have run first.
 */
package com.taltator.addapptr.banners;

import android.app.Activity;
import android.view.View;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;
import com.liquidm.sdk.Ad;
import com.liquidm.sdk.AdListener;
import com.liquidm.sdk.AdSize;
import com.liquidm.sdk.AdView;

public class MadvertiseBanner extends BannerAd {
    private AdView bannerView;

    @Override
    public void load(Activity activity, String adId, PlacementSize placementSize) {
        super.load(activity, adId, placementSize);

        AdSize adSize;
        // 300x250 maps to a medium rectangle and 768x90 to the leaderboard constant. 468x60 has no
        // constant, so its size is built from explicit dimensions. Every other placement falls
        // through to the MMA default.
        if (placementSize == PlacementSize.Banner300x250) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (placementSize == PlacementSize.Banner768x90) {
            adSize = AdSize.LEADERBOARD;
        } else if (placementSize == PlacementSize.Banner468x60){
            adSize=new AdSize(468,60);
        }
        else {
            // default size
            adSize = AdSize.MMA;
        }

        bannerView = new AdView(activity, adId, adSize);
        // With automatic reload off, each load call leads to one request, so the view does not
        // start new loads and fire callbacks on its own.
        bannerView.setAutoreload(false);
        bannerView.setListener(createCallbackListener());
        bannerView.loadAd();
    }

    @Override
    public void unload() {
        // The listener is cleared before the view is dropped, so any callback that arrives after
        // unload reaches nothing. bannerView is dereferenced here, so load must have run.
        bannerView.setListener(null);
        bannerView = null;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    /**
     * Only load, load failure and click are turned into base class notifications. Screen
     * presentation, dismissal and leaving the app have no effect.
     */
    private AdListener createCallbackListener() {
        return new AdListener() {
            @Override
            public void onAdPresentScreen(Ad ad) {
                // not used
            }

            @Override
            public void onAdLoad (Ad ad) {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onAdLeaveApplication(Ad ad) {
                // not used
            }

            @Override
            public void onAdFailedToLoad(Ad ad) {
                notifyListenerThatAdFailedToLoad();
            }

            @Override
            public void onAdDismissScreen(Ad ad) {
                // not used
            }

            @Override
            public void onAdClick(Ad ad) {
                notifyListenerThatAdWasClicked();
            }
        };
    }
}
