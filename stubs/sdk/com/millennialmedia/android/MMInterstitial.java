// Stand-in for the Millennial Media SDK: only what the adapters call.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMInterstitial implements MMAd {
    private String apid;
    private RequestListener listener;
    private boolean available;

    public MMInterstitial(Context context) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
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

    public boolean isAdAvailable() {
        return available;
    }

    public void fetch() {
        new Handler(Looper.getMainLooper()).post(() -> {
            available = apid != null && !apid.isEmpty();
            if (listener == null) {
                return;
            }
            if (available) {
                listener.requestCompleted(this);
            } else {
                listener.requestFailed(this, new MMException("No ad id"));
            }
        });
    }

    /**
     * Shows nothing in this stub, while the Millennial Media SDK opens the fetched interstitial.
     */
    public void display() {
    }
}
