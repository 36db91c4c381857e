// Stand-in for the Millennial Media SDK: only what the adapters call.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MMAdView extends View implements MMAd {
    private String apid;
    private RequestListener listener;

    public MMAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onSingleTap(this);
            }
        });
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    @Override
    public String getApid() {
        return apid;
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds for any non-empty apid without a network request, unlike the real SDK, which
     * fetches an ad.
     */
    public void getAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (apid == null || apid.isEmpty()) {
                listener.requestFailed(this, new MMException("No ad id"));
            } else {
                listener.requestCompleted(this);
            }
        });
    }
}
