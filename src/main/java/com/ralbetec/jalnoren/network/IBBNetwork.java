/*
 * Declares a chainable setup contract for a network client built on OkHttp and Retrofit. Each
 * setter returns IBBNetwork, so settings can be chained before one of the two create methods is
 * called to get a service implementation. The settings cover encryption, headers, interceptors,
 * TLS, cookies, timeouts, redirects, DNS and a disk cache. Cache time, size and directory can be
 * read back afterwards.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * BBNetwork接口
 */
@SuppressWarnings({"unused", "unchecked"})
public interface IBBNetwork {

    IBBNetwork setBaseUrl(String baseUrl);

    IBBNetwork setEncryptType(EncryptTypeEnum encryptTypeEnum);

    IBBNetwork setDebug(boolean isDebug);

    /**
     * 获取debug模式
     *
     * @return true为打开，false为关闭
     */
    boolean isDebug();

    /**
     * 获取加密类型
     *
     * @return 加密类型枚举
     */
    EncryptTypeEnum getEncryptTypeEnum();

    IBBNetwork setHeaders(Map<String, String> headers);

    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    // The three setSslSocketFactory overloads differ only in input: a keystore stream with its
    // password plus certificate streams, certificate streams alone, or nothing at all. Because the
    // certificates are varargs, they may be passed empty.
    IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    IBBNetwork setSslSocketFactory(InputStream... certificates);

    IBBNetwork setSslSocketFactory();

    IBBNetwork setCookie(boolean isPersistent);

    // Takes the same persistence flag as setCookie(boolean), plus a SharedPreferences instance.
    IBBNetwork setCookie(boolean isPersistent, SharedPreferences sharedPreferences);

    IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    IBBNetwork setLog(boolean isLog);

    IBBNetwork setConnectTimeout(long connectTimeout);

    IBBNetwork setReadTimeout(long readTimeout);

    IBBNetwork setWriteTimeout(long writeTimeout);

    IBBNetwork setProxy(Proxy proxy);

    IBBNetwork setCacheTime(long cacheTime);

    IBBNetwork setCacheMaxSize(long maxSize);

    IBBNetwork setCacheVersion(int cacheVersion);

    IBBNetwork setCacheMode(CacheMode cacheMode);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    IBBNetwork setCacheDirectory(File directory);

    IBBNetwork setEventListenerFactory(EventListener.Factory eventListenerFactory);

    IBBNetwork setDns(Dns dns);

    IBBNetwork shieldedInformationAcquisition(boolean isShielded);

    IBBNetwork setCacheFileSystemImpl(FileSystem fileSystemImpl);

    IBBNetwork setCacheDiskConverter(IDiskConverter diskConverter);

    // Redirects are controlled by two separate flags, one for SSL redirects and one for ordinary
    // redirects, matching the OkHttpClient.Builder options of the same names.
    IBBNetwork followSslRedirects(boolean followProperty);

    IBBNetwork followRedirects(boolean followRedirects);

    /**
     * 创建接口服务的实现
     */
    <T> T create(final Class<T> service);

    /**
     * 根据okHttpClient创建接口服务的实现
     *
     * @param okClient 使用的okHttpClient
     * @return 接口服务的实现
     */
    <T> T create(Class<T> service, OkHttpClient okClient);


    // Only the cache time, size and directory have getters; cache mode, version, file system and
    // converter can be set here but not read back.
    long getCacheTime();

    long getCacheMaxSize();

    File getCacheDirectory();


}
