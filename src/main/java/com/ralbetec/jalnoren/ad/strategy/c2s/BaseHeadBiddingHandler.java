/*
 * Base of the per-network C2S bidders: one handler per unit, built on the load's shared
 * HeadBiddingRequest, starts the bid and reports through IBiddingRequestCallback, with
 * processAdUnit writing the result and its cost time onto the unit.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;

/** Asks one unit's network for its bid and writes the result on the unit. */
public abstract class BaseHeadBiddingHandler {
    protected HeadBiddingRequest mRequest;

    public BaseHeadBiddingHandler(HeadBiddingRequest request) {
        mRequest = request;
    }

    protected abstract void processAdUnit(AdUnit adUnit, BiddingResult result, long costTime);

    public abstract void startBidRequest(AdUnit adUnit, IBiddingRequestCallback callback);
}
