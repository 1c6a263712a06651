/*
 * Turns server config JSON strings into the per-format ad fill beans. Every getter follows the
 * same path: a null or empty string returns null without parsing, otherwise JsonUtil.fromJson
 * builds the target type from a TypeToken and the result is cast. Any exception is logged and
 * swallowed, and null is returned. So callers must null-check, because malformed JSON and absent
 * config look the same to them. The only shared state is the constant log tag.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * Json转换工具类
 */
public class ConfigConverter {
    /**
     * Log tag used for every parse failure in this class.
     */
    private static final String TAG = "SDK";

    public static AdFillBannerBean getAdFillBannerBean(String data) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the concrete generic type available at
            // runtime. The cast expects JsonUtil to build an instance of exactly that class.
            return (AdFillBannerBean) JsonUtil.fromJson(data, new TypeToken<AdFillBannerBean>() {
            }.getType());
        } catch (Exception e) {
            // Logging is the only trace of a failure. The method then falls through to return null
            // rather than rethrowing.
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

    /**
     * Uses the same guard, parse and log pattern as the banner getter, with only the target type
     * changed. The remaining getters below follow it too.
     */
    public static AdFillFloatingBannerBean getAdFillFloatingBannerBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillFloatingBannerBean) JsonUtil.fromJson(data, new TypeToken<AdFillFloatingBannerBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

    public static AdFillFullVideoBean getAdFillFullVideoBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillFullVideoBean) JsonUtil.fromJson(data, new TypeToken<AdFillFullVideoBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

    public static AdFillInterstitialBean getAdFillInterstitialBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillInterstitialBean) JsonUtil.fromJson(data, new TypeToken<AdFillInterstitialBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

    public static AdFillNativeBean getAdFillNativeBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillNativeBean) JsonUtil.fromJson(data, new TypeToken<AdFillNativeBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

    public static AdFillRewardedVideoBean getAdFillRewardedVideoBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillRewardedVideoBean) JsonUtil.fromJson(data, new TypeToken<AdFillRewardedVideoBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

    public static AdFillSplashBean getAdFillSplashBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillSplashBean) JsonUtil.fromJson(data, new TypeToken<AdFillSplashBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

    public static AdFillVideoPatchBean getAdFillVideoPatchBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillVideoPatchBean) JsonUtil.fromJson(data, new TypeToken<AdFillVideoPatchBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
        }
        return null;
    }

}
