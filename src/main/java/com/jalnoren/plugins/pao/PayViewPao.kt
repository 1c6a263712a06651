/*
 * Routes payment requests either to the PayView module or to a channel-specific third-party pay
 * plugin. The static entry points all funnel into toPay with a retry flag, which checks the
 * network first and then picks a plugin by device and channel. Without a plugin, the call goes to
 * the module's retryToPay or toPayMethod. With a plugin, a loading dialog is shown and a
 * ThirdPayListener passes the plugin's results back to the caller's BasePayMethodListener.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.listeners.IVipPurchaseListener
import com.jalnoren.managers.paymethod.BBPayOrderInfo
import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodMemberListener
import com.jalnoren.managers.paymethod.PayMethodPurchasingListener
import com.jalnoren.managers.paymethod.ThirdPayListener
import com.jalnoren.plugins.interfaces.IPayView
import com.jalnoren.plugins.interfaces.IThirdPay
import com.ralbetec.jalnoren.utils.NetUtil
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * 描述：支付弹框接口对接层
 */
object PayViewPao : BaseModulePao<IPayView>() {

    @JvmStatic
    fun getInstance(): IPayView {
        return getModule()
    }

    override fun getModuleName(): String {
        return AppModuleName.PayView
    }

    /**
     * Supplies an IPayView whose methods do nothing and whose createPayMethodData returns null.
     */
    override fun createDefaultModule(): IPayView {
        return object : IPayView {

            override fun createPayMethodData(type: Int): PayMethodData? {
                return null
            }

            override fun getSkuDetails(callBAck: IPayView.CallBack) {

            }

            override fun payVipByPackageId(packageId: String?, listener: IVipPurchaseListener?) {}

            override fun getSkuDetails() {}

            override fun retryToPay(
                activity: Activity,
                data: PayMethodData,
                listener: BasePayMethodListener?
            ) {
            }

            override fun toPayMethod(
                activity: Activity,
                data: PayMethodData,
                listener: BasePayMethodListener?
            ) {
            }

            override fun toPurchasing(
                data: PayMethodData,
                productIds: List<String?>?,
                isSubscription: Boolean,
                orderId: String?,
                isHandAuto: Boolean
            ) {
            }
        }
    }


    /**
     * 创建方法
     */
    @JvmStatic
    fun createPayMethodData(type: Int) = getInstance().createPayMethodData(type)

    @JvmStatic
    fun payVipByPackageId(packageId: String?, listener: IVipPurchaseListener?) {
        getInstance().payVipByPackageId(packageId, listener)
    }

    /**
     * Goes through toPay with retry set, so the network check and plugin routing still apply; the
     * module's retryToPay is reached only when no plugin is chosen.
     */
    @JvmStatic
    fun retryToPay(
        activity: Activity,
        data: PayMethodData,
        listener: BasePayMethodListener?
    ) {
        toPay(
            retry = true,
            activity = activity,
            data = data,
            listener = listener
        )
    }

    /**
     * Same routing as retryToPay, ending in the module's toPayMethod when no plugin is chosen.
     */
    @JvmStatic
    fun toPay(
        activity: Activity,
        data: PayMethodData,
        listener: BasePayMethodListener?
    ) {
        toPay(
            retry = false,
            activity = activity,
            data = data,
            listener = listener
        )
    }

    /**
     * 无网络时直接失败；华为、OPPO渠道走第三方支付插件，否则交给支付弹框模块处理
     */
    @JvmStatic
    fun toPay(
        retry: Boolean,
        activity: Activity,
        data: PayMethodData,
        listener: BasePayMethodListener?
    ) {
        // With no active network, the listener gets failure code 1 and a short toast is shown;
        // nothing else is called.
        if (!NetUtil.isNetActive()) {
            listener?.payFailure(1, "网络异常，请检查网络配置")
            ToastUtil.showToastShort("网络异常，请检查网络配置")
            return
        }
        // Huawei is checked first and needs both an EMUI device and the Huawei channel, so an EMUI
        // device on the Oppo channel still gets the Oppo plugin. A null result means the module
        // path is taken.
        val pay = when {
            DeviceUtil.isEmui() &&
                    ChannelUtil.isHuawei() -> PluginUtil.getPlugin("HuaweiPay") as IThirdPay?
            ChannelUtil.isOppo() -> PluginUtil.getPlugin(AppModuleName.OppoPay) as IThirdPay?
            else -> null
        }
        if (pay == null) {
            if (retry) getInstance().retryToPay(activity, data, listener)
            else getInstance().toPayMethod(activity, data, listener)
        } else {
            // Only the plugin path needs a sku; an empty or null one fails with code 0 before any
            // dialog is shown.
            if (TextUtils.isEmpty(data.sku)) {
                listener?.payFailure(0, "sku为空")
                return
            }
            // The dialog is built on the app's current activity, not on the activity argument, and
            // each plugin callback below dismisses it.
            val loadingDialog = LoadingDialog.Builder().create(App.get().getCurAct())
            loadingDialog.show()
            // The listener's type, not a parameter, decides whether the plugin is told this is a
            // purchasing flow.
            val isPurchasing = listener is PayMethodPurchasingListener
            val payCallback = object : ThirdPayListener {
                override fun payCancel() {
                    loadingDialog.dismiss()
                    // Member listeners receive payCancel; any other listener is told payClose
                    // instead.
                    if (listener is PayMethodMemberListener) {
                        listener.payCancel()
                    } else {
                        listener?.payClose()
                    }
                }

                override fun payFailure(errorCode: Int, errorStr: String?) {
                    // Error code 4 triggers an account data sync before the failure is forwarded.
                    if (errorCode == 4) {
                        AccountManager.getAccountCore().synAccountData()
                    }
                    loadingDialog.dismiss()
                    listener?.payFailure(errorCode, errorStr)
                }

                override fun paySuccess(info: BBPayOrderInfo?) {
                    loadingDialog.dismiss()
                    // Account data is synced before the listener sees the order info.
                    AccountManager.getAccountCore().synAccountData()
                    listener?.paySuccess(info)
                }

            }
            // The emptiness check above is what the sku!! assertion relies on.
            pay.pay(
                isPurchasing,
                data.productId,
                data.priceType,
                data.sku!!,
                payCallback
            )

        }
    }
}
