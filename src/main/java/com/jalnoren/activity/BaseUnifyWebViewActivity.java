/*
 * Shows one URL full-window in a CommonWebView. A caller starts it through toActivity, which packs
 * the URL, title, orientation and full-screen flag into intent extras. onCreate reads those back
 * to set orientation, window flags and title before it loads the page. The web view's own finish
 * call closes the activity, and Back steps through the web history before leaving.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jalnoren.base.webview.CommonWebView;

/**
 * The app's page for ad and web links: one CommonWebView, with the title as the window title.
 */
public class BaseUnifyWebViewActivity extends Activity {

    private static final String KEY_URL = "URL_KEY";
    private static final String KEY_TITLE = "TITLE_KEY";
    private static final String KEY_VERTICAL = "VERTICAL_KEY";
    private static final String KEY_FULL_SCREEN = "FULL_SCREEN_KEY";

    private CommonWebView webView;

    public static void toActivity(Activity activity, boolean isVertical, String url, String title, boolean isFullScreen) {
        // A null caller or an empty URL starts nothing, so this launcher never opens the page
        // without a URL.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, BaseUnifyWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_VERTICAL, isVertical);
        intent.putExtra(KEY_FULL_SCREEN, isFullScreen);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as false, so the page is held in sensor landscape unless the
        // caller passed true, which picks sensor portrait.
        setRequestedOrientation(intent.getBooleanExtra(KEY_VERTICAL, false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (intent.getBooleanExtra(KEY_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setTitle(intent.getStringExtra(KEY_TITLE));
        // Overriding finish routes any call to the web view's finish to this activity's finish, so
        // ending the page also ends the screen.
        webView = new CommonWebView(this) {
            @Override
            public void finish() {
                BaseUnifyWebViewActivity.this.finish();
            }
        };
        setContentView(webView);
        webView.loadUrl(intent.getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // The default back, which finishes the activity, runs only when goBack returns false.
        if (!webView.goBack()) {
            super.onBackPressed();
        }
    }
}
