/*
 * Text view that can take its text size in design units, converted by LayoutUtil.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Title text whose size is given in design units.
 */
public class AutoStrokeTextView extends TextView {

    public AutoStrokeTextView(Context context) {
        super(context);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextUnitSize(int unitSize) {
        // LayoutUtil's result is applied as raw pixels, so no further sp or density scaling
        // happens.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.getUnitSize(unitSize));
    }
}
