/*
 * Finds which dangerous permissions the app declares and which of them are not yet granted.
 * getManifestPermissions reads the package's requested permissions and keeps those whose base
 * protection level is dangerous. Its result can feed getFailPermissions, which checks each one
 * against the current grant state.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具
 */
public class ExtendPermissonUtil {

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The dangerous permissions the manifest asks for. */
    public static List<String> getManifestPermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A manifest without uses-permission entries gives a null array, and so an empty list.
            if (info.requestedPermissions == null) {
                return permissions;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    // A permission unknown to the device throws NameNotFoundException and is
                    // skipped without stopping the loop.
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    // protectionLevel combines a base level with flag bits, so only the masked
                    // base is compared. A dangerous permission that also carries flags still
                    // counts.
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        permissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return permissions;
    }

    /** Those of the permissions that are not granted. */
    public static List<String> getFailPermissions(Activity activity, List<String> permissions) {
        List<String> fail = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission exists from API 23, the level isOverMarshmallow tests. The
            // result keeps the order of the input list.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                fail.add(permission);
            }
        }
        return fail;
    }
}
