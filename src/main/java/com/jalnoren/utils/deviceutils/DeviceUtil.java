/*
 * Reads device facts: the settings' ANDROID_ID, the OS level, whether there is a fold sensor, and
 * the brand or maker strings.
 */
package com.jalnoren.utils.deviceutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 设备工具
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        // From API 26 this ID differs for each app signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isAndroidVersionBelow13() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /** A device with a hinge sensor folds. */
    public static boolean isFoldDevice() {
        // The version check comes first because FEATURE_SENSOR_HINGE_ANGLE exists only from API
        // 30.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && BBHelper.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isOppo() {
        // Compares the whole brand string ignoring case, so brands with other names do not match.
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    /** Huawei's phones run EMUI. */
    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
