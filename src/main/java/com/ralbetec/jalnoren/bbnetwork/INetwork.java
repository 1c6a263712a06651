/*
 * Describes a chainable network configuration object. Each setter, use-method and add-method
 * returns an INetwork so calls can be strung together. create turns a Retrofit-style service
 * interface into a callable instance, and the getters read back cache, header, base-URL and time
 * values. NetworkManager hands out implementations of it: either the pooled NetworkImpl or a
 * do-nothing object.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface INetwork {

    INetwork useCache();

    INetwork useUrlValidation();

    /**
     * Kept only so call chains compile; NetworkImpl returns itself without changing anything.
     */
    INetwork useDefaultConfig();

    INetwork useCommonHeader();

    INetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    INetwork hostnameVerifier();

    INetwork setCookie(boolean auto);

    INetwork setCookie(boolean auto, SharedPreferences preferences);

    INetwork setCacheDirectory(File file);

    INetwork setCacheMaxSize(long maxSize);

    INetwork setCacheTime(long cacheTime);

    INetwork setReadTimeout(long readTimeout);

    INetwork setConnectTimeout(long connectTimeout);

    INetwork setWriteTimeout(long writeTimeout);

    INetwork setCacheVersion(int cacheVersion);

    INetwork setSslSocketFactory(InputStream certificate, String keystorePassword, InputStream... bksFile);

    INetwork setSslSocketFactory(InputStream... certificates);

    INetwork setSslSocketFactory();

    INetwork setBaseUrl(String baseUrl);

    INetwork setDebug(boolean isDebug);

    INetwork setLog(boolean showLog);

    INetwork setHeaders(Map<String, String> headers);

    INetwork addInterceptor(Interceptor interceptor);

    INetwork addNetworkInterceptor(Interceptor interceptor);

    INetwork addConverterFactory(Converter.Factory converterFactory);

    INetwork addCallAdapterFactory(CallAdapter.Factory adapterFactory);

    <T> T create(final Class<T> service);

    <T> T create(final Class<T> service, OkHttpClient client);

    INetwork shieldedInformationAcquisition(boolean flag);

    /**
     * NetworkImpl returns the value last given to setBaseUrl, or null if setBaseUrl was never
     * called or its string failed to parse.
     */
    HttpUrl getBaseUrl();

    File getCacheDirectory();

    long getCacheMaxSize();

    long getCacheTime();

    Map<String, String> getHeadInfo();

    ILoggingController getLoggingController();

    Map<String, String> getBaseHeadInfo(String[] headName);

    void initWebData(WebData webData);

    /**
     * NetworkManager.getBaseUrl relies on this to find which pooled network created a service,
     * matching on the fully qualified class name.
     */
    boolean containsService(String serviceName);

    long currentTimeMillis();

    boolean isDebug();
}
