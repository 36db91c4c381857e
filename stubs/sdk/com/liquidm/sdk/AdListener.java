// Stand-in for the Madvertise (liquidm) SDK: only what the adapters call.
package com.liquidm.sdk;

public interface AdListener {
    void onAdPresentScreen(Ad ad);

    void onAdLoad(Ad ad);

    void onAdLeaveApplication(Ad ad);

    void onAdFailedToLoad(Ad ad);

    void onAdDismissScreen(Ad ad);

    void onAdClick(Ad ad);
}
