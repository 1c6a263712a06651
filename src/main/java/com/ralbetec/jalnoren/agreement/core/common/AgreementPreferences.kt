/*
 * Every call looks up the private agreement_sp file through the app context from BBHelper. Writes
 * use apply, so they update memory at once and reach disk in the background.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.content.SharedPreferences
import com.ralbetec.jalnoren.base.BBHelper

/**
 * The agreement SDK's own preferences (consent flag, update tags).
 */
object AgreementPreferences {

    private fun sp(): SharedPreferences =
        BBHelper.getAppContext().getSharedPreferences("agreement_sp", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean): Boolean = sp().getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) {
        sp().edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        sp().edit().remove(key).apply()
    }
}
