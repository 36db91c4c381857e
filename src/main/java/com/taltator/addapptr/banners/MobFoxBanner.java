/*
 * Shows a banner from the MobFox ad SDK. load builds the view against the SDK's request endpoint,
 * sizes it to the placement's width and height, sets a listener and asks for the next ad. pause
 * and resume pass the lifecycle on to the view when one exists. unload detaches the listener,
 * releases the view and drops it, so it expects load to have run.
 */
package com.taltator.addapptr.banners;

import android.app.Activity;
import android.view.View;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;

public class MobFoxBanner extends BannerAd {

    private AdView adView;

    @Override
    public void load(Activity activity, String adId, PlacementSize placementSize) {
        super.load(activity, adId, placementSize);

        // The request endpoint and the ad id are passed to the constructor.
        adView=new AdView(activity, "http://my.mobfox.com/request.php", adId, true, true);

        // No size table is used: the placement's own width and height become the ad space size.
        adView.setAdspaceWidth(placementSize.getWidth());
        adView.setAdspaceHeight(placementSize.getHeight());
        adView.setAdListener(createAdListener());
        adView.loadNextAd();
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void adLoadSucceeded(Ad ad) {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void adClosed(Ad ad, boolean completedSuccessfully) {
            // not used
            }

            @Override
            public void adClicked() {
               notifyListenerThatAdWasClicked();
            }

            @Override
            public void adShown(Ad ad, boolean completedSuccessfully) {
               // not used
            }

            // The SDK signals an empty result with noAdFound, and that is reported as a failed
            // load.
            @Override
            public void noAdFound() {
               notifyListenerThatAdFailedToLoad();
            }
        };
    }

    /**
     * The null check lets pause run before load or after unload without touching a view.
     */
    @Override
    public void pause() {
        if(adView!=null){
            adView.pause();
        }
    }

    @Override
    public void resume(Activity activity) {
        // The base class resume runs first. The view resumes only if it exists.
        super.resume(activity);
        if(adView!=null){
            adView.resume();
        }
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public void unload() {
        // The listener is cleared before release, so callbacks arriving during teardown reach
        // nothing.
        adView.setAdListener(null);
        adView.release();
        adView=null;
    }
}
