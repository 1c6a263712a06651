/*
 * Lists the installed packages whose name contains "jalnoren", scanning every package the package
 * manager returns.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用工具
 */
public class ExtendApkUtil {

    /** The package names of the maker's apps installed on the device. */
    public static List<String> getInstalledAppListWithJalnoren() {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : BBHelper.getAppContext().getPackageManager().getInstalledPackages(0)) {
            // This is a plain substring test, so the word may appear anywhere in the name, not
            // only as a prefix. The list keeps the manager's order.
            if (info.packageName.contains("jalnoren")) {
                list.add(info.packageName);
            }
        }
        return list;
    }
}
