/*
 * A base renderer for custom interstitial layouts. Subclasses supply the layout, the placeholder
 * and error resources, and the close and click views. showNative swaps that layout into the SDK's
 * container and wires close taps to the ad.
 */
package com.jalnoren.plugin.adbase.base

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.BAd
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * An interstitial's own view of a native ad: the layout the subclass builds fills the ad's
 * container (its placeholder as background until the ad draws), and a tap on a close view closes
 * the ad.
 */
abstract class BaseInsertView(private val baseAd: IBaseAd?) : BaseProjectRenderView() {
    /**
     * Set by showNative, so getRootView returns null before the first show.
     */
    private var layout: ViewGroup? = null

    abstract fun getLayout(): ViewGroup

    abstract fun getAdPlaceHoldId(): Int

    abstract fun getAdErrorId(): Int

    abstract fun getCloseViewList(): MutableList<View?>

    abstract override fun getClickViewList(): MutableList<View?>

    abstract override fun getLogoView(): ImageView?

    override fun getLayoutRes(): Int = 0

    override fun getRootView(): ViewGroup? = layout

    override fun adapterUI(rootView: ViewGroup) {
        rootView.setBackgroundResource(getAdPlaceHoldId())
    }

    override fun showNative(param: AdParam.Native?, bean: AdNativeBean?, parent: ViewGroup?, listener: IBaseNativeViewListener?) {
        parent ?: return
        val root = getLayout()
        layout = root
        // Existing children are removed so that only this layout fills the container.
        parent.removeAllViews()
        parent.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // onRootViewCreate runs only after the root is attached to the parent.
        onRootViewCreate(root)
        // A close tap closes the ad only when baseAd is a BAd; for any other IBaseAd, or for null,
        // the tap does nothing.
        getCloseViewList().forEach { view -> view?.setOnClickListener { (baseAd as? BAd<*, *>)?.close(App.get()) } }
    }
}
