// Stand-in for the MdotM SDK: only what the adapters call.
package com.mdotm.android.listener;

public interface MdotMAdEventListener {
    void willShowInterstitial();

    void onReceiveInterstitialAd();

    void onReceiveBannerAd();

    void onLeaveApplicationFromInterstitial();

    void onLeaveApplicationFromBanner();

    void onInterstitialDismiss();

    void onInterstitialAdClick();

    void onFailedToReceiveInterstitialAd();

    void onFailedToReceiveBannerAd();

    void onBannerAdClick();

    void didShowInterstitial();

    void onDismissScreen();
}
