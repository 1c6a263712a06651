/*
 * Static switches that other code reads directly; they hold their values for the whole process,
 * and both start false.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * Global switches of the ad SDK, set before it starts.
 */
public class ExtraConfig {

    public static class Csj {
        /** Whether the CSJ network may run in several processes. */
        public static boolean enableMultiProcess;
    }

    public static class Interstitial {
        /** Whether interstitials are shown without their side margins. */
        public static boolean disableInterstitialMargin;
    }
}
