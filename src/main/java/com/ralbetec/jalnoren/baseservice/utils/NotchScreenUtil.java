/*
 * Reports whether the display has a notch and how large it is. hasNotch, getNotchSize,
 * updateCutModeHeight and both openNotchSupport overloads forward to the same-named class in
 * com.ralbetec.jalnoren.utils, and the remaining methods are brand-specific checks. The
 * isHuaweiDevice path works by reflection on HwNotchSizeUtil. It first asks whether a notch
 * exists, then whether secure settings mark it hidden, and only then reads a size or flags the
 * window. The OPPO path asks the package manager for a system feature and the VIVO path queries
 * FtFeature by reflection. getCutModeHeight instead reads platform cutout insets on API 28 and
 * later, using the side that matches the current rotation.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 类  名: NotchScreenUtil
 * 功  能: 异形屏工具类
 */
public final class NotchScreenUtil {

    /**
     * Flag passed to LayoutParamsEx.addHwFlags in setHuaweiActivityFull.
     */
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    /**
     * Secure-settings key read by isHuaweiNotchClose; a stored value of exactly 1 is treated as
     * notch hidden.
     */
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Return codes of getDeviceBrand, which yields 0 for any other brand.
     */
    public static final int DEVICE_BRAND_HUAWEI = 1;
    public static final int DEVICE_BRAND_OPPO = 2;
    public static final int DEVICE_BRAND_VIVO = 3;
    private static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;
    /**
     * Feature id passed to FtFeature.isFeatureSupport in hasNotchInScreenAtVivo.
     */
    private static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**
     * 获取以布局单位计的异形屏尺寸
     */
    public static int getNotchUnitSize(Context context) {
        // Divides the pixel size from getNotchSize by the layout unit size and converts the
        // quotient with LayoutUtil.float2Int; for example, a 90 px notch with a unit size of 3
        // gives 30 units.
        return LayoutUtil.float2Int(getNotchSize(context) / AutoLayout.getUnitSize());
    }

    /**
     * 判断设备是否有异形屏
     */
    public static boolean hasNotch(Context context) {
        // The other NotchScreenUtil has to be written with its full package name because this
        // class has the same simple name; this method and the ones down to
        // openNotchSupport(Window) just forward to it.
        return com.ralbetec.jalnoren.utils.NotchScreenUtil.hasNotch(context);
    }

    /**
     * 获取异形屏高度
     */
    public static int getNotchSize(Context context) {
        return com.ralbetec.jalnoren.utils.NotchScreenUtil.getNotchSize(context);
    }

    /**
     * 全面屏更新适配高度
     */
    public static void updateCutModeHeight(final Activity activity) {
        com.ralbetec.jalnoren.utils.NotchScreenUtil.updateCutModeHeight(activity);
    }

    /**
     * 开启异形屏支持
     */
    public static void openNotchSupport(Activity activity) {
        com.ralbetec.jalnoren.utils.NotchScreenUtil.openNotchSupport(activity);
    }

    public static void openNotchSupport(Window window) {
        com.ralbetec.jalnoren.utils.NotchScreenUtil.openNotchSupport(window);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 华为
    ///////////////////////////////////////////////////////////////////////////

    public static int getDeviceBrand() {
        // isHuaweiDevice is tested first and covers HONOR too; OPPO and VIVO are then matched by
        // substring, so a brand string containing two names gets the first match.
        String brand = Build.BRAND.trim().toUpperCase();
        if (isHuaweiDevice()) {
            return DEVICE_BRAND_HUAWEI;
        } else if (brand.contains("OPPO")) {
            return DEVICE_BRAND_OPPO;
        } else if (brand.contains("VIVO")) {
            return DEVICE_BRAND_VIVO;
        }
        return 0;
    }

    private static boolean isHuaweiDevice() {
        String brand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        if (brand.contains("HUAWEI") || brand.contains("HONOR")) {
            return true;
        }
        return false;
    }

    /**
     * 华为
     * 判断是否有凹槽
     */
    private static boolean hasNotchInScreenAtHuawei(Context context) {
        if (!isHuaweiDevice()) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // If the class or method cannot be found or invoked, the exception is swallowed and
            // ret stays false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 华为
     * 获取刘海尺寸：width、height 返回int数组对象，第一个元素为宽度，第二个元素为高度
     */
    public static int getNotchSizeAtHuawei(Context context) {
        // Uses the same two gates as dealHuaweiNotch (a reported notch that settings do not mark
        // hidden) and returns 0 if either fails.
        if (!hasNotchInScreenAtHuawei(context)) {
            return 0;
        }
        // 如果是华为机型，判断刘海是否隐藏
        if (isHuaweiNotchClose(context)) {
            return 0;
        }
        // The {0, 0} default makes a failed reflective call return 0.
        int ret[] = {0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        // Only the second element of the returned array is handed back, not the array.
        return ret[1];
    }

    /**
     * OPPO
     * 判断是否有凹槽
     */
    private static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * OPPO
     * 获取刘海高度，无刘海时返回 0
     */
    public static int getNotchSizeAtOppo(Context context) {
        if (!hasNotchInScreenAtOppo(context)) {
            return 0;
        }
        // A fixed 80 is returned whenever the feature is present; nothing is measured.
        return 80;
    }


    /**
     * VIVO
     * 判断是否有缺口凹槽（刘海）
     */
    private static boolean hasNotchInScreenAtVivo(Context context) {
        // There is no brand test here: where this class cannot be loaded the lookup throws and
        // false is returned.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * VIVO
     * 获取刘海高度，无刘海时返回 0
     */
    public static int getNotchSizeAtVivo(Context context) {
        if (!hasNotchInScreenAtVivo(context)) {
            return 0;
        }
        return dp2px(context, 32);
    }

    private static int dp2px(Context context, int dp) {
        // applyDimension scales by the display density and the cast truncates, so 32 dp at density
        // 1.33 is 42.56 and becomes 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 华为
     * 全屏显示
     */
    private static void setHuaweiActivityFull(Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Wraps the window's current LayoutParams in LayoutParamsEx and adds
            // FLAG_NOTCH_SUPPORT through it; any failure, such as the class being absent, is
            // silently ignored.
            Class LayoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = LayoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(lp);
            Method method = LayoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {

        }
    }

    /**
     * 华为
     * 使用刘海区全屏显示
     */
    public static void dealHuaweiNotch(Activity activity) {
        dealHuaweiNotch(activity, activity.getWindow());
    }

    /**
     * 华为
     * 使用刘海区全屏显示
     */
    public static void dealHuaweiNotch(Context context, Window window) {
        // Does nothing unless a notch is reported and not hidden, so windows on other devices are
        // left unchanged.
        if (!hasNotchInScreenAtHuawei(context)) {
            return;
        }
        // 如果是华为机型，判断刘海是否隐藏
        if (isHuaweiNotchClose(context)) {
            return;
        }
        setHuaweiActivityFull(window);//设置使用刘海区 全屏
    }

    /**
     * 判断是否隐藏了刘海
     */
    private static boolean isHuaweiNotchClose(Context context) {
        int notchStatus = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            // A missing setting yields the default 0, and an exception also leaves 0; both mean
            // not hidden.
            notchStatus = Settings.Secure.getInt(
                    cr,
                    DISPLAY_NOTCH_STATUS,
                    0);
        } catch (Exception e) {
        }
        if (notchStatus == 1) {
            return true;
        } else {
            return false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 全面屏
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取当前屏幕方向上刘海一侧的安全区域尺寸
     */
    public static int getCutModeHeight(Activity activity) {
        try {
            // Cutout insets need API 28; on older versions the method falls through to 0.
            if (Build.VERSION.SDK_INT >= 28) {
                if (activity == null) {
                    return 0;
                }
                // Root insets are null until the decor view is attached, so calling too early
                // returns 0.
                final WindowInsets rootInsets = activity.getWindow().getDecorView().getRootWindowInsets();

                if (rootInsets == null) {
                    return 0;
                }
                WindowManager windowManager = (WindowManager) activity.getWindowManager();
                int rotation = windowManager.getDefaultDisplay().getRotation();
                // Maps rotation to one safe inset: 0 to top, 90 to left, 180 to bottom and 270 to
                // right, which is the side where the natural top edge ends up.
                if (rotation == Surface.ROTATION_0) {
                    // getDisplayCutout() is null when the window has no cutout; the resulting
                    // exception is caught below and 0 is returned.
                    return rootInsets.getDisplayCutout().getSafeInsetTop();
                } else if (rotation == Surface.ROTATION_90) {
                    return rootInsets.getDisplayCutout().getSafeInsetLeft();
                } else if (rotation == Surface.ROTATION_180) {
                    return rootInsets.getDisplayCutout().getSafeInsetBottom();
                } else if (rotation == Surface.ROTATION_270) {
                    return rootInsets.getDisplayCutout().getSafeInsetRight();
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
