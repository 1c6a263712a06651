/*
 * Callback from a placement load to the app: onLoad with the filled unit, its param and its ads,
 * or onFail with the error. The mediation manager posts these to the UI thread.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/** What a placement's load tells the app: the unit that filled and its ads, or why none did. */
public interface LoadListener {
    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeanList);

    void onFail(AdError adError);

    /** A banner refreshed itself with a new ad. */
    void onAutoRefreshLoad();
}
