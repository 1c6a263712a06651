/*
 * Builds the agreement dialog's content on top of AgreementTextHelper. The init block fills in the
 * title and two description texts, wires up the refuse and agree buttons, and sets the tag image's
 * starting visibility. The descriptions are assembled as spans that mix plain strings, bold runs
 * and clickable links to the agreement pages, with the app name from AgreementManager2 substituted
 * into the templates. Refusing disables user info and calls onCancelAction. Agreeing is handed to
 * AgreeClickListener, which reads infoBean2 and onSureAction from this view. Later calls to
 * setSummaryVisibility toggle the summary layout and keep the tag in step with it.
 */
package com.ralbetec.jalnoren.agreement.core.widget

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2

class AgreementDialogView(// Activity对象
    private val activity2: Activity,
    internal val infoBean2: AgreementInfoBean,
    internal val onSureAction: () -> Unit,
    private val onCancelAction: () -> Unit
) : AgreementTextHelper(
    activity2, infoBean2
) {

    /**
     * 概述布局
     */
    private val summaryLayout: View?

    /**
     * 小标签
     */
    private val imgTagView: View?

    init {
        // Both view fields are vals assigned once in init; setSummaryVisibility relies on them and
        // tolerates either being null when the layout lacks the id.
        summaryLayout = findView(R.id.lay_summary)
        initSummaryText()

        initButtons()

        imgTagView = findView(R.id.img_tag)
        // The tag shows only when infoBean2.staticText is non-empty; the same value is the
        // preference key the agree click removes.
        imgTagView?.visibility = if (TextUtils.isEmpty(infoBean2.staticText)) View.GONE else View.VISIBLE
    }

    private fun initSummaryText() {
        val appName = AgreementManager2.appName
        val titleStr = getString(R.string.agreement_outline_title)
        val appNameView = findView(R.id.tv_app_name) as TextView?
        val title: String?
        if (appNameView != null) {
            title = String.format(titleStr, "")
            appNameView.text = appName
        } else {
            title = String.format(titleStr, appName)
        }
        // Unlike the other lookups, tv_title is taken straight from the activity with a non-null
        // cast, so the layout must contain it.
        val titleTextView =
            activity2.findViewById<View>(R.id.tv_title) as TextView
        titleTextView.text = title

        //自动拼接
        val des1Txt = SpannableStringBuilder()
        // getFormattedString substitutes the app name into the resource, while plain getString
        // leaves the text unformatted.
        des1Txt.append(getFormattedString(R.string.agreement_des_1))
        appendClickable(des1Txt, getString(R.string.agreement_user_agreement)) {
            openUserAgreement()
        }
        des1Txt.append(getString(R.string.agreement_des_and))
        appendClickable(des1Txt, getFormattedString(R.string.agreement_privacy_agreement)) {
            this.openPrivacyAgreement()
        }

        des1Txt.append(getString(R.string.agreement_des_2))

        appendClickable(des1Txt, getFormattedString(R.string.agreement_child_agreement)) {
            this.openKidsGuidelines()
        }

        appendBold(des1Txt, getFormattedString(R.string.agreement_des_3))

        val des1Title = findView(R.id.tvDes1) as TextView?
        if (des1Title != null) {
            // LinkMovementMethod is what lets the clickable spans in des1Txt respond to taps;
            // without it the links render but do nothing.
            des1Title.movementMethod = LinkMovementMethod.getInstance()
            des1Title.text = des1Txt
        }
        val des2Title = findView(R.id.tvDes2Title) as TextView?
        if (des2Title != null) {
            des2Title.movementMethod = LinkMovementMethod.getInstance()
            des2Title.text = getFormattedString(R.string.agreement_privacy_abstract_agreement)
        }

        // The second description is built in a fixed order of plain, bold and clickable pieces,
        // and appending in this sequence is what produces the final reading order.
        val des2Txt = SpannableStringBuilder()
        des2Txt.append(getString(R.string.agreement_des_4))

        appendClickable(des2Txt, getFormattedString(R.string.agreement_privacy_agreement)) {
            this.openPrivacyAgreement()
        }
        des2Txt.append(getString(R.string.agreement_des_switch_line))

        appendBold(des2Txt, getString(R.string.agreement_des_5))

        des2Txt.append(getString(R.string.agreement_des_6))

        appendClickable(
            des2Txt,
            getFormattedString(R.string.agreement_pc_data_collect_agreement)
        ) { this.openPersonalInfoList() }

        des2Txt.append(getString(R.string.agreement_des_7))

        appendBold(des2Txt, getString(R.string.agreement_des_8))

        des2Txt.append(getString(R.string.agreement_des_9))

        appendClickable(
            des2Txt,
            getFormattedString(R.string.agreement_third_data_collect_agreement)
        ) { this.openThirdPartyList() }

        des2Txt.append(getString(R.string.agreement_des_10))

        appendBold(des2Txt, getString(R.string.agreement_des_11))

        des2Txt.append(getString(R.string.agreement_des_12))

        appendBold(des2Txt, getString(R.string.agreement_des_13))

        des2Txt.append(getString(R.string.agreement_des_14))

        appendBold(des2Txt, getString(R.string.agreement_des_15))

        des2Txt.append(getString(R.string.agreement_des_16))

        appendClickable(des2Txt, getFormattedString(R.string.agreement_child_agreement)) {
            this.openKidsGuidelines()
        }
        des2Txt.append(getString(R.string.agreement_des_switch_line))

        appendBold(des2Txt, getString(R.string.agreement_des_17))

        des2Txt.append(getString(R.string.agreement_des_18))

        des2Txt.append(getString(R.string.agreement_des_19))

        des2Txt.append(getString(R.string.agreement_des_20))

        val des2View = findView(R.id.tvDes2) as TextView?
        if (des2View != null) {
            des2View.movementMethod = LinkMovementMethod.getInstance()
            des2View.text = des2Txt
        }
    }

    /**
     * 初始化按钮
     */
    private fun initButtons() {
        //暂不同意按钮
        val noAgreeView = findView(R.id.tv_have_un_read) as TextView?
        if (noAgreeView != null) {
            // The refuse button is forced visible whenever it exists in the layout, and its text
            // falls back to a resource string when cancelStr is empty.
            noAgreeView.setVisibility(View.VISIBLE)
            if (!TextUtils.isEmpty(infoBean2.cancelStr)) {
                noAgreeView.text = infoBean2.cancelStr
            } else {
                noAgreeView.setText(R.string.agreement_dialog_refuse_and_exit)
            }
            noAgreeView.setOnTouchListener(ScaleTouchListener())
            noAgreeView.setOnClickListener {
                // Consent is recorded as false before onCancelAction runs, so the callback already
                // sees the refused state.
                AgreementManager2.setIsUserInfoEnabled(false)
                onCancelAction.invoke()
            }
        }

        //同意按钮
        val agreeView = findView(R.id.tv_have_read) as TextView?
        if (agreeView != null) {
            if (!TextUtils.isEmpty(infoBean2.confirmStr)) {
                agreeView.text = infoBean2.confirmStr
            } else {
                agreeView.setText(R.string.agreement_dialog_agree_and_use)
            }
            // The agree button gets no ScaleTouchListener; its press effect comes from the
            // animation that AgreeClickListener starts.
            agreeView.setOnClickListener(AgreeClickListener(agreeView, this))
        }
    }

    /**
     * getText keeps styling, but toString drops it before formatting. A template with no
     * placeholder comes back unchanged, because String.format ignores extra arguments.
     */
    private fun getFormattedString(resourceId: Int): String {
        val template = activity2.getText(resourceId).toString()
        return String.format(template, AgreementManager2.appName)
    }

    /**
     * 设置概述的可见性
     *
     * @param visibility 可见性
     */
    fun setSummaryVisibility(visibility: Int) {
        if (summaryLayout != null) {
            summaryLayout.visibility = visibility
        }
        if (imgTagView != null) {
            // The tag only moves between VISIBLE and INVISIBLE. A tag set to GONE in init because
            // staticText was empty matches neither check and stays GONE.
            if (visibility == View.VISIBLE) {
                if (imgTagView.visibility == View.INVISIBLE) {
                    imgTagView.visibility = View.VISIBLE
                }
            } else {
                if (imgTagView.visibility == View.VISIBLE) {
                    imgTagView.visibility = View.INVISIBLE
                }
            }
        }
    }
}
