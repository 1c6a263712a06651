/*
 * Checks a runtime permission against the app context from BBHelper and returns true only when the
 * result equals PERMISSION_GRANTED, so a denied permission gives false.
 */
package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 权限工具
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return BBHelper.getAppContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
