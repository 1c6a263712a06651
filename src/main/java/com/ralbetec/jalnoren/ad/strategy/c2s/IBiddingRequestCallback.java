/*
 * Receives each unit's bid outcome through onSuccess or onFailed, and a single onFinished call
 * with the collected units once all requests end.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;

import java.util.List;

public interface IBiddingRequestCallback {

    // 单个出价成功回调
    void onSuccess(String requestId, AdUnit adUnit);

    // 单个出价失败回调
    void onFailed(String requestId, AdUnit adUnit);

    // 所有请求完毕之后回调
    void onFinished(String requestId, List<AdUnit> resultList);

}
