package com.ralbetec.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Toasts on the app context.
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        Toast.makeText(BBHelper.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String text) {
        Toast.makeText(BBHelper.getAppContext(), text, Toast.LENGTH_LONG).show();
    }
}
