/*
 * Builds placements, downloads the server's config on a background thread and hands each placement
 * its part on the main thread. It also forwards activity resume and pause to every placement and
 * to the reporter. Placements created before the download get their config when it arrives; later
 * ones get it as they are created. The reporter shares one Session with its session controller and
 * gets the same placements list that createPlacement adds to. onActivityResume also stores the
 * activity that placements pass to their ads when loading.
 */
package com.taltator.addapptr;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.taltator.addapptr.http.AdRequestParams;
import com.taltator.addapptr.http.Http;
import com.taltator.addapptr.module.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The library's entry. It creates the placements, gives them the config that it downloads from the
 * ad service's server, and reports the app's sessions and the placements' statistics to that server.
 * Pass on each activity's onResume and onPause.
 */
public class AdController implements ActivityProvider {
    /**
     * Volatile because a background thread writes it and any thread may read it.
     */
    private static volatile String googleAdvertisingId;

    private final Context context;
    private final AdRequestParams adRequestParams = new AdRequestParams();
    private final List<Placement> placements = new ArrayList<>();
    private final Reporter reporter;
    private Map<String, PlacementConfig> placementConfigs;
    private Activity activity;

    /**
     * @param serverUrl the ad service server's base URL; its config is at /config, reports go to /report
     */
    public AdController(final Context context, final String serverUrl) {
        this.context = context;
        // The advertising id lookup blocks, so it runs on its own thread; until it returns, the
        // getter gives null.
        new Thread(() -> googleAdvertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId()).start();

        final Session session = new Session();
        reporter = new ReporterAPIPre14(new SessionReporter(serverUrl + "/report"),
                new StatisticsReporter(serverUrl + "/report"), new SessionController(session), session, placements);

        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Any failure drops the whole config, and placements then never get one. This
                // includes a network name that AdNetwork.valueOf does not know and a placement
                // without an "ads" array.
                final Map<String, PlacementConfig> configs = parseConfig(new JSONObject(Http.get(serverUrl + "/config")));
                // Posted to the main looper so the config is applied on the main thread, where the
                // activity callbacks also touch the placements.
                handler.post(() -> onConfigDownloaded(configs));
            } catch (IOException | JSONException | IllegalArgumentException e) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.w(this, "Config download failed: " + e);
                }
            }
        }).start();
    }

    /**
     * The Google advertising id, or null until it is known.
     */
    public static String getGoogleAdvertisingIdString() {
        return googleAdvertisingId;
    }

    /**
     * A banner placement, or a fullscreen one for {@link PlacementSize#Fullscreen}.
     */
    public Placement createPlacement(final String name, final PlacementSize size) {
        final Placement placement = size == PlacementSize.Fullscreen
                ? new FullscreenPlacement(name, size, this, adRequestParams, context)
                : new BannerPlacement(name, size, this, adRequestParams, context);
        placements.add(placement);
        // A name the config lacks gives null, which disables the placement.
        if (placementConfigs != null) {
            placement.onConfigDownloaded(placementConfigs.get(name));
        }
        return placement;
    }

    public void onActivityResume(final Activity activity) {
        // Kept for getActivity, which placements call to pass the current activity to each ad they
        // load.
        this.activity = activity;
        for (final Placement placement : placements) {
            placement.onResume(activity);
        }
        reporter.onResume(false);
    }

    public void onActivityPause() {
        for (final Placement placement : placements) {
            placement.onPause();
        }
        reporter.onPause(false);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    private void onConfigDownloaded(final Map<String, PlacementConfig> configs) {
        placementConfigs = configs;
        for (final Placement placement : placements) {
            // Each placement looks itself up by alias, so two placements with one name share one
            // PlacementConfig and its AdConfigs.
            placement.onConfigDownloaded(configs.get(placement.getAlias()));
        }
    }

    /**
     * Reads {"placement name": {"refreshTime": seconds, "ads": [{"network": "MOBFOX", "key": "..."}, ...]}, ...}.
     */
    private static Map<String, PlacementConfig> parseConfig(final JSONObject json) throws JSONException {
        final Map<String, PlacementConfig> configs = new HashMap<>();
        for (final Iterator<String> names = json.keys(); names.hasNext(); ) {
            final String name = names.next();
            final JSONObject placement = json.getJSONObject(name);
            final JSONArray ads = placement.getJSONArray("ads");
            final List<AdConfig> adConfigs = new ArrayList<>();
            for (int i = 0; i < ads.length(); i++) {
                final JSONObject ad = ads.getJSONObject(i);
                adConfigs.add(new AdConfig(AdNetwork.valueOf(ad.getString("network")), ad.getString("key")));
            }
            // The server gives seconds, so 30 becomes 30000 ms; a missing refreshTime gives 0.
            configs.put(name, new PlacementConfig(placement.optInt("refreshTime") * 1000, adConfigs));
        }
        return configs;
    }
}
