/*
 * Each setter records a setting on a builder and drops the built client, and getOkHttpClient
 * builds a new client lazily on its next call. A build works on a copy of the builder and adds the
 * cache and the two fixed interceptors only to that copy, so repeated builds never stack them.
 * getInstance returns the shared holder, while getNewInstance gives an independent one with its
 * own builder.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.util.ServerHost;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the OkHttp settings of a BBNetwork and builds its client. The client built always ends its
 * interceptors with the common header interceptor (the dynamic header) and the backend host
 * setting; it is rebuilt after any change.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    /**
     * One instance per holder, so the same header interceptor object is reused across rebuilds.
     */
    private final CommonHeaderInterceptor commonHeaderInterceptor = new CommonHeaderInterceptor.Builder().build();
    private OkHttpClient client;
    /**
     * Null until a cache directory is set in CacheClient.
     */
    private Cache cache;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static HttpClient getNewInstance() {
        return new HttpClient();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        CacheClient cacheClient = CacheClient.getInstance();
        File directory = cacheClient.getCacheDirectory();
        // The cache is replaced when a directory first appears, when it moves or when the size
        // changes. For example, raising the maximum from 10 MiB to 20 MiB creates a new Cache and
        // forces a rebuild. Setting the directory back to null keeps the old cache.
        if (directory != null && (cache == null || !cache.directory().equals(directory)
                || cache.maxSize() != cacheClient.getCacheMaxSize())) {
            cache = new Cache(directory, cacheClient.getCacheMaxSize());
            // Dropping the client makes the next block rebuild it around the new cache.
            client = null;
        }
        if (client == null) {
            client = builder.build().newBuilder()
                    .cache(cache)
                    .addInterceptor(commonHeaderInterceptor)
                    .addInterceptor(ServerHost.interceptor())
                    .build();
        }
        return client;
    }

    /**
     * Clears the client under the same lock as getOkHttpClient, so the next call rebuilds with the
     * builder's current settings.
     */
    private synchronized HttpClient changed() {
        client = null;
        return this;
    }

    public HttpClient cookie(CookieJar cookieJar) {
        builder.cookieJar(cookieJar);
        return changed();
    }

    public HttpClient readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return changed();
    }

    public HttpClient writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return changed();
    }

    public HttpClient connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return changed();
    }

    public HttpClient sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        builder.sslSocketFactory(factory, trustManager);
        return changed();
    }

    public HttpClient hostnameVerifier(HostnameVerifier verifier) {
        builder.hostnameVerifier(verifier);
        return changed();
    }

    public HttpClient followRedirects(boolean follow) {
        builder.followRedirects(follow);
        return changed();
    }

    public HttpClient followSslRedirects(boolean follow) {
        builder.followSslRedirects(follow);
        return changed();
    }

    public HttpClient proxy(Proxy proxy) {
        builder.proxy(proxy);
        return changed();
    }

    public HttpClient dns(Dns dns) {
        builder.dns(dns);
        return changed();
    }

    public HttpClient eventListenerFactory(EventListener.Factory factory) {
        builder.eventListenerFactory(factory);
        return changed();
    }

    /**
     * An interceptor already in the chain is not added twice.
     */
    public HttpClient addInterceptor(Interceptor interceptor) {
        // contains compares with equals, so an equal interceptor is also skipped, and the current
        // client is kept.
        if (builder.interceptors().contains(interceptor)) {
            return this;
        }
        builder.addInterceptor(interceptor);
        return changed();
    }

    /**
     * Unlike addInterceptor, this does not check for duplicates, so adding the same interceptor
     * twice makes it run twice.
     */
    public HttpClient addNetworkInterceptor(Interceptor interceptor) {
        builder.addNetworkInterceptor(interceptor);
        return changed();
    }
}
