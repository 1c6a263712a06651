/*
 * A RelativeLayout that inflates the error layout into itself on construction and switches its own
 * visibility, either showing a no-network message or hiding.
 */
package com.jalnoren.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.baseservice.R

class BBErrorLayout : RelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.base_layout_error, this)
    }

    fun hideLayout() {
        visibility = View.GONE
    }

    fun showNoNet() {
        // The text is set again on each call, and the message has a line break before its retry
        // prompt.
        findViewById<TextView>(R.id.tvDes).text = "网络不给力，请检查您的网络配置\n轻触屏幕重新加载"
        visibility = View.VISIBLE
    }
}
