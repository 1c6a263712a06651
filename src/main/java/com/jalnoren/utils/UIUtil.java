/*
 * Assorted helpers over the application context: resources, main-thread posting through
 * HandlerUtil, a splash view, and facts about the device and screen. Most methods read
 * BBHelper.getAppContext, so the application must be set up before they run. Only addSplashView
 * and getScreenInch use the activity they are given.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.miniplayworld.R;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.Locale;

/**
 * UI 工具
 */
public class UIUtil {

    /** The app's drawable of this id, or null when there is none. */
    public static Drawable getDrawable(int resId) {
        try {
            // Resources.NotFoundException is a RuntimeException, so a bad id returns null here
            // instead of throwing.
            return BBHelper.getAppContext().getResources().getDrawable(resId, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Runs on the main thread and never lets the task's exception escape.
     */
    public static void postTaskSafely(Runnable runnable) {
        // The try sits inside the posted task, so it catches what the task throws later on the
        // main thread, not only errors at posting time.
        HandlerUtil.runOnUiThread(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(runnable, delayMillis);
    }

    /**
     * The splash screen shown while the start runs: the app's name on the splash colour.
     */
    public static void addSplashView(Activity activity) {
        TextView splash = new TextView(activity);
        splash.setText(R.string.app_name);
        splash.setTextColor(Color.WHITE);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundResource(R.color.splash_background);
        // addContentView lays the splash over the existing content instead of replacing it, so the
        // current views stay beneath.
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Low-RAM devices skip memory-heavy work.
     */
    public static boolean needLimitMemoryUsage() {
        ActivityManager manager = (ActivityManager) BBHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service counts as not low-RAM.
        return manager != null && manager.isLowRamDevice();
    }

    public static String getString(int resId) {
        return BBHelper.getAppContext().getString(resId);
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceOperationVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        // Only the language code, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    /** The screen's diagonal in inches. */
    public static double getScreenInch(Activity activity) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch gives inches per side: 1080x1920 at 480 dpi is 2.25 by 4
        // inches, a diagonal of about 4.59.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
