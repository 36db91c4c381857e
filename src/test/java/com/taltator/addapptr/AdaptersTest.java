/*
 * Runs each network adapter through a real placement with the PlacementTest helpers, which feed a
 * one-entry config, reload and idle the main looper while the stub SDKs decide success from the
 * key. Banner adapters must fall back to the default image on an empty key, show their SDK's view
 * on a real key and count a click for that network. Fullscreen adapters get an "ID:secret" key and
 * must count one impression on show; PlayHaven without a secret must refuse to show.
 */
package com.taltator.addapptr;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mdotm.android.view.MdotMAdView;
import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.taltator.addapptr.PlacementTest.banner;
import static com.taltator.addapptr.PlacementTest.fullscreen;
import static com.taltator.addapptr.PlacementTest.load;
import static com.taltator.addapptr.PlacementTest.shown;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachBannerAdapterLoadsFailsAndIsClickedThroughThePlacement() {
        // Each banner network's adapter is expected to put this SDK view class into the placement.
        final Map<String, Class<?>> views = Map.of("MADVERTISE", com.liquidm.sdk.AdView.class,
                "MDOTM", MdotMAdView.class, "MILLENNIAL", MMAdView.class,
                "MOBFOX", com.adsdk.sdk.banner.AdView.class, "RTB2", PublisherAdView.class);
        views.forEach((network, view) -> {
            final BannerPlacement placement = banner(activity);
            placement.setDefaultImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            // An empty key is expected to fail, leaving the default image; reloading with a key
            // then replaces it with the SDK view.
            load(placement, network + "=");
            assertSame(network, placement.defaultImage, shown(placement));
            load(placement, network + "=key");
            assertSame(network, view, shown(placement).getClass());
            shown(placement).performClick();
            shadowOf(getMainLooper()).idle();
            // Map.of compares the whole click map, so a click counted under any other network
            // fails this too.
            assertEquals(network, Map.of(network, 1), placement.getStats().getClicks());
        });
    }

    @Test
    public void eachFullscreenAdapterLoadsAndShowsThroughThePlacement() {
        for (final String network : List.of("MADVERTISE", "MDOTM", "MILLENNIAL", "MOBFOX", "APPLIFT", "PLAYHAVEN")) {
            final FullscreenPlacement placement = load(fullscreen(activity), network + "=1:secret");
            assertTrue(network, placement.show());
            shadowOf(getMainLooper()).idle();
            assertEquals(network, Map.of(network, 1), placement.getStats().getImpressions());
        }
    }

    @Test
    public void playHavenFailsOnAKeyWithoutSecret() {
        final FullscreenPlacement placement = load(fullscreen(activity), "PLAYHAVEN=token");
        // The key has no part after a colon, so loading fails and show() has nothing to show.
        assertFalse(placement.show());
    }
}
