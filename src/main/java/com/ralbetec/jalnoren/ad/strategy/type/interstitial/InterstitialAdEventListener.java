package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown interstitial's events. */
public interface InterstitialAdEventListener extends BaseAdEventListener {}
