package com.ralbetec.jalnoren.bbnetwork;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.bbnetwork";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 306002;
  public static final String VERSION_NAME = "3.6.2";
}
