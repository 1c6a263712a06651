/*
 * The parental check's result is mapped onto the ad's dialog callback: success passes, while a
 * cancel or any failure, locked or not, reports onFail.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.listeners.VerifyListener
import com.ralbetec.jalnoren.ad.core.AdConfig

/** Hands the parental check's result back to the ad that asked for it. */
internal class ShowParentCheckCallback(private val callBack: AdConfig.IDialogCallBack?) : VerifyListener {
    override fun verifySuccessful() {
        callBack?.onSuccess()
    }

    override fun verifyCancel() {
        callBack?.onFail()
    }

    override fun verifyFailure(locked: Boolean) {
        callBack?.onFail()
    }
}
