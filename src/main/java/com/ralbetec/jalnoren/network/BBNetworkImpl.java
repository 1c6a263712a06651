/*
 * Implements IBBNetwork as a chainable facade in which each setter forwards to one of three
 * collaborators and returns this. An HttpClient wrapper takes the OkHttp options, a RetrofitClient
 * takes the base URL and factories, and a CacheClient takes the cache settings. The no-arg
 * constructor uses the shared instances of all three, so configuring it changes state that other
 * users of those instances see. The tagged constructors obtain their HTTP and Retrofit clients
 * through getNewInstance but still share the CacheClient. create checks the service interface and
 * then asks the RetrofitClient for a Retrofit built with this instance's HttpClient.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.SSLUtils;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 描述：网络请求封装类
 */
public class BBNetworkImpl implements IBBNetwork {
    /**
     * HttpClient holding this instance's OkHttp settings; the one from getInstance or from
     * getNewInstance, depending on the constructor.
     */
    private HttpClient httpClient;
    private RetrofitClient retrofitClient;
    private CacheClient cacheClient;
    /**
     * Defaults to XXTEA; this class only stores it and returns it through getEncryptTypeEnum.
     */
    private EncryptTypeEnum mEncrypt = EncryptTypeEnum.XXTEA;
    /**
     * Gates validateInterceptor and validateConverter; while it is false, both return at once.
     */
    private boolean isShowLog = false;
    /**
     * Set by the tagged constructors; within this class it is only read by toString.
     */
    private String mTag = "default";

    /**
     * Shares the global HttpClient, so timeouts, interceptors or cookies set here also apply to
     * the client returned by BBNetwork.getGlobalHttpClient.
     */
    public BBNetworkImpl() {
        httpClient = HttpClient.getInstance();
        retrofitClient = RetrofitClient.getInstance();
        cacheClient = CacheClient.getInstance();
    }

    public BBNetworkImpl(String tag) {
        mTag = tag;
        httpClient = HttpClient.getNewInstance();
        // The new RetrofitClient is seeded with a Retrofit built from the shared client's builder
        // and with the shared factory list.
        retrofitClient = RetrofitClient.getNewInstance(RetrofitClient.getInstance().getRetrofitBuilder().build(), RetrofitClient.getInstance().getRetrofitFactorys());
        cacheClient = CacheClient.getInstance();
    }

    public BBNetworkImpl(String tag, String baseUrl) {
        mTag = tag;
        httpClient = HttpClient.getNewInstance();
        // Unlike the tag-only constructor, nothing is taken from the shared RetrofitClient; only
        // the given base URL is set on the new one.
        retrofitClient = RetrofitClient.getNewInstance();
        retrofitClient.setBaseUrl(baseUrl);
        cacheClient = CacheClient.getInstance();
    }

    @Override
    public String toString() {
        return "BBNetworkImpl{" +
                "mEncrypt=" + mEncrypt +
                ", isShowLog=" + isShowLog +
                ", httpClient=" + httpClient +
                ", retrofitClient=" + retrofitClient +
                ", cacheClient=" + cacheClient +
                ", mTag='" + mTag + '\'' +
                '}';
    }

    private Retrofit getGlobalRetrofit() {
        return getGlobalRetrofit(null);
    }

    /**
     * 获取全局的Retrofit
     *
     * @param okHttpClient 根据不同的okHttpClient，生产不同的Retrofit
     * @return Retrofit 全局的 Retrofit
     */
    private Retrofit getGlobalRetrofit(OkHttpClient okHttpClient) {
        //无论如何，都把通用的OkHttpClient传进去创建新的Retrofit
        return retrofitClient.getRetrofit(okHttpClient, httpClient);
    }

    /**
     * 获得默认的OkHttpClient，仅作为桥梁作用，便于开发者使用lib内部的OkHttpClient统一对象
     */
    public OkHttpClient getGlobalHttpClient() {
        // This is the shared OkHttpClient only for instances made with the no-arg constructor.
        return httpClient.getOkHttpClient();
    }

    @Override
    public IBBNetwork setBaseUrl(String baseUrl) {
        // Applies only to this instance's RetrofitClient.
        retrofitClient.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public IBBNetwork addCallAdapterFactory(CallAdapter.Factory callAdapterFactory) {
        retrofitClient.addCallAdapterFactory(callAdapterFactory);
        return this;
    }

    @Override
    public IBBNetwork addConverterFactory(Converter.Factory converterFactory) {
        retrofitClient.addConverterFactory(converterFactory);
        return this;
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum encrypt) {
        mEncrypt = encrypt;
        return this;
    }

    @Override
    public EncryptTypeEnum getEncryptTypeEnum() {
        return mEncrypt;
    }

    @Override
    public IBBNetwork setHeaders(Map<String, String> headers) {
        // The header interceptor is added to the client directly, bypassing the class-name filter
        // in addInterceptor.
        httpClient.addInterceptor(new CommonHeaderInterceptor.Builder().addHeaderMapParams(headers).build());
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean isLocalCookie) {
        // Passing false changes nothing and leaves any cookie jar already set in place.
        if (isLocalCookie) {
            // Both the cookie jar and its persistor get the context from BBModuleManager; the
            // overload below differs only in using the caller's SharedPreferences for persistence.
            httpClient.cookie(new PersistentCookieJar(BBModuleManager.getContext(),
                    new SetCookieCache(), new SharedPrefsCookiePersistor(BBModuleManager.getContext())));
        }
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean isLocalCookie, SharedPreferences sharedPreferences) {
        if (isLocalCookie) {
            httpClient.cookie(new PersistentCookieJar(BBModuleManager.getContext(),
                    new SetCookieCache(), new SharedPrefsCookiePersistor(sharedPreferences)));
        }
        return this;
    }

    @Override
    public IBBNetwork setReadTimeout(long readTimeoutMillis) {
        // The value is passed with TimeUnit.SECONDS, so setReadTimeout(30) sets a thirty-second
        // read timeout.
        httpClient.readTimeout(readTimeoutMillis, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setWriteTimeout(long writeTimeoutMillis) {
        // Seconds as well: 15 means fifteen seconds.
        httpClient.writeTimeout(writeTimeoutMillis, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setConnectTimeout(long connectTimeoutMillis) {
        // Also interpreted in seconds.
        httpClient.connectTimeout(connectTimeoutMillis, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory() {
        // Every overload asks SSLUtils for a socket factory and trust manager pair and installs
        // both together; they differ only in what is passed to SSLUtils.
        SSLUtils.SSLParams sslParams1 = SSLUtils.getSslSocketFactory();
        httpClient.sslSocketFactory(sslParams1.sslSocketFactory, sslParams1.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream... certificates) {
        SSLUtils.SSLParams sslParams2 = SSLUtils.getSslSocketFactory(certificates);
        httpClient.sslSocketFactory(sslParams2.sslSocketFactory, sslParams2.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        SSLUtils.SSLParams sslParams3 = SSLUtils.getSslSocketFactory(bksFile, password, certificates);
        httpClient.sslSocketFactory(sslParams3.sslSocketFactory, sslParams3.trustManager);
        return this;
    }

    @Override
    public IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        httpClient.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public IBBNetwork followRedirects(boolean followRedirects) {
        httpClient.followRedirects(followRedirects);
        return this;
    }

    @Override
    public IBBNetwork followSslRedirects(boolean followProtocolRedirects) {
        httpClient.followSslRedirects(followProtocolRedirects);
        return this;
    }

    @Override
    public IBBNetwork setLog(boolean isShowLog) {
        return this;
    }

    @Override
    public IBBNetwork shieldedInformationAcquisition(boolean shieldedInformationAcquisition) {
        // A static call on Header, so the setting is not limited to this instance or its tag.
        Header.setShieldedInformationAcquisition(shieldedInformationAcquisition);
        return this;
    }

    @Override
    public IBBNetwork setProxy(Proxy proxy) {
        httpClient.proxy(proxy);
        return this;
    }

    @Override
    public IBBNetwork setDns(Dns dns){
        httpClient.dns(dns);
        return this;
    }

    @Override
    public IBBNetwork setEventListenerFactory(EventListener.Factory factory){
        httpClient.eventListenerFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork addInterceptor(Interceptor interceptor) {
        // Null interceptors and CommonHeaderInterceptor instances are dropped without notice;
        // header interceptors go in through setHeaders instead. The exact class name is compared,
        // so a subclass of CommonHeaderInterceptor is added.
        if (interceptor != null && !interceptor.getClass().getName().equals(CommonHeaderInterceptor.class.getName())) {
            httpClient.addInterceptor(interceptor);
        }
        return this;
    }

    @Override
    public IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        // Network interceptors go through no filter, not even a null check here.
        httpClient.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public IBBNetwork setDebug(boolean debug) {
        // Stored as 1 or 0 under "isDebug" in the SpUtil store named "uid", not in this object, so
        // every instance reads the same flag.
        SpUtil.getInstance("uid").set("isDebug", debug ? 1 : 0);
        return this;
    }

    @Override
    public boolean isDebug() {
        // A missing key reads as 0, so debug is off until setDebug(true) runs; any nonzero value
        // counts as on.
        return SpUtil.getInstance("uid").get("isDebug", 0) != 0;
    }

    @Override
    public <T> T create(Class<T> clazz) {
        // A null client means getRetrofit receives only this instance's httpClient to work with.
        return create(clazz, null);
    }

    /**
     * 根据传入的 clazz 创建一个 ApiService 实例。
     *
     * @param clazz        Retrofit ApiService class
     * @param okHttpClient OkHttpClient
     * @param <T>          ApiService
     * @return ApiService object
     */
    @Override
    public <T> T create(Class<T> clazz, OkHttpClient okHttpClient) {
        // Runs first, so a bad service class fails before any Retrofit is requested.
        validateServiceInterface(clazz);
        // okHttpClient may be null; it is passed with this instance's httpClient to
        // RetrofitClient.getRetrofit, whose result creates the service proxy.
        return getGlobalRetrofit(okHttpClient).create(clazz);
    }

    private void validateInterceptor() {
        // Only logs when the check fails and never throws, so a missing header interceptor does
        // not stop requests.
        if (!isShowLog) {
            return;
        }
        boolean hasCommonHeaderInterceptor = false;
        List<Interceptor> interceptors = httpClient.getOkHttpClient().interceptors();
        for (Interceptor interceptor : interceptors) {
            // Canonical names must match exactly, so a subclass of CommonHeaderInterceptor does
            // not count.
            if (CommonHeaderInterceptor.class.getCanonicalName().equals(interceptor.getClass().getCanonicalName())) {
                hasCommonHeaderInterceptor = true;
                break;
            }
        }
        if (!hasCommonHeaderInterceptor) {
            L.e("bbnetwork", "必须添加CommonHeaderInterceptor拦截器");
        }
    }

    private void validateConverter(Retrofit retrofit) {
        if (retrofit == null || !isShowLog) {
            return;
        }
        List<Converter.Factory> factoryList = retrofit.converterFactories();
        List<String> exist = new ArrayList<>();
        for (Converter.Factory factory : factoryList) {
            String factoryName = factory.getClass().getName();
            // The loop stops at the first duplicate, so later factories are never recorded. For
            // factories [A, Gson, A], exist ends as [A, Gson] and the last-position check below
            // passes.
            if (exist.contains(factoryName)) {
                L.e("bbnetwork", "converter【" + factoryName + "】已存在");
                break;
            }
            exist.add(factoryName);
        }
        String defaultConverter = "retrofit2.converter.gson.GsonConverterFactory";
        // The last distinct factory name recorded must be Gson's, because Retrofit tries converter
        // factories in order.
        if (!defaultConverter.equals(exist.get(exist.size() - 1))) {
            L.e("bbnetwork", "兜底converter【" + defaultConverter + "】必须最后加！！！");
        }
    }

    private <T> void validateServiceInterface(Class<T> service) {
        // Example: interface Api extends Base passes the first two checks and is rejected by the
        // third.
        if (service == null) {
            throw new IllegalArgumentException("API class can not be null.");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Prevent API interfaces from extending other interfaces.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    @Override
    public IBBNetwork setCacheMode(CacheMode cacheMode) {
        // Every constructor uses CacheClient.getInstance, so these cache setters and getters act
        // on state shared by all instances, tagged or not.
        cacheClient.setCacheMode(cacheMode);
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheClient.getCacheMode();
    }

    @Override
    public IBBNetwork setCacheTime(long cacheTime) {
        cacheClient.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public long getCacheTime() {
        return cacheClient.getCacheTime();
    }

    @Override
    public IBBNetwork setCacheMaxSize(long maxSize) {
        cacheClient.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public long getCacheMaxSize() {
        return cacheClient.getCacheMaxSize();
    }

    @Override
    public IBBNetwork setCacheVersion(int cacheVersion) {
        cacheClient.setCacheVersion(cacheVersion);
        return this;
    }

    @Override
    public IBBNetwork setCacheDirectory(File directory) {
        cacheClient.setCacheDirectory(directory);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return cacheClient.getCacheDirectory();
    }

    @Override
    public IBBNetwork setCacheDiskConverter(IDiskConverter converter) {
        cacheClient.setCacheDiskConverter(converter);
        return this;
    }

    @Override
    public IBBNetwork setCacheFileSystemImpl(FileSystem fileSystem) {
        cacheClient.setCacheFileSystemImpl(fileSystem);
        return this;
    }
}
