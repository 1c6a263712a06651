/*
 * Implements INetwork by forwarding nearly every setter to the IBBNetwork obtained from
 * BBNetwork.getInstance() and returning itself so calls chain. The constructor runs a one-time
 * default setup guarded by a static flag. Only the first instance in the process installs the
 * common header, cache and URL-rewrite interceptors, cookies, cache location and size, timeouts,
 * base URL, SSL factory and, in debug, logging. Two pieces of state stay local: the parsed base
 * URL and the list of service class names passed to create, which NetworkManager.getBaseUrl
 * searches.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.interceptor.BusinessHeaderInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.NetworkCacheInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.UrlRewriteInterceptor;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeSync;
import com.ralbetec.jalnoren.bbnetwork.util.SslConfig;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

class NetworkImpl implements INetwork {
    /**
     * Fully qualified names of every service built by create. Duplicates are allowed because each
     * create call appends, and the copy-on-write list lets containsService read while another
     * thread adds.
     */
    private final CopyOnWriteArrayList<String> serviceNames = new CopyOnWriteArrayList<>();
    private final IBBNetwork bbNetwork;
    /**
     * Static, so it is shared by all instances; after the first constructor call, later
     * NetworkImpl objects skip init entirely.
     */
    private static boolean initialized;
    private BusinessHeaderInterceptor commonHeaderInterceptor;
    /**
     * Set only by setBaseUrl; the default base URL in init goes straight to bbNetwork and does not
     * fill this field.
     */
    private HttpUrl baseUrl;

    public NetworkImpl(String task) {
        bbNetwork = BBNetwork.getInstance();
        init();
    }

    private void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        bbNetwork.setEncryptType(EncryptTypeEnum.AES);
        // useCommonHeader is called on this object so commonHeaderInterceptor is recorded and not
        // added twice later. The cache size works out to 100 * 1024 * 1024 = 104,857,600, and the
        // timeouts 30 and 8 are passed unchanged to bbNetwork.
        useCommonHeader()
                .useCache()
                .useUrlValidation()
                .hostnameVerifier()
                .setCookie(true)
                .setCacheDirectory(new File(BBModuleManager.getContext().getCacheDir(), "HttpCache"))
                .setCacheMaxSize(100 * 1024 * 1024)
                .setReadTimeout(30)
                .setConnectTimeout(8);
        bbNetwork.setBaseUrl("https://api.example");
        // When SslConfig supplies no certificate streams, the no-argument factory is used;
        // otherwise the streams are passed on as the certificates.
        InputStream[] trustManager = SslConfig.getInstance().getTrustManager();
        if (trustManager == null) {
            setSslSocketFactory();
        } else {
            setSslSocketFactory(trustManager);
        }
        // In debug builds the logging interceptor is added here; create adds it only if missing.
        if (BBHelper.isDebug()) {
            addInterceptor(NetLoggingInterceptor.getInstance());
        }
    }

    @Override
    public INetwork addCallAdapterFactory(CallAdapter.Factory adapterFactory) {
        bbNetwork.addCallAdapterFactory(adapterFactory);
        return this;
    }

    @Override
    public INetwork addConverterFactory(Converter.Factory converterFactory) {
        bbNetwork.addConverterFactory(converterFactory);
        return this;
    }

    @Override
    public INetwork addInterceptor(Interceptor interceptor) {
        bbNetwork.addInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork addNetworkInterceptor(Interceptor interceptor) {
        bbNetwork.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public boolean containsService(String serviceName) {
        // Null or empty names never match, so such a lookup returns false without scanning the
        // list.
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        return serviceNames.contains(serviceName);
    }

    @Override
    public <T> T create(Class<T> service) {
        // In debug the logging interceptor is asked for on each create; the chain holds it once.
        if (BBHelper.isDebug()) {
            addInterceptor(NetLoggingInterceptor.getInstance());
        }
        // The name is recorded before the service is built, so
        // NetworkManager.getBaseUrl(service.getName()) can later find this network. A nested class
        // is recorded in its binary form with a $ separator.
        serviceNames.add(service.getName());
        return bbNetwork.create(service);
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        // Same as create(service), except that the given OkHttpClient is handed to bbNetwork
        // alongside the service.
        if (BBHelper.isDebug()) {
            addInterceptor(NetLoggingInterceptor.getInstance());
        }
        serviceNames.add(service.getName());
        return bbNetwork.create(service, client);
    }

    @Override
    public long currentTimeMillis() {
        // Delegates to ServerTimeSync.currentServerTime instead of reading the device clock.
        return ServerTimeSync.currentServerTime();
    }

    @Override
    public Map<String, String> getBaseHeadInfo(String[] headName) {
        BusinessXXTeaHeader header = new BusinessXXTeaHeader();
        Map<String, String> webMergeHeaderMap = header.getWebMergeHeaderMap();
        Map<String, String> map = new HashMap<>(8);
        // Keeps only the requested names whose merged-header value is non-null and non-empty after
        // String.valueOf. For example, asking for {"a","b"} when the map holds a="x" and b=""
        // returns {a=x}. Names absent from the map are skipped, and a null headName array throws
        // NullPointerException.
        for (String s : headName) {
            Object obj = webMergeHeaderMap.get(s);
            if (obj != null) {
                String str = String.valueOf(obj);
                if (!TextUtils.isEmpty(str)) {
                    map.put(s, str);
                }
            }
        }
        return map;
    }

    @Override
    public HttpUrl getBaseUrl() {
        return baseUrl;
    }

    @Override
    public File getCacheDirectory() {
        return bbNetwork.getCacheDirectory();
    }

    @Override
    public long getCacheMaxSize() {
        return bbNetwork.getCacheMaxSize();
    }

    @Override
    public long getCacheTime() {
        return bbNetwork.getCacheTime();
    }

    @Override
    public Map<String, String> getHeadInfo() {
        // Builds a new header object on each call and returns its web header map, whereas
        // getBaseHeadInfo reads the merged map.
        return new BusinessXXTeaHeader().getWebHeaderMap();
    }

    @Override
    public ILoggingController getLoggingController() {
        // The controller returned is the same NetLoggingInterceptor instance that debug builds add
        // to the chain.
        return NetLoggingInterceptor.getInstance();
    }

    @Override
    public INetwork hostnameVerifier() {
        // 使用系统默认的主机名校验
        return hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    @Override
    public INetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        bbNetwork.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public void initWebData(WebData webData) {
        BusinessXXTeaHeader xxTeaHeader = new BusinessXXTeaHeader();
        xxTeaHeader.initWebData(webData);
    }

    @Override
    public boolean isDebug() {
        return bbNetwork.isDebug();
    }

    @Override
    public INetwork setBaseUrl(String baseUrl) {
        // HttpUrl.parse returns null for a malformed string, so a bad value clears the stored base
        // URL instead of throwing; bbNetwork's own base URL is not touched.
        this.baseUrl = HttpUrl.parse(baseUrl);
        return this;
    }

    @Override
    public INetwork setCacheDirectory(File file) {
        bbNetwork.setCacheDirectory(file);
        return this;
    }

    @Override
    public INetwork setCacheMaxSize(long maxSize) {
        bbNetwork.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public INetwork setCacheTime(long cacheTime) {
        bbNetwork.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public INetwork setCacheVersion(int cacheVersion) {
        bbNetwork.setCacheVersion(cacheVersion);
        return this;
    }

    @Override
    public INetwork setConnectTimeout(long connectTimeout) {
        bbNetwork.setConnectTimeout(connectTimeout);
        return this;
    }

    @Override
    public INetwork setCookie(boolean auto) {
        bbNetwork.setCookie(auto);
        return this;
    }

    @Override
    public INetwork setCookie(boolean auto, SharedPreferences preferences) {
        bbNetwork.setCookie(auto, preferences);
        return this;
    }

    @Override
    public INetwork setDebug(boolean isDebug) {
        bbNetwork.setDebug(isDebug);
        return this;
    }

    @Override
    public INetwork setHeaders(Map<String, String> headers) {
        bbNetwork.setHeaders(headers);
        return this;
    }

    @Override
    public INetwork setLog(boolean showLog) {
        bbNetwork.setLog(showLog);
        return this;
    }

    @Override
    public INetwork setReadTimeout(long readTimeout) {
        bbNetwork.setReadTimeout(readTimeout);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory() {
        bbNetwork.setSslSocketFactory();
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream certificate, String keystorePassword, InputStream... bksFile) {
        bbNetwork.setSslSocketFactory(certificate, keystorePassword, bksFile);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream... certificates) {
        bbNetwork.setSslSocketFactory(certificates);
        return this;
    }

    @Override
    public INetwork setWriteTimeout(long writeTimeout) {
        bbNetwork.setWriteTimeout(writeTimeout);
        return this;
    }

    @Override
    public INetwork shieldedInformationAcquisition(boolean flag) {
        bbNetwork.shieldedInformationAcquisition(flag);
        return this;
    }

    @Override
    public INetwork useCache() {
        // Each call adds a newly built NetworkCacheInterceptor rather than reusing one, unlike
        // useCommonHeader.
        addInterceptor(new NetworkCacheInterceptor());
        return this;
    }

    @Override
    public INetwork useCommonHeader() {
        // This field stops a second header interceptor from being added when the method is called
        // again on the same object.
        if (commonHeaderInterceptor != null) {
            return this;
        }
        commonHeaderInterceptor = new BusinessHeaderInterceptor();
        addInterceptor(commonHeaderInterceptor);
        return this;
    }

    @Deprecated
    @Override
    public INetwork useDefaultConfig() {
        // Does nothing and returns this, so chains such as the one in NetworkManager.init can
        // still end with it.
        return this;
    }

    @Override
    public INetwork useUrlValidation() {
        // A new UrlRewriteInterceptor is added on every call, with no guard like the one in
        // useCommonHeader.
        addInterceptor(new UrlRewriteInterceptor());
        return this;
    }

}
