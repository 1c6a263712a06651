/*
 * Portrait variant of the agreement confirmation page that inherits its whole flow and only
 * replaces the view cache with its own map, so lookups and clears touch only that map.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.view.View

/**
 * @Desc 用户隐私协议确认页竖屏（继承基类，使用独立的ViewCache）
 */
class AgreementConfirmationPortraitActivity : AgreementConfirmationActivity() {
    // 竖屏专用的ViewCache，与横屏版本完全隔离
    private var portraitViewCache: HashMap<Int, View?>? = null

    override fun findCachedView(viewId: Int): View? {
        if (portraitViewCache == null) {
            portraitViewCache = HashMap()
        }

        var view = portraitViewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            portraitViewCache!![viewId] = view
        }

        return view
    }

    override fun clearViewCache() {
        portraitViewCache?.clear()
    }
}
