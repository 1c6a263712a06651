/*
 * Reads the permissions this app requests in its manifest and picks from them a fixed six-slot
 * array of permissions to request. getRequiredPermissions asks
 * AgreementManager2.isPermissionAllowed about each one, so the listener in the agreement config
 * can remove any of them. Slots stay null for permissions that are absent or not allowed.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.content.pm.PackageManager
import com.ralbetec.jalnoren.base.BBHelper

object PermissionHelper {

    /**
     * 权限 com.android.permission.GET_INSTALLED_APPS
     */
    const val GET_INSTALLED_APPS_PERMISSION = "com.android.permission.GET_INSTALLED_APPS"

    /**
     * 获取应用在清单中申请的权限
     * @param context 上下文
     * @return 权限列表，获取失败时返回 null
     */
    fun getInstalledPermissions(context: Context): ArrayList<String>? {
        // Any exception, such as a failed package lookup, is caught and turned into null.
        return try {
            val pm = context.packageManager
            val permissions = ArrayList<String>()
            val pack = pm.getPackageInfo(
                context.packageName,
                PackageManager.GET_PERMISSIONS
            )
            val ps = pack.requestedPermissions
            permissions.addAll(ps)
            permissions
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 申请的所需要权限，按固定位置存放：
     * 1、权限 android.permission.READ_PHONE_STATE
     * 2、权限 android.permission.ACCESS_COARSE_LOCATION
     * 3、读写外部存储权限（只保留一个）
     * 4、权限[PermissionHelper.GET_INSTALLED_APPS_PERMISSION]
     * 5、权限 android.permission.RECORD_AUDIO
     * 6、权限 android.permission.CAMERA
     */
    fun getRequiredPermissions(): Array<String?>? {
        // Returns null when there is no app context or no requested permissions. Otherwise it
        // returns six slots, which can all be null.
        val context = BBHelper.getAppContext() ?: return null
        val requiredPermissions = arrayOfNulls<String>(6)
        val newPermissions = getInstalledPermissions(context)
        if (newPermissions == null || newPermissions.isEmpty()) {
            return null
        }
        for (permission in newPermissions) {
            // Disallowed permissions are skipped before any slot is touched, so a disallowed
            // WRITE_EXTERNAL_STORAGE does not keep an allowed READ_EXTERNAL_STORAGE out of slot 2.
            if (!AgreementManager2.isPermissionAllowed(permission)) {
                // 不允许申请该权限
                continue
            }

            when (permission) {
                "android.permission.READ_PHONE_STATE" ->
                    requiredPermissions[0] = permission
                "android.permission.ACCESS_COARSE_LOCATION" ->
                    requiredPermissions[1] = permission
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" -> {
                    // 读写存储权限只保留先出现的一个
                    if (!requiredPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
                        && !requiredPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                    ) {
                        // Only slot 2 ever holds these, so the first allowed one in manifest order
                        // stays. For example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE]
                        // leaves READ in slot 2.
                        requiredPermissions[2] = permission
                    }
                }
                "com.android.permission.GET_INSTALLED_APPS" -> {
                    requiredPermissions[3] = permission
                }
                "android.permission.RECORD_AUDIO" -> {
                    requiredPermissions[4] = permission
                }
                "android.permission.CAMERA" -> {
                    requiredPermissions[5] = permission
                }
            }
        }
        // Permission names matching no case are dropped.
        return requiredPermissions
    }
}
