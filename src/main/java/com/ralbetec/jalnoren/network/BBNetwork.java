/*
 * Static entry point to the network layer. getInstance returns one shared BBNetworkImpl built on
 * the shared clients, build returns a new instance for each call, keyed by a tag and an optional
 * base URL, and getGlobalHttpClient exposes the shared HttpClient's OkHttpClient.
 */
package com.ralbetec.jalnoren.network;

import okhttp3.OkHttpClient;

/**
 * 描述：网络请求类
 */
public class BBNetwork {

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call and does so only once.
     */
    private static class SingletonHolder {
        private static final BBNetworkImpl INSTANCE = new BBNetworkImpl();
    }

    /**
     * 获取全局OKHttpClient
     *
     * @return OkHttpClient
     */
    public static OkHttpClient getGlobalHttpClient() {
        return HttpClient.getInstance().getOkHttpClient();
    }

    public static IBBNetwork getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //单独的client的实例，建议每个模块使用自己单独的client
    public static IBBNetwork build(String tag) {
        return new BBNetworkImpl(tag);
    }

    public static IBBNetwork build(String tag, String baseUrl) {
        return new BBNetworkImpl(tag, baseUrl);
    }

    private BBNetwork() {

    }
}
