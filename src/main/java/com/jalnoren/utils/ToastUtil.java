/*
 * Sends every short toast to showToast2 with the application context, so callers need no Context.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Short toasts over the app, as the app's toast utility shows them.
 */
public class ToastUtil {

    public static void showToastShort(String text) {
        com.ralbetec.android.util.ToastUtil.showToast2(BBHelper.getAppContext(), text);
    }

    public static void showToastShort(int resId) {
        // Resolves the string resource first, then shows it like any text; toastShort is a second
        // name for the same call.
        showToastShort(BBHelper.getAppContext().getString(resId));
    }

    public static void toastShort(String text) {
        showToastShort(text);
    }
}
