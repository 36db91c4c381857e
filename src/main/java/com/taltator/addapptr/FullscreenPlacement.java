/*
 * Loads fullscreen ads through the base placement's network chain and shows the loaded one on
 * request. Automatic reloading does not apply, so those methods only log a warning, and there is
 * no view.
 */
package com.taltator.addapptr;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.http.AdRequestParams;
import com.taltator.addapptr.module.Logger;

/**
 * Fullscreen placement implementation: loads on reload(), shows on show().
 */
class FullscreenPlacement extends Placement {

    FullscreenPlacement(final String alias, final PlacementSize size, final ActivityProvider activityProvider,
                        final AdRequestParams adRequestParams, final Context context) {
        super(alias, size, activityProvider, adRequestParams, context);
    }

    @Override
    public AdType getAdType() {
        return AdType.FULLSCREEN;
    }

    @Override
    public void onConfigDownloaded(final PlacementConfig placementConfig) {
        super.onConfigDownloaded(placementConfig);
        // A reload asked for before the config came counted an adspace: it loads now.
        if (null == loadedAd && getStats().getTotalAdspacesCount() > 0) {
            reloadInternal();
        }
    }

    @Override
    public boolean show() {
        if (loadedAd == null) {
            return false;
        }
        ((FullscreenAd) loadedAd).show();
        return true;
    }

    @Override
    public void startPlacementAutoReload() {
        warn("Can't start autoreloading on fullscreen placement.");
    }

    @Override
    public void stopPlacementAutoReload() {
        warn("Can't stop autoreloading on fullscreen placement.");
    }

    @Override
    public void setPlacementAutoreloadInterval(final int interval) {
        warn("Can't set autoreload interval on fullscreen placement.");
    }

    @Override
    public boolean isAutoreloaderActive() {
        return false;
    }

    @Override
    public View getPlacementView() {
        warn("Fullscreen placement has no view.");
        return null;
    }

    /**
     * Logs only when the Logger tag allows warnings.
     */
    private void warn(final String message) {
        if (Logger.isLoggable(Log.WARN)) {
            Logger.w(this, message);
        }
    }
}
