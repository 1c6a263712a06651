package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * Events of one interstitial ad.
 */
public interface BInterstitialListener extends BAd.Listener {
}
