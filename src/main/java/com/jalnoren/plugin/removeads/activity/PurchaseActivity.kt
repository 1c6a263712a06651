/*
 * A purchase screen built in code as a single TextView. The first line shows the page and entry of
 * the route passed in the intent. The second shows the remove-ads state, read from RemoveAdsPao
 * once at creation.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jalnoren.plugins.pao.RemoveAdsPao
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 去广告购买页: the remove-ads state as the purchases give it, and the route the page came from.
 */
class PurchaseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, route is null, and both route parts print as empty strings.
        val route = intent.getSerializableExtra(KEY_ROUTE) as SubscribeSourceRouteBean?
        setContentView(TextView(this).apply {
            text = "${route?.page ?: ""} ${route?.entry ?: ""}\n去广告：${if (RemoveAdsPao.hasRemoveAd()) "已购买" else "未购买"}"
        })
    }

    companion object {
        private const val KEY_ROUTE = "source_route"

        fun start(activity: Activity?, route: SubscribeSourceRouteBean) {
            // A null activity means nothing is started.
            activity?.startActivity(Intent(activity, PurchaseActivity::class.java).putExtra(KEY_ROUTE, route))
        }
    }
}
