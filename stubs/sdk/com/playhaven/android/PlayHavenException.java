// Stand-in for the PlayHaven SDK: only what the adapters call.
package com.playhaven.android;

public class PlayHavenException extends Exception {
    public PlayHavenException(String message) {
        super(message);
    }
}
