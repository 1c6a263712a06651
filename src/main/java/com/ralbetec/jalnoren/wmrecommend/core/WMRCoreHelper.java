/*
 * Returns WMRCoreImpl.getInstance() typed as IWMRCore, so callers depend only on the interface.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;

/** Finds the SDK's implementation for the proxy. */
public class WMRCoreHelper {
    public static IWMRCore getWeMediaRecommendImpl() {
        return WMRCoreImpl.getInstance();
    }
}
