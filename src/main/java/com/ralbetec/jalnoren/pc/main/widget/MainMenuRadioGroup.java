/*
 * Adds nothing to RadioGroup; the two constructors let it be created in code or inflated from
 * layout XML with attributes.
 */
package com.ralbetec.jalnoren.pc.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The parent centre's column of menu buttons.
 */
public class MainMenuRadioGroup extends RadioGroup {

    public MainMenuRadioGroup(Context context) {
        super(context);
    }

    public MainMenuRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
