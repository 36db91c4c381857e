// Stand-in for the PlayHaven SDK: only what the adapters call.
package com.playhaven.android.req;

import android.content.Context;

public class OpenRequest {
    public void send(Context context) {
        // Opens the session: nothing to do in the stand-in.
    }
}
