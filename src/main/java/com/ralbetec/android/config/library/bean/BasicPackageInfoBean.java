/*
 * Holds the config module's start settings: a fixed base URL, to which request paths are appended
 * directly, and a switch that may change after construction.
 */
package com.ralbetec.android.config.library.bean;

/**
 * What the config module was started with: the config server's base URL (ending with "/") and
 * whether the data process layer runs.
 */
public class BasicPackageInfoBean {
    private final String baseUrl;
    /**
     * False until set, so the data process layer is off by default.
     */
    private boolean configDataProcessSwitch;

    public BasicPackageInfoBean(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isConfigDataProcessSwitch() {
        return configDataProcessSwitch;
    }

    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        this.configDataProcessSwitch = configDataProcessSwitch;
    }
}
