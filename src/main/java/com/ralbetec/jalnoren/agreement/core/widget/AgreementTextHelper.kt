/*
 * Base helper for agreement screens that keeps an activity and its agreement info, builds styled
 * spans, and opens the agreement pages. Each open method reads its URL from AgreementManager2,
 * returns quietly when it is null, and passes an asset file name, the URL and a title to openPage.
 * openPage adds infoBean data to the URL through AgreementFileUtils. It then sends the URL to the
 * system browser or opens a new agreement view built from a fresh builder. Subclasses pair
 * appendClickable with the open methods to turn text into links, as the check layout does.
 */
package com.ralbetec.jalnoren.agreement.core.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementFileUtils
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

open class AgreementTextHelper(private val activity: Activity, private val infoBean: AgreementInfoBean) {

    /**
     * Parsed once for each helper instance and used by every clickable span it creates.
     */
    private val linkColor = Color.parseColor("#FF1FA2E0")
    private val underlineColor = Color.parseColor("#B4E6FE")

    /**
     * When jumpLinkBySystemBrowser is set, fileName and title are ignored; only the built URL is
     * used.
     */
    private fun openPage(fileName: String, url: String, title: String) {
        val finalUrl = AgreementFileUtils.buildUrl(url, infoBean)
        if(infoBean.jumpLinkBySystemBrowser) {
            // url直接交给系统浏览器显示
            AgreementHelper.openUrl(activity, finalUrl)
        } else {
            // The builder gets both the remote URL and a local asset path made from the web folder
            // plus fileName.
            val builder = AgreementManager.Builder(0).setUrl(finalUrl).asTitleView(title).setPath("file:///android_asset/web/$fileName")
            AgreementHelper.adjustOrientation(activity, builder)
            // A new info bean marked as cached is opened; the helper's own infoBean only shapes
            // the URL.
            AgreementHelper.openAgreement(activity, AgreementInfoBean(builder).apply { cache = true })
        }
    }

    /**
     * T is chosen by the caller and is not checked here, so a wrong type fails only where the
     * result is used.
     */
    protected fun <T : View> findView(id: Int): T? {
        return activity.findViewById(id)
    }

    protected fun getString(resId: Int): String {
        return activity.getString(resId)
    }

    /**
     * formatArgs is spread into getString's varargs, so each argument fills one placeholder in
     * order.
     */
    protected fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
        return activity.getString(resId, *formatArgs)
    }

    protected fun openKidsGuidelines() {
        val url = AgreementManager2.getChildPrivacyUrl() ?: return
        openPage("kids_guidelines.html", url, "儿童隐私保护指引")
    }

    /**
     * The span covers the whole of str in its own builder and stays on those characters after they
     * are appended; an empty str adds nothing visible.
     */
    protected fun appendBold(builder: SpannableStringBuilder, str: String) {
        builder.append(SpannableStringBuilder(str).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
    }

    /**
     * Clicks only arrive if the target TextView uses LinkMovementMethod.
     */
    protected fun appendClickable(builder: SpannableStringBuilder, str: String, action: () -> Unit) {
        builder.append(SpannableStringBuilder(str).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action.invoke()
                }

                override fun updateDrawState(paint: TextPaint) {
                    // The base call sets the default link style first, and the lines below then
                    // replace its colour and underline.
                    super.updateDrawState(paint)
                    paint.color = linkColor
                    paint.isUnderlineText = true
                    // underlineColor only exists from Android Q, so older versions draw the
                    // underline in the text colour, which is linkColor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        paint.underlineColor = underlineColor
                    }
                }
            }, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
    }

    protected fun openUserAgreement() {
        val url = AgreementManager2.getUserServiceUrl() ?: return
        openPage("user_agreement.html", url, "用户服务协议")
    }

    protected fun openPrivacyAgreement() {
        val url = AgreementManager2.getPrivacyPolicyUrl() ?: return
        openPage("privacy_agreement.html", url, "用户隐私政策")
    }

    protected fun openPersonalInfoList() {
        val url = AgreementManager2.getPersonalInfoUrl() ?: return
        openPage("personal_info_collect_list.html", url, "个人信息收集清单")
    }

    protected fun openThirdPartyList() {
        val url = AgreementManager2.getThirdPartyUrl() ?: return
        openPage("third_info_collect_list.html", url, "第三方信息共享清单")
    }

}
