/*
 * Shows the privacy agreement confirmation screen for an AgreementInfoBean that arrives as JSON in
 * the "data" extra, and reports the user's choice as the activity result. The companion start
 * serializes the bean, picks this class or the portrait subclass by orientation, and launches it
 * with or without a request code. onCreate decodes the bean, inflates a layout, then builds two
 * widgets whose callbacks either toggle each other's visibility or finish with RESULT_OK or
 * RESULT_CANCELED. Two back presses within 1500 ms also close the page with RESULT_CANCELED.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2
import com.ralbetec.jalnoren.agreement.core.widget.AgreementCheckLayout
import com.ralbetec.jalnoren.agreement.core.widget.AgreementDialogView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * @Desc 用户隐私协议确认页
 */
open class AgreementConfirmationActivity : BaseActivity() {
    /**
     * Time of the last back press in epoch milliseconds; it stays 0 until the first press.
     */
    private var lastBackPressTime: Long = 0
    private lateinit var infoBean: AgreementInfoBean
    private var protocolWidget: AgreementDialogView? = null
    private var actionWidget: AgreementCheckLayout? = null
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use, then returns the cached view or looks it up and stores it; a
     * null lookup is stored as null and is looked up again on the next call.
     */
    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * Turns off the exit animation for every way this page closes, matching the zero animation
     * that start uses when it opens the page.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with the request code this page was opened with closes it; results with
        // other codes are ignored.
        if (requestCode == infoBean.requestCode) {
            finish()
        }
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Math.abs keeps a clock moved backwards from blocking the exit. Example: a press at 10000
        // ms stores the time and shows the tip; a press at 11000 ms gives 1000 < 1500 and exits.
        val timeDiff = Math.abs(currentTime - lastBackPressTime)

        if (timeDiff < 1500) {
            AgreementManager2.setIsUserInfoEnabled(false)
            setResult(RESULT_CANCELED)
            finish()
        } else {
            lastBackPressTime = currentTime
            ToastUtil.showToastShort(R.string.agreement_double_click_exit_tip)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelled is the default, so any exit other than the sure action reports
        // RESULT_CANCELED, including the empty-data exit below.
        setResult(RESULT_CANCELED)

        val jsonData = intent.getStringExtra("data")
        if (TextUtils.isEmpty(jsonData)) {
            finish()
            return
        }

        infoBean = Gson().fromJson(jsonData, AgreementInfoBean::class.java)
        // Orientation 2 (landscape) selects the first layout; any other value falls back to the
        // second one.
        val layoutId = if (infoBean.orientation == 2) {
            R.layout.agreement_activity_protocol_dialog
        } else {
            R.layout.agreement_activity_protocol_dialog_v
        }
        setContentView(layoutId)

        // The callbacks read protocolWidget and actionWidget when they run rather than capturing
        // locals, so they still work though actionWidget is assigned after this widget is built.
        // Cancel here hides the summary and shows the last check; the check layout's sure action
        // does the reverse.
        protocolWidget = AgreementDialogView(
            activity2 = this,
            infoBean2 = infoBean,
            onSureAction = { finishWithResult(RESULT_OK) },
            onCancelAction = {
                protocolWidget?.setSummaryVisibility(View.GONE)
                actionWidget?.setLastCheckVisibility(View.VISIBLE)
            }
        )

        actionWidget = AgreementCheckLayout(
            activity = this,
            infoBean = infoBean,
            onSureAction = {
                protocolWidget?.setSummaryVisibility(View.VISIBLE)
                actionWidget?.setLastCheckVisibility(View.GONE)
            },
            onCancelAction = { finishWithResult(RESULT_CANCELED) }
        )
    }

    companion object {
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val jsonData = Gson().toJson(bean)

            // 1：竖屏
            val intent = when (bean.orientation) {
                1 -> {
                    Intent(activity, AgreementConfirmationPortraitActivity::class.java)
                }
                else -> {
                    Intent(activity, AgreementConfirmationActivity::class.java)
                }
            }

            intent.putExtra("data", jsonData)

            // A request code of 0 launches without a result; any other value lets the caller
            // receive the result, and it is also the code onActivityResult compares against.
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }

            activity.overridePendingTransition(0, 0)
        }
    }
}
