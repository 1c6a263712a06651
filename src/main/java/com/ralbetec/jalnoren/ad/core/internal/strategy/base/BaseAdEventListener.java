/*
 * Declares the callbacks that carry a shown ad's show, click, close and render failure to the app,
 * each with the ad's BAdInfo.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/** What the app hears about a shown ad, whatever its format. */
public interface BaseAdEventListener {
    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onRenderFail(BAdInfo adInfo, AdError adError);
}
