/*
 * Adapts the PlayAds SDK to the FullscreenAd lifecycle. load parses the key, initialises the SDK,
 * registers one listener and starts caching. The listener turns SDK events into the base
 * notifications and remembers the first cached type, which show hands back to the SDK.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;

import com.applift.playads.PlayAds;
import com.applift.playads.api.PlayAdsListener;
import com.applift.playads.api.PlayAdsPromo;
import com.applift.playads.api.PlayAdsType;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;

public class AppLiftFullscreen extends FullscreenAd {

	private PlayAdsType loadedType;
	private boolean loaded;
	private PlayAdsListener listener;

	@Override
	public void load(Activity activity, String adKey, PlacementSize requestedSize) {
		super.load(activity, adKey, requestedSize);
		// The key is "appId:secret", so "42:xyz" gives appID 42; a non-numeric first part makes
		// parseInt throw.
		String[] parts = adKey.split(":");
		int appID = Integer.parseInt(parts[0]);
		String appSecret = parts[1];
		PlayAds.init(activity, appID, appSecret);
		listener = createListener();
		PlayAds.addListener(listener);
		PlayAds.cache();

	}

	private PlayAdsListener createListener() {
		return new PlayAdsListener() {

			@Override
			public void onError(Exception e) {
				notifyListenerThatAdFailedToLoad();
			}
			
			@Override
			public void onCached(PlayAdsType type) {
				// Only the first cache event counts, and loaded is never cleared here, so later
				// types neither replace loadedType nor repeat the notification.
				if (!loaded) {
					loadedType = type;
					notifyListenerThatAdWasLoaded();
					loaded = true;
				}
			}

			@Override
			public void onClosed(PlayAdsType type) {
			}

			@Override
			public void onShown(PlayAdsType type) {
				notifyListenerThatAdIsShown();
			}

			@Override
			public void onTapped(PlayAdsPromo promo) {
				notifyListenerThatAdWasClicked();
			}

		};
	}

	@Override
	public void show() {
		PlayAds.show(getActivity(), loadedType);
	}

	@Override
	public void unload() {
		// Detaching the listener stops later SDK events from reaching this instance.
		PlayAds.removeListener(listener);
	}

}
