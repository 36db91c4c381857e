// Stand-in for the PlayHaven SDK: only what the adapters call.
package com.playhaven.android.view;

import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;

public class FullScreen {
    public static Intent createIntent(Context context, Placement placement, PlacementListener listener) {
        return new Intent(context, FullScreen.class);
    }
}
