/*
 * Keeps a thread-safe map of extra context to attach to crash reports, and pushes the whole map to
 * registered listeners and the log after every accepted change. The map holds network type and
 * battery percent, plus activity and app-state entries that callers set through setExtraInfo. The
 * init block registers the object for network changes and seeds the network and battery entries.
 * onAppForeground starts a one-minute battery polling timer and onAppBackground stops it.
 * onNetChange rewrites the network entry whenever connectivity changes.
 */
package com.jalnoren.managers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.interfaces.ExtraAnalysisListener
import com.ralbetec.jalnoren.base.manager.NetChangeManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NetUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * 应用异常，附带信息管理
 */
object CrashExtraInfoManager : NetChangeManager.NetWorkChangeListener {

    private const val TAG = "CrashExtraInfoManager"

    /**
     * 键名：网络，值：网络类型，4g、wifi等
     */
    private const val KEY_NETWORK = "network"

    /**
     * 键名：电池，值：电池百分比
     */
    const val KEY_BATTERY = "battery"

    /**
     * 键名：Activity，值：当前Activity
     */
    const val KEY_ACTIVITY = "activity"

    /**
     * 键名：应用状态，值：前台或者后台
     */
    const val KEY_APP_STATE = "appState"

    /**
     * 获取电池百分比的默认值
     */
    private const val DEFAULT_BATTERY = -1


    /**
     * 电池百分比的定时器
     */
    private var batteryObserver: Subscription? = null

    /**
     * 当前电池百分比
     */
    var battery: Int = 0

    /**
     * 附带信息
     */
    private val extraInfoMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * 监听列表
     */
    private val listeners: CopyOnWriteArrayList<ExtraAnalysisListener> = CopyOnWriteArrayList()


    /**
     * Runs once, when the object is first accessed. Any exception is printed and swallowed, so the
     * object still initializes with whatever entries were set before the failure.
     */
    init {
        try {
            // 注册一个网络变化的监听
            NetChangeManager.getInstance().addListener(this)

            // 网络信息
            val netWorkTypeTxt = NetUtil.getNetworkType()
            // setExtraInfo skips empty values, so an empty network type leaves no network entry.
            setExtraInfo(KEY_NETWORK, netWorkTypeTxt)

            // 当前电池信息
            val currentBattery = getBatteryLevel()
            setExtraInfo(KEY_BATTERY, currentBattery.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 应用异常，附带信息
     *
     * @return 应用异常，附带信息
     */
    fun getExtraInfo(): MutableMap<String, String> {
        // Returns the live map itself, so writes made through it skip the empty-value check and
        // notify no listener.
        return extraInfoMap
    }

    /**
     * 设置应用异常时附带的信息
     */
    fun setExtraInfo(key: String, value: String) {
        // Both key and value must be non-empty, or the call is ignored and no listener fires.
        // Putting an unchanged value still notifies every listener.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraInfoMap.put(key, value)

            // 有变化，通知接口
            onListener()
        }
    }

    /**
     * 获取当前电池信息
     */
    fun getBatteryLevel(): Int {
        try {
            val batteryStatus = App.get().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            batteryStatus?.let {
                // Percent is level divided by scale, times 100, truncated to an int. For example,
                // level 45 and scale 50 give 0.9 * 100 = 90. Converting the scale to a double
                // keeps the division from truncating to 0.
                battery = ((it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / it.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toDouble()) * 100).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If the sticky intent is null or reading it throws, the previous value is returned
        // unchanged, which starts at 0.
        return battery
    }

    /**
     * 刷新电量
     */
    fun onBatteryLevelRefresh(batteryLevel: String) {
        // 当前电池信息
        setExtraInfo(KEY_BATTERY, batteryLevel)
    }

    /**
     * 添加一个监听
     */
    @Synchronized
    fun addListener(listener: ExtraAnalysisListener) {
        // A listener that is already registered is ignored, so no listener appears twice.
        if (listeners.contains(listener)) {
            return
        }

        // 新加的，需要先刷新一次数据，之前已经添加的就会自然刷新
        listener.onRefresh(getExtraInfo())
        // The new listener receives the current map before it joins the list, so its first refresh
        // comes from here rather than from the next change.
        listeners.add(listener)
    }

    /**
     * 移除一个监听
     */
    @Synchronized
    fun removeListener(listener: ExtraAnalysisListener) {
        if (!listeners.contains(listener)) {
            return
        }

        listeners.remove(listener)
    }

    /**
     * 回调监听
     */
    @Synchronized
    private fun onListener() {
        // Every listener receives the same live map instance, not a copy.
        for (listener in listeners) {
            listener.onRefresh(getExtraInfo())
        }

        LogUtil.e(TAG, "应用异常附带信息: ${getExtraInfo()}")
    }

    /**
     * 应用从后台回到前台，需要更新实时电量
     */
    fun onAppForeground() {
        registerBatteryRefreshTimer()
    }

    /**
     * 应用从前台回到后台，暂停更新实时电量
     */
    fun onAppBackground() {
        unregisterBatteryRefreshTimer()
    }

    /**
     * 注册 电量显示 定时器
     */
    private fun registerBatteryRefreshTimer() {
        if (null == batteryObserver) {
            // The first tick arrives one minute after subscribing, then one every minute on a new
            // thread. The null check keeps repeated foreground calls from starting a second timer.
            // onBackpressureDrop discards ticks while the subscriber is still busy.
            batteryObserver = Observable.interval(1, TimeUnit.MINUTES).subscribeOn(Schedulers.newThread()).onBackpressureDrop()
                .subscribe(object : Observer<Long> {
                    override fun onNext(aLong: Long) {
                        onBatteryLevelRefresh(getBatteryLevel().toString())
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        }
    }

    /**
     * 反注册 电量显示 定时器
     */
    private fun unregisterBatteryRefreshTimer() {
        if (null != batteryObserver) {
            batteryObserver?.unsubscribe()
            // Clearing the field lets the next registerBatteryRefreshTimer call create a fresh
            // timer.
            batteryObserver = null
        }
    }

    /**
     * 网络变化的时候会进来
     */
    override fun onNetChange(context: Context?, intent: Intent?, netWorkState: Int) {
        // 网络信息
        val netWorkTypeTxt = NetUtil.getNetworkType()
        // The type is re-read through NetUtil rather than taken from netWorkState.
        setExtraInfo(KEY_NETWORK, netWorkTypeTxt)
    }

}
