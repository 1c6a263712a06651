/*
 * Compile-time build constants for the plugin: debugging off, a release build type and its package
 * name.
 */
package com.jalnoren.plugin.googleidentifier;

/**
 * 插件构建配置。
 */
public final class PluginConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.jalnoren.plugin.googleidentifier";
}
