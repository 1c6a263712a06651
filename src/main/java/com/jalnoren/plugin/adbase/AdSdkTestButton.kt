/*
 * A debug-page button opens a dialog that lists the interstitial debug actions by name and runs
 * the one picked.
 */
package com.jalnoren.plugin.adbase

import android.app.AlertDialog
import com.jalnoren.app.App
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton

/**
 * The ad SDK's test button on the debug page: lists the interstitial debug actions and runs the
 * one tapped.
 */
internal class AdSdkTestButton : WidgetButton("插屏测试") {

    override fun onClick() {
        val actions = InterstitialDebugMap()
        // The keys are copied into an array once, so the dialog's item index maps back to the same
        // key.
        val names = actions.keys.toTypedArray()
        AlertDialog.Builder(App.get().curAct)
            .setTitle(getName())
            .setItems(names) { _, which -> actions[names[which]]?.onClick(null) }
            .show()
    }
}
