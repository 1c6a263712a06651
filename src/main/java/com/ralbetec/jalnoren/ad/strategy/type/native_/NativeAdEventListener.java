package com.ralbetec.jalnoren.ad.strategy.type.native_;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown native ad's events. */
public interface NativeAdEventListener extends BaseAdEventListener {}
