/*
 * Handles the agree-button click by recording consent through AgreementManager2 and removing the
 * update-tag preference. It then plays a scale animation on the clicked view and runs the dialog's
 * onSureAction only once that animation ends.
 */
package com.ralbetec.jalnoren.agreement.core.widget

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2
import com.ralbetec.jalnoren.agreement.core.common.AgreementPreferences

/**
 * 同意按钮点击事件
 */
class AgreeClickListener(//同意按钮
    private val textView: TextView?, private val dialog: AgreementDialogView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //设置已读协议---存空
        AgreementManager2.setIsUserInfoEnabled(true)
        // The bean's staticText is the update tag's preference key; it is removed only when
        // non-empty, which keeps the non-null assertion from failing.
        if (!TextUtils.isEmpty(dialog.infoBean2.staticText)) {
            AgreementPreferences.remove(dialog.infoBean2.staticText!!)
        }
        // textView must be non-null here; its root view is used only to get a Context for loading
        // the animation resource.
        val rootView = textView!!.rootView
        val animation = AnimationUtils.loadAnimation(
            rootView.context,
            R.anim.agreement_dialog_btn_scale_anim
        )
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The confirm callback waits for the animation to end, so the button's scale
                // effect finishes before the dialog reacts.
                dialog.onSureAction.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // The animation runs on the clicked view v, not on textView, and v must be non-null.
        v!!.startAnimation(animation)
    }
}
