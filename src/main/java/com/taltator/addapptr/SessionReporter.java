/*
 * Posts a session's start and end as JSON to the report URL without waiting for an answer.
 */
package com.taltator.addapptr;

import com.taltator.addapptr.http.Http;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a session's start and end to the tracking server.
 */
class SessionReporter {
    private final String reportUrl;

    SessionReporter(final String reportUrl) {
        this.reportUrl = reportUrl;
    }

    void report(final Session session) {
        // The values are read now, so later changes to the session do not reach this report.
        Http.postInBackground(this, reportUrl, new JSONObject(Map.of("start", session.start, "end", session.end)));
    }
}
