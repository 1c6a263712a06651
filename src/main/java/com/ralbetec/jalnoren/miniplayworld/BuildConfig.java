package com.ralbetec.jalnoren.miniplayworld;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.miniplayworld";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8700101;
  public static final String VERSION_NAME = "8.70.01.01";
}
