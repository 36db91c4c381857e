/*
 * Shows a banner through the Google Mobile Ads PublisherAdView. load sets the ad unit id, maps the
 * placement to an SDK size, attaches a listener and sends a request that marks the emulator as a
 * test device. The listener turns loaded, failed and opened into the base class notifications.
 * pause and resume pass the lifecycle on to the view when one exists. unload detaches the
 * listener, destroys the view and drops it, so load must have run first.
 */
package com.taltator.addapptr.banners;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;

public class RTB2Banner extends BannerAd {

    private PublisherAdView adView;

    @Override
    public void load(Activity activity, String adId, PlacementSize placementSize) {
        super.load(activity, adId, placementSize);

        adView = new PublisherAdView(activity);
        adView.setAdUnitId(adId);

        // The 768x90 placement uses LEADERBOARD and 468x60 uses FULL_BANNER. Any other placement
        // gets the standard BANNER size.
        if (placementSize == PlacementSize.Banner300x250) {
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        } else if (placementSize == PlacementSize.Banner768x90) {
            adView.setAdSizes(AdSize.LEADERBOARD);
        } else if (placementSize == PlacementSize.Banner468x60){
            adView.setAdSizes(AdSize.FULL_BANNER);
        }
        else {
            // Default size
            adView.setAdSizes(AdSize.BANNER);
        }

        // The listener is set before loadAd so the first result is not missed.
        adView.setAdListener(createAdListener());

        // Because the emulator is registered as a test device, requests from an emulator receive
        // test ads while real devices do not.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        adView.loadAd(adRequest);
    }

    @Override
    public void unload() {
        // The listener is cleared before destroy, so teardown callbacks reach nothing. Then the
        // reference is dropped.
        adView.setAdListener(null);
        adView.destroy();
        adView = null;
    }

    @Override
    public void pause() {
        // The null check lets pause run before load or after unload.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume(Activity activity) {
        // The base class resume runs first. The view resumes only if it exists.
        super.resume(activity);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdLoaded() {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                notifyListenerThatAdFailedToLoad();
            }

            @Override
            public void onAdOpened() {
                notifyListenerThatAdWasClicked();
            }

            @Override
            public void onAdClosed() {
                // not used
            }

            @Override
            public void onAdLeftApplication() {
                // not used
            }
        };
    }
}
