/*
 * Shows an agreement page in a WebView under a title bar, configured from an AgreementInfoBean
 * that arrives as JSON in the "data" extra. onCreate parses the bean, wires the views and WebView
 * clients, then defers loadOrFinish through a timer; loadContent chooses between a direct URL
 * load, a network-checked fetch that caches the HTML to a local file, or reading a local or asset
 * file with placeholders filled. Load errors from the WebView or the fetch go to onLoadResult,
 * which tries the local copy before showing the failure view. The failed flag links the WebView
 * callbacks with showProgress and showFailure, and the companion start picks this class or the
 * portrait variant.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementFileUtils
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.LayoutUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

/**
 * The lateinit fields are assigned only in onCreate after a non-empty extra is parsed; when the
 * extra is empty, onCreate finishes before any of them is set.
 */
open class AgreementTitleActivity : BaseActivity() {
    private lateinit var infoBean: AgreementInfoBean
    private lateinit var titleTv: TextView
    private lateinit var backView: View
    private lateinit var webView: WebView
    private lateinit var progressBar: RelativeLayout
    /**
     * Holds whichever subscription started last, the first-load timer or the remote fetch; each
     * subscribe overwrites the reference, so finish disposes only the latest one.
     */
    private var disposable: Disposable? = null
    /**
     * Set by showFailure, cleared by showProgress and onPageStarted, and read by onPageFinished to
     * keep the failure view up after an error.
     */
    private var failed = false
    private lateinit var failView: View

    /**
     * Looks a view up by id; the portrait and VIP pages keep their own caches of the lookups.
     */
    open fun findViewCached(viewId: Int): View? = findViewById(viewId)

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    open fun clearViewCache() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is the JSON written by start; a missing or empty value closes the page before
        // any layout is set.
        val json = intent.getStringExtra("data")
        if (TextUtils.isEmpty(json)) {
            finish()
            return
        }
        infoBean = Gson().fromJson(json, AgreementInfoBean::class.java)

        setContentView(R.layout.agreement_activity_title)
        titleTv = findViewById(R.id.tv_title)
        backView = findViewById(R.id.rl_back)
        webView = findViewById(R.id.wv)
        progressBar = findViewById(R.id.rl_pb)
        failView = findViewById(R.id.netErrorView)
        // The touch listener only adds scale and sound feedback; the click retries through
        // loadOrFinish, which resets to the progress state and closes the page if there is nothing
        // to load.
        failView.setOnTouchListener(object :
            BBAnimatorUtil.OnScaleAndSoundTouchListener() { /* no-op */
        })

        failView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadOrFinish()
            }
        })

        // The clients must be installed before scheduleRetry triggers the first load, or its
        // callbacks would be missed.
        configWebView(webView, titleTv, infoBean)
        setupViews()

        scheduleRetry()
    }


    private fun setupViews() {
        titleTv.text = infoBean.title
        // A colour of 0 keeps the layout default, so fully transparent black cannot be chosen as a
        // title colour.
        if (infoBean.titleColor != 0) titleTv.setTextColor(infoBean.titleColor)

        val color = infoBean.titleBarColor
        if (color != 0) {
            // Looked up as nullable because the layout used may not contain these views.
            val view = findViewById<View?>(R.id.v_notch)
            if (view != null) view.setBackgroundColor(color)

            val topView = findViewById<ViewGroup?>(R.id.rl_top_area)
            if (topView != null) topView.setBackgroundColor(color)
        }

        // A notch size of 0 leaves the layout untouched.
        val hNotch = NotchScreenUtil.getNotchSize(BBHelper.getAppContext())
        if (hNotch != 0) {
            // When orientation is 2, the back button and WebView get a notch-sized left margin and
            // the WebView also gets a right one; otherwise only the notch spacer view is sized to
            // the notch height.
            if (infoBean.orientation == 2) {
                LayoutUtil.adapterView4RL(backView, 0f, 0f, hNotch * 1f, 0f, 0f, 0f)

                LayoutUtil.adapterView4RL(
                    webView,
                    0f,
                    0f,
                    hNotch * 1f,
                    0f,
                    hNotch * 1f,
                    0f
                )
            } else {
                val view = findViewById<View>(R.id.v_notch)
                LayoutUtil.adapterView4RL(view, 0f, hNotch * 1f)
            }
        }
        //点击返回
        backView.setOnTouchListener(BackViewTouchListener())
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun configWebView(
        webView: WebView,
        textView: TextView?,
        infoBean: AgreementInfoBean
    ) {
        // Zoom gestures stay on while the built-in zoom buttons are hidden; text zoom is pinned to
        // 100 so system font scaling does not resize the page.
        val settings = webView.getSettings()
        settings.setSupportZoom(true) //支持放大缩小
        settings.setBuiltInZoomControls(false) //取消内置缩放控制器

        settings.setUseWideViewPort(infoBean.useWideViewPort)

        settings.setLoadWithOverviewMode(true) //自适应屏幕
        settings.setJavaScriptEnabled(true)
        settings.setBlockNetworkImage(false)
        settings.setDomStorageEnabled(true)

        // File access stays off; local content reaches the WebView as strings through
        // loadDataWithBaseURL rather than as file URLs.
        settings.setAllowFileAccess(false)
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setTextZoom(100)
        settings.setSavePassword(false)
        val userAgent = settings.getUserAgentString()
        // Appends a fixed suffix to the WebView's default user agent string.
        settings.setUserAgentString("$userAgent/Kernell1100")

        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        webView.setWebChromeClient(TitleChromeClient(textView, infoBean))

        webView.setWebViewClient(object : WebViewClient() {
            // onPageFinished also fires after a load error, so the failed check keeps the failure
            // view from being replaced by a broken page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //网页加载完成可能已经存在网络加载错误
                if (!failed) {
                    showWebView()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new page load starts with a clean error state.
                failed = false
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // The failing URL lets onLoadResult tell a main-page error from a sub-resource
                // error.
                onLoadResult(failingUrl)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // If request is null, getUrl() yields null and toString() gives the text "null",
                // which differs from a real infoBean.url, so the failure view is shown directly.
                onLoadResult(request?.getUrl().toString())
            }


            //h5页面的url跳转
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Every intercepted link goes to openUrl, and returning true stops this WebView
                // from navigating itself.
                if (Build.VERSION.SDK_INT < 21 && url != null) {
                    openUrl(infoBean, url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (Build.VERSION.SDK_INT >= 21) {
                    val url = request?.getUrl()?.toString()
                    if (url != null) {
                        openUrl(infoBean, url)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        })
    }

    private fun openUrl(infoBean: AgreementInfoBean, url: String) {
        // Links into the bundled assets always open in-app, even when the system-browser flag is
        // set.
        if (infoBean.jumpLinkBySystemBrowser && !url.startsWith("file:///android_asset/")) {//本地file跳转不需要跳转
            AgreementHelper.openUrl(this, url)
        } else {
            // The link opens as a new agreement page carrying this page's title colours and view
            // type; adjustOrientation runs on the manager before the bean is built from it.
            val manager = AgreementManager.Builder(0)
                .asTitleView(null, infoBean.titleColor, infoBean.titleBarColor)
                .setViewType(infoBean.viewType)
                .setScreenAuto().setUrl(url)
            AgreementHelper.adjustOrientation(this, manager)
            AgreementHelper.openAgreement(this, AgreementInfoBean(manager))
        }
    }

    private fun loadOrFinish() {
        showProgress()
        // loadContent returns false when url and path are both empty or a local file reads as
        // empty; then the page closes.
        if (!loadContent()) finish()
    }

    private fun scheduleRetry() {
        // The first load is posted to the main thread via a timer, so it runs after onCreate
        // returns.
        Observable.timer(100, TimeUnit.MICROSECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Storing the timer's disposable lets finish cancel it if the page closes
                    // first.
                    disposable = d
                }

                override fun onNext(t: Long) {
                    loadOrFinish()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 网络加载成功 显示内容
     */
    private fun loadRemoteContent() {
        // With no URL, onLoadResult(null) goes straight to the local fallback.
        if (infoBean.url == null) {
            onLoadResult(null)
            return
        }
        val mApi = AgreementHelper.getSslApi()

        // Without the SSL API the WebView fetches the URL itself, and errors then arrive through
        // the WebViewClient callbacks.
        if (mApi == null) {
            webView.loadUrl(infoBean.url)
            showWebView()
        } else {
            mApi.getAgreement(infoBean.url!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: ResponseBody) {
                        // The WebView is shown before content is set; an empty body below then
                        // switches to the fallback or failure view.
                        showWebView()
                        val filePath = infoBean.path
                        // Without a path, the body is shown but not cached, and an empty body is
                        // treated like a failed request.
                        if (filePath == null) {
                            // ResponseBody.string() can be consumed only once; the return keeps
                            // the cached-path branch below from reading it again.
                            val body = t.string()
                            if (!TextUtils.isEmpty(body)) {
                                val bodyContent =
                                    AgreementFileUtils.fillPlaceholders(body, infoBean)
                                webView.loadDataWithBaseURL(null, bodyContent, "text/html", "utf-8", null)
                            } else
                                onLoadResult(null)
                            return
                        }
                        var localFilePath = filePath
                        if (localFilePath.startsWith("file:///android_asset/web/")) {
                            localFilePath = localFilePath.replace(
                                "file:///android_asset/web/",
                                ""
                            )
                            localFilePath =
                                AgreementFileUtils.getFilesDirPath() + "web/" + localFilePath
                        } else if (localFilePath.startsWith("file:///android_asset/")) {
                            localFilePath = localFilePath.replace(
                                "file:///android_asset/",
                                ""
                            )
                            localFilePath =
                                AgreementFileUtils.getFilesDirPath() + "web/" + localFilePath
                        }
                        val html = t.string()
                        if (!TextUtils.isEmpty(html)) {
                            val bytes = html.toByteArray()
                            // The raw HTML is cached before placeholders are filled, so
                            // fillPlaceholders runs again whenever the cache is read.
                            AgreementFileUtils.writeFile(localFilePath, bytes)
                            val htmlContent =
                                AgreementFileUtils.fillPlaceholders(html, infoBean)
                            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
                        } else if (!tryLoadLocal())
                            showFailure()
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.e("[agreement]", e.message)
                        // Any fetch error takes the local fallback path.
                        onLoadResult(null)
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * 尝试加载本地资源 若存在 则显示
     */
    private fun tryLoadLocal(): Boolean {
        val path = infoBean.path
        return if (path != null) loadLocalFile(path) else false
    }

    private fun showProgress() {
        // Clearing failed here lets onPageFinished show the next load.
        failed = false
        progressBar.visibility = View.VISIBLE
        failView.visibility = View.GONE
        webView.visibility = View.GONE
    }

    /**
     * 加载WEB内容
     */
    private fun loadContent(): Boolean {
        // A non-empty url takes precedence over path.
        if (!TextUtils.isEmpty(infoBean.url)) {
            if (infoBean.cache) {
                // Returns true right after starting these loads; their success or failure is
                // reported later through callbacks, not through this result.
                loadWithNetworkCheck()
            } else {
                webView.loadUrl(infoBean.url)
            }
        } else if (!TextUtils.isEmpty(infoBean.path)) {
            val path = infoBean.path
            // Asset paths are read from the bundled assets after the prefix is stripped, otherwise
            // as a filesystem path; unlike loadLocalFile, this branch does not check the files-dir
            // cache.
            val htmlText =
                if (path!!.startsWith("file:///android_asset/")) AgreementFileUtils.readAssetText(
                    infoBean.path!!.replace(
                        "file:///android_asset/",
                        ""
                    )
                ) else AgreementFileUtils.readFile(infoBean.path!!)
            if (TextUtils.isEmpty(htmlText)) return false
            val htmlContent = AgreementFileUtils.fillPlaceholders(htmlText, infoBean)
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
        } else {
            return false
        }
        return true
    }

    /**
     * 网络加载
     * step 0
     * 若没有网络 则加载本地内容
     * step 1
     * 若有网络 则加载线上内容 同时缓存
     * step 2
     * 若线上内容加载失败  则加载本地内容
     * step 3
     * 没有缓存 则显示网络失败
     */
    private fun loadWithNetworkCheck() {
        // Offline, the cached or bundled copy is tried, and the failure view appears only when
        // that is empty too.
        if (NetUtil.isNetActive()) loadRemoteContent()
        else if (!tryLoadLocal())
            showFailure()
    }

    /**
     * 加载本地网页
     *
     *
     * 1.网络不通 本地读缓存
     * 2.loadData本地缓存
     */
    private fun loadLocalFile(path: String): Boolean {
        var path = path
        var content: String
        if (path.startsWith("file:///android_asset/")) {
            val filePath: String
            if (path.startsWith("file:///android_asset/web/"))
                filePath = path.replace("file:///android_asset/", AgreementFileUtils.getFilesDirPath())
            else
                filePath = path.replace(
                    "file:///android_asset/",
                    AgreementFileUtils.getFilesDirPath() + "web/"
                )
            // A cached copy in the files dir is preferred over the bundled asset; a null asset
            // read becomes an empty string, so the method returns false.
            if (AgreementFileUtils.fileExists(filePath)) content =
                AgreementFileUtils.readFile(filePath)
            else {
                path = path.replace("file:///android_asset/", "")
                content = AgreementFileUtils.readAssetText(path) ?: ""
            }
        } else
            content = AgreementFileUtils.readFile(path)

        if (!TextUtils.isEmpty(content)) {
            content = AgreementFileUtils.fillPlaceholders(content, infoBean)
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            return true
        }
        return false
    }

    private fun onLoadResult(failedUrl: String?) {
        // A non-null URL different from infoBean.url is a sub-resource or other page error and
        // goes straight to the failure view; null or the main URL tries the local copy first.
        if (failedUrl != null) {
            if (!TextUtils.equals(failedUrl, infoBean.url)) {
                showFailure()
                return
            }
        }

        if (tryLoadLocal()) {
            // Local content is already loading, so showProgress hides the views until
            // onPageFinished reveals the WebView.
            showProgress()
            return
        }
        showFailure()
    }

    private fun showFailure() {
        failed = true
        failView.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    private fun showWebView() {
        webView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        failView.visibility = View.GONE
    }

    override fun finish() {
        // Only the subscription last stored in disposable is cancelled.
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    class TitleChromeClient(
        private val titleView: TextView?,
        private val bean: AgreementInfoBean
    ) : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The WebView reports the URL as the title when a page has none; that value is
            // ignored.
            if (TextUtils.equals(view.getUrl(), title)) return

            // The title is filled only when the bean had none, and writing it back into the bean
            // makes later pages keep the first title.
            if (TextUtils.isEmpty(bean.title) && titleView != null) {
                bean.title = title
                titleView.setText(title)
            }
        }
    }

    class BackViewTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

    companion object {
        fun start(activity: Activity, bean: AgreementInfoBean) {
            // Serialized with Gson so onCreate can rebuild the bean from the "data" extra.
            val json = Gson().toJson(bean)

            val intent: Intent
            // Orientation 1 opens the portrait variant; any other value opens this class.
            if (bean.orientation == 1) {
                intent = Intent(activity, AgreementTitlePortraitActivity::class.java)
            } else {
                intent = Intent(activity, AgreementTitleActivity::class.java)
            }
            intent.putExtra("data", json)
            // A requestCode of 0 starts the page without expecting a result.
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }

            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
