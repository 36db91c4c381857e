/*
 * Chooses which adapter AdNetwork.createAd builds for a placement.
 */
package com.taltator.addapptr;

/**
 * The kinds of ad a placement shows.
 */
public enum AdType {
    BANNER,
    FULLSCREEN
}
