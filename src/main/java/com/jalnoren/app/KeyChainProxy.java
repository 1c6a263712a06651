/*
 * frameInit only writes one info line tagged KeyChainProxy through the base proxy logger.
 */
package com.jalnoren.app;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 钥匙串代理: the key chain SDK is not part of this app, so the game screen's init only notes it.
 */
public class KeyChainProxy {

    public static void frameInit() {
        LogUtil.i("KeyChainProxy", "frameInit");
    }
}
