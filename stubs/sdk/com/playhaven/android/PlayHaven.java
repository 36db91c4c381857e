// Stand-in for the PlayHaven SDK: only what the adapters call.
package com.playhaven.android;

import android.content.Context;

public class PlayHaven {
    private static String token;
    private static String secret;

    public static void configure(Context context, String token, String secret) throws PlayHavenException {
        PlayHaven.token = token;
        PlayHaven.secret = secret;
    }

    static boolean isConfigured() {
        return token != null && !token.isEmpty() && secret != null && !secret.isEmpty();
    }
}
