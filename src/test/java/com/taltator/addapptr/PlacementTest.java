/*
 * Tests how a placement picks networks, shows ads and counts them, and provides helpers that
 * AdaptersTest and ReporterTest reuse. A config is built from "NETWORK=key" strings. load hands
 * that config to the placement, reloads, and idles the main looper so the stub SDKs' posted
 * callbacks land; shown then reads the ad view back as the placement view's first child. The tests
 * cover fallback to the next network and to the default image, and a click that empties the view
 * and skips that network for a while. They also cover auto-reload across pause, resume, stop and a
 * missing config, the layout's size limits, and fullscreen show.
 */
package com.taltator.addapptr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.adsdk.sdk.banner.AdView;
import com.taltator.addapptr.http.AdRequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlacementTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static BannerPlacement banner(final Activity activity) {
        // The activity is both the supplier and the context; "banner" is the alias the statistics
        // reports carry, as ReporterTest reads them.
        return new BannerPlacement("banner", PlacementSize.Banner320x53, () -> activity, new AdRequestParams(), activity);
    }

    static FullscreenPlacement fullscreen(final Activity activity) {
        return new FullscreenPlacement("fullscreen", PlacementSize.Fullscreen, () -> activity, new AdRequestParams(), activity);
    }

    /**
     * A config of "NETWORK=key" entries, reloading every ten seconds.
     */
    static PlacementConfig config(final String... networkKeys) {
        final List<AdConfig> adConfigs = new ArrayList<>();
        for (final String networkKey : networkKeys) {
            // The limit of 2 keeps everything after the first "=" as the key, so "MOBFOX=" yields
            // an empty key; an entry without "=" throws at parts[1], and an unknown network throws
            // at valueOf.
            final String[] parts = networkKey.split("=", 2);
            adConfigs.add(new AdConfig(AdNetwork.valueOf(parts[0]), parts[1]));
        }
        return new PlacementConfig(10000, adConfigs);
    }

    static <P extends Placement> P load(final P placement, final String... networkKeys) {
        placement.onConfigDownloaded(config(networkKeys));
        placement.reload();
        // The stub SDKs post their callbacks to the main looper, so this idle is what completes
        // the load.
        shadowOf(getMainLooper()).idle();
        return placement;
    }

    static View shown(final Placement placement) {
        // Gives null when the placement view is empty, as it is right after a click.
        return ((ViewGroup) placement.getPlacementView()).getChildAt(0);
    }

    @Test
    public void loadedBannerIsShownAndCountsAnImpression() {
        final BannerPlacement placement = load(banner(activity), "MOBFOX=publisher");
        assertTrue(shown(placement) instanceof AdView);
        assertEquals(1, placement.getStats().getAdspacesCount());
        assertEquals(Map.of("MOBFOX", 1), placement.getStats().getImpressions());
    }

    @Test
    public void failedNetworkFallsBackToTheNextAndAllFailingShowsTheDefaultImage() {
        final BannerPlacement placement = banner(activity);
        placement.setDefaultImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The empty MADVERTISE key fails, so the next entry, MOBFOX, is shown.
        load(placement, "MADVERTISE=", "MOBFOX=publisher");
        assertTrue(shown(placement) instanceof AdView);
        // APPLIFT has no banner adapter: it is skipped.
        load(placement, "MADVERTISE=", "APPLIFT=1:secret", "MOBFOX=");
        // Every usable entry fails, so the default image is shown as the only child; the failed
        // views do not stay.
        assertSame(placement.defaultImage, shown(placement));
        assertEquals(1, ((ViewGroup) placement.getPlacementView()).getChildCount());
    }

    @Test
    public void clickEmptiesTheViewAndSkipsItsConfigForTheNextAdspaces() {
        final BannerPlacement placement = load(banner(activity), "MADVERTISE=token", "MOBFOX=publisher");
        shown(placement).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) placement.getPlacementView()).getChildCount());
        assertEquals(Map.of("MADVERTISE", 1), placement.getStats().getClicks());
        // For ADSPACES_SKIPPED_AFTER_CLICK reloads the clicked MADVERTISE entry is passed over and
        // MOBFOX serves; the next reload takes MADVERTISE again, as it is first in the list.
        for (int i = 0; i < AdConfig.ADSPACES_SKIPPED_AFTER_CLICK; i++) {
            placement.reload();
            shadowOf(getMainLooper()).idle();
            assertTrue(shown(placement) instanceof AdView);
        }
        placement.reload();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(placement) instanceof com.liquidm.sdk.AdView);
    }

    @Test
    public void autoReloadRunsEachIntervalUntilStoppedOrDisabled() {
        final BannerPlacement placement = banner(activity);
        placement.startPlacementAutoReload();
        // Auto-reload is on before the config arrives, so load counts two adspaces: the test
        // expects one from the config's arrival plus one from load's own reload.
        load(placement, "MOBFOX=publisher");
        final PlacementStats stats = placement.getStats();
        assertEquals(2, stats.getTotalAdspacesCount());
        // One 10 s interval of the config adds one adspace, making 3.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, stats.getTotalAdspacesCount());

        // While paused no interval fires, even over two of them; resume then reloads at once,
        // making 4.
        placement.onPause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(3, stats.getTotalAdspacesCount());
        placement.onResume(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(4, stats.getTotalAdspacesCount());

        placement.stopPlacementAutoReload();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(4, stats.getTotalAdspacesCount());

        placement.startPlacementAutoReload();
        // A null config disables the auto-reloader and hides the view; the 20 s that follow add
        // just one adspace, not one per interval.
        placement.onConfigDownloaded(null);
        assertFalse(placement.isAutoreloaderActive());
        assertEquals(View.GONE, placement.getPlacementView().getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(5, stats.getTotalAdspacesCount());

        // A new config reactivates the auto-reloader and shows the view again.
        placement.onConfigDownloaded(config("MOBFOX=publisher"));
        assertTrue(placement.isAutoreloaderActive());
        assertEquals(View.VISIBLE, placement.getPlacementView().getVisibility());
    }

    @Test
    public void layoutMeasuresWithinThePlacementSize() {
        final ViewGroup layout = (ViewGroup) banner(activity).getPlacementView();
        layout.addView(new View(activity));
        final int width = PlacementSize.Banner320x53.getWidthInPixels(activity);
        final int height = PlacementSize.Banner320x53.getHeightInPixels(activity);
        layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height - 1, MeasureSpec.AT_MOST));
        assertEquals(width, layout.getMeasuredWidth());
        assertEquals(height - 1, layout.getMeasuredHeight());
        layout.measure(MeasureSpec.makeMeasureSpec(width * 2, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height * 2, MeasureSpec.EXACTLY));
        assertEquals(width, layout.getMeasuredWidth());
        assertEquals(height * 2, layout.getMeasuredHeight());
    }

    @Test
    public void fullscreenShowsOnlyALoadedAd() {
        final FullscreenPlacement placement = fullscreen(activity);
        // Before any load there is no ad, so show() returns false; the impression is read after
        // the looper runs.
        assertFalse(placement.show());
        load(placement, "MADVERTISE=token");
        assertTrue(placement.show());
        shadowOf(getMainLooper()).idle();
        assertEquals(Map.of("MADVERTISE", 1), placement.getStats().getImpressions());
    }
}
