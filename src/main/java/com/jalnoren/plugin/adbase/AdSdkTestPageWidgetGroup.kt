/*
 * A debug page group for the ad SDK. init adds two buttons: an AdSdkTestButton, and one that opens
 * a fixed test page in BaseUnifyWebViewActivity from the current activity.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.app.App
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton

/**
 * 描述：广告SDK调试面板
 */
internal class AdSdkTestPageWidgetGroup : PageWidgetGroup("广告SDK", "广告SDK测试") {

    override fun init() {
        addWidget(AdSdkTestButton())
        addWidget(object : WidgetButton("测试直客广告web参数") {

            override fun onClick() {
                BaseUnifyWebViewActivity.toActivity(App.get().curAct,
                    false,
                    "https://webview-api-for-ads-test.glitch.me#webview-settings-tests",
                    "",
                    true)
            }

        })
    }

}
