package com.jalnoren.plugin.adbase.interstitial.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.widget.loading.BBLoadingLayout

/**
 * A bridge page for the interstitial: with showLoading it shows the loading layout, and on its
 * first resume it shows the interstitial if one is loaded, else it closes; it closes with the
 * interstitial (InterstitialHelp).
 */
class AdBridgeActivity : Activity() {
    private var shown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(KEY_SHOW_LOADING, false)) {
            setContentView(BBLoadingLayout(this).apply { showLoading() })
        }
    }

    override fun onPause() {
        super.onPause()
        InterstitialHelp.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        InterstitialHelp.onResume(this)
    }

    override fun onPostResume() {
        super.onPostResume()
        if (!shown && AdManager.interstitial.isLoaded()) {
            shown = true
            AdManager.interstitial.show(false)
        } else if (!shown) {
            finish()
        }
    }

    companion object {
        private const val KEY_SHOW_LOADING = "show_loading"

        @JvmStatic
        fun toActivity(activity: Activity?, showLoading: Boolean) {
            activity?.startActivity(Intent(activity, AdBridgeActivity::class.java).putExtra(KEY_SHOW_LOADING, showLoading))
        }
    }
}
