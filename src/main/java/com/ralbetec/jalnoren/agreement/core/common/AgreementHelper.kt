/*
 * Entry point for the agreement component: it sets up configuration, supplies the Retrofit APIs
 * for agreement requests, and opens the right agreement screen for a builder. Both APIs are
 * created lazily and cached in this object, and the default one can be replaced through
 * initDefaultApi. startAgreement first settles the builder's orientation, then either opens a page
 * directly or hands off to AgreementBridge.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementPermissionConfirmationActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleVipActivity
import com.ralbetec.jalnoren.agreement.core.api.AgreementApi
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.manager.AgreementBridge
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.network.util.SSLUtils
import com.ralbetec.jalnoren.network.util.ServerHost
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object AgreementHelper {

    const val componentName = "component_agreement"

    private var sslApi: AgreementApi? = null
    private var defaultApi: AgreementApi? = null

    fun getDefaultApi(): AgreementApi? {
        // Builds the NetworkManager-based API on first use when initDefaultApi has not been called
        // yet.
        if (defaultApi == null) {
            initDefaultApi(null)
        }
        return defaultApi
    }

    /**
     * 初始化配置信息，在使用协议前进行调用
     */
    fun initConfig(config: AgreementConfig) {
        AgreementManager2.init(config)
        AgreementBridge.initialize()
    }

    /**
     *  初始化网络请求框架
     */
    fun initDefaultApi(retrofit: Retrofit?) {
        // A given Retrofit is used as is; null falls back to the NetworkManager instance
        // registered under componentName, with the connect timeout set to 8. Each call replaces
        // the cached API.
        defaultApi = if (retrofit != null) {
            retrofit.create(AgreementApi::class.java)
        } else {
            NetworkManager.getInstance(componentName)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .useDefaultConfig()
                .setConnectTimeout(8)
                .create(AgreementApi::class.java)
        }
    }

    /**
     * Synchronized so concurrent first calls build only one client and API, with a 15 second
     * connect timeout and a fixed base URL.
     */
    @Synchronized
    fun getSslApi(): AgreementApi? {
        if (sslApi == null) {
            val sslParams = SSLUtils.getSslSocketFactory()
            val okHttpClientBuilder = OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(ServerHost.interceptor())
            val client = okHttpClientBuilder.build()
            sslApi = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://agreement.example")
                .client(client)
                .build().create(AgreementApi::class.java)
        }
        return sslApi
    }

    /**
     *  启动协议页面
     */
    fun startAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        var agreementBridge = false

        //屏幕调整
        adjustOrientation(activity, builder)

        // Orientation must be settled before this point because AgreementInfoBean copies the
        // builder's orientation in its constructor. Type 0 opens a page here and always reports
        // true; other types return whatever AgreementBridge.openBridge reports.
        if (builder.getAgreementType() == 0) {
            openAgreement(activity, AgreementInfoBean(builder))
            return true
        } else {
            agreementBridge = AgreementBridge.openBridge(activity, builder)
        }
        return agreementBridge
    }

    /**
     * 调整屏幕方向
     */
    fun adjustOrientation(activity: Activity, builder: AgreementManager.Builder) {
        // viewType 2 always forces portrait. Otherwise an explicit orientation is left alone, and
        // only 0 follows the activity's current configuration; for example, a landscape activity
        // with orientation 0 sets landscape.
        if (builder.getViewType() == 2) {
            builder.setScreenPortrait()
            return
        }
        if (builder.getOrientation() != 0) {
            return
        }
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            builder.setScreenLandscape()
        } else {
            builder.setScreenPortrait()
        }
    }

    /**
     * 打开协议页面
     */
    fun openAgreement(activity: Activity, infoBean: AgreementInfoBean) {
        // viewType 0 and 2 pick the titled and VIP screens, 3 the permission flow, and any other
        // value, such as 1, the plain confirmation screen.
        when (infoBean.viewType) {
            0 -> AgreementTitleActivity.start(
                activity,
                infoBean,
            )

            2 -> AgreementTitleVipActivity.start(
                activity,
                infoBean,
            )

            3 -> {
                val permissions = PermissionHelper.getRequiredPermissions()
                // With no required permissions no screen is shown; the calling activity's result
                // is set to RESULT_OK directly.
                if (permissions.isNullOrEmpty()) {
                    activity.setResult(Activity.RESULT_OK)
                    return
                }
                infoBean.permissionList = permissions
                AgreementPermissionConfirmationActivity.start(activity, infoBean)
            }

            else -> AgreementConfirmationActivity.start(
                activity,
                infoBean,
            )
        }
    }

    /**
     * 打开Url
     * @param activity
     * @param url
     * @param reqCode
     */
    fun openUrl(activity: Activity, url: String?, reqCode: Int = -1) {
        // A null or empty url does nothing. With the default reqCode of -1, startActivityForResult
        // delivers no result back to the activity.
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(url)
            activity.startActivityForResult(intent, reqCode)
        }
    }
}
