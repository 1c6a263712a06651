/*
 * Describes one sellable product with its display text, price and unlockable modules. Gson reads
 * the annotated JSON names, such as product_id, goodsName and original_price, into the matching
 * fields.
 */
package com.jalnoren.bean

import com.google.gson.annotations.SerializedName

data class SkuDetailBean(
    //产品id
    @SerializedName("product_id")
    var id :String="",
    //sku
    var sku: String = "",
    //前端名称
    @SerializedName("goodsName")
    var name: String = "",
    //前端描述
    var desc: String = "",
    //当前价格
    var price: String = "",
    //原价
    @SerializedName("original_price")
    var originalPrice: String?,
    //可解锁的游戏列表
    var moduleIDList: MutableList<String>?,
    //角标
    var priceTag: String = "",
    //价格（微单位）
    var priceAmountMicros: Long = 0L,
    //是否支持限时免费
    @SerializedName("localIsLimitfree")
    var isLimitFree: Boolean = false,
) {
    //活动（角标，类型）
    var cornerDesc: String? = ""

    //存储谷歌信息
    var offerTags: MutableList<String>? = null
    /**
     * Properties declared in the class body are not used by the data class's equals, hashCode,
     * toString or copy, so two beans differing only here compare equal.
     */
    var pricingPhases: MutableList<PricingPhasesBean>? = null
    /**
     * Defaults to "oneDay", unlike OwnPurchaseBean, which starts at "none".
     */
    var purchaseType: String = "oneDay"
    var userType: String = "0"    //用户类型

    var goodsType = 0 //商品类型
    var goodsId = ""//商品id
    var isRecommend: Int = 0 //是否推荐
    var isDefault = 0 //是否默认
    var goodsFreeConfig: GoodsFreeConfigBean? = null //限时免费信息
}
