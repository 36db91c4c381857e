/*
 * Posts one placement's alias, its current adspace count, and its per-network impressions and
 * clicks as JSON to the report URL in the background.
 */
package com.taltator.addapptr;

import com.taltator.addapptr.http.Http;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a placement's current adspaces, and its impressions and clicks by network, to the tracking server.
 */
class StatisticsReporter {
    private final String reportUrl;

    StatisticsReporter(final String reportUrl) {
        this.reportUrl = reportUrl;
    }

    void report(final Placement placement) {
        final PlacementStats stats = placement.getStats();
        Http.postInBackground(this, reportUrl, new JSONObject(Map.of(
                "placement", placement.getAlias(),
                "adspaces", stats.getAdspacesCount(),
                "impressions", new JSONObject(stats.getImpressions()),
                "clicks", new JSONObject(stats.getClicks()))));
    }
}
