/*
 * Creates and holds the single AdProtocol network interface used for ad requests, and builds the
 * endpoint URLs for placement configuration and statistics. get creates the interface lazily under
 * a lock. In demo mode it first configures the shared BBNetwork instance. The static initializer
 * decodes two Base64 constants into key strings when the class loads. The domain methods choose
 * debug or release hosts from AdConfig and switch them to plain HTTP when LogUtil enables that.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdGsonConverterFactory;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.server.base.LoggerInterceptor;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

public class NetApi {
    /**
     * Declared volatile so that the double-checked lock in get publishes a fully built instance to
     * other threads.
     */
    private static volatile AdProtocol mProtocolInstance;
    private static final String     URL_DEBUG   = "https://config.dev.ads.example/";
    private static final String     URL_RELEASE = "https://config.ads.example/";
    private static final String     URL_DEFAULT = "http://config.ads.example";
    private static final String     URL_RELEASE_STATS = "https://stats.ads.example/";
    private static final String     URL_DEBUG_STATS = "https://stats.dev.ads.example/";
    public static final  String     AES_KEY_CODE  = "VTXFox6uA9VAzDuICUxtGr==";
    public static final  String     SECRET_KEY_CODE      = "MDvuQbkjQLg5SsA9WCG9CkbrHQDgZXA6KNHdUUwoPFE=";
    /**
     * These two strings stay empty until the static initializer decodes them, and remain empty if
     * decoding throws.
     */
    public static        String aes_key        = "";
    public static        String secret_key        = "";

    /**
     * The first null check avoids taking the lock once the interface exists. The second check,
     * inside the lock, stops two threads from both creating it.
     */
    public static AdProtocol get() {
        if (mProtocolInstance == null) {
            synchronized (NetApi.class) {
                if (mProtocolInstance == null) {

                    AdConfig mAdConfig = JalnoRenAd.getInstance().getAdConfig();
                    // Only demo mode configures BBNetwork here. Otherwise creation relies on
                    // whatever base URL and settings BBNetwork already holds.
                    if (mAdConfig != null && mAdConfig.isDemoMode()) {
                        BBNetwork
                                .getInstance()
                                .setEncryptType(EncryptTypeEnum.AES)
                                .hostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                        // Delegates to the platform's default hostname verifier,
                                        // so certificate host checks behave as they would for
                                        // HttpsURLConnection.
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                    }
                                })
                                .setCookie(true)
                                .setCacheMode(CacheMode.DEFAULT)
                                .setCacheMaxSize(10 * 1024 * 1024)
                                .setCacheTime(2592000L)
                                .setCacheVersion(2010200)
                                .setBaseUrl(URL_DEFAULT);
                    }
                    // The converter and the debug logging interceptor are added inside the
                    // creation block, so they are registered only once per process.
                    BBNetwork.getInstance().addConverterFactory(AdGsonConverterFactory.create(AdHeader.class));
                    if (LogUtil.isDebug()) {
                        BBNetwork.getInstance().addInterceptor(new LoggerInterceptor());
                    }
                    OkHttpClientByCloned client = new OkHttpClientByCloned();
                    OkHttpClient.Builder builder = client.getBuilder();

                    // Falls back to a fresh OkHttp builder when the cloned client offers none.
                    if (builder == null) {
                        builder = new OkHttpClient.Builder();
                    }

                    try {
                        mProtocolInstance = BBNetwork.getInstance().create(AdProtocol.class, builder.build());
                    } catch (IllegalStateException e) {
                        BBNetwork.getInstance().setBaseUrl(URL_DEFAULT);
                        mProtocolInstance = BBNetwork.getInstance().create(AdProtocol.class, builder.build());
                        e.printStackTrace();
                    }
                }
            }
        }
        return mProtocolInstance;
    }

    static {
        // Each constant is Base64-decoded as UTF-8 bytes and turned back into a UTF-8 string. Any
        // exception is only printed.
        try {
            aes_key = new String(EncryptUtils.base64Decode(AES_KEY_CODE.getBytes("UTF-8")), "UTF-8");
            secret_key = new String(EncryptUtils.base64Decode(SECRET_KEY_CODE.getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getAdConfigDomain() {
        String sb;
        // This is effectively isDebug or isServerDebug. It calls getAdConfig without a null check,
        // so a config must be set before this method is used.
        if (JalnoRenAd.getInstance().getAdConfig().isDebug() || (!JalnoRenAd.getInstance().getAdConfig().isDebug() && JalnoRenAd.getInstance().getAdConfig().isServerDebug())) {
            sb = URL_DEBUG;
        } else {
            sb = URL_RELEASE;
        }
        String baseUrl = sb;
        if (LogUtil.isEnableHttp()) {
            // Only the scheme prefix is replaced; the host and trailing slash are kept.
            baseUrl = baseUrl.replace("https:", "http:");
        }
        return baseUrl;
    }

    public static String getAdStatDomain() {
        String sb;
        if (JalnoRenAd.getInstance().getAdConfig().isDebug() || (!JalnoRenAd.getInstance().getAdConfig().isDebug() && JalnoRenAd.getInstance().getAdConfig().isServerDebug())) {
            sb = URL_DEBUG_STATS;
        } else {
            sb = URL_RELEASE_STATS;
        }
        String baseUrl = sb;
        if (LogUtil.isEnableHttp()) {
            baseUrl = baseUrl.replace("https:", "http:");
        }
        return baseUrl;
    }

    public static String getPlacesUrl() {
        String domain = getAdConfigDomain();
        // The domain constants end with a slash, so the path is appended directly.
        return domain + "ad/GetPlacesData";
    }

    public static String getUploadStatsUrl() {
        String domain = getAdStatDomain();
        // Uses the statistics host, which follows the same debug and HTTP rules as the
        // configuration host.
        return domain + "Ad/Stats";
    }

}
