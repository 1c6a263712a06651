/*
 * Configures and starts the ad SDK, requests per-placement ad configuration, and decides when each
 * kind of ad is loaded or shown. init builds an AdConfig with click, web view and analytics
 * callbacks, initializes JalnoRenAdStrategy, reads the last cached ads and then calls
 * requestAdConfig, which uses a separate callback outside the main process. adMap and
 * adPlacementMap are internal, keyed by placement id, and stay null until written from within the
 * module; isAdCanLoad and the hot-splash getters read them. preloadAdState makes the first
 * non-splash load wait until both tryFirstLoadAdByRequestConfig and tryFirstLoadAdByGameStart have
 * been called. onAppBackground records the time that tryShowHotSplash compares against before it
 * shows a splash on return.
 */
package com.jalnoren.plugin.adbase

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityHelper
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ExtendReflectUtil
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdEventListener
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdLoadLoadManager
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashLoadListener
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * 描述：广告基础管理工具
 */
object AdBaseManager {

    /**
     * 后台广告配置，版式Map
     */
    internal var adMap: Map<Int, BPlacementConfig>? = null

    /**
     * 获取后台某位置的广告配置
     *
     * @param placementId 广告位实例化Id
     * @return 后台广告配置信息
     */
    fun getBPlacementConfig(placementId: Int): BPlacementConfig? = adMap?.get(placementId)

    /**
     * 后台广告配置，版式Map
     */
    internal var adPlacementMap: Map<Int, AdPlacement>? = null

    /**
     * 获取后台配置版位
     *
     * @param placementId
     * @return 版位配置
     */
    fun getAdPlacement(placementId: Int): AdPlacement? = adPlacementMap?.get(placementId)


    /******************************** 预加载相关  ********************************/

    /**
     * 预加载广告模式 无
     */
    private const val PRELOAD_AD_STATE_NONE = 0

    /**
     * 预加载广告模式 叩门加载
     */
    private const val PRELOAD_AD_STATE_GAME_START = 1

    /**
     * 预加载广告模式 配置请求后加载
     */
    private const val PRELOAD_AD_STATE_REQUEST_CONFIG_END = 2

    /**
     * 预加载广告模式 满足加载
     */
    private const val PRELOAD_AD_STATE_READY = 3

    /**
     * 预加载广告模式 成功加载
     */
    private const val PRELOAD_AD_STATE_SUCCESS = 4

    /**
     * 预加载广告模式
     */
    private var preloadAdState: AtomicInteger = AtomicInteger(PRELOAD_AD_STATE_NONE)

    /**
     * SDK 是否初始化
     */
    private var isInitSDK = false

    /**
     * Turns on the SDK's own statistics and routes those events to an AdAnalyticsEventRecorder.
     * init calls it before JalnoRenAdStrategy.init, so the recorder is already in place when the
     * SDK starts.
     */
    private fun initAnalyticsEventRecorder(adConfig: AdConfig) {
        adConfig.enableOwnStat = true
        adConfig.analyticsEventRecorder = AdAnalyticsEventRecorder()
    }

    /**
     * 在非主进程进行广告配置的请求
     */
    private fun requestAdConfigForNotMainProcess() {
        // Outside the main process this callback replaces RequestAdConfigCallback, so the
        // isAppLaunch flag is not passed on here.
        JalnoRenAdStrategy.getAds(App.get(), NotMainProcessAdConfigCallback())
    }

    /**
     * 初始化广告SDK
     */
    @Suppress("KotlinConstantConditions")
    fun init() {
        // Checked before isInitSDK, so automation builds never mark the SDK as initialized and
        // return here on every call.
        if (BBHelper.isAutoDebugMode()) {
            BBLogUtil.ad("当前是自动化包，不初始化广告SDK")
            return
        }
        if (isInitSDK) {
            BBLogUtil.ad("广告SDK已经初始化过")
            return
        }
        // Set before any setup, so every later call logs and returns without touching the SDK
        // again.
        isInitSDK = true
        val adConfig = AdConfig()
        ExtraConfig.Csj.enableMultiProcess = true
        adConfig.disableThreadHandler = CommonConfig.get().disable_ad_thread_handler
        adConfig.isDisableShowNativeTimeout = true
        // getAdMediaBean returns null and hasAppMarket returns false. closeDownloadDialog,
        // showDownloadDialog and toMarket do nothing, and toApplet only logs. Only parent checks,
        // deep links and the two web view calls trigger an action.
        adConfig.apiClickCallBack = object : AdConfig.IApiClickCallBack {
            override fun closeDownloadDialog(placementMapId: Int) {
                //接入层可以实现该接口关闭下载dialog
            }

            override fun getAdMediaBean(placementMapId: Int): AdMediaBean? {
                return null
            }

            override fun hasAppMarket(): Boolean {
                return false
            }

            override fun showDownloadDialog(placementMapId: Int) {
            }

            override fun showParentCheck(placementMapId: Int, clickType: Int, iDialogCallBack: AdConfig.IDialogCallBack?) {
                BBLogUtil.ad("showParentCheck")
                // The SDK's dialog callback is wrapped in ShowParentCheckCallback and passed to
                // the verify call, along with the placement id as a string.
                VerifyPao.showVerify(1, 8101, placementMapId.toString(), ShowParentCheckCallback(iDialogCallBack))
            }

            override fun toAppBusiness(deepLinkBean: AdConfig.DeepLinkBean, iDeepLinkBack: AdConfig.IDeepLinkBack?) {
                BBLogUtil.ad("toAppBusiness")
                //非欢迎页插屏位置且路由指向business模块时，不跳转
                if (deepLinkBean.placementId != 4) {
                    // A link is skipped only when all three checks hold. For example, a link
                    // containing both openModule and business is dropped on placement 2 but falls
                    // through to openProtocol on placement 4.
                    if (deepLinkBean.deepLink.contains("openModule")) {
                        if (deepLinkBean.deepLink.contains("business")) {
                            BBLogUtil.ad("不执行该路由，因为是非欢迎页插屏位置，路由是：ababybus://business/openModule")
                            return
                        }
                    }
                }
                // Every link not filtered out above is opened through ExtendReflectUtil, including
                // business links on placement 4.
                ExtendReflectUtil.openProtocol(deepLinkBean.deepLink, "4")
            }

            override fun toApplet(placementMapId: Int, position: Int, type: Int, appletId: String?, appletPath: String?, iToAppletCallBack: AdConfig.IToAppletCallBack?) {
                BBLogUtil.ad("toApplet")
            }

            override fun toCommonWebView(
                title: String?,
                type: AdProviderType?,
                appId: String?,
                vendorUrl: String?,
                deepLink: String?,
                useSystemWebView: Boolean,
                hasPadding: Boolean,
            ) {
                //跳转webview
                BBLogUtil.ad("toCommonWebView")
                // Only vendorUrl, deepLink and the two layout flags reach openAdWebView. title,
                // type and appId are not passed on.
                BBAdSystemPao.openAdWebView(vendorUrl,
                    deepLink,
                    "",
                    "",
                    "0",
                    useSystemWebView,
                    hasPadding,
                    true)
            }

            override fun toWebView(placementMapId: Int, position: Int, url: String?, title: String?,
                                   useSystemWebView: Boolean, hasPadding: Boolean, extraParam: String?) {

                BBLogUtil.ad("toWebView")
                // Makes the same call as toCommonWebView, with url and title in the first two
                // positions. placementMapId, position and extraParam are not used.
                BBAdSystemPao.openAdWebView(url,
                    title,
                    "",
                    "",
                    "0",
                    useSystemWebView,
                    hasPadding,
                    true)
            }

            override fun toMarket(placementMapId: Int, position: Int,
                                  downloadUrl: String?, dialogTipContent: String?, extraParam: String?,
                                  iToMarketCallBack: AdConfig.IToMarketCallBack?) {
            }
        }
        //自家事件上报
        initAnalyticsEventRecorder(adConfig)
        adConfig.isScreenVertical = App.get().isScreenVertical
        adConfig.channel = BBAppHelper.getChannel()
        adConfig.businessId = App.getMetaData().getInt("APP_BUSINESS_ID").toLong()
        val weMediaConfig = AdConfig.WeMediaConfig().apply {
            placeConfigList = WeMediaHelper.getInstance().placeConfigList
            defaultDataJsonFilePath = WeMediaHelper.getInstance().defaultDataJsonFilePath
            defaultDataResourcePath = WeMediaHelper.getInstance().defaultDataResourcePath
        }
        weMediaConfig.runEnvironment = 1
        adConfig.weMediaConfig = weMediaConfig
        adConfig.weMediaCallBack = WeMediaCallBack()
        val isDebug = BBHelper.isDebugApp()
        adConfig.isDebug = isDebug
        // The demo-id switch is read from the test preferences only in debug builds. Other builds
        // keep AdConfig's own default.
        if (isDebug) {
            adConfig.useDemoIdForApp =
                BBHelper.getAppContext().getSharedPreferences("test", Context.MODE_PRIVATE)
                    .getBoolean("test_ad_enable_demoid", false)
        }
        // International and domestic-channel international builds take the google key, speakers
        // builds the speakers key, and all others the plain key. Because the international check
        // comes first, it wins if both apply.
        val aiolos_productId = if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            "and_aiolos_google_productid"
        } else {
            if (ApkUtil.isSpeakersApp()) {
                "and_aiolos_speakers_productid"
            } else {
                "and_aiolos_productid"
            }
        }
        adConfig.productId = App.get().METADATA.getInt(aiolos_productId)
        //第三方事件上报
        adConfig.setThirdAnalyticsEventRecorder(ThirdAnalyticsEventRecorder())
        // Order matters: the SDK is initialized with the finished config before cached ads are
        // read and before a fresh config is requested with isAppLaunch set to true.
        JalnoRenAdStrategy.init(App.get(), adConfig)
        JalnoRenAdStrategy.getLastAds(App.get(), LastAdsCallback())
        requestAdConfig(true)
    }

    /****************广告错峰策略 */
    /**
     * 请求广告配置
     */
    fun requestAdConfig(isAppLaunch: Boolean = false) {
        //非主进程
        if (!BBHelper.isMainProcess()) {
            BBLogUtil.ad("「广告配置请求」非主进程")
            requestAdConfigForNotMainProcess()
            return
        }
        // Main-process path: isAppLaunch is carried into RequestAdConfigCallback.
        BBLogUtil.ad("请求广告配置")
        //我们自己请求广告配置
        JalnoRenAdStrategy.getAds(BBHelper.getAppContext(), RequestAdConfigCallback(isAppLaunch))
    }

    /**
     * 添加广告，不包含开屏
     */
    fun requestAd() {
        // Unlike requestAdExceptSplash, this runs at once and loads the three welcome helpers and
        // the banner splash without checking paid status.
        ExtraConfig.Interstitial.disableInterstitialMargin = true
        WelcomeInsertHelper.load()
        WelcomeActivityHelper.load()
        WelcomeRightBottomHelper.load()
        AdManager.bannerSplash.preLoad()
    }


    /**
     * 广告SDK是否可以加载位置广告
     *
     * @param placementId 广告位置ID
     * @param isAutoTrack // 是否自动上报
     * @return 统一返回广告是否可以加载
     */
    fun isAdCanLoad(placementId: Int, isAutoTrack: Boolean = false): Boolean {
        // The checks run in order and the first failure decides the result: no config, then an
        // empty ad source list, then the activation window. Failures are reported to TrackUtil
        // only when isAutoTrack is true.
        val adConfig = getBPlacementConfig(placementId)
        val logContent = AdBaseUtil.getADPositionLogTag(placementId)
        //没有请求到广告配置
        if (adConfig == null) {
            BBLogUtil.ad("${logContent}，后台无广告配置")
            if (isAutoTrack) {
                TrackUtil.AppStatEntryAdScene(placementId, false, StatConst.ShowFailReason.NOT_FILLED)
            }
            return false
        }
        if (adConfig.isEmptyAdSource) {
            BBLogUtil.ad("${logContent}, 后台广告列表数据为空")
            if (isAutoTrack) {
                TrackUtil.AppStatEntryAdScene(placementId, false, StatConst.ShowFailReason.NOT_FILLED)
            }
            return false
        }
        //判断 首次激活时间，如果小于时间，则不展示
        if (adConfig.showAdAfteractivatedMinite > 0) {
            // Example: showAdAfteractivatedMinite 30 gives a window of 30*60*1000 = 1,800,000 ms.
            // An app first activated 10 minutes ago is refused, while one activated 40 minutes ago
            // passes. A value of 0 or less skips this check.
            if (System.currentTimeMillis() - AppActivateManager.getAppFirstActivateTime() < adConfig.showAdAfteractivatedMinite * 60 * 1000) {
                BBLogUtil.ad("${logContent}，当前处于展示限制时间内")
                if (isAutoTrack) {
                    TrackUtil.AppStatEntryAdScene(placementId, false, StatConst.ShowFailReason.LIMITED)
                }
                return false
            }
        }
        BBLogUtil.ad("${logContent}，后台有配置，可以加载广告")
        return true
    }

    /**
     * 请求广告配置后尝试首次加载广告
     */
    fun tryFirstLoadAdByRequestConfig() {
        // SUCCESS is final for both entry points: once it is set, neither entry point changes the
        // state or loads again.
        if (preloadAdState.get() == PRELOAD_AD_STATE_SUCCESS) {
            return
        }

        // If the game has already started (GAME_START), the state moves to READY and the load runs
        // below. Otherwise it becomes REQUEST_CONFIG_END and waits for tryFirstLoadAdByGameStart,
        // and repeated config calls leave it there.
        if (preloadAdState.get() == PRELOAD_AD_STATE_GAME_START) {
            preloadAdState.set(PRELOAD_AD_STATE_READY)
        } else {
            preloadAdState.set(PRELOAD_AD_STATE_REQUEST_CONFIG_END)
        }

        // READY lasts only for this step: it is replaced by SUCCESS before requestAdExceptSplash
        // is called.
        if (preloadAdState.get() == PRELOAD_AD_STATE_READY) {
            preloadAdState.set(PRELOAD_AD_STATE_SUCCESS)
            //满足预加载后的广告加载条件，则加载广告
            requestAdExceptSplash()
        }
    }

    /**
     * 游戏主动调用广告
     */
    fun tryFirstLoadAdByGameStart() {
        if (preloadAdState.get() == PRELOAD_AD_STATE_SUCCESS) {
            return
        }

        // Mirror of tryFirstLoadAdByRequestConfig. A game start after the config has arrived moves
        // the state to READY. A game start before the config parks the state at GAME_START until
        // the config arrives.
        if (preloadAdState.get() == PRELOAD_AD_STATE_REQUEST_CONFIG_END) {
            preloadAdState.set(PRELOAD_AD_STATE_READY)
        } else {
            //必须在请求广告配置后调用广告
            preloadAdState.set(PRELOAD_AD_STATE_GAME_START)
        }

        if (preloadAdState.get() == PRELOAD_AD_STATE_READY) {
            preloadAdState.set(PRELOAD_AD_STATE_SUCCESS)
            //满足预加载后的广告加载条件，则加载广告
            requestAdExceptSplash()
        }
    }

    /**
     * 加载广告，不包含开屏
     */
    fun requestAdExceptSplash() {
        // Timeline: about 2 s after the call, the interstitial margin is disabled and, for unpaid
        // users only, the interstitial and banner load. The reward video loads 10 s after that,
        // about 12 s after the call, whether or not the user has paid.
        HandlerUtil.postTaskDelay({
            ExtraConfig.Interstitial.disableInterstitialMargin = true
            if (!BBPayHelper.isPaid()) {
                InterstitialHelp.load()
                AdManager.banner.preLoad()
            }
            //延时加载激励视频
            HandlerUtil.postTaskDelay({
                RewardVideoHelper.load()
            }, 10 * 1000L)
        }, 2 * 1000L)
    }


    /** When the app last went to the background (elapsed realtime); 0 until it has. */
    private var backgroundTime = 0L

    /**
     * Uses elapsedRealtime, so the interval check is not affected by wall-clock changes. Nothing
     * resets backgroundTime, so each check measures from the most recent call here.
     */
    fun onAppBackground() {
        backgroundTime = SystemClock.elapsedRealtime()
    }

    /**
     * 热启动开屏: back from the background after longer than the splash arouse time, the splash
     * (placement 1) loads within the hot-load timeout and shows over the page in front until it
     * closes.
     */
    fun tryShowHotSplash() {
        // splashArouseTime is treated as seconds: 30 gives 30,000 ms, so a return after 20 s in
        // the background is skipped. The method returns silently if the app was never
        // backgrounded, the interval is 0 or less, the return is too soon, the user has paid, or
        // isAdCanLoad(1) is false.
        val interval = getHotLoadSplashIntervalTime() * 1000
        if (backgroundTime == 0L || interval <= 0 || SystemClock.elapsedRealtime() - backgroundTime < interval
            || BBPayHelper.isPaid() || !isAdCanLoad(1)) return
        // A missing current activity or a missing placement 1 also ends the attempt, without
        // logging.
        val activity = App.get().curAct ?: return
        val placement = getAdPlacement(1) ?: return
        val manager = SplashAdLoadLoadManager.getInstance(activity, "1", "hot_start")
        val listener = object : SplashLoadListener() {
            override fun onLoad(param: AdParam.Base?, insertAdUnit: AdPlacement.AdUnit?, adNativeBean: MutableList<AdNativeBean>?) {
                // The new container fills android.R.id.content, so the splash covers the whole
                // content area of the current activity.
                val content = activity.findViewById<ViewGroup>(android.R.id.content)
                val container = FrameLayout(activity)
                content.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Only onClose and onRenderFail remove the container. onShow, onClick, onSkip and
                // onTimeOver do nothing here.
                val shown = manager.show(activity, container, object : SplashAdEventListener {
                    override fun onShow(adInfo: BAdInfo?) {}
                    override fun onClick(adInfo: BAdInfo?) {}
                    override fun onSkip(adInfo: BAdInfo?) {}
                    override fun onTimeOver(adInfo: BAdInfo?) {}
                    override fun onClose(adInfo: BAdInfo?) = content.removeView(container)
                    override fun onRenderFail(adInfo: BAdInfo?, adError: AdError?) = content.removeView(container)
                })
                // A false result from show means nothing was displayed, so the empty container is
                // removed at once.
                if (!shown) content.removeView(container)
            }

            override fun onFail(error: AdError?) = BBLogUtil.ad("热启动开屏 onFail $error")

            // On load timeout, the request id is passed on to the manager's timeout report.
            override fun onTimeout(requestId: String?) = manager.sendRequestTimeoutAgent(requestId)
        }
        // The countdown starts only for a positive timeout. A missing config or a negative value
        // yields 0, so the load then runs with no countdown.
        if (getHotLoadSplashLoadTimeOut() > 0) listener.startCountDown(getHotLoadSplashLoadTimeOut().toInt())
        manager.loadAd(activity, placement, AdParam.Splash(), listener, true)
    }

    /**
     * 获取热启动开屏的加载超时时间
     */
    fun getHotLoadSplashLoadTimeOut(): Long {
        // Returns 0 when placement 1 has no config or its timeout is negative, so callers treat 0
        // as no countdown.
        val adConfig = getBPlacementConfig(1) ?: return 0
        if (adConfig.splashArouseLoadTimeout < 0) return 0
        return adConfig.splashArouseLoadTimeout.toLong()
    }

    /**
     * 获取热启动开屏的间隔时间
     */
    private fun getHotLoadSplashIntervalTime(): Long {
        // Returns 0 when placement 1 has no config or the value is negative, which
        // tryShowHotSplash treats as hot splash being off.
        val adConfig = getBPlacementConfig(1) ?: return 0
        if (adConfig.splashArouseTime < 0) return 0
        return adConfig.splashArouseTime.toLong()
    }


}
