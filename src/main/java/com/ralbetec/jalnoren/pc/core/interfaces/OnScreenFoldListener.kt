/*
 * Receives the fold state the parent-centre activity forwards; true means the tablet layout.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

fun interface OnScreenFoldListener {
    fun onFoldChange(isChangeToPad: Boolean)
}
