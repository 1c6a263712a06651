package com.jalnoren.plugin.rate;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.plugin.rate";
  public static final String BUILD_TYPE = "release";
}
