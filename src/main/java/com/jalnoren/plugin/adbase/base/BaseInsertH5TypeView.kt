/*
 * Shows an interstitial whose content is a web page. getLayout inflates the binding, places a
 * CommonWebView in alWebContain and applies notch offsets. showNative then parses the own-ad
 * config JSON into AdOwnOpenWeb, loads its link and sets the title bar. The back button walks the
 * web history first and closes the interstitial only when it cannot go back. mBinding is lateinit,
 * so getLayout must run before any other method that touches the binding.
 */
package com.jalnoren.plugin.adbase.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jalnoren.app.App
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseInterstitialH5Binding
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.widget.BBErrorLayout
import com.jalnoren.widget.loading.BBLoadingLayout
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 插页的 webview 类型的广告类
 */
abstract class BaseInsertH5TypeView(private var bBaseAd: IBaseAd?) : BaseInsertView(bBaseAd) {

    /**
     * Set only in getLayout; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: AdbaseInterstitialH5Binding
    var commonWebView: CommonWebView? = null

    private fun initWebView() {
        commonWebView = object : CommonWebView(App.get()) {
            override fun isOwnAd(): Boolean {
                return true
            }

            override fun getLoadingView(): View? {
                val layout = BBLoadingLayout(App.get())
                layout.showLoading()
                layout.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                return layout
            }

            override fun getErrorView(): View {
                val layout = BBErrorLayout(App.get())
                layout.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                return super.getErrorView()
            }

            // Left empty, so finish calls coming from CommonWebView do nothing in this view.
            override fun finish() {
            }
        }
        mBinding.alWebContain.addView(
            commonWebView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
        mBinding.ivBack.setOnClickListener {
            // != true treats both false and a null commonWebView as "nothing to go back to", and
            // closes the interstitial in both cases.
            if (commonWebView?.goBack() != true) {
                InterstitialHelp.closeNowInterstitial()
            }
        }
    }

    private fun intNotchChange() {
        // Runs only on notched screens; on other screens the layout keeps its default offsets.
        if (NotchScreenUtil.hasNotch(App.get())) {
            //异形屏必须设置
            val notchWidth = NotchScreenUtil.getNotchUnitSize(App.get())
            val notchWidthLeft = NotchScreenUtil.getNotchUnitSize(App.get())
            // The same notch size goes into different argument positions for the close container
            // and the back button.
            LayoutUtil.adapterView4LL(
                mBinding.flClose, 0f, 0f, 0f, 0f, notchWidth, 0f
            )
            LayoutUtil.adapterView4LL(
                mBinding.ivBack, 0f, 0f, notchWidthLeft, 0f, 0f, 0f
            )
        }
    }

    override fun getSecondTag(): String {
        return "H5"
    }

    override fun adapterUI(rootView: ViewGroup) {
        super.adapterUI(rootView)
        showLog("adapterUI")
    }

    /**
     * Left empty because the views are reached through mBinding.
     */
    override fun findView(rootView: ViewGroup) {

    }

    override fun getLogoView(): ImageView? {
        return mBinding.adTipIv
    }

    override fun getAdPlaceHoldId(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getAdErrorId(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getCloseViewList(): MutableList<View?> {
        return mutableListOf<View?>(mBinding.ivClose)
    }

    /**
     * Only the llEmpty area is registered as a click view; the web view is not in this list.
     */
    override fun getClickViewList(): MutableList<View?> {
        val list = mutableListOf<View?>()
        list.add(mBinding.llEmpty)
        return list
    }

    override fun getLayout(): ViewGroup {
        // Inflation must come before initWebView and intNotchChange, because both read mBinding.
        mBinding = AdbaseInterstitialH5Binding.inflate(LayoutInflater.from(App.get()))
        initWebView()
        intNotchChange()
        return mBinding.root
    }


    override fun showNative(
        n: AdParam.Native?,
        bean: AdNativeBean?,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(n, bean, group, listener)
        // bean must be non-null, or !! throws. If ownBean is not an OwnBean, no page is loaded and
        // the title bar keeps its layout defaults.
        val any = bean!!.content.ownBean
        if (any is OwnBean) {
            try {
                val type = object : TypeToken<AdOwnOpenWeb>() {}.type
                // A parse or cast failure is caught below and only printed, so the page stays
                // unloaded.
                val ownOpenWeb = JsonUtil.fromJson(any.adConfig, type) as AdOwnOpenWeb
                commonWebView?.apply {
                    this.loadUrl(ownOpenWeb.link)
                }
                // Only isShowTitle == 0 hides the bar; any other value, such as 1, shows it.
                mBinding.llTitleBar.visibility =
                    if (ownOpenWeb.isShowTitle == 0) View.GONE else View.VISIBLE
                mBinding.tvTitle.text = ownOpenWeb.title
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
