/*
 * Exercises the RTB1 banner and fullscreen ads directly, without a placement; each ad gets shared
 * request params and a listener that records callback names in order. The advertising ID is
 * written by reflection into AdController's static field, since loading fails without it. The
 * banner loads its ad URL into a WebView and reports loaded or failed from the HTML its JavaScript
 * interface receives. The fullscreen starts RTB1FullscreenActivity with the URL as an extra; that
 * activity shows the URL in a WebView and turns a tapped link into a click.
 */
package com.taltator.addapptr.banners;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltator.addapptr.AdController;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.Ad;
import com.taltator.addapptr.fullscreens.RTB1Fullscreen;
import com.taltator.addapptr.fullscreens.RTB1FullscreenActivity;
import com.taltator.addapptr.http.AdRequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RTB1Test {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdRequestParams params = new AdRequestParams();
    private final List<String> events = new ArrayList<>();

    private <A extends Ad> A listenedTo(final A ad) {
        ad.setRequestParams(params);
        ad.setListener(new Ad.Listener() {
            public void onAdLoaded(final Ad ad) {
                events.add("loaded");
            }

            public void onAdFailedToLoad(final Ad ad) {
                events.add("failed");
            }

            public void onAdClicked(final Ad ad) {
                events.add("clicked");
            }

            public void onAdShown(final Ad ad) {
                events.add("shown");
            }
        });
        return ad;
    }

    /**
     * Sets the private static advertising ID by reflection, where null means none; being static,
     * it outlives a test, so each test sets it first.
     */
    private static void setAdvertisingId(final String id) throws ReflectiveOperationException {
        final Field field = AdController.class.getDeclaredField("googleAdvertisingId");
        field.setAccessible(true);
        field.set(null, id);
    }

    /**
     * The query tail both ads are expected to build: the position, the http.agent property as user
     * agent, the params' IP, the advertising ID, and the part of the key after the colon.
     */
    private String expectedUrl(final String position) {
        return "pos=" + position + "&ua=" + System.getProperty("http.agent") + "&ip=" + params.getIP()
                + "&d(id24)=advertising-id&grp=grp";
    }

    @Test
    public void bannerLoadsItsUrlAndItsPageDecides() throws Exception {
        setAdvertisingId("advertising-id");
        final RTB1Banner banner = listenedTo(new RTB1Banner());
        // The key "dcn:grp" splits at the colon into dcn and grp; the 300x250 size maps to
        // position "medrec".
        banner.load(activity, "dcn:grp", PlacementSize.Banner300x250);
        final String url = shadowOf((WebView) banner.getBannerView()).getLastLoadedUrl();
        assertEquals("http://bos.ads.nexage.com/adServe?dcn=dcn&" + expectedUrl("medrec"), url);
        // The WebView hands its HTML to the "HTMLOUT" interface, and calling processHTML directly
        // feeds it HTML: a body gives loaded, an empty string gives failed.
        final RTB1Banner.MyJavaScriptInterface page = (RTB1Banner.MyJavaScriptInterface)
                shadowOf((WebView) banner.getBannerView()).getJavascriptInterface("HTMLOUT");
        page.processHTML("<head></head><body><a href=\"http://example.com/\">ad</a></body>");
        page.processHTML("");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("loaded", "failed"), events);
    }

    @Test
    public void failsWithoutAdvertisingIdOrWithAnUnsupportedBannerSize() throws Exception {
        setAdvertisingId(null);
        listenedTo(new RTB1Banner()).load(activity, "dcn:grp", PlacementSize.Banner320x53);
        listenedTo(new RTB1Fullscreen()).load(activity, "dcn:grp", PlacementSize.Fullscreen);
        setAdvertisingId("advertising-id");
        // Even with an ID, a 468x60 banner fails, as that size is one the RTB1 banner does not
        // support.
        listenedTo(new RTB1Banner()).load(activity, "dcn:grp", PlacementSize.Banner468x60);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("failed", "failed", "failed"), events);
    }

    @Test
    public void fullscreenShowsItsUrlAndATappedLinkIsAClick() throws Exception {
        setAdvertisingId("advertising-id");
        final RTB1Fullscreen fullscreen = listenedTo(new RTB1Fullscreen());
        fullscreen.load(activity, "dcn:grp", PlacementSize.Fullscreen);
        fullscreen.show();
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the full ad URL, with position "fullpage".
        assertTrue(intent.getStringExtra("Intent_URL").endsWith("dcn=dcn&" + expectedUrl("fullpage")));

        final RTB1FullscreenActivity shown = Robolectric.buildActivity(RTB1FullscreenActivity.class, intent).setup().get();
        final WebView page = (WebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("Intent_URL"), shadowOf(page).getLastLoadedUrl());
        // A tapped link is expected to count a click after the shown event, open the link with
        // ACTION_VIEW, and finish the activity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.com/");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("shown", "clicked"), events);
        assertEquals(Intent.ACTION_VIEW, shadowOf(shown).getNextStartedActivity().getAction());
        assertTrue(shown.isFinishing());
    }
}
