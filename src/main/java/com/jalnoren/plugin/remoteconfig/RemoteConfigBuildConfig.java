/*
 * Build constants for the remote config module: release build with debugging off.
 */
package com.jalnoren.plugin.remoteconfig;

public final class RemoteConfigBuildConfig {
  public static final boolean debugEnabled = false;

  public static final String buildType = "release";

  public static final String packageName = "com.jalnoren.plugin.remoteconfig";
}
