/*
 * Adds only a skip callback, given the ad's BAdInfo, to the base ad events.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown video patch's events. */
public interface VideoPatchAdEventListener extends BaseAdEventListener {
    void onSkip(BAdInfo adInfo);
}
