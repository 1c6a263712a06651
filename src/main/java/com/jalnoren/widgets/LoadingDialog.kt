/*
 * Shows pc_dialog_loading in the Common_Dialog style. setCancelable(false) stops both the back key
 * and outside touches from dismissing it, so the caller must dismiss it. The constructor is
 * private, so instances come only from Builder.create.
 */
package com.jalnoren.widgets

import android.app.Activity
import android.app.Dialog
import com.ralbetec.jalnoren.miniplayworld.R

/**
 * A loading dialog (a spinner) over the page while a pay flow runs; the back key does not close it.
 */
class LoadingDialog private constructor(activity: Activity) : Dialog(activity, R.style.Common_Dialog) {

    init {
        setContentView(R.layout.pc_dialog_loading)
        setCancelable(false)
    }

    class Builder {
        fun create(activity: Activity): LoadingDialog = LoadingDialog(activity)
    }
}
