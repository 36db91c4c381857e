// Stand-in for the Madvertise (liquidm) SDK: only what the adapters call.
package com.liquidm.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String token;
    private AdListener listener;

    public InterstitialAd(Context context, String token) {
        this.token = token;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (token == null || token.isEmpty()) {
                listener.onAdFailedToLoad(this);
            } else {
                listener.onAdLoad(this);
            }
        });
    }

    /**
     * Only fires onAdPresentScreen here; the real SDK also shows a full-screen ad.
     */
    public void show() {
        if (listener != null) {
            listener.onAdPresentScreen(this);
        }
    }
}
