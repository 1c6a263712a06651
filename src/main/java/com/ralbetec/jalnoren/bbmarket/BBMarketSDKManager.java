/*
 * Gives callers the market SDK through its interface, always returning the single instance held by
 * MarketSdkImpl.
 */
package com.ralbetec.jalnoren.bbmarket;

import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.manager.MarketSdkImpl;

/** Entry to the market SDK. */
public class BBMarketSDKManager {
    public static IBBMarketSDK get() {
        return MarketSdkImpl.instance;
    }
}
