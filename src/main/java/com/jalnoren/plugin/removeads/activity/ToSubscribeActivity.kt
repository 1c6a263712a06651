/*
 * Shows the subscription state in a single TextView. RemoveAdsPao.hasRemoveAll is read once at
 * creation, so the text does not change while the page stays open.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jalnoren.plugins.pao.RemoveAdsPao

/**
 * 订阅引导页: whether the user's purchases unlock everything (subscription).
 */
class ToSubscribeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "订阅：${if (RemoveAdsPao.hasRemoveAll()) "已订阅" else "未订阅"}"
        })
    }

    companion object {
        fun start(activity: Activity?) {
            // Does nothing when activity is null.
            activity?.startActivity(Intent(activity, ToSubscribeActivity::class.java))
        }
    }
}
