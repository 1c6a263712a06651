/*
 * Passes an ad's link to WebLauncher with the given page options, or does nothing when the link is
 * null or empty.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugin.googlead.logic.WebLauncher

/**
 * Opens the web pages that ads link to.
 */
object BBAdSystemPao {
    /**
     * orientation, showBar and webView are WebLauncher's page options ("1" as webView opens the
     * system browser); the app's page is a system WebView either way, with its own padding.
     */
    fun openAdWebView(
        url: String?, title: String?, orientation: String, showBar: String, webView: String,
        useSystemWebView: Boolean, hasPadding: Boolean, isShowTitle: Boolean
    ) {
        if (url.isNullOrEmpty()) return
        // A missing title becomes an empty string, so WebLauncher always gets non-null text.
        WebLauncher.getInstance().openWebPage(
            title ?: "", url, orientation, showBar, webView,
            false, isShowTitle, false
        )
    }
}
