/*
 * Adds nothing to TextView; the two constructors let it be created in code or inflated from layout
 * XML with attributes.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button of the parent centre's dialogs.
 */
public class CommonButtonView extends TextView {

    public CommonButtonView(Context context) {
        super(context);
    }

    public CommonButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
