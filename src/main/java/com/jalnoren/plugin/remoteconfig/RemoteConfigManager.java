/*
 * Wraps Firebase Remote Config in one process-wide instance; init must run before fetch, because
 * init creates the static remoteConfig, sets the minimum fetch interval and registers XML
 * defaults. fetch activates the fetched values, and on success copies seven settings into
 * CommonConfig, saves it once, then reports the result to the listener. Each getter prefixes its
 * key with "jalnoren_common_", adds "_test" in debug builds, and returns null while remoteConfig
 * is unset. A listener set after a successful fetch is told at once.
 */
package com.jalnoren.plugin.remoteconfig;

import com.jalnoren.app.App;
import com.jalnoren.bean.CommonConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class RemoteConfigManager {

    /**
     * Static and package-visible; null until init runs, so getters return null before then and
     * fetch needs init first.
     */
    static FirebaseRemoteConfig remoteConfig;

    private static final String configPrefix = "jalnoren_common";

    //日志
    public static final String TAG = "RemoteConfig";

    /**
     * 单例
     */
    private static RemoteConfigManager instance = new RemoteConfigManager();

    //单位：秒
    private int fetchIntervalSeconds;

    /**
     * Becomes true after the first successful fetch and is never reset.
     */
    private boolean fetched = false;

    /**
     * Only one listener is kept; setListener replaces any earlier one.
     */
    private RemoteConfigListener listener;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /**
     * 是否获取云端数据成功
     */
    public boolean isFetched() {
        return fetched;
    }

    /**
     * 初始化
     */
    public void init() {
        // Zero means not yet set, so the default becomes 3600 seconds, one hour.
        if (fetchIntervalSeconds == 0) {
            fetchIntervalSeconds = 60 * 60;
        }

        if (App.get().debug) {
            //debug 模式每个一分钟请求一次
            fetchIntervalSeconds = 60;
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                .build();

        // Both settings and defaults are applied asynchronously; init returns without waiting for
        // either task.
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.jalnoren_common_remote_config);
    }

    /**
     * 拉新远程配置文件
     */
    public void fetch() {

        // fetchAndActivate honours the minimum fetch interval, so a call inside that window is
        // served from cache; its Boolean result tells whether activation changed the values.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // Set before applyConfigs and the listener call, so a listener that
                            // checks isFetched already sees true.
                            fetched = true;
                            boolean updated = task.getResult();
                            applyConfigs();
                            LogUtil.printBorder().e(TAG, "remoteConfig 获取成功！：", "数据是否有更新：" + updated);

                            if (listener != null) {
                                listener.onFetchResult(true);
                            }
                        } else {
                            LogUtil.e(TAG, "remoteConfig 获取失败！");
                            if (listener != null) {
                                listener.onFetchResult(false);
                            }
                        }
                    }
                });
    }

    /**
     * 更新配置
     */
    private void applyConfigs() {
        // Each apply step catches its own JsonSyntaxException, so one malformed value does not
        // stop the rest; save runs once, after all seven updates.
        applyInterstitialInterval();
        applySwitchRate();
        applySwitchBugly();
        applyWallViewConfig();
        applyAdThreadHandler();
        applyPackInterstitialConfig();
        applyInterstitialConfig();
        CommonConfig.get().save();
    }

    /**
     * 应用 bugly 启动配置
     */
    private void applySwitchBugly() {
        try {
            // Reads "jalnoren_common_switch_bugly" ("…_test" in debug); remoteConfig is set here
            // because this runs only after a successful fetch.
            boolean enable = getBoolean("switch_bugly");
            CommonConfig.get().updateSwitchBugly(enable);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用 rate 启动配置
     */
    private void applySwitchRate() {
        try {
            boolean enable = getBoolean("switch_rate");
            CommonConfig.get().updateSwitchRate(enable);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用插页式广告配置
     */
    private void applyInterstitialConfig() {
        try {
            String interstitialConfig = getString("interstitial_config");
            CommonConfig.get().updateInterstitialConfig(interstitialConfig);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用弹框式广告配置
     */
    private void applyWallViewConfig() {
        try {
            String wallviewConfig = getString("wall_view_config");
            CommonConfig.get().updateWallViewConfig(wallviewConfig);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用合集界面插页广告配置
     */
    private void applyPackInterstitialConfig() {
        try {
            String packInterstitialConfig = getString("pack_interstitial_config");
            CommonConfig.get().updatePackInterstitialConfig(packInterstitialConfig);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用插页广告的展示间隔
     */
    private void applyInterstitialInterval() {
        try {
            // A key missing from both remote values and defaults reads as Firebase's default of 0.
            long configValue = getLong("interstitial_interval_seconds_show");
            CommonConfig.get().updateInterstitialInterval(configValue);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用广告线程Handler配置
     */
    private void applyAdThreadHandler() {
        try {
            boolean enable = getBoolean("switch_ad_thread_handler");
            CommonConfig.get().updateDisableAdThreadHandler(enable);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before init; otherwise the value under the full key, or Firebase's type default
     * when the key is absent.
     */
    public Double getDouble(String key) {
        if (remoteConfig == null) {
            return null;
        }
        return remoteConfig.getDouble(getFullKey(key));
    }

    public Long getLong(String key) {
        if (remoteConfig == null) {
            return null;
        }
        return remoteConfig.getLong(getFullKey(key));
    }

    /**
     * Full key is "jalnoren_common_" + key, plus "_test" in debug builds, e.g.
     * "jalnoren_common_switch_rate_test".
     */
    private String getFullKey(String key) {
        String keyfull;
        keyfull = configPrefix + "_" + key;
        if (App.get().debug) {
            keyfull = keyfull + "_test";
        }
        return keyfull;
    }

    public Boolean getBoolean(String key) {
        if (remoteConfig == null) {
            return null;
        }
        return remoteConfig.getBoolean(getFullKey(key));
    }

    public String getString(String key) {
        if (remoteConfig == null) {
            return null;
        }
        return remoteConfig.getString(getFullKey(key));
    }

    /**
     * 设置远程参数监听
     */
    public void setListener(RemoteConfigListener listener) {
        this.listener = listener;
        // Replays a success that already happened, so a listener set late still receives true; the
        // argument must be non-null in that case.
        if (isFetched()) {
            this.listener.onFetchResult(true);
        }
    }


}
