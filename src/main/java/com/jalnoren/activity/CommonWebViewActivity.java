/*
 * Gives the base web view activity the page to load, read from the intent extra named URL_KEY.
 */
package com.jalnoren.activity;

import com.jalnoren.base.BaseWebViewActivity;

/**
 * 通用网页: opens the page given by the extra URL_KEY.
 */
public class CommonWebViewActivity extends BaseWebViewActivity {
    public static final String URL_KEY = "URL_KEY";

    @Override
    protected String getLoadUrl() {
        // Null when the extra is absent.
        return getIntent().getStringExtra(URL_KEY);
    }
}
