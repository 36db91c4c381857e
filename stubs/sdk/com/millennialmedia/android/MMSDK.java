// Stand-in for the Millennial Media SDK: only what the adapters call.
package com.millennialmedia.android;

public class MMSDK {
    private static final int DEFAULT_AD_ID = 1;

    public static int getDefaultAdId() {
        return DEFAULT_AD_ID;
    }
}
