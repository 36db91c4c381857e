// Stand-in for the MobFox SDK: only what the adapters call.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;

public class AdView extends View {
    private final String publisherId;
    private AdListener listener;

    public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation,
            boolean animation) {
        super(context);
        this.publisherId = publisherId;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.adClicked();
            }
        });
    }

    public void setAdspaceWidth(int width) {
    }

    public void setAdspaceHeight(int height) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the MobFox SDK, this fetches nothing: a non-empty publisher ID always loads an ad,
     * and an empty one finds none.
     */
    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (publisherId == null || publisherId.isEmpty()) {
                listener.noAdFound();
            } else {
                listener.adLoadSucceeded(new Ad());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
        listener = null;
    }
}
