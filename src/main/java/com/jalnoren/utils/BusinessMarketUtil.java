/*
 * Hands the market check to ApkUtil, so the channel test itself lives there.
 */
package com.jalnoren.utils;

/**
 * 渠道市场
 */
public class BusinessMarketUtil {

    /** Whether the build's channel is a download market, whose apps are got through the market. */
    public static boolean checkDownloadMarket() {
        return ApkUtil.isGoogleChannelApp();
    }
}
