// Stand-in for the PlayHaven SDK: only what the adapters call.
package com.playhaven.android.view;

public class PlayHavenView {
    public enum DismissType { Launch, OptIn, Purchase }
}
