/*
 * Wraps PlayBilling. pay turns a billing result into one call on the pay listener, queryPurchases
 * maps store purchases to OwnPurchaseBean, and product lookup maps the skus found to
 * SkuDetailBean. The Observer variants run on the caller's thread: they call onNext once and then
 * onCompleted, and never call onError themselves.
 */
package com.jalnoren.plugins.pao

import com.android.billingclient.PlayBilling
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.BBPayOrderInfo
import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import rx.Observer

/**
 * Google Play 购买: pays, lists the user's purchases and looks up products in the Play store.
 */
object GooglePlayPurchasesPao {

    /**
     * Whether the user holds a purchase in the store, which frees the app of ads.
     */
    fun isAllow(): Boolean = queryPurchases().isNotEmpty()

    fun pay(data: PayMethodData, listener: BasePayMethodListener) {
        val sku = data.sku
        // A null or empty sku fails at once with ERROR_CODE_CLIENT and never reaches billing.
        if (sku.isNullOrEmpty()) {
            listener.payFailure(BasePayMethodListener.ERROR_CODE_CLIENT, "sku is empty")
            return
        }
        // Any result other than OK or ITEM_ALREADY_OWNED is reported as ERROR_CODE_SDK.
        when (PlayBilling.launchBillingFlow(sku)) {
            // The order info carries the sku, null, and the time of this call in ms.
            PlayBilling.OK -> listener.paySuccess(BBPayOrderInfo(sku, null, System.currentTimeMillis()))
            PlayBilling.ITEM_ALREADY_OWNED -> listener.payFailure(BasePayMethodListener.ERROR_CODE_PRODUCT_OWNED, "item already owned")
            else -> listener.payFailure(BasePayMethodListener.ERROR_CODE_SDK, "billing unavailable")
        }
    }

    fun queryPurchases(): List<OwnPurchaseBean> {
        // No purchases in the store give an empty list, which makes isAllow false.
        return PlayBilling.queryPurchases().map {
            // Each purchase becomes a bean whose id list holds only its own sku.
            OwnPurchaseBean(it.sku, mutableListOf(it.sku)).apply {
                purchaseToken = it.token
                purchaseTime = it.time
            }
        }
    }

    fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>) {
        observer.onNext(queryPurchases())
        observer.onCompleted()
    }

    fun getProductDetails(products: List<PurchaseBean>, observer: Observer<List<SkuDetailBean>>) {
        // Only the products' skus are sent. Each sku that comes back becomes a bean with no
        // original price and only itself in its id list.
        val details = PlayBilling.queryProductDetails(products.map { it.sku })
                .map { SkuDetailBean(sku = it, originalPrice = null, moduleIDList = mutableListOf(it)) }
        observer.onNext(details)
        observer.onCompleted()
    }
}
