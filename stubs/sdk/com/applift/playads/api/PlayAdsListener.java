// Stand-in for the AppLift PlayAds SDK: only what the adapters call.
package com.applift.playads.api;

public interface PlayAdsListener {
    void onError(Exception e);

    void onCached(PlayAdsType type);

    void onClosed(PlayAdsType type);

    void onShown(PlayAdsType type);

    void onTapped(PlayAdsPromo promo);
}
