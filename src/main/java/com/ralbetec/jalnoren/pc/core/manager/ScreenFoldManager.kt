/*
 * Holds fold listeners in a list made on first use and passes each fold change to them.
 */
package com.ralbetec.jalnoren.pc.core.manager

import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener

object ScreenFoldManager {
    private val lazyList = lazy { mutableListOf<OnScreenFoldListener>() }

    val list by lazyList

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.add(onScreenFoldListen)
    }

    /**
     * Runs from last to first, so a listener removing itself doesn't make the loop skip another.
     */
    fun forEachFoldChange(isChangeToPad: Boolean) {
        (list.size-1 downTo 0).forEach {
            list[it].onFoldChange(isChangeToPad)
        }
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.remove(onScreenFoldListen)
    }
}
