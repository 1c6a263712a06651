/*
 * Drives in-app updates through Google Play Core combined with an update config from the app's
 * server. initUpdateManager must run first: it creates appUpdateManager, stores Play's update info
 * when an update is available, fetches the server config into updateData, resumes an already
 * downloaded update and registers an install-state listener for analytics. showUpdateDialog later
 * combines updateData, the Play info and a stored once-per-day marker to pick an immediate,
 * flexible or no update and start the flow. The resulting updateType then gates
 * checkDownloadedUpdate and checkInterruptedUpdate, which re-query Play and restart an immediate
 * flow.
 */
package com.jalnoren.plugin.googleupdate.common

import com.jalnoren.app.App
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.plugin.googleupdate.dl.BBUpdateManager
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.pc.core.utils.SpUtil
import com.jalnoren.utils.downloadutils.ApiManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Describe：更新逻辑
 */
object UpdateChecker {
    /**
     * Holds the day number of the last flexible prompt, compared with currentDayNumber to allow at
     * most one flexible prompt per day.
     */
    private const val SHOW_TIME_KEY = "plugin_google_update_show_time"
    private const val UPDATE_TYPE_NONE = -1
    /**
     * Last install status sent to analytics; starts at 0, so any first status other than 0 is
     * reported.
     */
    private var lastInstallStatus = 0

    /**
     * [AppUpdateType.FLEXIBLE]=弱提示更新;[AppUpdateType.IMMEDIATE]=强制更新;[UPDATE_TYPE_NONE]=不更新
     */
    private var updateType = UPDATE_TYPE_NONE
    /**
     * First entry of the server's update list; stays null until requestUpdateByGooglePlay succeeds
     * with a non-empty list.
     */
    private var updateData: UpdateDataBean? = null
    /**
     * Set only when Play reports UPDATE_AVAILABLE; showUpdateDialog does nothing while it is null.
     */
    private var appUpdateInfo: AppUpdateInfo? = null
    private var availableVersion = 0
    /**
     * Assigned only by initUpdateManager after its network check, so every other method using it
     * requires a prior initUpdateManager call that got past that check, otherwise Kotlin throws on
     * access.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var installStateListener: InstallStateUpdatedListener

    /**
     * 保存标记
     */
    private fun saveShowTime() {
        SpUtil.putLong(SHOW_TIME_KEY, currentDayNumber())
    }

    /**
     * 检查上次的更新是否已下载完成，如已下载需要继续处理
     */
    fun checkDownloadedUpdate() {
        // Proceeds only for updateType 0, the Play Core value of AppUpdateType.FLEXIBLE; once Play
        // reports the download finished, an immediate flow is started to complete the install.
        if (updateType != 0) {
            return
        }
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    App.get().mainActivity,
                    9008
                )
            }
        }
    }

    /**
     * 检查是否在升级,检查更新是否中断
     */
    fun checkInterruptedUpdate() {
        // Proceeds only for updateType 1 (AppUpdateType.IMMEDIATE); a developer-triggered update
        // still in progress gets its immediate flow restarted on the main activity.
        if (updateType != 1) {
            return
        }
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    App.get().mainActivity,
                    9008
                )
            }
        }
    }

    /**
     * 向服务端请求更新配置
     */
    private fun requestUpdateByGooglePlay() {
        if (!NetUtil.isNetActive()) {
            return
        }

        val url = ApiManager.getCommonUrl("v4/get_force_update")
        val pk = App.get().getPackageName()
        val versionCode = App.get().versionCode.toString()
        val channel = App.get().channel

        // Sends package name, version code and channel with the fixed "3" argument; if
        // BBUpdateManager.get() returns null the safe-call chain skips the request entirely.
        BBUpdateManager.get()?.postUpdateInfo(
            url,
            "3",
            pk,
            versionCode,
            channel
        )
            ?.subscribeOn(Schedulers.io())?.subscribe(object : BBResponseObserver<BaseNetBean<UpdateDataBean>>() {
                // 请求服务器更新数据的观察者
                override fun onSuccess(bean: BaseNetBean<UpdateDataBean>) {
                    super.onSuccess(bean)
                    if (bean.isSuccess) {
                        bean.data?.apply {
                            // A null or empty list leaves any earlier updateData untouched; only
                            // the first entry is ever used.
                            if (this.isNotEmpty()) {
                                BBLogUtil.i("PluginGoogleUpdate", "request data success")
                                updateData = this[0]
                            }
                        }
                    }
                }

                override fun onFail(response: Response<BaseNetBean<UpdateDataBean>>?, e: Throwable) {
                    super.onFail(response, e)
                    BBLogUtil.i("PluginGoogleUpdate", e.message)
                }
            })
    }

    /**
     * 初始化谷歌商店更新管理器
     */
    fun initUpdateManager() {
        // Without network nothing is set up, including appUpdateManager and the install listener.
        if (!NetUtil.isNetActive()) {
            return
        }
        appUpdateManager = AppUpdateManagerFactory.create(App.get())
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            //状态是否可更新
            val canUpdate = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            BBLogUtil.i("PluginGoogleUpdate", "updateAvailability:$canUpdate")
            // The branches are exclusive: an available update takes precedence over a finished
            // download, and any other state is ignored.
            when {
                canUpdate -> {
                    UpdateChecker.appUpdateInfo = appUpdateInfo
                    setAvailableVersion(appUpdateInfo.availableVersionCode())
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ||
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    ) {
                        // The server config is fetched only when Play allows at least one update
                        // type, so updateData can stay null while appUpdateInfo is set.
                        requestUpdateByGooglePlay()
                    } else {
                        BBLogUtil.i("PluginGoogleUpdate", "sdk don`t allow update")
                    }
                }
                appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                    BBLogUtil.e("PluginGoogleUpdate", "DOWNLOADED")
                    val mainActivity = App.get().mainActivity
                    // Without a main activity the downloaded update is not resumed here.
                    mainActivity?.let {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            it,
                            9008
                        )
                    }
                }
            }
        }
        // 安装状态变化时上报
        installStateListener =
            InstallStateUpdatedListener {
                // Play can repeat a status; only changes are forwarded, e.g. DOWNLOADING,
                // DOWNLOADING, DOWNLOADED reports two actions.
                if (lastInstallStatus == it.installStatus()) {
                    return@InstallStateUpdatedListener
                }
                lastInstallStatus = it.installStatus()
                UpdateAnalytics.instance.reportUpdateAction(lastInstallStatus)
            }
        appUpdateManager.registerListener(installStateListener)
    }

    /**
     * 根据更新类型启动谷歌商店更新流程
     */
    fun showUpdateDialog() {
        if (appUpdateInfo == null) {
            BBLogUtil.i(
                "PluginGoogleUpdate",
                "data is empty" + (updateData == null) + " " + (appUpdateInfo == null)
            )
            return
        }

        // True only when the server config exists and marks the update as both available and
        // forced; a missing config counts as not forced.
        val forceUpdate = updateData?.let {
            it.isUpdate && it.isForce
        } ?: false

        // Forced with IMMEDIATE allowed yields IMMEDIATE regardless of the daily marker and
        // without saving it. Otherwise, if the stored day differs from today and FLEXIBLE is
        // allowed, FLEXIBLE is chosen and today is saved, so a second call that day yields none.
        // Forced but with IMMEDIATE disallowed falls through to the flexible rule.
        if ((forceUpdate && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
            || shouldShowToday()
        ) {
            updateType = when {
                forceUpdate && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                    AppUpdateType.IMMEDIATE
                }
                appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                    saveShowTime()
                    AppUpdateType.FLEXIBLE
                }
                else -> UPDATE_TYPE_NONE
            }
        } else {
            updateType = UPDATE_TYPE_NONE
        }

        BBLogUtil.i("PluginGoogleUpdate", "current update type is $updateType")

        // The start is reported to analytics only when a flow is actually launched.
        if (updateType != UPDATE_TYPE_NONE) {
            UpdateAnalytics.instance.reportUpdateStart()
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo!!,
                updateType,
                App.get().mainActivity,
                9008
            )
        }
    }

    /**
     * 通过数据来判断是否需要展示
     */
    private fun shouldShowToday(): Boolean {
        // The default 0 means no prompt was ever saved; it differs from any current day number, so
        // the first check passes.
        val lastDayNumber = SpUtil.getLong(SHOW_TIME_KEY, 0)
        val currentDayNumber = currentDayNumber()
        return currentDayNumber != lastDayNumber
    }

    /**
     * 获取当前天数（自1970年起）
     */
    private fun currentDayNumber(): Long {
        // Integer division of epoch milliseconds by 86,400,000 gives a UTC day index, e.g.
        // 172,800,000 ms is day 2, so the day changes at UTC midnight rather than local midnight.
        return System.currentTimeMillis() / 1000 / 60 / 60 / 24
    }

    /**
     * 获取更新类型
     */
    fun getUpdateType(): Int {
        return updateType
    }

    /**
     * 设置更新类型
     *
     * @param updateType
     */
    fun setUpdateType(updateType: Int) {
        // Changing this from outside also changes which of checkDownloadedUpdate and
        // checkInterruptedUpdate will act.
        UpdateChecker.updateType = updateType
    }

    /**
     * 设置可用版本号
     *
     * @param availableVersion
     */
    fun setAvailableVersion(availableVersion: Int) {
        // Called from initUpdateManager with Play's availableVersionCode; stays 0 until then.
        UpdateChecker.availableVersion = availableVersion
    }

    /**
     * 获取可用版本号
     */
    fun getAvailableVersion(): Int {
        return availableVersion
    }
}
