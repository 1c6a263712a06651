/*
 * Shows up to six permission entries from an AgreementInfoBean passed as JSON in the "data" extra
 * and returns the user's decision as the activity result. onCreate decodes the bean, picks the
 * layout, fills the entries, then wires the buttons; the companion start launches this class or
 * its portrait subclass. Confirming sets RESULT_OK, removes a stored preference key and closes
 * after a press animation, while refusing closes at once with RESULT_CANCELED. With nothing to
 * show, the page closes with RESULT_OK.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementPreferences
import com.ralbetec.jalnoren.agreement.core.widget.ScaleTouchListener
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * @Desc 权限查看界面
 */
open class AgreementPermissionConfirmationActivity : BaseActivity() {
    private var lastBackPressTime: Long = 0
    private lateinit var infoBean: AgreementInfoBean
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use and stores each lookup; a view not found is stored as null and
     * looked up again on the next call.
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

    /**
     * Makes one permission row visible and gives it the permission text; the id must exist in the
     * inflated layout.
     */
    private fun setPermissionItem(viewId: Int, permission: String) {
        val itemView = findViewById<AgreementPermissionItemView>(viewId)
        itemView.setVisibility(View.VISIBLE)
        itemView.setPermission(permission)
    }

    private fun showPermissions() {
        val permissionList = infoBean.permissionList

        // A null or empty list means there is nothing to confirm, so the page closes as if
        // accepted.
        if (permissionList.isNullOrEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }

        var displayCount = 0

        // displayCount advances only for non-null entries, so nulls leave no gaps: for [null, "a",
        // "b"], "a" fills row 0 and "b" fills row 1. Entries past the sixth are counted but not
        // shown.
        for (permission in permissionList) {
            if (permission == null) continue

            when (displayCount) {
                0 -> setPermissionItem(R.id.permission_item_0, permission)
                1 -> setPermissionItem(R.id.permission_item_1, permission)
                2 -> setPermissionItem(R.id.permission_item_2, permission)
                3 -> setPermissionItem(R.id.permission_item_3, permission)
                4 -> setPermissionItem(R.id.permission_item_4, permission)
                5 -> setPermissionItem(R.id.permission_item_5, permission)
            }
            displayCount++
        }

        // Reached only when every entry was null, which is handled like an empty list.
        if (displayCount == 0) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun bindButtons() {
        val confirmButton = findViewById<TextView>(R.id.tv_have_read)
        // A null or empty confirmStr falls back to the default agree-and-use text.
        if (!TextUtils.isEmpty(infoBean.confirmStr)) {
            confirmButton.text = infoBean.confirmStr
        } else {
            confirmButton.setText(R.string.agreement_dialog_permission_agree_and_use)
        }

        confirmButton.setOnTouchListener(ScaleTouchListener())
        confirmButton.setOnClickListener { view ->
            setResult(RESULT_OK)

            // The staticText field, when present, is the update tag's key removed from storage.
            if (!TextUtils.isEmpty(infoBean.staticText)) {
                AgreementPreferences.remove(infoBean.staticText!!)
            }

            // The result is set before the animation starts, and finish waits for the animation to
            // end so the press feedback is visible.
            val scaleAnim = AnimationUtils.loadAnimation(
                this@AgreementPermissionConfirmationActivity,
                R.anim.agreement_dialog_btn_scale_anim
            )

            scaleAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    finish()
                }
            })

            view.startAnimation(scaleAnim)
        }

        val refuseButton = findViewById<TextView>(R.id.tv_have_un_read)
        refuseButton.setText(R.string.agreement_dialog_permission_refuse)

        refuseButton.setOnTouchListener(ScaleTouchListener())
        refuseButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Same 1500 ms double-press window as the confirmation page; the first press only records
        // the time and shows the tip.
        if (Math.abs(currentTime - lastBackPressTime) < 1500) {
            // Result 1 equals Activity.RESULT_FIRST_USER, which is distinct from RESULT_OK (-1)
            // and RESULT_CANCELED (0), so the caller can tell a back exit from a refusal.
            setResult(1)
            finish()
        } else {
            lastBackPressTime = currentTime
            ToastUtil.showToastShort(R.string.agreement_double_click_exit_tip)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val jsonData = intent.getStringExtra("data")
        if (TextUtils.isEmpty(jsonData)) {
            finish()
            return
        }

        infoBean = Gson().fromJson(jsonData, AgreementInfoBean::class.java)
        // Same rule as the confirmation page: orientation 2 selects the first layout, anything
        // else the second.
        val layoutId = if (infoBean.orientation == 2) {
            R.layout.agreement_activity_permission_dialog
        } else {
            R.layout.agreement_activity_permission_dialog_v
        }
        setContentView(layoutId)

        // showPermissions may already have called finish; bindButtons still runs because finish
        // only schedules the close.
        showPermissions()
        bindButtons()
    }

    companion object {
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val jsonData = Gson().toJson(bean)

            // 1：竖屏
            val intent = when (bean.orientation) {
                // Only orientation 1 opens the portrait subclass; all other values open this class.
                1 -> {
                    Intent(activity, AgreementPermissionConfirmationPortraitActivity::class.java)
                }

                else -> {
                    Intent(activity, AgreementPermissionConfirmationActivity::class.java)
                }
            }

            intent.putExtra("data", jsonData)

            // With a request code of 0 the page starts without a result, so the result codes set
            // here are delivered only for nonzero codes.
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }

            // Suppresses the enter transition; the overridden finish suppresses the exit one.
            activity.overridePendingTransition(0, 0)
        }
    }
}
