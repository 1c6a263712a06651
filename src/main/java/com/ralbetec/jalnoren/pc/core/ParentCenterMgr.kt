/*
 * Keeps one process-wide list of menus in the order they are added, and forwards the activity's
 * create and resume to the enabled ones.
 */
package com.ralbetec.jalnoren.pc.core

import android.content.Context

/**
 * The parent centre's menus, in the order the modules add them; its screen shows the enabled ones
 * and passes its create and resume on to them.
 */
object ParentCenterMgr {

    private val menus = mutableListOf<BaseMenuUnit>()

    fun addFragment(menu: BaseMenuUnit) {
        menus.add(menu)
    }

    /**
     * Filters anew on every call, so isEnable is asked each time and a menu that becomes disabled
     * stops receiving the hooks.
     */
    fun getMenus(): List<BaseMenuUnit> = menus.filter { it.isEnable() }

    fun onMainCreate(context: Context) {
        getMenus().forEach { it.onMainCreate(context) }
    }

    fun onMainResume(context: Context) {
        getMenus().forEach { it.onMainResume(context) }
    }
}
