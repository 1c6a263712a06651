/*
 * Thin wrappers over android.util.Log info and error. String.valueOf turns a null message into the
 * text null.
 */
package com.ralbetec.android.base.util;

import android.util.Log;

/**
 * The log of the ralbetec libraries.
 */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
