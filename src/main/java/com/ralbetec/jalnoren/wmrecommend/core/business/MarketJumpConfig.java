/*
 * Holds process-wide market and ad-tag settings as public mutable fields on a shared instance,
 * plus helpers that read marketMode. RecommendClickHandler reads marketMode, marketJson and the
 * two enable flags when a recommendation is clicked to choose how the app market is opened.
 * clearAdTag sends an empty UI map through the core config callback, then writes an empty tag text
 * and a false visibility flag to shared preferences. Callers read and write the fields directly,
 * with no locking.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.HashMap;
import java.util.Map;

public class MarketJumpConfig {

    public static final int MARKET_MODE_DIRECT_JUMP = 0;//跳转直投
    public static final int MARKET_MODE_NO_SILENT = 1;//跳转无静默
    public static final int MARKET_MODE_SILENT = 2;//跳转静默

    public int ad_disable_switch;
    public int ad_show_time;
    public int ad_interval_time;
    public int ad_remove_after_show;
    public boolean isAdTagVisibility;
    public boolean isSilentDownloadEnabled;//是否开启华为分发
    public boolean isDirectPushEnabled;//是否开启小米直投
    public String marketJson;
    public long lastRequestTime;
    /**
     * Defaults to 0, so an instance that was never configured counts as direct-jump mode.
     */
    public int marketMode;//市场模式
    public String adTagText;
    public boolean isAdTagVisible;
    public String ad_disable_text;
    public int marketState = -1;//市场状态
    public int sourceAppId;
    public int runEnvironment;
    public String packageName;
    public String externalFilesDirPath;
    public boolean excludePersonalRecommend;
    public int trafficPlatformId;
    public int templateId;
    public int reportInterval;
    public boolean initialized;
    public int disableDownload;

    public static MarketJumpConfig instance;


    /**
     * Creates the shared instance on first call; the inner null check, made under the class lock,
     * stops two threads that both passed the outer check from each creating one.
     */
    public static MarketJumpConfig getInstance() {
        if (instance == null) {
            synchronized (MarketJumpConfig.class) {
                if (instance == null) {
                    instance = new MarketJumpConfig();
                }
            }
        }
        return instance;
    }

    public MarketJumpConfig() {

    }

    /**
     * 隐藏广告或标记
     */
    public final void clearAdTag() {
        Map<String, String> config = new HashMap<>();
        WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(config);
        SPUtil.putString(BBModuleManager.getContext().getApplicationContext(),
                "babybuswmrsdk_config",
                "WMR_AD_TAG_TEXT",
                "");
        SPUtil.putBoolean(BBModuleManager.getContext().getApplicationContext(),
                "babybuswmrsdk_config",
                "WMR_IS_SHOW_AD_TAG",
                false);
    }

    /**
     * 判断当前是否直投/跳转直投
     */
    public boolean isDirectJumpMode() {
        return marketMode == MARKET_MODE_DIRECT_JUMP;
    }

    /**
     * 是否支持市场跳转且带静默标记
     */
    public boolean isSilentMode() {
        return marketMode == MARKET_MODE_SILENT;
    }

}
