package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * Events of one native ad.
 */
public interface BNativeListener extends BAd.Listener {
}
