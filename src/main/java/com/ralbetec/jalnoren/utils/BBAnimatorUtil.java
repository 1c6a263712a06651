/*
 * Adds press feedback to views and plays open and close animations for dialogs. Press feedback
 * comes either from a one-shot animator or from touch listeners that shrink the view on press and
 * restore it on release, optionally with a click sound; unless given their own values, all of them
 * read the shared scale factor and duration that setScaleConfig changes. The dialog open animators
 * live in static fields, and every show or dismiss first cancels any running open animation. Each
 * setter replaces the view's single OnTouchListener, so only the last one called on a view stays
 * active.
 */
package com.ralbetec.jalnoren.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.BBHelper;

public class BBAnimatorUtil {
    /**
     * Shared by clickAnimation and by touch listeners built with the no-argument constructor; a
     * value of 0 here or in scaleValue turns the scale effect off.
     */
    private static long scaleDuration = 100L;   // 动画时长, 点击缩放
    private static float scaleValue = 0.8F;     // 缩放的系数
    /**
     * Hold the latest dialog open animators so destroy can cancel them; the close animator is not
     * kept.
     */
    private static ObjectAnimator mainObjectAnimator;
    private static ObjectAnimator maskObjectAnimator;

    /**
     * 全局缩放配置， 设置系数和时长
     */
    public static void setScaleConfig(float scale, long duration) {
        scaleValue = scale;
        scaleDuration = duration;
    }


    public static void clickAnimation(final View view) {
        if (view == null) {
            return;
        }
        if (scaleValue != 0 && scaleDuration != 0) {
            // Goes from the current scale down to scaleValue and back to 1 within one duration;
            // with the defaults, 1 to 0.8 to 1 over 100 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scaleValue, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scaleValue, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(scaleDuration);
            animatorSet.start();
        }
    }

    /**
     * 给按钮添加点击缩放逻辑
     *
     * @param view
     */
    public static void setClickScale(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    clickAnimation(view);
                }
                // Returning false leaves the event to the view, so its normal click handling still
                // runs.
                return false;
            }
        });
    }

    /**
     * 给按钮添加点击音效逻辑
     *
     * @param view
     */
    public static void setClickSound(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BBSoundUtil.get().playClickSound();
                }
                return false;
            }
        });
    }

    /**
     * 给按钮添加点击音效和点击缩放逻辑
     *
     * @param view
     */
    public static void setClickScaleAndSound(final View view) {
        if (view == null) {
            return;
        }
        // Replaces any listener set by setClickScale or setClickSound, since a view holds one
        // touch listener.
        view.setOnTouchListener(new OnScaleAndSoundTouchListener());
    }

    /************************************** dialog打开关闭动画 **************************************/
    /**
     * dialog弹出动画
     */
    public static void dialogShowAnimation(View dialogView, View maskView) {
        dialogShowAnimation(dialogView, maskView, null);
    }

    /**
     * dialog关闭动画
     */
    public static void dialogDismissAnimation(View dialogView) {
        dialogDismissAnimation(dialogView, null);
    }

    /**
     * dialog弹出动画
     */
    public static void dialogShowAnimation(View dialogView, View maskView, Animator.AnimatorListener listener) {
        // Listeners are removed before cancelling, so an earlier caller's listener gets no cancel
        // or end callback from the replaced animation.
        destroy();
        // 主动画dialog
        if (dialogView != null) {
            // Keyframes map a fraction of the duration to a value: scale starts at 0.3, reaches
            // 1.1 at 0.81 of 370 ms (about 300 ms), then settles at 1.0, giving a slight
            // overshoot.
            Keyframe keyframeX0 = Keyframe.ofFloat(0.0f, 0.3f);
            Keyframe keyframeX1 = Keyframe.ofFloat(0.81f, 1.1f);
            Keyframe keyframeX2 = Keyframe.ofFloat(1.0f, 1.0f);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframeX0, keyframeX1, keyframeX2);

            Keyframe keyframeY0 = Keyframe.ofFloat(0.0f, 0.3f);
            Keyframe keyframeY1 = Keyframe.ofFloat(0.81f, 1.1f);
            Keyframe keyframeY2 = Keyframe.ofFloat(1.0f, 1.0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframeY0, keyframeY1, keyframeY2);

            Keyframe keyframeAlpha0 = Keyframe.ofFloat(0.0f, 0.0f);
            Keyframe keyframeAlpha1 = Keyframe.ofFloat(1.0f, 1.0f);
            // Alpha fades linearly from 0 to 1 over the same 370 ms.
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, keyframeAlpha0, keyframeAlpha1);
            mainObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogView, pvhX, pvhY, pvhAlpha)
                    .setDuration(370);
            if (listener != null) {
                mainObjectAnimator.addListener(listener);
            }
            mainObjectAnimator.start();
        }

        if (maskView != null) {
            // The mask gets its dim color and fades in alongside the dialog with the same
            // duration.
            maskView.setBackgroundColor(ContextCompat.getColor(BBHelper.getAppContext(),
                    com.ralbetec.jalnoren.baseservice.R.color.baseservice_black70));
            maskObjectAnimator = ObjectAnimator.ofFloat(maskView, View.ALPHA, 0.0f, 1.0f);
            maskObjectAnimator.setDuration(370);
            maskObjectAnimator.start();
        }


    }

    /**
     * dialog关闭动画
     */
    public static void dialogDismissAnimation(View dialogView, Animator.AnimatorListener listener) {
        // Only the stored open animators are cancelled; a dismiss animation started by an earlier
        // call keeps running.
        destroy();
        if (dialogView != null) {
            // A 100 ms fade out only; the view's scale is left as it is.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dialogView, View.ALPHA, 1.0f, 0.0f);
            objectAnimator.setDuration(100);
            if (listener != null) {
                objectAnimator.addListener(listener);
            }
            objectAnimator.start();
        }
    }

    private static void destroy() {
        if (mainObjectAnimator != null) {
            mainObjectAnimator.removeAllListeners();
            mainObjectAnimator.cancel();
        }
        mainObjectAnimator = null;

        if (maskObjectAnimator != null) {
            maskObjectAnimator.removeAllListeners();
            maskObjectAnimator.cancel();
        }
        maskObjectAnimator = null;
    }


    /**
     * 提供点击缩放逻辑的类
     */
    public static class OnScaleTouchListener implements View.OnTouchListener {
        /**
         * Chooses between constructor values and the shared static settings; false with the
         * no-argument constructor, which then follows later setScaleConfig calls.
         */
        boolean customConfig = false;
        float scale;
        long duration;

        public OnScaleTouchListener() {

        }

        public OnScaleTouchListener(float scale, long duration) {
            this.scale = scale;
            this.duration = duration;
            this.customConfig = true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view == null) {
                return false;
            }

            // With a zero duration or scale the event is not consumed, so the view handles it as
            // usual.
            if (getDuration() == 0 || getScale() == 0) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press and release each take half the duration; with 100 ms that is 50 ms
                    // down to the scale and 50 ms back to 1.
                    view.animate()
                            .scaleX(getScale())
                            .scaleY(getScale())
                            .setDuration(getDuration()/2)
                            .start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(getDuration()/2).start();
                    break;
            }
            // Returning true stops the view's own touch handling, so the event is handed to it
            // here to keep clicks and pressed states working.
            view.onTouchEvent(event);
            return true;
        }

        private long getDuration() {
            if (customConfig) {
                return duration;
            }
            return scaleDuration;
        }

        private float getScale() {
            if (customConfig) {
                return scale;
            }
            return scaleValue;

        }
    }

    /**
     * 提供点击缩放、点击音效逻辑的类
     */
    public static class OnScaleAndSoundTouchListener extends OnScaleTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The sound plays on press even when scaling is disabled, since it runs before the
            // parent's zero checks.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BBSoundUtil.get().playClickSound();
            }
            return super.onTouch(view, event);
        }
    }

}
