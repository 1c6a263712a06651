/*
 * Maps ad parameter classes to the integer format codes used by the placement config, and maps
 * codes back to display names.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;

/** The format numbers the placement config uses. */
public class AdFormat {
    /**
     * These numbers are compared with AdPlacement.getFormat, so changing one stops params from
     * matching placements of that format in the config.
     */
    public static final int BANNER = 0;
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int FULL_VIDEO = 3;
    public static final int REWARD_VIDEO = 4;
    public static final int NATIVE = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FLOATING_BANNER = 7;

    /**
     * Tests the param's runtime class in a fixed order and returns the first match. A null param,
     * a native param, or any class not listed falls through to NATIVE, so an unrecognised type is
     * treated as native rather than rejected.
     */
    public static int getAdFormat(AdParam.Base param) {
        if (param instanceof AdParam.Banner) {
            return BANNER;
        } else if (param instanceof AdParam.Splash) {
            return SPLASH;
        } else if (param instanceof AdParam.Interstitial) {
            return INTERSTITIAL;
        } else if (param instanceof AdParam.FullVideo) {
            return FULL_VIDEO;
        } else if (param instanceof AdParam.RewardVideo) {
            return REWARD_VIDEO;
        } else if (param instanceof AdParam.VideoPatch) {
            return VIDEO_PATCH;
        } else if (param instanceof AdParam.FloatingBanner) {
            return FLOATING_BANNER;
        }
        return NATIVE;
    }

    /**
     * A code outside 0 to 7, for example 9 or -1, returns "Unknown" instead of throwing.
     */
    public static String getFormatName(int format) {
        switch (format) {
            case BANNER:
                return "Banner";
            case SPLASH:
                return "Splash";
            case INTERSTITIAL:
                return "Interstitial";
            case FULL_VIDEO:
                return "FullVideo";
            case REWARD_VIDEO:
                return "RewardVideo";
            case NATIVE:
                return "Native";
            case VIDEO_PATCH:
                return "VideoPatch";
            case FLOATING_BANNER:
                return "FloatingBanner";
            default:
                return "Unknown";
        }
    }
}
