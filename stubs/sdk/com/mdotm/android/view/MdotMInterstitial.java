// Stand-in for the MdotM SDK: only what the adapters call.
package com.mdotm.android.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;

public class MdotMInterstitial {
    private MdotMAdEventListener listener;

    public MdotMInterstitial(Context context) {
    }

    public void loadInterstitial(MdotMAdEventListener listener, MdotMAdRequest request) {
        this.listener = listener;
        String appKey = request.getAppKey();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                listener.onFailedToReceiveInterstitialAd();
            } else {
                listener.onReceiveInterstitialAd();
            }
        });
    }

    /**
     * Only calls willShowInterstitial here; the real MdotM SDK displays the loaded interstitial.
     */
    public void showInterstitial(Activity activity) {
        if (listener != null) {
            listener.willShowInterstitial();
        }
    }
}
