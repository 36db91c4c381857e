/*
 * Checks ReporterAPIPre14 against an in-process HttpServer on a free loopback port, whose /report
 * handler parses each POST body as JSON and queues it. The reporter is wired with session and
 * statistics reporters aimed at that URL, a session with its controller, and one banner placement.
 * A pause followed by a minute of simulated main-looper time should send one session report and
 * one statistics report, then reset the placement's counters. Resuming within the minute sends
 * nothing.
 */
package com.taltator.addapptr;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
    private final BlockingQueue<JSONObject> reports = new LinkedBlockingQueue<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final BannerPlacement placement =
            PlacementTest.banner(Robolectric.buildActivity(Activity.class).setup().get());
    private final ReporterAPIPre14 reporter;

    public ReporterTest() throws IOException {
        server.createContext("/report", exchange -> {
            try {
                reports.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                // A body that is not JSON fails the exchange and is never queued, so sent() finds
                // nothing for it.
                throw new IOException(e);
            }
            // -1 means no response body; close ends the exchange so the reporter's request
            // completes.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        final Session session = new Session();
        // Both reporters post to the same URL; the tests tell their reports apart by the
        // "placement" field.
        reporter = new ReporterAPIPre14(new SessionReporter(url), new StatisticsReporter(url),
                new SessionController(session), session, List.of(placement));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void pauseFor(final Duration duration) {
        reporter.onPause(false);
        // Idling for the duration runs whatever the pause scheduled that falls due within it.
        shadowOf(getMainLooper()).idleFor(duration);
    }

    /**
     * The reports sent, by placement alias, "session" for the session report.
     */
    private Map<String, JSONObject> sent() throws InterruptedException {
        final JSONObject first = reports.poll(10, TimeUnit.SECONDS);
        final JSONObject second = reports.poll(10, TimeUnit.SECONDS);
        // Exactly two reports are expected: a third within 500 ms fails, and Map.of throws on a
        // duplicate key, such as two session reports.
        assertNull(reports.poll(500, TimeUnit.MILLISECONDS));
        return Map.of(first.optString("placement", "session"), first, second.optString("placement", "session"), second);
    }

    @Test
    public void aPauseOfAMinuteReportsTheSessionAndEachPlacementsStatistics() throws Exception {
        PlacementTest.load(placement, "MOBFOX=publisher");
        PlacementTest.shown(placement).performClick();
        shadowOf(getMainLooper()).idle();
        // Resuming starts the session whose start and end the session report carries.
        reporter.onResume(false);
        pauseFor(Duration.ofMinutes(1));

        final Map<String, JSONObject> sent = sent();
        final JSONObject session = sent.get("session");
        assertTrue(session.getLong("start") > 0 && session.getLong("end") >= session.getLong("start"));
        final JSONObject statistics = sent.get("banner");
        assertEquals(1, statistics.getInt("adspaces"));
        assertEquals(1, statistics.getJSONObject("impressions").getInt("MOBFOX"));
        assertEquals(1, statistics.getJSONObject("clicks").getInt("MOBFOX"));

        // Sending resets the per-report counters but keeps the running adspace total.
        final PlacementStats stats = placement.getStats();
        assertEquals(0, stats.getAdspacesCount());
        assertTrue(stats.getImpressions().isEmpty() && stats.getClicks().isEmpty());
        assertEquals(1, stats.getTotalAdspacesCount());
    }

    @Test
    public void aResumeWithinTheMinuteSendsNothingAndTheNextPauseSendsOnce() throws Exception {
        reporter.onResume(false);
        // A resume after 59 s cancels the send; the following minute while resumed sends nothing.
        pauseFor(Duration.ofSeconds(59));
        reporter.onResume(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNull(reports.poll(500, TimeUnit.MILLISECONDS));

        pauseFor(Duration.ofMinutes(1));
        // Only this second pause sends, and no ad was loaded, hence 0 adspaces.
        assertEquals(0, sent().get("banner").getInt("adspaces"));
    }
}
