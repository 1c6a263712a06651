/*
 * Static entry point that hands out pooled INetwork objects by task name and prepares the shared
 * default one. getInstance looks a name up in NetWorkTaskPool; on a miss it creates and stores a
 * NetworkImpl, so later calls with the same name get the same object. create and the no-argument
 * getInstance both use the "platform" task. init fills ProjectHelper and ProjectUtil values, then
 * adds the RxJava call adapters and the dynamic-header converter to that default network.
 * getBaseUrl scans every pooled network to find which one built a given service.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.bbnetwork.factory.DynamicHeaderConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.bbnetwork.util.SslConfig;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络管理类
 **/
public class NetworkManager {

    /**
     * Task name of the shared default network used by create, getInstance() and init.
     */
    public static final String NETWORK_TASK_COMMON_RX_JSON = "platform";

    /**
     * 快速创建网络，默认使用公共网络对象
     *
     * @param service 网络接口
     */
    public static <T> T create(final Class<T> service) {
        // Goes through getInstance, so the first call builds and pools the default NetworkImpl if
        // init has not already done so.
        INetwork network = getInstance(NETWORK_TASK_COMMON_RX_JSON);
        return network.create(service);
    }

    public static HttpUrl getBaseUrl(String serviceName) {
        // Reads the pool's live ConcurrentHashMap directly, so networks added during the loop may
        // or may not be seen, and no ConcurrentModificationException is thrown.
        Map<String, INetwork> allTask = NetWorkTaskPool.getInstance().getAllTask();
        // Returns the base URL of the first pooled network that reports the service. The map's
        // iteration order is unspecified, so if two networks created the same service, either may
        // win. The result is null when no network matches, or when the matching one never had
        // setBaseUrl called; serviceName must be in the class's getName form.
        for (INetwork network : allTask.values()) {
            if (network == null) {
                continue;
            }
            if (network.containsService(serviceName)) {
                return network.getBaseUrl();
            }
        }
        return null;
    }

    /**
     * 获取INetwork对象，将对象进行缓存，下次获取时不用从新创建
     *
     * @return INetwork
     */
    public static INetwork getInstance() {
        return getInstance(NETWORK_TASK_COMMON_RX_JSON);
    }

    /**
     * 快速获取网络创建对象
     *
     * @param task 任务ID
     * @return INetwork
     */
    public static INetwork getInstance(String task) {
        // On a miss, a new NetworkImpl is built and stored under the task name. Only the first
        // NetworkImpl in the process runs the default setup, so an object made later for another
        // task name skips it.
        INetwork network = NetWorkTaskPool.getInstance().get(task);
        if (network != null) {
            return network;
        }
        network = new NetworkImpl(task);
        // The pool's map rejects null keys, so a null task name throws NullPointerException,
        // either here or in the get above when the pool is non-empty.
        NetWorkTaskPool.getInstance().add(task, network);
        return network;
    }

    /**
     * 已废弃，返回不执行任何操作的空实现
     */
    @Deprecated
    public static INetwork getStringInstance() {
        // Every method does nothing: setters return this, both create methods return null, and
        // getters return null, 0 or false. Callers of create must therefore check for null.
        return new INetwork() {
            @Override
            public INetwork addCallAdapterFactory(CallAdapter.Factory adapterFactory) {
                return this;
            }

            @Override
            public INetwork addConverterFactory(Converter.Factory converterFactory) {
                return this;
            }

            @Override
            public INetwork addInterceptor(Interceptor interceptor) {
                return this;
            }

            @Override
            public INetwork addNetworkInterceptor(Interceptor interceptor) {
                return this;
            }

            @Override
            public boolean containsService(String serviceName) {
                return false;
            }

            @Override
            public <T> T create(Class<T> service) {
                return null;
            }

            @Override
            public <T> T create(Class<T> service, OkHttpClient client) {
                return null;
            }

            @Override
            public long currentTimeMillis() {
                return 0;
            }

            @Override
            public Map<String, String> getBaseHeadInfo(String[] headName) {
                return null;
            }

            @Override
            public HttpUrl getBaseUrl() {
                return null;
            }

            @Override
            public File getCacheDirectory() {
                return null;
            }

            @Override
            public long getCacheMaxSize() {
                return 0;
            }

            @Override
            public long getCacheTime() {
                return 0;
            }

            @Override
            public Map<String, String> getHeadInfo() {
                return null;
            }

            @Override
            public ILoggingController getLoggingController() {
                return null;
            }

            @Override
            public INetwork hostnameVerifier() {
                return this;
            }

            @Override
            public INetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
                return this;
            }

            @Override
            public void initWebData(WebData webData) {

            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public INetwork setBaseUrl(String baseUrl) {
                return this;
            }

            @Override
            public INetwork setCacheDirectory(File file) {
                return this;
            }

            @Override
            public INetwork setCacheMaxSize(long maxSize) {
                return this;
            }

            @Override
            public INetwork setCacheTime(long cacheTime) {
                return this;
            }

            @Override
            public INetwork setCacheVersion(int cacheVersion) {
                return this;
            }

            @Override
            public INetwork setConnectTimeout(long connectTimeout) {
                return this;
            }

            @Override
            public INetwork setCookie(boolean auto) {
                return this;
            }

            @Override
            public INetwork setCookie(boolean auto, SharedPreferences preferences) {
                return this;
            }

            @Override
            public INetwork setDebug(boolean isDebug) {
                return this;
            }

            @Override
            public INetwork setHeaders(Map<String, String> headers) {
                return this;
            }

            @Override
            public INetwork setLog(boolean showLog) {
                return this;
            }

            @Override
            public INetwork setReadTimeout(long readTimeout) {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory() {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory(InputStream certificate, String keystorePassword, InputStream... bksFile) {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory(InputStream... certificates) {
                return this;
            }

            @Override
            public INetwork setWriteTimeout(long writeTimeout) {
                return this;
            }

            @Override
            public INetwork shieldedInformationAcquisition(boolean flag) {
                return this;
            }

            @Override
            public INetwork useCache() {
                return this;
            }

            @Override
            public INetwork useCommonHeader() {
                return this;
            }

            @Override
            public INetwork useDefaultConfig() {
                return this;
            }

            @Override
            public INetwork useUrlValidation() {
                return this;
            }
        };
    }

    public static void init(String platform, InitCallback initCallback) {
        // Pushes the business secret and xxtea keys, channel code, product ID and project ID into
        // ProjectHelper, and the platform into ProjectUtil. All of this happens before the default
        // network is touched through the chain below.
        ProjectHelper.setBusinessSecretKey(Core.Companion.stringForMd5());
        ProjectHelper.setBusinessXxteaKey(ProjectUtil.getSecuredServerKey());
        ProjectHelper.setChCode(ProjectUtil.getChannel());
        ProjectUtil.setPlatForm(platform);
        ProjectHelper.setBusinessProductID(ProjectUtil.getProductId());
        ProjectHelper.setProjectID(ProjectUtil.getProjectId());
        // The callback is stored before getInstance runs; that call may construct the first
        // NetworkImpl, whose init reads SslConfig's trust manager.
        SslConfig.setInitCallback(initCallback);
        // The RxJava (1 and 2) call adapters and the dynamic-header converter are added to the
        // shared default network; calling init again adds them again.
        NetworkManager
                .getInstance(NetworkManager.NETWORK_TASK_COMMON_RX_JSON)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(DynamicHeaderConverterFactory.create())
                .useDefaultConfig();
    }

    /**
     * Returns this library's build version code, 306002, taken from BuildConfig.
     */
    public static int getVersion() {
        return BuildConfig.VERSION_CODE;
    }

}
