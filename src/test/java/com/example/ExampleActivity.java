/*
 * Wires up the library in an activity: it creates the controller, adds a banner's view with
 * autoreload, preloads a fullscreen ad, and forwards resume and pause.
 */
package com.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.taltator.addapptr.AdController;
import com.taltator.addapptr.Placement;
import com.taltator.addapptr.PlacementSize;

/**
 * The README's example: an activity with a banner and a fullscreen placement.
 */
public class ExampleActivity extends Activity {
    AdController adController;
    Placement banner;
    Placement fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stand-in server's address, e.g. "http://127.0.0.1:8080".
        adController = new AdController(this, getIntent().getStringExtra("serverUrl"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        banner = adController.createPlacement("banner", PlacementSize.Banner320x53);
        layout.addView(banner.getPlacementView());
        banner.startPlacementAutoReload();

        fullscreen = adController.createPlacement("fullscreen", PlacementSize.Fullscreen);
        // The adspace counts now, and FullscreenPlacement starts the load once the config arrives,
        // or at once if it is already there.
        fullscreen.reload();
        setContentView(layout);
    }

    /**
     * Shows the fullscreen ad, e.g. between two levels; false while none is loaded.
     */
    boolean showFullscreen() {
        return fullscreen.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume lets the placements resume their ads and gives them the activity to
        // load with.
        adController.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        // The placements pause before the activity's own pause runs.
        adController.onActivityPause();
        super.onPause();
    }
}
