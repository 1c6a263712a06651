/*
 * Plain holder of one load's request id, placement id, load params and context, created once per
 * placement load and shared by every unit's bid handler; its fields are public and mutable.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;

import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;

/** One placement load's client-side bidding: the units are bid for with its load params. */
public class HeadBiddingRequest {
    public String requestId;
    public String placementId;
    public LoadParams loadParams;
    public Context context;

    public HeadBiddingRequest(String requestId, String placementId, LoadParams loadParams, Context context) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.loadParams = loadParams;
        this.context = context;
    }
}
