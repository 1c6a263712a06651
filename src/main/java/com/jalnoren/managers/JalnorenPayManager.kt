/*
 * Gives the game its payment features by sending each call to the "GamePay" module when
 * ModuleManager returns one that implements IPay. Otherwise paying and purchase queries fall back
 * to GooglePlayPurchasesPao, while creating pay data and fetching sku details through the plugin
 * do nothing. Outcomes go back to the game through GameCallbackManager or PayGameCallback. The
 * only mutable state is the cached list of subscription details: queryPurchasesAsync fills it and
 * querySubscribePurchases reads it, so that query has to deliver before the cache holds anything.
 */
package com.jalnoren.managers

import android.text.TextUtils
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.ShopPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import org.json.JSONObject
import rx.Observer

/**
 * 宝宝巴士支付能力的具体实现
 */
object JalnorenPayManager {

    /**
     * These are the values of the "rewardType" remote config read by getPurchaseType, which falls
     * back to PURCHASE_TYPE_ONE_DAY.
     */
    const val PURCHASE_TYPE_NONE = "none"
    const val PURCHASE_TYPE_ONCE = "once"
    const val PURCHASE_TYPE_ONE_DAY = "oneDay"
    const val PURCHASE_TYPE_FOREVER = "forever"
    const val PURCHASE_TYPE_TIME_LIMIT = "timeLimit"
    const val PURCHASE_TYPE_TIME_UNLOCK = "timeUnlock"

    //----------------------------------------------------------

    /**
     * 购买成功
     */
    const val PURCHASE_RESULT_OK = "1"

    /**
     * 已经拥有了
     */
    const val PURCHASE_RESULT_OWN = "2"

    /**
     * vip 特权
     */
    const val PURCHASE_RESULT_VIP = "3"

    /**
     * 限时免费
     */
    const val PURCHASE_RESULT_LIMIT_FREE = "4"

    /**
     * 试用
     */
    const val PURCHASE_RESULT_TRY = "5"

    /**
     * Stays null until a subscription detail query in queryPurchasesAsync delivers, and each later
     * delivery replaces it whole.
     */
    private var subscribePurchases: List<SkuDetailBean>? = null

    /**
     * 获取插件实现内容
     */
    fun getPlugin(): Any? {
        return ModuleManager.getModule("GamePay")
    }

    /**
     * 获取广告规则配置
     */
    fun getPurchaseType(): String {
        return ConfigManager.getInstance().getConfig("matrix_Overseas_Reward_Config", "rewardType", PURCHASE_TYPE_ONE_DAY, String::class.java)
    }

    /**
     * 解锁激励最少播放时长
     */
    fun getUnlockTime(): Long {
        // The default is the string "10", and an empty value also yields 10, while a non-numeric
        // value makes toLong throw NumberFormatException.
        val unlockTime = ConfigManager.getInstance().getConfig("matrix_Overseas_Reward_Config", "unlockTime", 10.toString(), String::class.java)
        if (TextUtils.isEmpty(unlockTime)) {
            return 10
        }
        return unlockTime.toLong()
    }

    /**
     * 获取 PurchaseType 对应的中文名称
     */
    fun getPurchaseTypeName(purchaseType: String): String {
        // PURCHASE_TYPE_TIME_UNLOCK has no label here, so "timeUnlock" is returned as is, like any
        // unknown type.
        return when (purchaseType) {
            PURCHASE_TYPE_NONE -> "无广告"
            PURCHASE_TYPE_ONCE -> "单次"
            PURCHASE_TYPE_TIME_LIMIT -> "限时免费"
            PURCHASE_TYPE_ONE_DAY -> "一天"
            PURCHASE_TYPE_FOREVER -> "永久"
            else -> purchaseType
        }
    }

    /**
     * 创建支付期间需要的支付信息
     *
     * @param sku 商品 sku
     * @return 支付信息，拉起支付的时候需要用
     */
    fun createPayMethodData(sku: String): PayMethodData? {
        val plugin = getPlugin()
        // Without an IPay module the result is null, because this step has no Google Play
        // fallback.
        return if (plugin is IPay) {
            plugin.createPayMethodData(sku)
        } else {
            null
        }
    }

    /**游戏拉一次正式支付*/
    fun pay(data: PayMethodData) {
        // A fresh PayListener is created for every payment, so each payment reports through its
        // own listener instance.
        val payListener = PayListener()

        val plugin = getPlugin()
        if (plugin is IPay) {
            plugin.pay(data, payListener)
        } else {
            GooglePlayPurchasesPao.pay(data, payListener)
        }
    }

    /**支付成功的话，这里需要通知游戏*/
    fun callbackPaySucceed(paySType: String) {
        // For paySType "once", the game receives {"paySType":"once"} as the RESULT payload.
        val json = JSONObject().apply {
            put("paySType", paySType)
        }
        GameCallbackManager.gameCallback(
                "CAMERA_CALLBACK_PAY_SUCCEED",
                "RESULT",
                json.toString())
    }

    /**支付失败的话，这里需要通知游戏*/
    fun callbackPayFail() {
        // The failure callback carries an empty string as its payload, so the game learns only
        // that the payment failed.
        GameCallbackManager.gameCallback(
                "CAMERA_CALLBACK_PAY_FAIL",
                "RESULT",
                "")
    }

    /**
     * 获取购买过的商品
     */
    fun queryPurchases(): List<OwnPurchaseBean> {
        val plugin = getPlugin()
        return if (plugin is IPay) {
            plugin.queryPurchases()
        } else {
            GooglePlayPurchasesPao.queryPurchases()
        }
    }

    /**
     * 查询已经购买过的商品 - 异步方法，并缓存其中订阅商品的详情
     */
    fun queryPurchasesAsync() {
        val observer = object : Observer<List<OwnPurchaseBean>> {
            override fun onError(err: Throwable?) {
                err?.printStackTrace()
            }

            override fun onNext(purchases: List<OwnPurchaseBean>?) {
                BBLogUtil.e(Gson().toJson(purchases))
                // Only owned skus containing "subscribe_vip" are kept, and each becomes a
                // subscription PurchaseBean. For example, owned ["coins_100",
                // "subscribe_vip_month"] leaves a single request for "subscribe_vip_month".
                val subscribePurchases = purchases
                        ?.asSequence()
                        ?.map { it.sku }
                        ?.filter { it.contains("subscribe_vip") }
                        ?.map { PurchaseBean.createSubs(it) }
                        ?.toList()
                // With no subscriptions owned the method returns early, and the earlier cache is
                // left as it was.
                if (subscribePurchases.isNullOrEmpty()) {
                    return
                }
                GooglePlayPurchasesPao.getProductDetails(subscribePurchases, object : Observer<List<SkuDetailBean>> {
                    override fun onNext(subscribeSkuDetails: List<SkuDetailBean>?) {
                        // Writes the object-level cache, not the local list of the same name.
                        // Errors from this lookup are dropped and leave the cache untouched.
                        this@JalnorenPayManager.subscribePurchases = subscribeSkuDetails
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(err: Throwable?) {

                    }
                })
            }

            override fun onCompleted() {

            }
        }
        val plugin = getPlugin()
        if (plugin is IPay) {
            plugin.queryPurchasesAsync(observer)
        } else {
            GooglePlayPurchasesPao.queryPurchasesAsync(observer)
        }
    }

    // 通过插件获取商品信息并回传给游戏
    private fun setSkuFromGp(skus: List<String>) {
        val plugin = getPlugin()
        if (plugin is IPay) {
            // Status "1" comes with the detail list and "0" with the error message, matching the
            // shop branch in getSkuDetails.
            plugin.getSkuDetails(skus, object : Observer<List<SkuDetailBean>> {
                override fun onError(err: Throwable) {
                    PayGameCallback.INSTANCE.callGetSkuDetails(
                            "0",
                            err.message,
                            null)
                }

                override fun onNext(skus: List<SkuDetailBean>) {
                    PayGameCallback.INSTANCE.callGetSkuDetails(
                            "1",
                            null,
                            skus)
                }

                override fun onCompleted() {

                }
            })
        }
    }

    /**
     * Returns null until queryPurchasesAsync has cached subscription details.
     */
    fun querySubscribePurchases(): List<SkuDetailBean>? {
        return subscribePurchases
    }

    /**
     * 获取商品信息
     * 有商店时先从商店获取，获取结果为空时再从插件获取
     */
    fun getSkuDetails(skus: List<String>) {
        // The shop is asked first, and an empty shop result falls back to the plugin. When there
        // is no IPay module, setSkuFromGp makes no call, so the game gets no sku callback.
        if (ShopPao.hasShop()) {
            ShopPao.getSkuDetail(false) {
                if (it.isEmpty()) {
                    setSkuFromGp(skus)
                } else {
                    PayGameCallback.INSTANCE.callGetSkuDetails(
                            "1",
                            null,
                            it)
                }
            }
        } else {
            setSkuFromGp(skus)
        }
    }

}
