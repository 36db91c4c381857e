/*
 * Maps each network name the config may give to constructors for its banner and fullscreen
 * adapters; a null constructor means the network has no adapter of that type. The config's names
 * must match the constants exactly, since AdController reads them with valueOf.
 */
package com.taltator.addapptr;

import com.taltator.addapptr.ad.Ad;
import com.taltator.addapptr.banners.MadvertiseBanner;
import com.taltator.addapptr.banners.MdotMBanner;
import com.taltator.addapptr.banners.MillenialBanner;
import com.taltator.addapptr.banners.MobFoxBanner;
import com.taltator.addapptr.banners.RTB1Banner;
import com.taltator.addapptr.banners.RTB2Banner;
import com.taltator.addapptr.fullscreens.AppLiftFullscreen;
import com.taltator.addapptr.fullscreens.MadvertiseFullscreen;
import com.taltator.addapptr.fullscreens.MdotMFullscreen;
import com.taltator.addapptr.fullscreens.MillenialFullscreen;
import com.taltator.addapptr.fullscreens.MobFoxFullscreen;
import com.taltator.addapptr.fullscreens.PlayHavenFullscreen;
import com.taltator.addapptr.fullscreens.RTB1Fullscreen;

import java.util.function.Supplier;

/**
 * The ad networks, by the names the config gives them, with their adapters.
 */
enum AdNetwork {
    MADVERTISE(MadvertiseBanner::new, MadvertiseFullscreen::new),
    MDOTM(MdotMBanner::new, MdotMFullscreen::new),
    MILLENNIAL(MillenialBanner::new, MillenialFullscreen::new),
    MOBFOX(MobFoxBanner::new, MobFoxFullscreen::new),
    RTB1(RTB1Banner::new, RTB1Fullscreen::new),
    /**
     * RTB2 has only a banner adapter, and APPLIFT and PLAYHAVEN only fullscreen ones, so
     * Placement.loadFrom skips those configs for the other type.
     */
    RTB2(RTB2Banner::new, null),
    APPLIFT(null, AppLiftFullscreen::new),
    PLAYHAVEN(null, PlayHavenFullscreen::new);

    private final Supplier<Ad> banner;
    private final Supplier<Ad> fullscreen;

    AdNetwork(final Supplier<Ad> banner, final Supplier<Ad> fullscreen) {
        this.banner = banner;
        this.fullscreen = fullscreen;
    }

    /**
     * A new adapter of this network for the ad type, or null when the network has none.
     */
    Ad createAd(final AdType type) {
        final Supplier<Ad> adapter = type == AdType.BANNER ? banner : fullscreen;
        // Each call builds a new adapter, so every load gets a fresh Ad.
        return adapter == null ? null : adapter.get();
    }
}
