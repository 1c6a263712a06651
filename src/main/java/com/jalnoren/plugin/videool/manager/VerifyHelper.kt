/*
 * Runs the parental check through VerifyPao and records only a success in one flag that
 * isNeedVerify reads. Cancel and failure, and whether the child is locked, go to the caller's
 * listener unchanged.
 */
package com.jalnoren.plugin.videool.manager

import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugins.pao.VerifyPao

/**
 * The parental check before an online video plays: asked once per run, a pass lets every later
 * video of the run play.
 */
object VerifyHelper {
    /**
     * Kept only in memory, so a new process starts with the check needed again.
     */
    private var passed = false

    fun isNeedVerify(): Boolean = !passed

    fun verify(code: Int, listener: VerifyListener) {
        VerifyPao.showVerify(1, code, "video", object : VerifyListener {
            override fun verifySuccessful() {
                // Set before the caller hears of success, so isNeedVerify already gives false
                // inside the caller's callback.
                passed = true
                listener.verifySuccessful()
            }

            override fun verifyCancel() = listener.verifyCancel()

            override fun verifyFailure(locked: Boolean) = listener.verifyFailure(locked)
        })
    }
}
