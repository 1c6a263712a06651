/*
 * Works out whether and how far the screen's cutout intrudes. Brands with a vendor helper report
 * their own size, and others use the inset that updateCutModeHeight last stored. hasNotch is true
 * only when that size is above 0, so on other brands it stays false until updateCutModeHeight has
 * run on an attached window. openNotchSupport lets a window lay out into the cutout.
 */
package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 异形屏工具类: detection and sizing through the vendor helpers of
 * com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil, which passes its calls on to this class.
 */
public final class NotchScreenUtil {

    /**
     * The cutout's safe inset on the notch side, measured once a window is attached; the size for
     * devices that no vendor helper knows.
     */
    private static int cutModeHeight;

    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /**
     * 获取异形屏高度 (px): the vendor's own size where the brand has one, else the cutout inset.
     */
    public static int getNotchSize(Context context) {
        int size;
        // Only Huawei, Oppo and Vivo have their own measurement; any other brand starts from 0.
        switch (com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getDeviceBrand()) {
            case com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.DEVICE_BRAND_HUAWEI:
                size = com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchSizeAtHuawei(context);
                break;
            case com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.DEVICE_BRAND_OPPO:
                size = com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchSizeAtOppo(context);
                break;
            case com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.DEVICE_BRAND_VIVO:
                size = com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchSizeAtVivo(context);
                break;
            default:
                size = 0;
        }
        // A vendor result of 0 or less also falls back. A Huawei reporting 80 gives 80, and one
        // reporting 0 gives the stored inset, which is 0 until the first update.
        return size > 0 ? size : cutModeHeight;
    }

    /** In layout units, as a float: the unit that LayoutUtil's margins take. */
    public static float getNotchUnitSize(Context context) {
        return com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getNotchUnitSize(context);
    }

    /**
     * 全面屏更新适配高度: a window that is not attached yet reads 0 and keeps the last size.
     */
    public static void updateCutModeHeight(Activity activity) {
        int height = com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.getCutModeHeight(activity);
        // Negative readings are ignored too, so the stored size never drops below its last
        // positive value.
        if (height > 0) {
            cutModeHeight = height;
        }
    }

    public static void openNotchSupport(Activity activity) {
        openNotchSupport(activity.getWindow());
    }

    /**
     * 开启异形屏支持: the window may draw into the cutout (API 28+, and Huawei's own flag).
     */
    public static void openNotchSupport(Window window) {
        // Short-edge mode lets the window extend into a cutout on the screen's short edges; the
        // field exists only from API 28 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // Called on every API level, after the standard attribute change.
        com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil.dealHuaweiNotch(window.getContext(), window);
    }
}
