// Stand-in for the Madvertise (liquidm) SDK: only what the adapters call.
package com.liquidm.sdk;

public class AdSize {
    public static final AdSize MMA = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    public AdSize(int width, int height) {
    }
}
