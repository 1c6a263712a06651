/*
 * Image view clipped to a rounded rectangle whose corner radius follows its width.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Image view with rounded corners.
 */
public class AutoRoundImageView extends ImageView {

    public AutoRoundImageView(Context context) {
        this(context, null);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping makes the outline shape the image itself, not just the shadow.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Radius is width / 40: a 400 px wide view gets 10 px corners, whatever its
                // height.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 40f);
            }
        });
    }
}
