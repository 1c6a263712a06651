/*
 * hasRemoveAd is true when any Play purchase exists. hasRemoveAll is true when BBPayHelper reports
 * a paid state.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.helper.BBPayHelper

/**
 * Remove-ads state from the purchases: the remove-ads product (Google Play) and unlock-all (any
 * paid state).
 */
object RemoveAdsPao {
    fun hasRemoveAd(): Boolean = GooglePlayPurchasesPao.isAllow()

    fun hasRemoveAll(): Boolean = BBPayHelper.isPaid()
}
