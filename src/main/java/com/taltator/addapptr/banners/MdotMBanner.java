/*
 * Shows a banner from the MdotM ad SDK. load creates the view and fills a request: the ad id is
 * the app key, and a size constant is picked from the placement size. It then starts a banner load
 * with a listener that reports back to the base class. The SDK listener mixes banner and
 * interstitial events, and only the banner receive, fail and click events are passed on. unload
 * ends the SDK ad session and drops the view, so load must have run before it.
 */
package com.taltator.addapptr.banners;

import android.app.Activity;
import android.view.View;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;
import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;
import com.mdotm.android.utils.MdotMAdSize;
import com.mdotm.android.view.MdotMAdView;

public class MdotMBanner extends BannerAd {
    private MdotMAdView adView;

    @Override
    public void load(Activity activity, String adId, PlacementSize size) {
        super.load(activity, adId, size);

        // The view is created before the request so the same instance can start the load and be
        // returned by getBannerView.
        adView = new MdotMAdView(activity);

        MdotMAdRequest adRequest = new MdotMAdRequest();

        // The SDK names this key the app key, and it receives the ad id string unchanged.
        adRequest.setAppKey(adId);

        // The 768x90 placement maps to the SDK's 728x90 banner. 300x250 and 468x60 map directly,
        // and anything else gets the 320x50 banner.
        if (size == PlacementSize.Banner300x250) {
            adRequest.setAdSize(MdotMAdSize.BANNER_300_250);
        } else if (size == PlacementSize.Banner768x90) {
            adRequest.setAdSize(MdotMAdSize.BANNER_728_90);
        } else if (size == PlacementSize.Banner468x60){
            adRequest.setAdSize(MdotMAdSize.BANNER_468_60);
        }
        else {
            // default size
            adRequest.setAdSize(MdotMAdSize.BANNER_320_50);
        }

        // Caching is switched on for the request through the SDK's own flag.
        adRequest.setEnableCaching(true);

        // The listener is passed with the request, so its callbacks relate to this load.
        adView.loadBannerAd(createListener(), adRequest);
    }

    /**
     * This class only asks for banners, so every interstitial callback and the generic dismiss and
     * leave callbacks do nothing. Banner receive maps to loaded, banner failure to failed, and
     * banner click to clicked.
     */
    private MdotMAdEventListener createListener() {
        return new MdotMAdEventListener() {

            @Override
            public void willShowInterstitial() {
                // not used
            }

            @Override
            public void onReceiveInterstitialAd() {
                // not used
            }

            @Override
            public void onReceiveBannerAd() {
               notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onLeaveApplicationFromInterstitial() {
                // not used
            }

            @Override
            public void onLeaveApplicationFromBanner() {
                // not used
            }

            @Override
            public void onInterstitialDismiss() {
                // not used
            }

            @Override
            public void onInterstitialAdClick() {
                // not used
            }

            @Override
            public void onFailedToReceiveInterstitialAd() {
                // not used
            }

            @Override
            public void onFailedToReceiveBannerAd() {
                notifyListenerThatAdFailedToLoad();
            }

            @Override
            public void onBannerAdClick() {
                notifyListenerThatAdWasClicked();
            }

            @Override
            public void didShowInterstitial() {
                // not used
            }

            @Override
            public void onDismissScreen() {
                // not used
            }
        };
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public void unload() {
        // endAdSession runs on the live view before the reference is cleared, because the view can
        // no longer be reached after that.
        adView.endAdSession();
        adView = null;
    }
}
