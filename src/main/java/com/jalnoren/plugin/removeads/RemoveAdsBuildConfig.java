/*
 * Build constants for the remove-ads module: release build with debugging off.
 */
package com.jalnoren.plugin.removeads;

public final class RemoveAdsBuildConfig {
  public static final boolean debugEnabled = false;

  public static final String buildType = "release";

  public static final String packageName = "com.jalnoren.plugin.removeads";
}
