package com.jalnoren.plugin.adbase.welcomerightbottom

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugins.interfaces.IAdWelcomeActivity
import com.ralbetec.jalnoren.ad.strategy.api.BNative

/**
 * 启动页右下角位置广告助手。
 *
 * 负责协调 [WelcomeRightBottomProvider] 的加载与展示。
 */
internal object WelcomeRightBottomHelper : BaseHelper<BNative, WelcomeRightBottomProvider>(
    WelcomeRightBottomProvider()
), IAdWelcomeActivity {

    override fun getTag(): String {
        return "WelcomeActivity"
    }

    /**
     * 检查右下角广告是否已加载。
     *
     * @return true 表示已加载
     */
    override fun isLoaded(isMainThread: Boolean): Boolean {
        // isCanLoad() is checked first, so a loaded ad still reports false whenever loading is not
        // allowed.
        if (!isCanLoad()) return false
        return provider.isLoaded()
    }

    /**
     * 展示右下角广告。
     *
     * @param activity 当前 Activity
     * @param parent 广告容器
     */
    fun show(activity: Activity?, parent: ViewGroup?) {
        // Null activity or parent is tolerated; the provider returns without showing.
        provider.show(activity, parent)
    }

    /**
     * 关闭广告。
     *
     * @param activity 当前 Activity
     */
    fun close(activity: Activity) {
        provider.close(activity)
    }
}
