/*
 * Wraps an MMInterstitial that uses the key as its APID and an optional user location. If an ad is
 * already available, load reports loaded at once; otherwise it fetches one. Callbacks are filtered
 * by APID. A click is inferred from a tap followed by the overlay closing. show displays the ad
 * and reports it shown itself.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;
import android.location.Location;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

public class MillenialFullscreen extends FullscreenAd {

	private MMInterstitial interstitial;
	/**
	 * Time of the first single tap in ms, where 0 means no tap yet; it is never reset, so only the
	 * first tap is measured.
	 */
	private long firstTapTime = 0;

	@Override
	public void load(Activity activity, String adKey,
			PlacementSize requestedSize) {
		super.load(activity, adKey, requestedSize);
		interstitial = new MMInterstitial(activity);
		interstitial.setListener(createListener());
		interstitial.setApid(adKey);
		MMRequest request = new MMRequest();
		Location location = getLocation();
		if (location != null) {
			// The location is set through a static MMRequest method, not on the request instance
			// built above.
			MMRequest.setUserLocation(location);
		}
		interstitial.setMMRequest(request);
		if (!interstitial.isAdAvailable()) {
			interstitial.fetch();
		} else {
			notifyListenerThatAdWasLoaded();
		}
	}

	private RequestListener createListener() {
		return new RequestListener() {

			@Override
			public void requestFailed(MMAd ad, MMException exception) {
				// Events are reported only when their APID equals this ad's key.
				if (getAdId().equals(ad.getApid())) {
					notifyListenerThatAdFailedToLoad();
				}
			}

			@Override
			public void requestCompleted(MMAd ad) {
				if (getAdId().equals(ad.getApid())) {
					notifyListenerThatAdWasLoaded();
				}
			}

			@Override
			public void MMAdRequestIsCaching(MMAd ad) {
				
			}

			@Override
			public void MMAdOverlayLaunched(MMAd ad) {
				if (getAdId().equals(ad.getApid())) {
					
				}
			}

			@Override
			public void MMAdOverlayClosed(MMAd ad) {
				if (firstTapTime != 0) {
					// A click counts only if the overlay closes more than 500 ms after the first
					// tap: with a tap at 1000, a close at 1300 reports nothing, while a close at
					// 1600 reports a click.
					if (System.currentTimeMillis() - firstTapTime > 500) {
						notifyListenerThatAdWasClicked();
					}
				} 
				
			}

			@Override
			public void onSingleTap(MMAd ad) {
				if (firstTapTime == 0) {
					firstTapTime = System.currentTimeMillis();
				}
			}

		};
	}

	@Override
	public void unload() {
		interstitial = null;
	}

	@Override
	public void show() {
		interstitial.display();
		notifyListenerThatAdIsShown();
	}

}
