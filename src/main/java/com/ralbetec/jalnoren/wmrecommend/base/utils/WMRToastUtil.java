/*
 * Toast helpers that post to the main looper, so any thread may call them; the one-argument form
 * uses BBModuleManager's context.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralbetec.android.base.BBModuleManager;

public class WMRToastUtil {
    public static void showToast(String msg) {
        showToast(BBModuleManager.getContext(), msg);
    }

    /** Shown on the UI thread, whichever thread asks. */
    public static void showToast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context is used so that the queued task keeps no activity alive.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showNoSupportMarketToast() {
        // Shows a fixed message through the same UI-thread path.
        showToast("当前设备没有可用的应用市场");
    }
}
