// Stand-in for the Millennial Media SDK: only what the adapters call.
package com.millennialmedia.android;

import android.location.Location;

public class MMRequest {
    public static void setUserLocation(Location location) {
    }
}
