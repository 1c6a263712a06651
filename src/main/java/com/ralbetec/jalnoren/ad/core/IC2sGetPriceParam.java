/*
 * getBiddingPrice loads with getLoadContext when it is non-null, and with getContext otherwise.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** What a client-side bid request hands to the core. */
public interface IC2sGetPriceParam {
    Context getContext();

    Context getLoadContext();

    AdParam.Base getParam();

    IAdListener.IBiddingListener getListener();
}
