/*
 * Supplies the interstitial debug buttons as a map from label to click handler. The object itself
 * is a function, so callers invoke it to get the map. Each handler acts on AdManager.interstitial
 * or opens the bridge page.
 */
package com.jalnoren.plugin.adbase

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.ToastUtil

/**
 * 描述：插屏测试面板
 */
internal object InterstitialDebugMap : () -> Map<String, View.OnClickListener> {

    override fun invoke(): Map<String, View.OnClickListener> {
        // Each call builds a new map. mutableMapOf keeps insertion order, so iterating the map
        // yields the buttons in the order they are put here.
        return mutableMapOf<String, View.OnClickListener>().apply {
            put("测试loading页", View.OnClickListener {
                AdBridgeActivity.toActivity(App.get().curAct, true)
            })
            put("是否加载", View.OnClickListener {
                ToastUtil.showToastShort(if (AdManager.interstitial.isLoaded()) "插屏广告已加载" else "插屏广告未加载")
            })
            put("加载", View.OnClickListener {
                AdManager.interstitial.load()
            })
            put("展示", View.OnClickListener {
                // The two show entries differ only in the flag passed to show: false here, true
                // for the (L) entry.
                AdManager.interstitial.show(false)
            })
            put("展示(L)", View.OnClickListener {
                AdManager.interstitial.show(true)
            })
        }
    }
}
