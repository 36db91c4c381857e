// Stand-in for the PlayHaven SDK: only what the adapters call.
package com.playhaven.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Placement {
    private PlacementListener listener;

    public Placement(String placementTag) {
    }

    public void setListener(PlacementListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds once configured with non-empty credentials and fetches nothing, unlike the real
     * SDK, which requests content.
     */
    public void preload(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (PlayHaven.isConfigured()) {
                listener.contentLoaded(this);
            } else {
                listener.contentFailed(this, new PlayHavenException("Not configured"));
            }
        });
    }

    public void reset() {
        listener = null;
    }
}
