// Stand-in for the MobFox SDK: only what the adapters call.
package com.adsdk.sdk;

public class Ad {
}
