package com.jalnoren.plugin.aboutus;

/**
 * Build-time constants for this component; DEBUG and BUILD_TYPE describe the release build.
 */
public final class PluginConstants {
    /**
     * Current library debug mode.
     */
    public static final boolean DEBUG = false;

    /**
     * Current library build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 组件包名
     */
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.aboutus";
}
