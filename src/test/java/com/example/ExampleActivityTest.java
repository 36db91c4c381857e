/*
 * Starts the stub ad server as a separate JVM on a free port, runs ExampleActivity against it
 * through the serverUrl extra, and waits until the banner holds an ad view and showFullscreen
 * succeeds. A background thread copies the server's output into a queue. The first line signals
 * that the server is ready, and later lines are the report bodies it printed. After a pause and a
 * minute of looper time, the test expects three reports: one session report and one per placement.
 */
package com.example;

import android.content.Intent;
import android.view.ViewGroup;

import com.taltator.addapptr.AdController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void runsAgainstTheStandInServer() throws Exception {
        final int port;
        // Port 0 lets the OS choose a free port; the socket is closed again so the server process
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs the stub as a single-file source with this JDK's launcher; the relative paths need
        // the project root as working directory, and stderr is merged so errors reach the queue
        // too.
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/AdServer.java", String.valueOf(port), "stubs/config.json").redirectErrorStream(true).start();
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            try {
                new BufferedReader(new InputStreamReader(server.getInputStream())).lines().forEach(lines::add);
            } catch (UncheckedIOException e) {
                // the stream closes when the server stops
            }
        }).start();
        try {
            // poll yields null after 60 s, which fails this check instead of hanging the test.
            assertEquals("Listening on port " + port, lines.poll(60, TimeUnit.SECONDS));
            final ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class,
                    new Intent().putExtra("serverUrl", "http://127.0.0.1:" + port)).setup();
            final ExampleActivity activity = controller.get();
            final ViewGroup bannerView = (ViewGroup) activity.banner.getPlacementView();

            waitFor(() -> bannerView.getChildCount() > 0);
            waitFor(activity::showFullscreen);
            assertNotNull(AdController.getGoogleAdvertisingIdString());

            controller.pause();
            shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
            final Map<String, JSONObject> reports = new HashMap<>();
            // Reports can arrive in any order, so each is keyed by its placement alias, the
            // session report having none; a line that never comes fails the test after 10 s.
            while (reports.size() < 3) {
                final JSONObject report = new JSONObject(lines.poll(10, TimeUnit.SECONDS));
                reports.put(report.optString("placement", "session"), report);
            }
            assertTrue(reports.get("session").getLong("end") >= reports.get("session").getLong("start"));
            assertEquals(1, reports.get("banner").getJSONObject("impressions").getInt("MADVERTISE"));
            assertEquals(1, reports.get("fullscreen").getJSONObject("impressions").getInt("APPLIFT"));
        } finally {
            server.destroy();
        }
    }

    /**
     * Checks up to 500 times, idling the main looper and sleeping 20 ms between checks, so roughly
     * 10 s pass before "timed out"; the real sleep leaves time for work on other threads.
     */
    private static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
