/*
 * Records an owned SKU, its unlocked modules, and mutable purchase details that start empty, with
 * type "none".
 */
package com.jalnoren.bean

data class OwnPurchaseBean(
    val sku: String,
    val moduleIDList: MutableList<String>?,
) {
    var unlockTime: Long = 0L
    var purchaseType: String = "none"
    var purchaseToken: String? = null
    var purchaseTime: Long? = null
}
