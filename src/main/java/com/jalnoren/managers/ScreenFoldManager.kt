/*
 * Holds screen-fold listeners and calls each one with the app's mDeviceIsPad flag whenever
 * forEachFoldChage runs.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.interfaces.OnScreenFoldListen

/**
 * 屏幕折叠监听
 */
object ScreenFoldManager {

    /**
     * A plain, unsynchronized list, so a listener added twice is also called twice.
     */
    val list: MutableList<OnScreenFoldListen> by lazy { mutableListOf<OnScreenFoldListen>() }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.add(onScreenFoldListen)
    }

    fun forEachFoldChage() {
        // Walking backwards lets a listener remove itself during its callback without any other
        // listener being skipped.
        for (i in list.size - 1 downTo 0) {
            list[i].onFoldChange(App.get().mDeviceIsPad)
        }
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.remove(onScreenFoldListen)
    }

}
