/*
 * Build constants for the gamefix library: its package name, a release build type and debugging
 * turned off.
 */
package com.jalnoren.plugin.gamefix;

public final class GameFixBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.gamefix";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
