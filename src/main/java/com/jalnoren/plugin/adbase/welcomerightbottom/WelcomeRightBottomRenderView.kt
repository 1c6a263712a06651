/*
 * Supplies the custom layout for the bottom-right native ad. The library inflates getLayoutRes and
 * hands the root to onRootViewCreate, which looks up the two image views. The library then uses
 * the image, click and logo getters to fill and wire them. showNative finally sizes the image and
 * the root alike.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 启动页右下角位置广告自渲染视图。
 */
internal class WelcomeRightBottomRenderView : BaseNativeView() {

    /**
     * lateinit: the getters below throw if used before onRootViewCreate has run with a non-null
     * root.
     */
    private lateinit var adIv: ImageView

    private lateinit var adTipIv: ImageView

    override fun getLayoutRes(): Int {
        return R.layout.adbase_welcome_right_bottom_render_view
    }

    override fun getImageViewList(): MutableList<ImageView>? {
        return mutableListOf(adIv)
    }

    override fun getClickViewList(): MutableList<View> {
        // Only the ad image is clickable; the tip icon is left out.
        return mutableListOf<View>(adIv)
    }

    override fun getLogoView(): ImageView {
        return adTipIv
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_wemedia_welcome_adtip
    }

    override fun onRootViewCreate(root: ViewGroup?) {
        super.onRootViewCreate(root)
        root?.let {
            adIv = it.findViewById(R.id.adIv)
            adTipIv = it.findViewById(R.id.adTipIv)
        }
    }

    override fun showNative(
        param: AdParam.Native?,
        bean: AdNativeBean?,
        parent: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(param, bean, parent, listener)
        // The same 400f by 400f values go to both adapter calls, so the image and its container
        // get matching sizes.
        val imgWidth = 400f
        val imgHeight = 400f

        // 自适应宽高
        LayoutUtil.adapterView4RL(adIv, imgWidth, imgHeight)
        rootView?.let { LayoutUtil.adapterView4RL(it, imgWidth, imgHeight) }
    }

}
