// Stand-in for the MdotM SDK: only what the adapters call.
package com.mdotm.android.utils;

public enum MdotMAdSize {
    BANNER_320_50, BANNER_300_250, BANNER_468_60, BANNER_728_90
}
