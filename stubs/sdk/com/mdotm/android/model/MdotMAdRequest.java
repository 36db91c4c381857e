// Stand-in for the MdotM SDK: only what the adapters call.
package com.mdotm.android.model;

import com.mdotm.android.utils.MdotMAdSize;

public class MdotMAdRequest {
    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAdSize(MdotMAdSize adSize) {
    }

    public void setEnableCaching(boolean enableCaching) {
    }

    public void setVidSupport(String vidSupport) {
    }
}
