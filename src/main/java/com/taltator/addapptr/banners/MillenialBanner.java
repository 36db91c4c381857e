/*
 * Shows a banner from the Millennial Media SDK, with the class itself as the request listener.
 * load sizes the view from the placement, sets the placement id, passes the device location if it
 * is known, and requests an ad. Completion and failure are reported only when the callback's ad id
 * matches the id this banner was loaded with. Taps are reported as clicks.
 */
package com.taltator.addapptr.banners;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class MillenialBanner extends BannerAd implements RequestListener {

    /**
     * These are the dimensions sent for the Banner320x53 placement in place of its own 53-pixel
     * height.
     */
    private static final int BANNER_AD_HEIGHT = 50;
    private static final int BANNER_AD_WIDTH = 320;
    private MMAdView millenialAdView;

    @Override
    public void load(Activity activity, String adId, PlacementSize size) {
        super.load(activity, adId, size);

        millenialAdView = new MMAdView(activity);
        // The view gets the SDK's default ad id as its Android view id.
        millenialAdView.setId(MMSDK.getDefaultAdId());

        // Only the 320x53 placement is replaced with 320x50. Every other placement passes its own
        // width and height straight through.
        if (size == PlacementSize.Banner320x53) {
            millenialAdView.setWidth(BANNER_AD_WIDTH);
            millenialAdView.setHeight(BANNER_AD_HEIGHT);
        } else {
            millenialAdView.setWidth(size.getWidth());
            millenialAdView.setHeight(size.getHeight());
        }

        millenialAdView.setApid(adId);

        MMRequest millennialRequest = new MMRequest();

        // setUserLocation is called on the class, not on millennialRequest, and only when a
        // location is available. With a null location the request is sent without one.
        Location location = getLocation();
        if (location != null) {
            MMRequest.setUserLocation(location);
        }

        millenialAdView.setMMRequest(millennialRequest);
        // Registering this object means the request callbacks below receive this view's results.
        millenialAdView.setListener(this);
        millenialAdView.getAd();
    }

    @Override
    public void unload() {
        // Only the reference is dropped. The listener stays set on the view and no SDK teardown is
        // called.
        millenialAdView = null;
    }

    @Override
    public View getBannerView() {
        return millenialAdView;
    }

    @Override
    public void MMAdOverlayLaunched(MMAd mmAd) {
        // not used
    }

    @Override
    public void MMAdRequestIsCaching(MMAd mmAd) {
        // not used
    }

    @Override
    public void requestCompleted(MMAd mmAd) {
        // A callback is counted only when its apid matches the ad id held by the base class.
        // Results carrying any other id are ignored.
        if (getAdId().equals(mmAd.getApid())) {
            notifyListenerThatAdWasLoaded();
        }
    }

    @Override
    public void requestFailed(MMAd mmAd, MMException e) {
        if (getAdId().equals(mmAd.getApid())) {
            notifyListenerThatAdFailedToLoad();
        }
    }

    @Override
    public void MMAdOverlayClosed(MMAd mmAd) {
        // not used
    }

    @Override
    public void onSingleTap(MMAd mmAd) {
        // Taps are reported as clicks without the apid check used for load results.
        notifyListenerThatAdWasClicked();
    }
}
