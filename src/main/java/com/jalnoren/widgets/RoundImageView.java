/*
 * Clips the image to a rounded rectangle before the normal image drawing runs. The path is rebuilt
 * on every draw from the current size, so a resized view gets matching corners.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (a fifth of its shorter side).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a fifth of the shorter side: a 200 by 100 view gets 100 / 5 = 20 pixels.
        // An empty size gives an empty clip, so nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw; set afterwards, the image would already be
        // drawn square.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
