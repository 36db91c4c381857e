/*
 * Drives a MdotMInterstitial. load builds a request from the key with caching and video support
 * set, then asks the interstitial to load it. The listener maps interstitial events to the base
 * notifications and ignores banner events. The activity passed to load is kept, because show needs
 * it to display the interstitial.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;
import com.mdotm.android.view.MdotMInterstitial;

public class MdotMFullscreen extends FullscreenAd {

	private MdotMInterstitial interstitial;
	private MdotMAdRequest request;
	private MdotMAdEventListener listener;
	/**
	 * Activity from the last load, which show reuses to display the interstitial.
	 */
	private Activity activity;

	@Override
	public void load(Activity activity, String adKey,
			PlacementSize requestedSize) {
		super.load(activity, adKey, requestedSize);
		this.activity = activity;
		interstitial = new MdotMInterstitial(activity);
		request = new MdotMAdRequest();
		request.setAppKey(adKey);
		request.setEnableCaching(true);
		request.setVidSupport("1");
		listener = createListener();
		if (request != null) {
			interstitial.loadInterstitial(listener, request);
		} else {
			notifyListenerThatAdFailedToLoad();
		}
	}

	private MdotMAdEventListener createListener() {
		return new MdotMAdEventListener() {

			// The shown notification fires here, when the interstitial is about to appear;
			// didShowInterstitial is left empty.
			@Override
			public void willShowInterstitial() {
				notifyListenerThatAdIsShown();
			}

			@Override
			public void onReceiveInterstitialAd() {
				notifyListenerThatAdWasLoaded();
			}

			// Banner events belong to the shared listener interface, but they don't apply to this
			// interstitial and are ignored.
			@Override
			public void onReceiveBannerAd() {
			}

			@Override
			public void onLeaveApplicationFromInterstitial() {
			}

			@Override
			public void onLeaveApplicationFromBanner() {
			}

			@Override
			public void onInterstitialDismiss() {
			}

			@Override
			public void onInterstitialAdClick() {
				notifyListenerThatAdWasClicked();
			}

			@Override
			public void onFailedToReceiveInterstitialAd() {
				notifyListenerThatAdFailedToLoad();
			}

			@Override
			public void onFailedToReceiveBannerAd() {
			}

			@Override
			public void onBannerAdClick() {
			}

			@Override
			public void didShowInterstitial() {
				
			}

			@Override
			public void onDismissScreen() {
				
			}

		};
	}

	@Override
	public void show() {
		interstitial.showInterstitial(activity);
	}

	@Override
	public void unload() {
		// Only the interstitial is dropped; request, listener and activity keep their values until
		// the next load replaces them.
		interstitial = null;
	}

}
