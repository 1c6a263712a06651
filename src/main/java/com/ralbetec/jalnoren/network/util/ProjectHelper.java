/*
 * Static holders for keys and ids that are set at start and read by header and request code.
 * Nothing checks that they were set, so an unset key reads as null and an unset id as 0.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The project's keys and ids that the request headers and bodies use, set at start.
 */
public class ProjectHelper {
    private static String businessSecretKey;
    private static String businessXxteaKey;
    private static String chCode;
    private static int businessProductID;
    private static int projectID;

    public static void setBusinessSecretKey(String key) {
        businessSecretKey = key;
    }

    public static String getBusinessSecretKey() {
        return businessSecretKey;
    }

    public static void setBusinessXxteaKey(String key) {
        businessXxteaKey = key;
    }

    public static String getBusinessXxteaKey() {
        return businessXxteaKey;
    }

    public static void setChCode(String code) {
        chCode = code;
    }

    public static String getChCode() {
        return chCode;
    }

    public static void setBusinessProductID(int id) {
        businessProductID = id;
    }

    public static int getBusinessProductID() {
        return businessProductID;
    }

    public static void setProjectID(int id) {
        projectID = id;
    }

    public static int getProjectID() {
        return projectID;
    }

    /**
     * The application meta-data value under this name, or null.
     */
    public static Object loadMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns the raw Bundle value, so its type follows the manifest: a numeric meta-data
            // value comes back as a number, not a String.
            return info.metaData == null ? null : info.metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup returns null just like a missing name, so callers cannot tell the
            // two apart.
            return null;
        }
    }
}
