/*
 * Base class for native ad views. Once a non-null root view is created, it calls findView and then
 * adapterUI. showLog tags each message with the subclass's primary and secondary tags.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.view.ViewGroup

import com.jalnoren.base.ConstTag
import com.ralbetec.jalnoren.ad.core.BaseNativeView

abstract class BaseProjectRenderView : BaseNativeView() {

    //是否有点击过广告
    @Volatile
    protected var mHasClickAd = false

    /**
     * Lazy, so the abstract getters run on the first log call rather than during construction.
     */
    private val logTag by lazy { getTag() }
    private val secondLogTag by lazy { getSecondTag() }

    fun showLog(msg: String) {
        ConstTag.log("BBAd", msg, logTag, secondLogTag)
    }

    abstract fun getTag(): String

    abstract fun getSecondTag(): String

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        if (null == rootView) {
            return
        }
        findView(rootView)
        adapterUI(rootView)
    }

    open fun onClick() {

    }

    abstract fun findView(rootView: ViewGroup)

    abstract fun adapterUI(rootView: ViewGroup)

    open fun onPause(activity: Activity?) {
    }

    open fun onResume(activity: Activity?) {
    }

    abstract fun getPlacementId(): Int
}
