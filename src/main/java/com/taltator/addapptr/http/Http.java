/*
 * A blocking GET for the config and background JSON POSTs for the reports, both over
 * HttpURLConnection.
 */
package com.taltator.addapptr.http;

import android.util.Log;

import com.taltator.addapptr.module.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The requests to the ad service's server. They block: call them off the main thread.
 */
public final class Http {
    private Http() {
    }

    public static String get(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // An error status makes getInputStream throw IOException, which AdController catches.
        try (InputStream in = connection.getInputStream()) {
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The whole body is buffered and decoded as UTF-8.
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts the JSON body on a thread of its own; a failure is logged under the caller.
     */
    public static void postInBackground(final Object caller, final String url, final JSONObject body) {
        // The body is serialized on the caller's thread, so changes made to the JSONObject after
        // the call do not reach the request.
        final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Turning on output makes HttpURLConnection send a POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                // Waits until the server answers so that the request completes; the status and
                // body are ignored.
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.w(caller, "Report to " + url + " failed: " + e);
                }
            }
        }).start();
    }
}
