package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Stand-in for the outside autolayout library's LayoutUtil (com.superdo.magina.autolayout):
 * sizes views in design pixels, scaled by {@link AutoLayout#getUnitSize()}. A width or height of
 * 0 leaves that side as it is. Written from the project's calls.
 */
public final class LayoutUtil {

    public static int float2Int(float value) {
        return Math.round(value);
    }

    /** Design pixels to screen pixels. */
    public static int getUnitSize(int designPx) {
        return float2Int(designPx * AutoLayout.getUnitSize());
    }

    public static void adapterTextSize(TextView view, float designPx) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, designPx * AutoLayout.getUnitSize());
    }

    public static void adapterView4RL(View view, float width, float height) {
        adapterView(view, width, height, null, false);
    }

    public static void adapterView4RL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapterView(view, width, height, new float[]{left, top, right, bottom}, false);
    }

    public static void adapterView4LL(View view, float width, float height) {
        adapterView(view, width, height, null, true);
    }

    public static void adapterView4LL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapterView(view, width, height, new float[]{left, top, right, bottom}, true);
    }

    private static void adapterView(View view, float width, float height, float[] margins, boolean linear) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            int w = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width;
            int h = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
            params = linear ? new LinearLayout.LayoutParams(w, h) : new RelativeLayout.LayoutParams(w, h);
        }
        float unit = AutoLayout.getUnitSize();
        if (width != 0) {
            params.width = float2Int(width * unit);
        }
        if (height != 0) {
            params.height = float2Int(height * unit);
        }
        if (margins != null) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(float2Int(margins[0] * unit), float2Int(margins[1] * unit),
                    float2Int(margins[2] * unit), float2Int(margins[3] * unit));
        }
        view.setLayoutParams(params);
    }
}
