/*
 * Package manager helpers that turn failures into a harmless result: false, an empty list, or no
 * launch.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class WMRApkUtil {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws for an unknown package, which lands in the catch and gives
            // false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static List<PackageInfo> getInstallPackageInfoList(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns a new empty list on failure, so callers can iterate without a null check.
            return new ArrayList<>();
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package without a launcher activity gives no intent, and nothing is started then.
        if (intent == null) {
            return;
        }
        // Needed because the context may be an application context, which can only start
        // activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
