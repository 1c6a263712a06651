/*
 * Title page variant that always inflates its own VIP layout and keeps a private view cache,
 * reusing everything else from AgreementTitleActivity. Its start launches it directly and passes
 * the bean as JSON.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean

/**
 * @Desc 协议标题页VIP版
 */
class AgreementTitleVipActivity : AgreementTitleActivity() {
    private var vipViewCache: HashMap<Int, View?>? = null

    /**
     * Same lookup-then-store cache as the other pages, backed by vipViewCache; a null lookup is
     * stored but tried again on the next call.
     */
    override fun findViewCached(viewId: Int): View? {
        if (vipViewCache == null) {
            vipViewCache = HashMap()
        }

        var view = vipViewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            vipViewCache!![viewId] = view
        }

        return view
    }

    override fun clearViewCache() {
        vipViewCache?.clear()
    }

    override fun setContentView(layoutResID: Int) {
        // layoutResID is ignored, so any layout requested by the parent or elsewhere is replaced
        // with the VIP layout.
        super.setContentView(R.layout.agreement_activity_vip)
    }

    companion object {
        /**
         * Always opens this page regardless of orientation; the bean travels as JSON in "data".
         */
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val jsonData = Gson().toJson(bean)
            val intent = Intent(activity, AgreementTitleVipActivity::class.java)
            intent.putExtra("data", jsonData)

            // A nonzero request code starts the page for a result; 0 starts it without one.
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }

            activity.overridePendingTransition(0, 0)
        }
    }
}
