/*
 * Build-time constants for the parent center insert plugin: debug off, release build type, and its
 * package name.
 */
package com.jalnoren.plugin.parentcenterinsert;

public final class ParentCenterInsertConfig {

    public static final boolean isDebug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.jalnoren.plugin.parentcenterinsert";

}
