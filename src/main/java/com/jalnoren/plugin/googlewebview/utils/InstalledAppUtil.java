/*
 * Returns the installed-app list by delegating straight to ExtendApkUtil, adding no filtering or
 * caching.
 */
package com.jalnoren.plugin.googlewebview.utils;

import com.jalnoren.utils.ExtendApkUtil;

import java.util.List;

/**
 * 获取已经安装的App
 */
public class InstalledAppUtil {

    public static List<String> getInstalledAppList() {
        return ExtendApkUtil.getInstalledAppListWithJalnoren();
    }
}
