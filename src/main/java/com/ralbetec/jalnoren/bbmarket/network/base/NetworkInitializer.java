/*
 * Sets MarketApi's base address from the config's debug flag; it must run after BBMarketNetwork's
 * config is set and before the requests that should use the chosen host.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.ralbetec.jalnoren.bbmarket.network.BBMarketNetwork;
import com.ralbetec.jalnoren.bbmarket.network.api.MarketApi;

/** Points the market requests at the market backend (its test host in debug). */
public class NetworkInitializer {
    public static void init() {
        MarketApi.baseUrl = BBMarketNetwork.instance.config.isDebug() ? "https://api-dev.example/" : "https://api.example/";
    }
}
