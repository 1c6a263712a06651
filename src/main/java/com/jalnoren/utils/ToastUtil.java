package com.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Short toasts over the app.
 */
public class ToastUtil {

    public static void showToastShort(String text) {
        Toast.makeText(BBHelper.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(int resId) {
        showToastShort(BBHelper.getAppContext().getString(resId));
    }

    public static void toastShort(String text) {
        showToastShort(text);
    }
}
