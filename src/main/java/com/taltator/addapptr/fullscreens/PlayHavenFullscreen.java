/*
 * Connects a PlayHaven placement to the FullscreenAd lifecycle. load splits the key into token and
 * secret, configures the SDK, sends an open request and preloads the fixed "level_complete"
 * placement with a listener for loaded, failed and dismissed events. show starts the SDK's
 * full-screen activity for that placement with the same listener and reports the ad shown
 * immediately.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.module.Logger;
import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;

public class PlayHavenFullscreen extends FullscreenAd {
	
	private Placement fullscreen;
	private PlacementListener placementListener;

	@Override
	public void load(Activity activity, String adKey,
			PlacementSize requestedSize) {
		super.load(activity, adKey, requestedSize);
		String[] tokens = adKey.split(":");
		String token;
		String secret;
		// The key must be "token:secret". With no colon, split yields one element, so a warning is
		// logged and failure reported before tokens[1] would be read.
		if (tokens.length < 2) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.w(this, "not enough arguments for PlayHaven config! Check your network key configuration.");
			}
			notifyListenerThatAdFailedToLoad();
			return;
		}
		token = tokens[0];
		secret = tokens[1];
		try {
			PlayHaven.configure(activity, token, secret);
		} catch (PlayHavenException e) {
			notifyListenerThatAdFailedToLoad();
			return;
		}
		OpenRequest open = new OpenRequest();
		open.send(activity);
		fullscreen = new Placement("level_complete");
		placementListener = createListener();
		fullscreen.setListener(placementListener);
		fullscreen.preload(activity);
	}

	private PlacementListener createListener() {
		return new PlacementListener() {

			@Override
			public void contentLoaded(Placement placement) {
				notifyListenerThatAdWasLoaded();
			}

			@Override
			public void contentFailed(Placement placement,
					PlayHavenException exception) {
				notifyListenerThatAdFailedToLoad();
			}

			@Override
			public void contentDismissed(Placement placement,
					PlayHavenView.DismissType dismissType, Bundle content) {
					// Only Launch, OptIn and Purchase dismissals count as clicks; other dismiss
					// types report nothing.
					if(dismissType == PlayHavenView.DismissType.Launch || dismissType == PlayHavenView.DismissType.OptIn || dismissType == PlayHavenView.DismissType.Purchase)
						notifyListenerThatAdWasClicked(); 	
			}

		};
	}

	@Override
	public void show() {
		getActivity().startActivity(FullScreen.createIntent(getActivity(), fullscreen, placementListener));
		notifyListenerThatAdIsShown();
	}

	@Override
	public void unload() {
		placementListener = null;
		fullscreen.reset();
		fullscreen = null;
	}

}
