package com.superdo.magina.autolayout.widget;

import android.util.AttributeSet;
import android.view.ViewGroup;

import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Part of the stand-in for the outside autolayout library (com.superdo.magina.autolayout): a
 * size that a layout file gives in px is a design size, scaled by the unit size.
 */
final class AutoSize {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    static void scaleLayout(AttributeSet attrs, ViewGroup.LayoutParams params) {
        if (attrs == null) {
            return;
        }
        params.width = scaled(attrs, "layout_width", params.width);
        params.height = scaled(attrs, "layout_height", params.height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            int all = scaled(attrs, "layout_margin", -1);
            mp.leftMargin = all >= 0 ? all : scaled(attrs, "layout_marginLeft", mp.leftMargin);
            mp.topMargin = all >= 0 ? all : scaled(attrs, "layout_marginTop", mp.topMargin);
            mp.rightMargin = all >= 0 ? all : scaled(attrs, "layout_marginRight", mp.rightMargin);
            mp.bottomMargin = all >= 0 ? all : scaled(attrs, "layout_marginBottom", mp.bottomMargin);
        }
    }

    /** The attribute's px value scaled, or {@code current} when it is absent or not in px. */
    static int scaled(AttributeSet attrs, String name, int current) {
        String value = attrs.getAttributeValue(ANDROID, name);
        if (value == null || !value.endsWith("px")) {
            return current;
        }
        try {
            return LayoutUtil.float2Int(Float.parseFloat(value.substring(0, value.length() - 2)) * AutoLayout.getUnitSize());
        } catch (NumberFormatException e) {
            return current;
        }
    }
}
