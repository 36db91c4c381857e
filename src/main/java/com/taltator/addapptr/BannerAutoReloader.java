/*
 * Schedules the reload runnable on the main looper one interval after each finished load. It holds
 * the schedule through pauses by remembering when the next reload was due.
 */
package com.taltator.addapptr;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Reloads a banner placement one interval after each load ends, while it is active and not paused.
 */
class BannerAutoReloader implements Placement.LoadListener {
    /**
     * Milliseconds between reloads until the user or the server sets an interval.
     */
    static final int DEFAULT_INTERVAL = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reload;
    private boolean active;
    private boolean paused;
    private boolean reloadOnResume;
    /**
     * Uptime at which the pending reload is due, kept even while paused so that onResume can post
     * the remainder.
     */
    private long nextReloadTime;
    private int userInterval;
    private int serverInterval;

    BannerAutoReloader(final Runnable reload) {
        this.reload = reload;
    }

    void startAutoreload() {
        active = true;
        // The first load starts at once on the caller's thread; later ones follow from
        // onLoadFinished.
        reload.run();
    }

    void stopAutoreload() {
        active = false;
        handler.removeCallbacks(reload);
    }

    boolean isActive() {
        return active;
    }

    @Override
    public void onLoadFinished() {
        if (active) {
            schedule(getInterval());
        }
    }

    void onPause() {
        paused = true;
        handler.removeCallbacks(reload);
    }

    /**
     * Picks up the schedule that the pause held, or reloads at once after a click emptied the view.
     */
    void onResume() {
        if (paused) {
            paused = false;
            if (active) {
                // Example: with an interval of 30000 ms, a pause 10 s after a load and a resume 5
                // s later leave 15000 ms. If the due time already passed, max gives 0.
                schedule(reloadOnResume ? 0 : Math.max(0, nextReloadTime - SystemClock.uptimeMillis()));
            }
            reloadOnResume = false;
        }
    }

    void onAdClick() {
        reloadOnResume = true;
    }

    void setUserAutoreloadInterval(final int interval) {
        userInterval = interval;
    }

    void onServerReloadIntervalChanged(final int interval) {
        serverInterval = interval;
    }

    private int getInterval() {
        if (userInterval > 0) {
            return userInterval;
        }
        // The user's interval wins over the server's, and 0 or less means unset. The value goes to
        // postDelayed, so it is in milliseconds.
        return serverInterval > 0 ? serverInterval : DEFAULT_INTERVAL;
    }

    private void schedule(final long delay) {
        handler.removeCallbacks(reload);
        nextReloadTime = SystemClock.uptimeMillis() + delay;
        if (!paused) {
            handler.postDelayed(reload, delay);
        }
    }
}
