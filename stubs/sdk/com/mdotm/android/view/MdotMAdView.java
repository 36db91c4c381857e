// Stand-in for the MdotM SDK: only what the adapters call.
package com.mdotm.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;

public class MdotMAdView extends View {
    private MdotMAdEventListener listener;

    public MdotMAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerAdClick();
            }
        });
    }

    /**
     * Succeeds for any non-empty app key without a network request, unlike the real SDK, which
     * fetches a banner.
     */
    public void loadBannerAd(MdotMAdEventListener listener, MdotMAdRequest request) {
        this.listener = listener;
        String appKey = request.getAppKey();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) {
                return;
            }
            if (appKey == null || appKey.isEmpty()) {
                this.listener.onFailedToReceiveBannerAd();
            } else {
                this.listener.onReceiveBannerAd();
            }
        });
    }

    public void endAdSession() {
        listener = null;
    }
}
