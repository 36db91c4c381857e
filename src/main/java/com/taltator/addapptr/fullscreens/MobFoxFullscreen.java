/*
 * Wraps an AdManager that has interstitial and video ads enabled. load creates it with the key and
 * requests an ad. The listener maps no-fill, load, show and click events to the base
 * notifications. show displays the ad, and unload detaches the listener and releases the manager.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;

public class MobFoxFullscreen extends FullscreenAd {
	
	private AdManager adManager;

	@Override
	public void load(Activity activity, String adKey,
			PlacementSize requestedSize) {
		super.load(activity, adKey, requestedSize);
		adManager = new AdManager(activity, "http://my.mobfox.com/request.php", adKey, true);
		adManager.setInterstitialAdsEnabled(true);
		adManager.setVideoAdsEnabled(true);
		adManager.setListener(createListener());
		adManager.requestAd();
	}

	private AdListener createListener() {
		return new AdListener() {

			@Override
			public void noAdFound() {
				notifyListenerThatAdFailedToLoad();
			}

			@Override
			public void adShown(Ad ad, boolean completedSuccessfully) {
				// Shown is reported only when the SDK flags the display as completed successfully.
				if (completedSuccessfully) {
					notifyListenerThatAdIsShown();
				}
			}

			@Override
			public void adLoadSucceeded(Ad ad) {
				notifyListenerThatAdWasLoaded();
			}

			@Override
			public void adClosed(Ad ad, boolean completedSuccessfully) {
			}

			@Override
			public void adClicked() {
				notifyListenerThatAdWasClicked();
			}

		};
	}

	@Override
	public void show() {
		adManager.showAd();
	}

	@Override
	public void unload() {
		// The listener is cleared before release, so no callback reaches this instance during
		// teardown; show after unload would hit a null manager.
		adManager.setListener(null);
		adManager.release();
		adManager = null;
	}

}
