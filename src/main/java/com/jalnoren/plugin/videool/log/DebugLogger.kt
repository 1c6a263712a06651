/*
 * Every call writes one debug-level entry under the tag VideoOl, containing the text the lambda
 * returns.
 */
package com.jalnoren.plugin.videool.log

import android.util.Log

/**
 * The video plugin's debug log; the message is only built when it is logged.
 */
object DebugLogger {
    fun log(message: () -> String) {
        Log.d("VideoOl", message())
    }
}
