/*
 * Sets up the agreement check screen inside an activity whose content view must already hold these
 * ids, because every lookup runs once at construction. The title text gets two tappable links that
 * open the user agreement and privacy policy pages through the inherited helper methods. The exit
 * and back views get touch listeners and click handlers that call the cancel and sure callbacks. A
 * view missing from the layout is skipped by the safe calls and is not wired up.
 */
package com.ralbetec.jalnoren.agreement.core.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.superdo.magina.autolayout.util.LayoutUtil
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil

class AgreementCheckLayout(
    activity: Activity,
    infoBean: AgreementInfoBean,
    private val onSureAction: () -> Unit,
    private val onCancelAction: () -> Unit
) : AgreementTextHelper(activity, infoBean) {

    /**
     * Null when the layout has no such view, and then setLastCheckVisibility does nothing.
     */
    private val lastCheckLayout: View? = activity.findViewById(R.id.layout_last_check)

    init {
        activity.findViewById<TextView>(R.id.tv_check_title_1)?.apply {
            val builder = SpannableStringBuilder()

            appendClickable(builder, getString(R.string.agreement_user_agreement)) { openUserAgreement() }
            builder.append("与")
            // The privacy string resource is formatted with an empty string as its only argument.
            appendClickable(builder, getFormattedString(R.string.agreement_privacy_agreement, "")) { openPrivacyAgreement() }
            builder.append("了解详情")

            // Taps reach the ClickableSpans only with this movement method; without it the links
            // are drawn but do nothing.
            movementMethod = LinkMovementMethod.getInstance()
            text = builder
        }

        activity.findViewById<View>(R.id.tv_check_exit)?.apply {
            // 设置背景
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(1, Color.parseColor("#FFD9DEEE"))
                // The radius comes from LayoutUtil's unit conversion of 53, not from raw pixels.
                cornerRadius = LayoutUtil.getUnitSize(53).toFloat()
            }
            setOnTouchListener(ExitTouchListener())
            // Exit runs the cancel callback, while back, below, runs the sure callback.
            setOnClickListener { onCancelAction.invoke() }
        }

        activity.findViewById<View>(R.id.tv_check_back)?.apply {
            setOnTouchListener(BackTouchListener())
            setOnClickListener { onSureAction.invoke() }
        }
    }

    fun setLastCheckVisibility(visibility: Int) {
        lastCheckLayout?.visibility = visibility
    }

    /**
     * These add nothing to the base listener; exit and back use separate classes with the same
     * behaviour.
     */
    private class ExitTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

    private class BackTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
}
