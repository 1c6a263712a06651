package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.googleverify.manager.VerifyResultDispatcher
import com.ralbetec.jalnoren.verify.base.result.ResultManager
import com.ralbetec.jalnoren.verify.core.VerifyFormManager

/**
 * The parental check: shows the picture check over the current page; its result (1 passed, -1
 * cancelled, else failed) reaches the listener through VerifyResultDispatcher.
 */
object VerifyPao {
    /**
     * @param type  the check's title kind (1 = parent title)
     * @param code  request code of the place asking (e.g. 8101 ad click, 9003 video)
     * @param id    what is being opened, for the logs
     */
    fun showVerify(type: Int, code: Int, id: String, listener: VerifyListener) {
        val activity = App.get().getCurAct() ?: return
        VerifyResultDispatcher.setListener(listener)
        VerifyFormManager.get().showVerify(activity, code, type, ResultManager.ResultCallback { _, resultCode, _ ->
            VerifyResultDispatcher.dispatchResult(resultCode)
        })
    }
}
