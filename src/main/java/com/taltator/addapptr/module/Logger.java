/*
 * Wraps android.util.Log so that one switch, the "Logger" tag, governs every level, while each
 * line carries the caller's class name.
 */
package com.taltator.addapptr.module;

import android.util.Log;

/**
 * Logs over {@link Log}, each line tagged by the class of the object that writes it.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    /**
     * Whether the level is logged: from INFO up by default, lower after "setprop log.tag.Logger".
     */
    public static boolean isLoggable(final int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void w(final Object caller, final String message) {
        // Callers check isLoggable first, since the tag here differs from the one isLoggable
        // tests.
        Log.w(caller.getClass().getSimpleName(), message);
    }

    public static void d(final Object caller, final String message) {
        Log.d(caller.getClass().getSimpleName(), message);
    }
}
