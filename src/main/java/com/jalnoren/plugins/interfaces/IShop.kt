/*
 * Defines the shop contract: refreshing shop data, opening the shop or its detail page with a
 * ShopInfoBean, fetching SKU details through a callback, listing owned purchases, and starting a
 * purchase by goods ID.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean

/**
 * Describe：商城管理类
 */
interface IShop {

    /**
     * Mutable parameter holder passed to openShop and openShopDetail. Its string fields default to
     * empty, except source, which is "4" unless the caller sets it.
     */
    class ShopInfoBean {
        var moduleID: String = ""                               //购买的模块名称
        var goodsID: String = ""                                //购买的商品ID
        var propsTotalNum: Int = 0                              //购买的物品总数量
        var freeConfig: String = ""                             //免费领取配置
        @Deprecated("弃用")
        var showReward: Boolean = false                         //是否显示奖励提示
        @Deprecated("弃用")
        var rewardType: Int = 0                                 //奖励类型
        @Deprecated("弃用")
        var rewardTime: Int = 0                                 //奖励时长
        var source: String = "4"                                //来源
    }

    /**
     * 刷新数据
     */
    fun refreshData()

    /**
     * 打开商店
     * @param activity
     * @param shopInfo 打开商品所需要的参数
     * 1.moduleID 购买的模块名称
     * 2.goodsID 购买的商品ID
     */
    fun openShop(activity: Activity, shopInfo: ShopInfoBean)

    /**
     * 打开所有商店商品详情页面
     */
    fun openShopDetail(activity: Activity, shopInfo: ShopInfoBean)

    /**
     * 获取商品列表
     */
    fun getSkuDetail(forceRefresh: Boolean = false, callback: (List<SkuDetailBean>) -> Unit)

    /**
     * 用户已经购买的列表
     */
    fun alreadyPayList(): List<OwnPurchaseBean>

    /**
     * 拉起购买指定商品
     */
    fun vipPurchase(goodsID: String)

}
