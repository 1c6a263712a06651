package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * Events of one interstitial ad.
 */
public interface BInterstitialListener {
    void onLoad(BAdInfo bAdInfo);

    void onFail(AdError adError);

    void onShow(BAdInfo bAdInfo);

    void onClick(BAdInfo bAdInfo);

    void onClose(BAdInfo bAdInfo);
}
