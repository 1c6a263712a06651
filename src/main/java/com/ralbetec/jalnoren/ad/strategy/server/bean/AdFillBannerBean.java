/*
 * Plain public fields filled from the placement config; nothing here checks or compares the
 * prices.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** A banner placement's config value: auto-refresh intervals (seconds) by price band. */
public class AdFillBannerBean {
    public int highPriceAutoRefresh;
    public float highPrice;
    public int midPriceAutoRefresh;
    public float midPrice;
}
