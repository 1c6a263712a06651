package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Stand-in for the outside autolayout library's AutoTextView (com.superdo.magina.autolayout): a
 * TextView whose px text size from the layout file is a design size.
 */
public class AutoTextView extends TextView {
    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            int size = AutoSize.scaled(attrs, "textSize", -1);
            if (size >= 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}
