// Stand-in for the MobFox SDK: only what the adapters call.
package com.adsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    private final String publisherId;
    private AdListener listener;
    private Ad ad;

    public AdManager(Context context, String requestUrl, String publisherId, boolean includeLocation) {
        this.publisherId = publisherId;
    }

    public void setInterstitialAdsEnabled(boolean enabled) {
    }

    public void setVideoAdsEnabled(boolean enabled) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the MobFox SDK, this sends no request: a non-empty publisher ID always loads, and an
     * empty one finds no ad.
     */
    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (publisherId == null || publisherId.isEmpty()) {
                listener.noAdFound();
            } else {
                ad = new Ad();
                listener.adLoadSucceeded(ad);
            }
        });
    }

    public void showAd() {
        if (listener != null) {
            listener.adShown(ad, true);
        }
    }

    public void release() {
        listener = null;
    }
}
