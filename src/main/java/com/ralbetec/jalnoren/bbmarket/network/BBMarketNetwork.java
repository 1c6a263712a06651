/*
 * Shared holder of the config that BBMHeader and NetworkInitializer read; config must be set
 * before either runs.
 */
package com.ralbetec.jalnoren.bbmarket.network;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;

/** The market SDK's server settings. */
public class BBMarketNetwork {
    public static BBMarketNetwork instance = new BBMarketNetwork();
    public BBMarketConfig config;
}
