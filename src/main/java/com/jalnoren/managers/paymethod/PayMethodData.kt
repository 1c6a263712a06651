/*
 * Holds the purchase parameters handed to payment flows, and instances come only from the
 * companion factories because the constructor is private. Each factory fills a different subset of
 * fields and leaves the rest at their defaults (null, 0 or false), so a caller can rely only on
 * the fields its factory writes. setOldSubscribe can add the previous sku and purchase token to an
 * instance after it is created.
 */
package com.jalnoren.managers.paymethod

import kotlin.jvm.JvmStatic

/**
 * desc:支付通用数据
 */
class PayMethodData private constructor() {

    var oldPurchaseToken: String? = null

    var oldSku: String? = null

    var price: String? = null

    var sku: String? = null

    var priceType = 0

    var productId: String? = null

    var productDes: String? = null

    var productName: String? = null

    var offerTags: List<String>? = null

    var userType: String? = null

    var paySuccessTip: String? = null

    var packageID: Long = 0

    var isDirectPurchase = false

    var isLimitFree = false

    var moduleIDList: List<String>? = null

    var isBase = 0

    /**
     * Writes both previous-subscription fields together, so passing null for one clears its stored
     * value instead of keeping it.
     */
    fun setOldSubscribe(oldSku: String?, oldPurchaseToken: String?) {
        this.oldSku = oldSku
        this.oldPurchaseToken = oldPurchaseToken
    }

    companion object {
        /**
         * 创建购买数据
         */
        @JvmStatic
        fun createPurchasingData(
            productName: String?,
            productDes: String?,
            productId: String?,
            price: String?,
            sku: String?,
            priceType: Int,
            moduleIDList: List<String>?
        ): PayMethodData {
            // Copies moduleIDList exactly as given, so passing null leaves it null. Never sets
            // paySuccessTip.
            val payMethodData = PayMethodData()
            payMethodData.run {
                this.productName = productName
                this.productDes = productDes
                this.productId = productId
                this.price = price
                this.sku = sku
                this.priceType = priceType
                this.moduleIDList = moduleIDList
            }
            return payMethodData
        }

        /**
         * 创建路由表数据
         */
        @JvmStatic
        fun createRouteTableData(
            productName: String?,
            productId: String?,
            price: String?,
            paySuccessTip: String?,
            sku: String?,
            priceType: Int,
        ): PayMethodData {
            // productDes and moduleIDList are not set here, so both stay null on the result.
            val payMethodData = PayMethodData()
            payMethodData.run {
                this.productName = productName
                this.productId = productId
                this.price = price
                this.paySuccessTip = paySuccessTip
                this.sku = sku
                this.priceType = priceType
            }
            return payMethodData
        }

        /**
         * 创建购买数据
         * [moduleIDList] 将售卖的sku设置到moduleIDList里
         */
        @JvmStatic
        fun createPurchasingData(sku: String): PayMethodData {
            // Single-SKU purchase: moduleIDList becomes a one-element list of the same sku, e.g.
            // sku X gives sku X and moduleIDList [X].
            return PayMethodData().apply {
                this.sku = sku
                this.moduleIDList=arrayListOf(sku)
            }
        }

        /**
         * 创建购买数据
         * 用于二次订阅时的场景
         */
        @JvmStatic
        fun createPurchasingData(
            sku: String,
            oldSku: String,
            oldPurchaseToken: String
        ): PayMethodData {
            // Gives the same result as createPurchasingData(sku) followed by
            // setOldSubscribe(oldSku, oldPurchaseToken).
            val payMethodData = PayMethodData()
            payMethodData.run {
                this.sku = sku
                this.oldSku = oldSku
                this.oldPurchaseToken = oldPurchaseToken
                this.moduleIDList=arrayListOf(sku)
            }
            return payMethodData
        }
    }
}
