package com.ralbetec.jalnoren.ad.strategy.type.banner;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown banner's events. */
public interface BannerAdEventListener extends BaseAdEventListener {}
