package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown floating banner's events. */
public interface FloatingBannerAdEventListener extends BaseAdEventListener {}
