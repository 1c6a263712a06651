/*
 * Holds the module's constants: its version number, the preference store names and keys (with _V2
 * variants alongside the originals) and one base URL per environment.
 */
package com.ralbetec.android.config.library;

/**
 * 常量库
 */
public class ConfigConstants {

    /**
     * Returned by BBConfig.getModuleVersion.
     */
    public static final int MODULE_VERSION = 10000;

    public static final String SP_APPCONFIG = "appGlobalConfig";
    public static final String SP_BASICPACKAGEINFOBEAN = "basicPackageInfoBean";
    public static final String APP_VERSION_CODE = "app_version_code";

    /**
     * BBConfigImpl keeps both the raw and the processed config in this store, so clearing it drops
     * both.
     */
    public static final String SP_GLOBAL_CONFIG = "global_config";
    public static final String SP_GLOBAL_CONFIG_V2 = "global_config_V2";

    /**
     * Holds the last server JSON exactly as serialised on receipt, and is compared with each new
     * response to detect changes.
     */
    public static final String SP_KEY_APP_CONFIG = "app_config_bean";
    public static final String SP_KEY_APP_CONFIG_V2 = "app_config_bean_V2";

    /**
     * Holds the processed config JSON written by handleAfterCalculateConfig.
     */
    public static final String SP_KEY_APP_CONFIG_DATA_PROCESS = "app_config_data_process";
    public static final String SP_KEY_APP_CONFIG_DATA_PROCESS_V2 = "app_config_data_process_V2";

    public static final String SP_KEY_GRAY_RELEASE_ISREMIND = "grayReleaseIsRemind";
    public static final String SP_KEY_GRAY_RELEASE_PERCENT = "grayReleasePercent";
    public static final String SP_KEY_GRAY_RELEASE_REMIND_VER = "grayReleaseRemindVer";
    public static final String SP_KEY_GRAY_RELEASE_REMIND_TIMES = "grayReleaseRemindTimes";
    public static final String SP_KEY_GRAY_RELEASE_PERCENT_VALUE = "grayReleasePercentValue";


    public static final String SP_KEY_MARKET_COMMENT_ISREMIND = "marketCommentIsRemind";
    public static final String SP_KEY_MARKET_COMMENT_REMIND_VER = "marketCommentRemindVer";
    public static final String SP_KEY_MARKET_COMMENT_REMIND_TIMES = "marketCommentRemindTimes";
    public static final String SP_KEY_MARKET_COMMENT_REMIND_THIS_TIME = "marketCommentRemindThisTime";

    public static final String SP_KEY_SOFT_UPDATE_ISREMIND = "SoftUpdateIsRemind";
    public static final String SP_KEY_SOFT_UPDATE_REMIND_VER = "SoftUpdateRemindVer";


    public static final String DEBUG_BASE_URL = "https://config-dev.example/";
    public static final String EXTERNAL_DEBUG_BASE_URL = "https://config-staging.example/";
    public static final String RELEASE_BASE_URL = "https://config.example/";
}
