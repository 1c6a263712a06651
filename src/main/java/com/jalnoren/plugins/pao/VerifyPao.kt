/*
 * showVerify hands the check to VerifyResultDispatcher over the activity that App reports as
 * current.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.googleverify.manager.VerifyResultDispatcher

/**
 * The parental check over the current page; its result (passed, cancelled, failed) reaches the
 * listener once, through VerifyResultDispatcher.
 */
object VerifyPao {
    /**
     * @param type  the check's title kind (1 = parent title)
     * @param code  request code of the place asking (e.g. 8101 ad click, 9003 video)
     * @param id    the place asking, for the check's statistics
     */
    fun showVerify(type: Int, code: Int, id: String, listener: VerifyListener) {
        // With no current activity it returns without calling the listener, so a caller waiting
        // for the result hears nothing.
        val activity = App.get().getCurAct() ?: return
        VerifyResultDispatcher.verify(activity, type, id, code, listener)
    }
}
