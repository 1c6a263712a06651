/*
 * Sends the app's log output through the LogUtil proxy, but only while BBHelper reports debug
 * mode. The ad, game and startup helpers add a fixed tag or build a small ordered map before
 * passing the message on. The plain level methods forward a message, with or without a tag, to the
 * matching LogUtil level. Each gated method checks the flag first and returns at once when it is
 * off, so no map or stack trace is built outside debug mode.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.LinkedHashMap;

public class BBLogUtil {
    public static boolean isShowLog() {
        return BBHelper.isDebug();
    }

    public static boolean isDebug() {
        return BBHelper.isDebug();
    }

    public static boolean isAutoDebug() {
        return BBHelper.isAutoDebugMode();
    }

    /**
     * Shared path for the tagged ad loggers: it checks isShowLog, then writes the text under the
     * given tag through the ad logger.
     */
    private static void adLog(String text, String tag, String... args) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.ad().addTags(tag).log(text);
    }

    public static void ad(String text, String... args) {
        adLog(text, "AD", args);
    }

    /**
     * A one-argument call resolves to this overload and not the varargs one, because Java prefers
     * fixed arity; it forwards an empty string, so the Banner tag is still used.
     */
    public static void baAd(String text) {
        baAd(text, "");
    }

    public static void baAd(String text, String... args) {
        adLog(text, "Banner", args);
    }

    public static void inAd(String text) {
        inAd(text, "");
    }

    public static void inAd(String text, String... args) {
        adLog(text, "Interstitial", args);
    }

    public static void rvAd(String text) {
        rvAd(text, "");
    }

    public static void rvAd(String text, String... args) {
        adLog(text, "RewardedVideo", args);
    }

    public static void spAd(String text, String... args) {
        adLog(text, "Splash", args);
    }

    /**
     * Java picks this overload for ad(text) with no extra arguments, so such calls log under
     * AD_TAG, while calls that pass extra strings log under AD.
     */
    public static void ad(String text) {
        adLog(text, "AD_TAG");
    }

    /**
     * AdLog
     */
    public static void spAd(String core) {
        // A one-argument spAd call lands here instead of the varargs Splash overload, and it
        // writes to the splash logger without checking isShowLog here.
        LogUtil.ad_Splash().log(core);
    }

    /**
     * Goes through d(tag, core), so the same debug gate applies.
     */
    public static void startupFlow(String core) {
        d("startup_flow", core);
    }

    public static void webView(String core) {
        d("webView_tag", core);
    }

    public static void gameLog(String title, String core, String tag) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.game().addTags(tag).log(core, title);
    }

    public static void gameCallBack(String title, String key, String callback) {
        if (!isShowLog()) {
            return;
        }
        // LinkedHashMap keeps insertion order, so LogUtil.json receives the entries as name, key,
        // callback.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("name", title);
        map.put("key", key);
        map.put("callback", callback);
        LogUtil.json("GameCallback_TAG", map);
    }


    public static void umeng(String core, String... args) {
    }

    public static void aiolos(String core, String... args) {
    }

    public static void v(String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.v(core);
    }

    public static void d(String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.d(core);
    }

    public static void i(String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.i(core);
    }

    public static void w(String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.w(core);
    }

    public static void e(String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.e(core);
    }


    public static void v(String tag, String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.v(tag, core);
    }

    public static void d(String tag, String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.d(tag, core);
    }

    public static void i(String tag, String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.i(tag, core);
    }

    public static void w(String tag, String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.w(tag, core);
    }

    public static void e(String tag, String core) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.e(tag, core);
    }

    public static void e(Throwable throwable) {
        if (!isShowLog()) {
            return;
        }
        LogUtil.e(throwable);
    }

    /**
     * 获取堆栈信息打印
     */
    public static void showStackTraceLog(String tag) {
        if (!isShowLog()) {
            return;
        }
        // A fresh Throwable captures the current stack; element 0 is this method itself, which the
        // loop skips by starting at index 1.
        StackTraceElement[] stElements = new Throwable().getStackTrace();
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        for (int i = 1; i <= stElements.length - 1; i++) {
            sb.append("at ").append(stElements[i].getClassName()).append(" ").append(stElements[i].getMethodName()).append("\n");
        }
        // A null or empty tag falls back to StackTraceTAG.
        d(TextUtils.isEmpty(tag) ? "StackTraceTAG" : tag, sb.toString());
    }
}
