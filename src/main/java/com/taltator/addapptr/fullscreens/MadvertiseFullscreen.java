/*
 * Wraps one InterstitialAd whose identifier is the ad key. load creates it and starts the request.
 * The listener maps load, failure, present and click events to the base notifications and ignores
 * the rest. show displays the ad, and unload detaches it.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.liquidm.sdk.Ad;
import com.liquidm.sdk.AdListener;
import com.liquidm.sdk.InterstitialAd;

public class MadvertiseFullscreen extends FullscreenAd {
	
	private InterstitialAd interstitial;
	

	@Override
	public void load(Activity activity, String adKey,
			PlacementSize requestedSize) {
		super.load(activity, adKey, requestedSize);
		interstitial = new InterstitialAd(activity, adKey);
		// The listener is set before loadAd, so callbacks raised by the request find it in place.
		interstitial.setListener(createListener());
		interstitial.loadAd();
	}

	private AdListener createListener() {
		return new AdListener() {
			
			@Override
			public void onAdPresentScreen(Ad ad) {
				notifyListenerThatAdIsShown();
			}
			
			@Override
			public void onAdLoad(Ad ad) {
				notifyListenerThatAdWasLoaded();
			}
			
			@Override
			public void onAdLeaveApplication(Ad ad) {
			}
			
			@Override
			public void onAdFailedToLoad(Ad ad) {
				notifyListenerThatAdFailedToLoad();
			}
			
			@Override
			public void onAdDismissScreen(Ad ad) {
			}
			
			@Override
			public void onAdClick(Ad ad) {
				notifyListenerThatAdWasClicked();
			}
		};
	}

	@Override
	public void show() {
		interstitial.show();
	}

	@Override
	public void unload() {
		// The listener is cleared first so that a request still in flight no longer reaches this
		// instance; show after unload would hit a null interstitial.
		interstitial.setListener(null);
		interstitial =  null;
	}

}
