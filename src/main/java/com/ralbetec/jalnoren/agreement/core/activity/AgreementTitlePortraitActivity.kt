/*
 * Portrait variant of the agreement title page that overrides only the view cache, using its own
 * map from view id to view; clearViewCache empties that map, and a view that is not found is
 * looked up again on each call.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.view.View

/**
 * @Desc 协议标题页竖屏
 */
class AgreementTitlePortraitActivity : AgreementTitleActivity() {
    // 竖屏专用的ViewCache，与基类完全隔离
    private var titlePortraitViewCache: HashMap<Int, View?>? = null

    override fun findViewCached(viewId: Int): View? {
        if (titlePortraitViewCache == null) {
            titlePortraitViewCache = HashMap()
        }

        var view = titlePortraitViewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            titlePortraitViewCache!![viewId] = view
        }

        return view
    }

    override fun clearViewCache() {
        titlePortraitViewCache?.clear()
    }
}
