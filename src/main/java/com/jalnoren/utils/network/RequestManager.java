/*
 * Lazily creates one RequestService with NetworkManager.create and returns that same instance on
 * later calls, using double-checked locking on the RequestService class.
 */
package com.jalnoren.utils.network;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 请求管理中心
 */
public class RequestManager {

    private static RequestService instance;

    public static RequestService get() {
        if (instance == null) {
            synchronized (RequestService.class) {
                if (instance == null) {
                    instance = NetworkManager.create(RequestService.class);
                }
            }
        }
        return instance;
    }
}
