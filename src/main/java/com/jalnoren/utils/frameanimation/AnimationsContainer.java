/*
 * Holds only the listener a frame animation player calls back on: once per drawn frame with its
 * resource id and bitmap, on each repeat, and when it stops.
 */
package com.jalnoren.utils.frameanimation;

import android.graphics.Bitmap;

/**
 * The frame animations' shared types.
 */
public class AnimationsContainer {

    /**
     * Told of a frame animation's progress: each frame drawn, each repeat and its stop.
     */
    public interface OnAnimationListener {
        void onAnimationRepeat();

        void AnimationStopped();

        void onUpdate(int resId, Bitmap bitmap);
    }
}
