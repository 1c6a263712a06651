/*
 * One eagerly created holder whose public fields carry the market SDK's settings;
 * DefaultMethodCheckTask reads packageName from it and BBMCoreUtil reads channel.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;

/** The market SDK's settings, filled at init. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    public BBMarketConfig config;
    public int runEnvironment;
    /**
     * Starts empty rather than null, so getChannel returns null only if it is explicitly set to
     * null.
     */
    public String channel = "";
    public String packageName;
    public String versionName;
    public boolean supportSilentDownload;
    public boolean isSupportXiaomiAutoDownload;
    public boolean isPad;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
