/*
 * Fixed release build constants for the config plugin module.
 */
package com.jalnoren.plugin.config;

public final class ConfigBuildConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.jalnoren.plugin.config";
}
