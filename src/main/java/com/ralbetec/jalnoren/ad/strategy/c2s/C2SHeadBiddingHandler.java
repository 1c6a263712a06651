/*
 * Runs one client-side price request for a single ad unit and reports the outcome to an
 * IBiddingRequestCallback. startBidRequest records the callback, the unit and the start time,
 * builds a per-unit copy of the load parameters, and posts the price request to the UI thread
 * through JalnoRenAd.getBiddingPrice. The result comes back through a soft-referenced listener
 * into handleResult, which writes the price or the error onto the unit and then, unless isFinishHB
 * is set, calls onSuccess or onFailed. curAdUnit, mBiddingCallback and mStartBiddingTime are
 * shared by the request path and the result path, so a second startBidRequest before a result
 * arrives overwrites them.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description：C2S出价处理
 */
public class C2SHeadBiddingHandler extends BaseHeadBiddingHandler {
    public static final String TAG= "C2SHeadBiddingHandler";
    /**
     * Parameters built for the current unit; the IC2sGetPriceParam reads this field when the
     * posted request runs, not when it is created.
     */
    private AdParam.Base paramFromAdUnit;
    // 标记广告是否已结束策略
    private AtomicBoolean isFinishHB = new AtomicBoolean(false);

    public C2SHeadBiddingHandler(HeadBiddingRequest request) {
        super(request);
    }

    /**
     * Clones the base parameters and overwrites the provider, app, unit, trigger, key and hybrid
     * fields from adUnit, storing the unit itself as JSON in ownData. Returns null when param is
     * null or when any step throws; the failure is logged under the request's placement id, or
     * under an empty id if request is null.
     */
    private AdParam.Base getParamFromAdUnit(AdParam.Base param, AdUnit adUnit, HeadBiddingRequest request) {
        if (param == null) {
            return null;
        }
        try {
            AdParam.Base clone = (AdParam.Base) param.clone();
            clone.setAdProviderType(adUnit.getAdProviderType());
            clone.setAppId(adUnit.getAppId());
            clone.setAdUnitId(adUnit.getUnitId());
            clone.setTriggerType(adUnit.getTriggerType());
            if (request != null) {
                clone.setPlacementId(request.placementId);
            }
            clone.setAppKey(adUnit.getAppKey());
            clone.setHybridType(adUnit.getHybridType());
            clone.setOwnData(JsonUtil.toJson(adUnit));
            AdBusinessUtils.copyParamForReferenceType(param, clone);
            // Each clone gets a new synchronized empty list, so it does not share a destination
            // list with the original param.
            clone.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            // biddingType为2且为C2S出价模式时单独走C2S
            if (adUnit.getBiddingType() == 2 && clone.isPriceC2SMode()) {
                clone.setIndependentC2S(true);
            }
            return clone;
        } catch (Exception e) {
            LogUtil.eP(request == null ? "" : request.placementId,
                    () -> "getParamFromAdUnit:" + e.getMessage());
            return null;
        }
    }

    /**
     * Unit of the bid in flight; written by startBidRequest and read by handleResult.
     */
    private AdUnit curAdUnit;
    private IBiddingRequestCallback mBiddingCallback;
    private long mStartBiddingTime;

    /**
     * Synchronized so that results arriving on different threads are applied one at a time; the
     * cost is measured with elapsedRealtime from mStartBiddingTime, which wall-clock changes do
     * not affect.
     */
    private synchronized void handleResult(boolean isSuccess, BiddingResult result) {
        long bidCostTime = SystemClock.elapsedRealtime() - mStartBiddingTime;
        processAdUnit(curAdUnit, result, bidCostTime);
        // Once the strategy is marked finished, the unit's price is still updated above but no
        // callback is made.
        if (isFinishHB.get()) {
            return;
        }
        // With no callback registered, the result only updates the unit.
        if (mBiddingCallback != null) {
            if (isSuccess) {
                // 单个c2s通知出价成功之后通知返回
                mBiddingCallback.onSuccess(mRequest.requestId, curAdUnit);
            } else {
                mBiddingCallback.onFailed(mRequest.requestId, curAdUnit);
            }
        }

    }

    @Override
    protected void processAdUnit(final AdUnit adUnit, BiddingResult result, long costTime) {
        if (result.isSuccess) {
            adUnit.setPrice((float) result.price);
        } else {
            adUnit.setPrice(0);
            adUnit.setBiddingErrorMsg(TextUtils.isEmpty(result.errorMsg) ? "bid error" : result.errorMsg);
        }
    }

    /**
     * Only onC2SBidResult acts; the other listener methods do nothing. The handler is held through
     * a SoftReference, so if it has been reclaimed under memory pressure the result is silently
     * dropped.
     */
    private static class C2SHeadBiddingCallback implements IAdListener.IBiddingListener {

        private SoftReference<C2SHeadBiddingHandler> softReference;

        public C2SHeadBiddingCallback(C2SHeadBiddingHandler handler) {
            softReference = new SoftReference<>(handler);
        }

        @Override
        public void onC2SBidResult(BiddingResult result) {
            if (softReference != null) {
                C2SHeadBiddingHandler h = softReference.get();
                if (h != null) {
                    h.handleResult(result.isSuccess, result);
                }
            }
        }

        @Override
        public void onRequest(AdProviderType providerType) {

        }

        @Override
        public void onRequestFail(AdProviderType providerType, int statusCode, String msg) {

        }

        @Override
        public void onFail(AdProviderType providerType, int statusCode, String msg) {

        }

        @Override
        public void onFailAll(int statusCode, String msg) {

        }

        @Override
        public void onRenderFail(AdProviderType providerType, BAdInfo info, int statusCode, String msg) {

        }
    }


    @Override
    public void startBidRequest(final AdUnit curAdUnit, IBiddingRequestCallback callback) {
        this.mBiddingCallback = callback;
        curAdUnit.biddingErrorMsg = "";
        this.curAdUnit = curAdUnit;
        mStartBiddingTime = SystemClock.elapsedRealtime();
        // May be null if cloning failed; it is handed to getBiddingPrice as is.
        paramFromAdUnit = getParamFromAdUnit(mRequest.loadParams.getParam(), curAdUnit, mRequest);
        final C2SHeadBiddingCallback c2SHeadBiddingCallback = new C2SHeadBiddingCallback(this);
        // 在主线程请求出价
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JalnoRenAd.getInstance().getBiddingPrice(new IC2sGetPriceParam() {
                        @Override
                        public Context getContext() {
                            return mRequest.context;
                        }

                        @Override
                        public Context getLoadContext() {
                            return mRequest.loadParams.getContext();
                        }

                        @Override
                        public AdParam.Base getParam() {
                            return paramFromAdUnit;
                        }

                        @Override
                        public IAdListener.IBiddingListener getListener() {
                            return c2SHeadBiddingCallback;
                        }
                    });
                } catch (Throwable t) {
                    if (c2SHeadBiddingCallback != null) {
                        c2SHeadBiddingCallback.onC2SBidResult(BiddingResult.fail("biddingResult error"));
                    }
                }

            }
        });

    }

}
