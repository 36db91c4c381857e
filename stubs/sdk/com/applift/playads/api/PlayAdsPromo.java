// Stand-in for the AppLift PlayAds SDK: only what the adapters call.
package com.applift.playads.api;

public class PlayAdsPromo {
}
