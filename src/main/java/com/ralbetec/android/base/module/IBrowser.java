/*
 * Declares the browser operations a module exposes: opening a URL in the current or a new window,
 * each with or without a title and each in a NotAddHeader variant, closing every browser activity,
 * refreshing the web page and calling back into JavaScript.
 */
package com.ralbetec.android.base.module;

public interface IBrowser {

    void open(String url);

    void open(String url, String title);

    void openNotAddHeader(String url);

    void openNotAddHeader(String url, String title);

    void openNewWindow(String url);

    void openNewWindow(String url, String title);

    void openNewWindowNotAddHeader(String url);

    void openNewWindowNotAddHeader(String url, String title);

    void finishAllBrowserActivity();

    void protocolRefreshWeb();

    void callbackJS(String type, String js, String key);

    void callbackReloadUrl(String type, String js);
}
