/*
 * Process-wide settings object: get() builds it once, from the JSON last written to the
 * common_config preferences, or with defaults when none is stored. The update methods change only
 * the in-memory instance. Nothing persists until save() writes the whole object back as JSON, so a
 * run that updates without saving loses its changes at exit.
 */
package com.jalnoren.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * The app's settings from the remote config (ad intervals and configs, switches), kept between
 * runs: the last saved values are loaded on first use.
 */
public class CommonConfig {
    private static final String SP_NAME = "common_config";
    private static final String SP_KEY = "config";

    private static CommonConfig instance;

    /**
     * Gson maps fields by name, so renaming a public field orphans the value already stored under
     * the old name.
     */
    public boolean switch_bugly;
    public boolean switch_rate;
    public String interstitial_config;
    public String wall_view_config;
    public String pack_interstitial_config;
    public long interstitial_interval;
    public boolean disable_ad_thread_handler;

    public static synchronized CommonConfig get() {
        if (instance == null) {
            String json = prefs().getString(SP_KEY, null);
            // A parse that yields null also falls back to a fresh default instance, with all
            // switches false, strings null and the interval 0.
            instance = json == null ? null : new Gson().fromJson(json, CommonConfig.class);
            if (instance == null) {
                instance = new CommonConfig();
            }
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void updateSwitchBugly(boolean enable) {
        switch_bugly = enable;
    }

    public void updateSwitchRate(boolean enable) {
        switch_rate = enable;
    }

    public void updateInterstitialConfig(String config) {
        interstitial_config = config;
    }

    public void updateWallViewConfig(String config) {
        wall_view_config = config;
    }

    public void updatePackInterstitialConfig(String config) {
        pack_interstitial_config = config;
    }

    public void updateInterstitialInterval(long seconds) {
        interstitial_interval = seconds;
    }

    public void updateDisableAdThreadHandler(boolean disable) {
        disable_ad_thread_handler = disable;
    }

    public void save() {
        // apply writes in the background; the in-memory instance is already current when it
        // returns.
        prefs().edit().putString(SP_KEY, new Gson().toJson(this)).apply();
    }
}
