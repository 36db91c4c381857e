/*
 * Base for network adapters. Placement sets the request params and itself as listener, then calls
 * load with the activity and key. The adapter reports the outcome through the notify methods,
 * which hand each event to the listener on the main thread.
 */
package com.taltator.addapptr.ad;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.http.AdRequestParams;

import java.util.function.Consumer;

/**
 * An ad of one network, loaded by a placement. The placement listens to it.
 */
public abstract class Ad {
    /**
     * Told, on the main thread, what happens to the ad.
     */
    public interface Listener {
        void onAdLoaded(Ad ad);

        void onAdFailedToLoad(Ad ad);

        void onAdClicked(Ad ad);

        void onAdShown(Ad ad);
    }

    private Activity activity;
    private String adId;
    private Listener listener;

    public void load(Activity activity, String adId, PlacementSize size) {
        this.activity = activity;
        // Stored for getActivity, getAdId and getLocation.
        this.adId = adId;
    }

    public abstract void unload();

    public void pause() {
    }

    public void resume(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing here; Placement calls it before each load with the shared params.
     */
    public void setRequestParams(AdRequestParams params) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * The device's last known location, or null when there is none or it is not permitted.
     */
    protected Location getLocation() {
        // Reads the activity stored by load or resume, so one of those must come first.
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked, and the first one with a last known fix wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }

    protected void notifyListenerThatAdWasLoaded() {
        notifyListener(l -> l.onAdLoaded(this));
    }

    protected void notifyListenerThatAdFailedToLoad() {
        notifyListener(l -> l.onAdFailedToLoad(this));
    }

    protected void notifyListenerThatAdWasClicked() {
        notifyListener(l -> l.onAdClicked(this));
    }

    /**
     * The listener field is read when the posted runnable runs, not when it is posted, so a
     * listener set in between gets the event.
     */
    void notifyListener(final Consumer<Listener> event) {
        // Networks may call back on their own threads; the placement changes views on the main one.
        new Handler(Looper.getMainLooper()).post(() -> event.accept(listener));
    }
}
