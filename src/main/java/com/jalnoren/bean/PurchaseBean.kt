/*
 * Immutable lookup request with value equality; createSubs is static for Java callers, and an
 * in-app request uses the constructor with TYPE_INAPP.
 */
package com.jalnoren.bean

/**
 * 商品查询请求: a product to look up in the store and its kind (in-app or subscription).
 */
data class PurchaseBean(val sku: String, val type: String) {
    companion object {
        const val TYPE_INAPP = "inapp"
        const val TYPE_SUBS = "subs"

        @JvmStatic
        fun createSubs(sku: String): PurchaseBean = PurchaseBean(sku, TYPE_SUBS)
    }
}
