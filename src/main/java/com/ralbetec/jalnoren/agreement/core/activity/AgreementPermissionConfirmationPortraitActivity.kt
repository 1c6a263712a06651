/*
 * Portrait variant of the permission page that keeps all of its parent's behaviour and replaces
 * only the view cache with a separate map; each found view is stored, and a null result is looked
 * up again on the next call.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.view.View

/**
 * @Desc 权限查看界面竖屏（继承基类，使用独立的ViewCache）
 */
class AgreementPermissionConfirmationPortraitActivity : AgreementPermissionConfirmationActivity() {
    // 竖屏专用的ViewCache，与横屏版本完全隔离
    private var permissionPortraitViewCache: HashMap<Int, View?>? = null

    override fun findCachedView(viewId: Int): View? {
        if (permissionPortraitViewCache == null) {
            permissionPortraitViewCache = HashMap()
        }

        var view = permissionPortraitViewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            permissionPortraitViewCache!![viewId] = view
        }

        return view
    }

    override fun clearViewCache() {
        permissionPortraitViewCache?.clear()
    }
}
