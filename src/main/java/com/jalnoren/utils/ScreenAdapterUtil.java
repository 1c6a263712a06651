/*
 * Computes view sizes and layout parameters that fit content to the screen while keeping its
 * proportions. Sizes come from App.getPhoneConf() and the orientation flag
 * App.get().isScreenVertical. Every width-to-height conversion uses the fixed ratio 1.7777778F,
 * with int truncation. The class holds no state and is reached through INSTANCE.
 */
package com.jalnoren.utils;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BBHelper;

import kotlin.Pair;

/**
 * 屏幕适配工具
 *
 */
public final class ScreenAdapterUtil {

    public static final String TAG = "Screen_Adapter_TAG";
    public static final ScreenAdapterUtil INSTANCE = new ScreenAdapterUtil();

    private ScreenAdapterUtil() {}

    /**
     * 背景图适配
     *
     * @param ivBackground 背景图感应控件
     * @param resId        图片资源
     */
    public final void backgroundImageAdapter(ImageView ivBackground, int resId) {
        // A null view or a drawable that can't be resolved leaves the view unchanged. The matrix
        // is set from the drawable's intrinsic size before the drawable is applied.
        if (ivBackground == null) {
            return;
        }
        Drawable drawable = UIUtil.getDrawable(resId);
        if (drawable == null) {
            return;
        }
        BitmapUtil.setImageMatrix(ivBackground,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                17);
        ivBackground.setImageDrawable(drawable);
    }

    /**
     * 图片等比缩放options. 保持宽高比例,单而个控件的适配
     */
    public final Pair<Integer, Integer> computeWHByImageWh(float controlWidth,
            float controlHeight, int imageWidth, int imageHeight) {
        showLog("图片控件宽高: " + controlWidth + "*" + controlHeight);
        // Fits the image inside the control by trying full width first and fitting the height if
        // the scaled height overflows. Example: control 1080*600 and image 1920*1080 give height
        // 607, which is over 600, so width becomes 1066 and the result is 1066*600. Both image
        // sides zero divides by zero.
        int width = (int) controlWidth;
        int height = (int) controlHeight;
        if (imageWidth >= imageHeight) {
            int scaledHeight = (width * imageHeight) / imageWidth;
            if (scaledHeight > height) {
                width = (imageWidth * height) / imageHeight;
            } else {
                height = scaledHeight;
            }
        } else {
            int scaledWidth = (imageWidth * height) / imageHeight;
            if (scaledWidth > width) {
                height = (imageHeight * width) / imageWidth;
            } else {
                width = scaledWidth;
            }
        }
        showLog("计算图片最终: " + width + "*" + height);
        return new Pair<>(width, height);
    }

    private final void showLog(String text) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, text);
        }
    }

    /**
     * 获取内切割LayoutParams
     */
    public final LinearLayout.LayoutParams getInnerCutOutLp() {
        // Both branches overwrite width and height, so only the gravity set here carries through.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        if (App.get().isScreenVertical) {
            //竖屏
            int height = (int) (App.getPhoneConf().getWidth() / 1.7777778F);
            int divHeightValue = App.getPhoneConf().getWidth() - height;
            int marginValue = divHeightValue / 2;
            params.width = App.getPhoneConf().getWidth();
            params.height = height;
            params.setMargins(0, marginValue, 0, marginValue);
        } else {
            //横屏
            int width = (int) (App.getPhoneConf().getWidth() * 1.7777778F);
            int height = App.getPhoneConf().getWidth();
            int divWidthValue = App.getPhoneConf().getHeight() - width;
            int marginLeftValue = 0;
            int marginTopValue = 0;
            // Example with width 1080 and height 1800: the scaled width 1920 exceeds 1800, so the
            // box becomes 1800*1012 with top margins of 34. With height 2400 it stays 1920*1080
            // with side margins of 240.
            if (divWidthValue < 0) {
                //扩展layout过多
                width = App.getPhoneConf().getHeight();
                height = (int) (App.getPhoneConf().getHeight() / 1.7777778F);
                int divHeightValue = App.getPhoneConf().getWidth() - height;
                marginTopValue = divHeightValue >> 1;
            } else {
                marginLeftValue = divWidthValue >> 1;
            }
            params.width = width;
            params.height = height;
            params.setMargins(marginLeftValue, marginTopValue, marginLeftValue, marginTopValue);
        }
        return params;
    }

    /**
     * 获取外切割LayoutParams
     */
    public final LinearLayout.LayoutParams getOverCutOutLp() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        if (App.get().isScreenVertical) {
            //竖屏
            int height = (int) (App.getPhoneConf().getHeight() / 1.7777778F);
            int divHeightValue = App.getPhoneConf().getWidth() - height;
            int marginValue = divHeightValue / 2;
            params.width = App.getPhoneConf().getHeight();
            params.height = height;
            params.setMargins(0, marginValue, 0, marginValue);
        } else {
            //横屏
            int width = (int) (App.getPhoneConf().getWidth() * 1.7777778F);
            int height = App.getPhoneConf().getWidth();
            int divWidthValue = App.getPhoneConf().getHeight() - width;
            int marginLeftValue = 0;
            int marginTopValue = 0;
            // True once the leftover is at least 2. The box then spans the full height and its top
            // margin can go negative: width 1080 and height 2400 give a 2400*1350 box with margins
            // of -135.
            if ((divWidthValue >> 1) > 0) {
                //扩展layout过多
                width = App.getPhoneConf().getHeight();
                height = (int) (width / 1.7777778F);
                int divHeightValue = App.getPhoneConf().getWidth() - height;
                marginTopValue = divHeightValue >> 1;
            } else {
                // Reached with a leftover of 1 or less, so the side margins are zero or negative;
                // >> rounds a negative odd value down, so -3 gives -2.
                marginLeftValue = divWidthValue >> 1;
            }
            params.width = width;
            params.height = height;
            params.setMargins(marginLeftValue, marginTopValue, marginLeftValue, marginTopValue);
        }
        return params;
    }
}
