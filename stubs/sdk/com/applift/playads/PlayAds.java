// Stand-in for the AppLift PlayAds SDK: only what the adapters call.
package com.applift.playads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applift.playads.api.PlayAdsListener;
import com.applift.playads.api.PlayAdsType;

import java.util.ArrayList;
import java.util.List;

public class PlayAds {
    private static final List<PlayAdsListener> LISTENERS = new ArrayList<>();
    private static String appSecret;

    public static void init(Context context, int appId, String appSecret) {
        PlayAds.appSecret = appSecret;
    }

    public static void addListener(PlayAdsListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(PlayAdsListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * Unlike PlayAds, this fetches nothing: each listener gets onCached if init had a non-empty
     * secret, else onError.
     */
    public static void cache() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PlayAdsListener listener : new ArrayList<>(LISTENERS)) {
                if (appSecret == null || appSecret.isEmpty()) {
                    listener.onError(new Exception("No app secret"));
                } else {
                    listener.onCached(PlayAdsType.FULLSCREEN);
                }
            }
        });
    }

    public static void show(Activity activity, PlayAdsType type) {
        for (PlayAdsListener listener : new ArrayList<>(LISTENERS)) {
            listener.onShown(type);
        }
    }
}
