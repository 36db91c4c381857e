// Stand-in for the MobFox SDK: only what the adapters call.
package com.adsdk.sdk;

public interface AdListener {
    void adLoadSucceeded(Ad ad);

    void adClosed(Ad ad, boolean completedSuccessfully);

    void adClicked();

    void adShown(Ad ad, boolean completedSuccessfully);

    void noAdFound();
}
