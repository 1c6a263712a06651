/*
 * Adds skip and video-cached callbacks to the base event set; each receives the BAdInfo of the ad
 * concerned.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown full video's events. */
public interface FullVideoAdEventListener extends BaseAdEventListener {
    void onSkip(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);
}
