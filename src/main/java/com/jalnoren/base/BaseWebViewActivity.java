/*
 * Builds, in code, a frame holding a full-size WebView with JavaScript on and media allowed to
 * play without a tap, then the subclass's loading view over it and its back bar on top; onCreate
 * loads getLoadUrl into it. Stacking follows the add order, so the back bar stays above the
 * loading view. The loading view starts shown and is hidden through hideLoadingLayout. Both show
 * and hide post to the UI thread, so they may be called from any thread. The WebView is destroyed
 * along with the activity.
 */
package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * 网页基类: a full-screen web page with the loading layout over it until the page says it is
 * ready, and a back layout on top. Back goes back in the page's history, then closes the page.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Set only in initView; onCreate, goBackAction and onDestroy all read it without a null check,
     * so a subclass that overrides initView must still set it.
     */
    protected BaseWebView mIBaseWebView;
    /**
     * Null when the subclass gives no loading view; showLoadingLayout and hideLoadingLayout then
     * do nothing.
     */
    private View loadingLayout;

    /** 网页 */
    public static class BaseWebView {
        private final WebView webView;

        BaseWebView(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    /** The object pages reach through JavaScript. */
    public static class JsOperation {
        public JsOperation(BaseWebViewActivity activity) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the load below, because it is what creates the WebView.
        initView();
        String url = getLoadUrl();
        // A null URL loads nothing and leaves the WebView empty.
        if (url != null) {
            mIBaseWebView.getWebView().loadUrl(url);
        }
    }

    /** The page to open. */
    protected abstract String getLoadUrl();

    protected void initView() {
        FrameLayout root = new FrameLayout(this);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        mIBaseWebView = new BaseWebView(webView);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingLayout = createLoadingLayout();
        if (loadingLayout != null) {
            root.addView(loadingLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View backLayout = createBackLayout();
        if (backLayout != null) {
            // The back bar is only as tall as its content and sits at the top of the frame, across
            // its full width.
            root.addView(backLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        // The loading view starts visible, so the page stays covered until hideLoadingLayout is
        // called.
        showLoadingLayout();
    }

    /** The view shown while the page loads; none by default. */
    protected View createLoadingLayout() {
        return null;
    }

    /** The bar with the back button; none by default. */
    protected View createBackLayout() {
        return null;
    }

    public void showLoadingLayout() {
        runOnUiThread(() -> {
            // A BBLoadingLayout is driven through its own show and hide methods; any other view
            // only by its visibility.
            if (loadingLayout instanceof com.jalnoren.widget.loading.BBLoadingLayout) {
                ((com.jalnoren.widget.loading.BBLoadingLayout) loadingLayout).showLoading();
            } else if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideLoadingLayout() {
        runOnUiThread(() -> {
            if (loadingLayout instanceof com.jalnoren.widget.loading.BBLoadingLayout) {
                ((com.jalnoren.widget.loading.BBLoadingLayout) loadingLayout).hideLoading();
            } else if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    protected void goBackAction() {
        WebView webView = mIBaseWebView.getWebView();
        // Example: after following two links, two back presses step back through the history and
        // the third press finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackAction();
    }

    @Override
    protected void onDestroy() {
        mIBaseWebView.getWebView().destroy();
        super.onDestroy();
    }
}
