/*
 * Wraps a WebView with JavaScript and DOM storage on, and lays a loading view and an error view
 * over it as its WebViewClient reports progress. A page start adds the loading view and a finish
 * removes it. A main-frame error removes it and adds the error view. Both overlays are made on
 * demand from getLoadingView and getErrorView and dropped when hidden, so each showing asks the
 * subclass for a fresh view. The error view stays until the next loadUrl.
 */
package com.jalnoren.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A web page view: shows the loading view while a page loads and the error view when it fails;
 * subclasses give their own loading/error views and what finishing means.
 */
public class CommonWebView extends FrameLayout {

    private final WebView webView;
    private View loadingView;
    private View errorView;

    public CommonWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showLoading(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of images, scripts and other sub-resources are ignored; only a failing
                // main page swaps in the error view.
                if (request.isForMainFrame()) {
                    showLoading(false);
                    showError(true);
                }
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    /** Whether the page is the app's own ad (an own ad page is not shown as a third-party page). */
    public boolean isOwnAd() {
        return false;
    }

    /**
     * Returning null means no loading overlay; showLoading then asks again at every page start.
     */
    public View getLoadingView() {
        return null;
    }

    public View getErrorView() {
        TextView textView = new TextView(getContext());
        textView.setText("网络不给力，请检查您的网络配置");
        return textView;
    }

    /** Closes what hosts the page; called when the page asks to close. */
    public void finish() {
    }

    public void loadUrl(String url) {
        // Clears the error view of an earlier failure before the new load starts.
        showError(false);
        webView.loadUrl(url);
    }

    /** Goes back in the page's history; false when there is nothing to go back to. */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void showLoading(boolean show) {
        if (show && loadingView == null) {
            loadingView = getLoadingView();
            if (loadingView != null) {
                // Added after the WebView, so it lies on top of the page.
                addView(loadingView);
            }
        } else if (!show && loadingView != null) {
            // Dropping the reference makes the next page start fetch a new view from
            // getLoadingView.
            removeView(loadingView);
            loadingView = null;
        }
    }

    private void showError(boolean show) {
        if (show && errorView == null) {
            errorView = getErrorView();
            addView(errorView);
        } else if (!show && errorView != null) {
            removeView(errorView);
            errorView = null;
        }
    }
}
