/*
 * Adds skip and time-over callbacks to the base events, so skipping and running out of time reach
 * the listener as different calls.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown splash's events; onTimeOver is when its show time ran out. */
public interface SplashAdEventListener extends BaseAdEventListener {
    void onSkip(BAdInfo adInfo);

    void onTimeOver(BAdInfo adInfo);
}
