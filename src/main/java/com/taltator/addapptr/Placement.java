/*
 * Tries the ad configs of its PlacementConfig in order, building each network's adapter for the
 * subclass's ad type, and moves to the next config whenever one fails to load. Adapters call back
 * on the main thread through Ad.Listener, and only the adapter currently loading or the one loaded
 * is heeded. Every finished load, with or without an ad, tells the LoadListeners, such as
 * BannerAutoReloader. The stats count adspaces on reload, and impressions and clicks by network.
 */
package com.taltator.addapptr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.taltator.addapptr.ad.Ad;
import com.taltator.addapptr.http.AdRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * A place in the app that shows ads, loaded from the networks of its config in their order.
 */
public abstract class Placement implements Ad.Listener {
    /**
     * Told each time a load ends, with an ad or without.
     */
    interface LoadListener {
        void onLoadFinished();
    }

    private final String alias;
    private final PlacementSize size;
    private final ActivityProvider activityProvider;
    private final AdRequestParams adRequestParams;
    private final Context context;
    private final PlacementStats stats = new PlacementStats();
    private final List<LoadListener> listeners = new ArrayList<>();
    /**
     * Null until the download, or when the server has none; loading needs both this and enabled.
     */
    private PlacementConfig config;
    private boolean enabled;
    /**
     * The adapter whose load callbacks still count; once a newer load replaces it, the older
     * adapter's callbacks are ignored.
     */
    private Ad loadingAd;
    private AdConfig loadingAdConfig;

    /**
     * Changes only on a successful load, so a failed chain keeps the previous ad.
     */
    protected Ad loadedAd;
    protected AdConfig loadedAdConfig;
    protected ImageView defaultImage;
    protected int gravity = Gravity.CENTER;

    Placement(final String alias, final PlacementSize size, final ActivityProvider activityProvider,
              final AdRequestParams adRequestParams, final Context context) {
        this.alias = alias;
        this.size = size;
        this.activityProvider = activityProvider;
        this.adRequestParams = adRequestParams;
        this.context = context;
    }

    public abstract AdType getAdType();

    public abstract void startPlacementAutoReload();

    public abstract void stopPlacementAutoReload();

    /**
     * @param interval seconds between two automatic reloads
     */
    public abstract void setPlacementAutoreloadInterval(int interval);

    public abstract boolean isAutoreloaderActive();

    public abstract boolean show();

    public abstract View getPlacementView();

    public PlacementSize getSize() {
        return size;
    }

    String getAlias() {
        return alias;
    }

    PlacementStats getStats() {
        return stats;
    }

    void addListener(final LoadListener listener) {
        listeners.add(listener);
    }

    /**
     * Shown in place of an ad when none could be loaded.
     */
    public void setDefaultImage(final Bitmap image) {
        defaultImage = new ImageView(context);
        defaultImage.setImageBitmap(image);
    }

    public void onResume(final Activity activity) {
        if (loadedAd != null) {
            loadedAd.resume(activity);
        }
    }

    public void onPause() {
        if (loadedAd != null) {
            loadedAd.pause();
        }
    }

    /**
     * @param placementConfig this placement's config, or null when the server has none for it
     */
    public void onConfigDownloaded(final PlacementConfig placementConfig) {
        config = placementConfig;
        if (placementConfig == null) {
            disable();
        } else {
            enable();
        }
    }

    /**
     * Loads a new ad now; like each automatic reload, it counts one adspace.
     */
    public void reload() {
        // The adspace is counted even when nothing can load yet, which lets FullscreenPlacement
        // load once its config arrives.
        stats.reportAdspace();
        reloadInternal();
    }

    protected void reloadInternal() {
        // Otherwise no load starts, and listeners are not told that a load finished.
        if (config != null && enabled) {
            loadFrom(0);
        }
    }

    /**
     * Loads the first ad config from the index on that is enabled and has an adapter of this type.
     */
    private void loadFrom(final int index) {
        final List<AdConfig> adConfigs = config.getAdConfigs();
        for (int i = index; i < adConfigs.size(); i++) {
            final AdConfig adConfig = adConfigs.get(i);
            // Example: with configs A (in click cooldown), B (no adapter of this type) and C, A
            // and B are skipped and C loads.
            final Ad ad = adConfig.isEnabled(stats.getTotalAdspacesCount())
                    ? adConfig.getNetwork().createAd(getAdType()) : null;
            if (ad != null) {
                loadingAd = ad;
                loadingAdConfig = adConfig;
                ad.setRequestParams(adRequestParams);
                ad.setListener(this);
                ad.load(activityProvider.getActivity(), adConfig.getKey(), size);
                return;
            }
        }
        // The chain ran out: the failure hook runs, and listeners still hear that the load ended.
        loadingAd = null;
        handleAdLoadFail();
        notifyLoadFinished();
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        if (ad == loadingAd) {
            loadingAd = null;
            handleAdLoad(ad, loadingAdConfig);
            notifyLoadFinished();
        }
    }

    @Override
    public void onAdFailedToLoad(final Ad ad) {
        if (ad == loadingAd) {
            // The chain resumes after the failed config, so a failure at index 1 tries from 2. If
            // a newer config no longer holds the failed one, indexOf gives -1 and the chain
            // restarts at 0.
            loadFrom(config.getAdConfigs().indexOf(loadingAdConfig) + 1);
        }
    }

    @Override
    public void onAdClicked(final Ad ad) {
        if (ad == loadedAd) {
            handleAdClick();
        }
    }

    @Override
    public void onAdShown(final Ad ad) {
        if (ad == loadedAd) {
            // The impression is credited to the network of the loaded config.
            stats.reportImpression(loadedAdConfig.getNetwork());
        }
    }

    private void notifyLoadFinished() {
        for (final LoadListener listener : listeners) {
            listener.onLoadFinished();
        }
    }

    protected void handleAdLoad(final Ad ad, final AdConfig adConfig) {
        if (loadedAd != null) {
            // The previous ad is unloaded before the new one takes its place.
            loadedAd.unload();
        }
        loadedAd = ad;
        loadedAdConfig = adConfig;
    }

    /**
     * A hook that does nothing here; loadFrom calls it when no config loaded.
     */
    protected void handleAdLoadFail() {
    }

    protected void handleAdClick() {
        stats.reportClick(loadedAdConfig.getNetwork());
    }

    /**
     * The clicked ad takes the screen: the placement pauses until the activity resumes.
     */
    protected void handlePauseForAd() {
        onPause();
    }

    protected void disable() {
        enabled = false;
    }

    protected void enable() {
        enabled = true;
    }
}
