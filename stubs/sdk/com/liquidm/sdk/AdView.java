// Stand-in for the Madvertise (liquidm) SDK: only what the adapters call.
package com.liquidm.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String token;
    private AdListener listener;

    public AdView(Context context, String token, AdSize size) {
        super(context);
        this.token = token;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(this);
            }
        });
    }

    public void setAutoreload(boolean autoreload) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds for any non-empty token without a network request, unlike the real SDK, which
     * fetches an ad.
     */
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
}
