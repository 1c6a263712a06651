/*
 * Forwards shop actions to the plugin registered as Shop, and does nothing when the lookup gives
 * null.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.IShop

class ShopPao : BasePao() {
    companion object {
        /**
         * Because this is a getter, the plugin is looked up again on every access rather than
         * cached.
         */
        private val plugin: IShop?
            get() = getPlugin("Shop") as IShop?

        /**
         * 获取商品信息
         *
         * @param isHand 来自用户手动
         * @param onComplete 对外回调
         */
        fun getSkuDetail(
            isHand: Boolean,
            onComplete: (List<SkuDetailBean>) -> Unit
        ) {
            // If the plugin is missing, onComplete is never called.
            plugin?.getSkuDetail(isHand, onComplete)
        }

        /**
         * 是否有商店插件
         */
        fun hasShop(): Boolean = plugin != null

        /**
         * 打开商店
         */
        fun openShop(activity: Activity, info: IShop.ShopInfoBean) {
            // Like the other forwarding calls, this is silently skipped without a plugin.
            plugin?.openShop(activity, info)
        }

        /**
         * 打开商店详情页
         */
        fun openShopDetail(activity: Activity, info: IShop.ShopInfoBean) {
            plugin?.openShopDetail(activity, info)
        }

        /**
         * 刷新数据
         */
        fun refreshData() {
            plugin?.refreshData()
        }

        fun vipPurchase(productId: String) {
            plugin?.vipPurchase(productId)
        }

        /**
         * 已购列表，没有商店插件时返回空列表
         */
        fun alreadyPayList(): List<OwnPurchaseBean> {
            // Reads the getter once so the null check and the call use the same instance.
            val plugin = plugin ?: return emptyList()
            return plugin.alreadyPayList()
        }
    }
}
