/*
 * Builds and caches the Retrofit service shared by all SDK calls, and computes the server URLs.
 * The first getApiService call configures the BBNetwork singleton, based on the demo-mode header
 * and the debug or log flags, then creates the service over an OkHttp builder. The URL getters
 * choose a debug or release host and switch to plain HTTP when WMRCoreImpl says so. Unlike the
 * service, the URLs are worked out again on every call. The two key strings set when the class
 * loads are read by WMRHeader.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMREncryptUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * Network Manager 2
 */

public class ApiManager {
    /**
     * Created lazily with double-checked locking; volatile makes the fully built service visible
     * to other threads.
     */
    public static volatile RecommendService apiService;
    /**
     * WMRHeader.getXXteaKey returns this one and getSecretKey returns secondaryKey. Both are set
     * once, when the class loads.
     */
    public static String aesKey = "";
    public static String secondaryKey = "";

    static {
        // If decoding fails, both keys stay as empty strings.
        try {
            // Each Base64 text is decoded to bytes, and those bytes are read as UTF-8 to give the
            // key string.
            aesKey = new String(WMREncryptUtil.base64Decode("VTXFox6uA9VAzDuICUxtGr==".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            secondaryKey = new String(WMREncryptUtil.base64Decode("MDcwYjhiZTg4ZjA1NDM0YjkxMGVjYTU2YWFmODkxNTQ=".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared service on first call. BBNetwork is configured once, here. Later calls
     * return the cached instance, even if the configuration has changed since.
     */
    public static RecommendService getApiService() {
        if (apiService == null) {
            synchronized (ApiManager.class) {
                if (apiService == null) {
                    //Check is dynamic
                    String headInDemoMode = WMRCoreImpl.getInstance().getConfig().getHeadInDemoMode();
                    // With no demo-mode header, only the converter is added and BBNetwork keeps
                    // its other settings. Otherwise AES encryption, cookies, caching and a
                    // placeholder base URL are applied.
                    if (TextUtils.isEmpty(headInDemoMode)) {
                        BBNetwork.getInstance().addConverterFactory(new GsonConverterFactory2(new Gson(), WMRHeader.class));
                    } else {
                        BBNetwork.getInstance()
                                .setEncryptType(EncryptTypeEnum.AES)
                                .addConverterFactory(new GsonConverterFactory2(new Gson(), WMRHeader.class))
                                .hostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                        // Delegates to the platform's default verifier, so host
                                        // names are checked the same way as for any
                                        // HttpsURLConnection.
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                    }
                                })
                                .setCookie(true)// 设置BBNetwork启用Cookie
                                .setCacheMode(CacheMode.DEFAULT)// 设置网络缓存模式
                                .setCacheMaxSize(10 * 1024 * 1024L)// 设置网络缓存最大容量
                                .setCacheTime(30 * 24 * 60 * 60L)// 设置网络缓存过期时间
                                .setCacheVersion(WMRStringUtil.getVersionCode("2.1.1"))
                                .setBaseUrl("http://base.example");
                    }
                    // The logging interceptor is only installed when debug mode or WMR log output
                    // is on.
                    if (NetworkImpl.getInstance().getConfig().isDebug() || WMRBaseConfig.isShowLog()) {
                        BBNetwork.getInstance().addInterceptor(new LoggingInterceptor());
                    }
                    // The builder comes from OkHttpClientByCloned when one is available; otherwise
                    // a plain OkHttpClient.Builder is used.
                    new OkHttpClientByCloned();
                    OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
                    if (builder == null) {
                        builder = new OkHttpClient.Builder();
                    }
                    // If create throws IllegalStateException, a base URL is set and create is
                    // tried once more. The retry sits outside the try, so a second failure leaves
                    // getApiService and keeps apiService null, and the next call builds again.
                    try {
                        apiService = BBNetwork.getInstance().create(RecommendService.class, builder.build());
                    } catch (IllegalStateException e) {
                        BBNetwork.getInstance().setBaseUrl("http://base.example");
                        apiService = BBNetwork.getInstance().create(RecommendService.class, builder.build());
                        e.printStackTrace();
                    }
                }
            }
        }
        return apiService;
    }

    /**
     * Debug builds send stats to the same host as the API's debug base, and release builds to a
     * separate stats host. In HTTP mode only the scheme changes.
     */
    public static String getStatsUrl() {
        String baseUrl;
        if (NetworkImpl.getInstance().getConfig().isDebug()) {
            baseUrl = "https://api-dev.example/";
        } else {
            baseUrl = "https://stats.example/";
        }
        boolean isHttpMode = WMRCoreImpl.getInstance().isHttpMode();
        if (isHttpMode) {
            // Only the literal "https:" prefix is swapped; the host and path stay the same.
            baseUrl = baseUrl.replace("https:", "http:");
        }
        return baseUrl + "AppPromote/Stats";
    }

    /**
     * Always ends in "/", so callers append paths without a leading slash.
     */
    public static String getApiBaseUrl() {
        String baseUrl;
        if (NetworkImpl.getInstance().getConfig().isDebug()) {
            baseUrl = "https://api-dev.example/";
        } else {
            baseUrl = "https://api.example/";
        }
        boolean isHttpMode = WMRCoreImpl.getInstance().isHttpMode();
        if (isHttpMode) {
            baseUrl = baseUrl.replace("https:", "http:");
        }
        return baseUrl;
    }

    /**
     * Built on getApiBaseUrl, so the debug and HTTP switches apply here just as for the base URL.
     */
    public static String getRecommendsUrl() {
        return getApiBaseUrl() + "AppPromote/Recommends";
    }

    public static String getAgdDataUrl() {
        return getApiBaseUrl() + "AppPromote/GetAppAgdData";
    }
}
