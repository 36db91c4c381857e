/*
 * Shows banner ads inside a FrameLayout that the host app embeds via getPlacementView, adding each
 * loaded banner view and falling back to a default image when loading fails. A BannerAutoReloader,
 * registered as a listener, counts an adspace and triggers reloadInternal on each tick. Its
 * interval comes from the user setting and from each downloaded server config. onResume and
 * onPause are forwarded to it, and disable/enable stop and restore it while hiding or showing the
 * view. The inner layout sizes itself from the PlacementSize when the parent leaves the size open
 * or allows more.
 */
package com.taltator.addapptr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltator.addapptr.ad.Ad;
import com.taltator.addapptr.ad.BannerAd;
import com.taltator.addapptr.http.AdRequestParams;
import com.taltator.addapptr.module.Logger;

import java.util.Locale;

/**
 * Banner placement implementation.
 */
class BannerPlacement extends Placement {
    /**
     * Drives periodic reloads; it also receives placement events because the constructor adds it
     * as a listener.
     */
    private BannerAutoReloader autoreloader;
    /**
     * Records whether the user last started or stopped autoreloading, so enable() restarts it only
     * if the user had it running; disable() stops the reloader without touching this flag.
     */
    private boolean autoreloaderWasActive;

    /**
     * Container returned by getPlacementView; it holds at most one child, since every add is
     * preceded by removeAllViews or an empty check.
     */
    private FrameLayout placementView;

    public BannerPlacement(final String alias, final PlacementSize size, final ActivityProvider activityProvider, final AdRequestParams adRequestParams, final Context context) {
        super(alias, size, activityProvider, adRequestParams, context);
        placementView = new BannerPlacementLayout(context, size);

        // Each reload tick first counts an adspace in the stats, then asks for a new ad.
        autoreloader = new BannerAutoReloader(
                new Runnable() {
                    @Override
                    public void run() {
                        getStats().reportAdspace();
                        reloadInternal();
                    }
                });
        addListener(autoreloader);
    }

    @Override
    public AdType getAdType() {
        return AdType.BANNER;
    }

    @Override
    public void startPlacementAutoReload() {
        // Starting twice only logs a warning; the flag is set only on a real start.
        if (!autoreloader.isActive()) {
            autoreloader.startAutoreload();
            autoreloaderWasActive = true;
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "Can't start autoreloading - it is already started.");
            }
        }
    }

    @Override
    public void setPlacementAutoreloadInterval(int interval) {
        // The interval is multiplied by 1000 before being handed on, e.g. 30 becomes 30000; inputs
        // above 2147483 overflow int.
        autoreloader.setUserAutoreloadInterval(interval * 1000);
    }

    @Override
    public void stopPlacementAutoReload() {
        if (autoreloader.isActive()) {
            autoreloader.stopAutoreload();
            autoreloaderWasActive = false;
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "Can't stop autoreloading - it is already stopped.");
            }
        }
    }

    @Override
    public boolean isAutoreloaderActive() {
        return autoreloader.isActive();
    }

    @Override
    public boolean show() {
        // Banners are displayed by embedding getPlacementView, so show() always returns false and
        // does nothing else.
        if (Logger.isLoggable(Log.WARN)) {
            Logger.w(this, "Can't call show() on banner placement.");
        }
        return false;
    }

    @Override
    public void setDefaultImage(final Bitmap image) {
        super.setDefaultImage(image);
        // Only fills an empty layout, so setting an image never hides a banner already shown;
        // handleAdLoadFail swaps it in later.
        if (placementView.getChildCount() == 0) {
            placementView.addView(defaultImage);
        }
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        autoreloader.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoreloader.onPause();
    }

    @Override
    public void onConfigDownloaded(final PlacementConfig placementConfig) {
        super.onConfigDownloaded(placementConfig);

        // A null config leaves the reload interval unchanged but still reaches the reload check
        // below.
        if (null != placementConfig) {
            autoreloader.onServerReloadIntervalChanged(placementConfig.getRefreshTime());
        }

        // if we didn't reload banner before the config was received (loadedAd is null)
        // and autoreloading is active then we should try again
        if (null == loadedAd && isAutoreloaderActive()) {
            reloadInternal();
        }
    }

    @Override
    protected void handleAdLoad(final Ad ad, final AdConfig adConfig) {
        super.handleAdLoad(ad, adConfig);

        // Remove previous banner before adding new one to avoid stacking banners on each other
        placementView.removeAllViews();

        final View bannerView = ((BannerAd) ad).getBannerView();

        // A View can have only one parent and adding one still attached elsewhere throws
        // IllegalStateException, so it is detached first.
        if (null != bannerView.getParent())  {
            final ViewGroup parent = (ViewGroup) bannerView.getParent();
            parent.removeView(bannerView);
        }

        // These sizes feed only the debug log below; the banner itself is added with WRAP_CONTENT.
        int pWidth = getSize().getWidthInPixels(bannerView.getContext());
        int pHeight = getSize().getHeightInPixels(bannerView.getContext());

        int bWidth = bannerView.getWidth();
        int bHeight = bannerView.getHeight();

        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.d(this, String.format(Locale.US, "Bannerview size: %d, %d", bWidth, bHeight));
            Logger.d(this, String.format(Locale.US, "Placement size: %d, %d", pWidth, pHeight));
        }

        // WRAP_CONTENT with the placement's gravity lets the banner keep its own size and be
        // aligned inside the layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);

        placementView.addView(bannerView, layoutParams);

        // report impression to tracking server
        getStats().reportImpression(adConfig.getNetwork());
    }

    @Override
    protected void handleAdLoadFail() {
        super.handleAdLoadFail();
        // Without a default image the previous content is left in place.
        if (defaultImage != null) {
            placementView.removeAllViews();
            placementView.addView(defaultImage);
        }
    }

    @Override
    protected void handleAdClick() {
        super.handleAdClick();
        // After a click the placement pauses, passes the total adspace count to the loaded
        // config's disableAfterClick, removes the banner and lets the reloader react.
        handlePauseForAd();

        loadedAdConfig.disableAfterClick(getStats().getTotalAdspacesCount());
        placementView.removeAllViews();
        autoreloader.onAdClick();
    }

    @Override
    public View getPlacementView() {
        return placementView;
    }

    @Override
    protected void disable() {
        super.disable();
        // Stops reloading without clearing autoreloaderWasActive so enable() can restore it; GONE
        // hides the view and removes it from layout space.
        if (autoreloader.isActive()) {
            autoreloader.stopAutoreload();
        }

        placementView.setVisibility(View.GONE);
    }

    @Override
    protected void enable() {
        super.enable();
        // Restarts only if the user had started reloading and it is not already running.
        if (autoreloaderWasActive && !autoreloader.isActive()) {
            autoreloader.startAutoreload();
        }

        placementView.setVisibility(View.VISIBLE);
    }

    /**
     * FrameLayout that uses Placement's view's size when there is no better size to use.
     */
    class BannerPlacementLayout extends FrameLayout {
        /**
         * Supplies the preferred width and height in pixels for measurement.
         */
        private PlacementSize size;

        public BannerPlacementLayout(final Context context, final PlacementSize size) {
            super(context);
            this.size = size;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Both specs are rewritten before FrameLayout measures, so the placement size fills in
            // or caps what the parent allows.
            widthMeasureSpec = adjustDimensionSpec(widthMeasureSpec, size.getWidthInPixels(getContext()));
            heightMeasureSpec = adjustDimensionSpec(heightMeasureSpec, size.getHeightInPixels(getContext()));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private int adjustDimensionSpec(int dimensionSpec, int preferredDimensionSize) {
            int dimensionSpecSize = MeasureSpec.getSize(dimensionSpec);
            int dimensionSpecMode = MeasureSpec.getMode(dimensionSpec);

            // UNSPECIFIED becomes EXACTLY the preferred size; AT_MOST is capped, e.g. a parent
            // limit of 400 with preferred 320 gives AT_MOST 320, while preferred 500 keeps 400;
            // EXACTLY stays as the parent gave it.
            switch (dimensionSpecMode) {
                case MeasureSpec.UNSPECIFIED:
                    dimensionSpecSize = preferredDimensionSize;
                    dimensionSpecMode = MeasureSpec.EXACTLY;
                    break;
                case MeasureSpec.AT_MOST:
                    dimensionSpecSize = Math.min(dimensionSpecSize, preferredDimensionSize);
                    break;
                case MeasureSpec.EXACTLY:
                    break;
                default:
                    dimensionSpecSize = preferredDimensionSize;
                    dimensionSpecMode = MeasureSpec.EXACTLY;
                    break;
            }
            return MeasureSpec.makeMeasureSpec(dimensionSpecSize, dimensionSpecMode);
        }
    }

}
