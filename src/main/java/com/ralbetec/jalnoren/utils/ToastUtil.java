/*
 * Shows toasts on the application context from BBHelper, so no activity is needed; the short
 * variant resolves the string resource first.
 */
package com.ralbetec.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Toasts on the app context, as the app's toast utility shows them.
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        com.ralbetec.android.util.ToastUtil.showToast2(BBHelper.getAppContext(), BBHelper.getAppContext().getString(resId));
    }

    public static void showToastLong(String text) {
        com.ralbetec.android.util.ToastUtil.showToast2(BBHelper.getAppContext(), text, Toast.LENGTH_LONG);
    }
}
