/*
 * Fixed release build constants for the background manager module, with debug turned off.
 */
package com.jalnoren.plugin.backgroundmanager;

public final class BackgroundBuildConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.jalnoren.plugin.backgroundmanager";
}
