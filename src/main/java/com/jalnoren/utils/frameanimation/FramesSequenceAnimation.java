/*
 * Plays an array of drawable resource ids as a frame animation in an ImageView, using one Runnable
 * on a Handler that draws a frame and reposts itself every 1000/fps ms. Frames are decoded into a
 * reused bitmap through BitmapFactory's inBitmap option, and the code falls back to
 * setImageResource when decoding returns nothing. start posts the loop, while stop only clears
 * mShouldRun, so the loop sees it on its next tick and reports AnimationStopped. In oneshot mode
 * playback ends after the last frame; otherwise it wraps around and reports each repeat.
 */
package com.jalnoren.utils.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.jalnoren.widget.loading.BBLoadingLayout;

import java.lang.ref.SoftReference;

/**
 * drawable一帧一帧的播放动画
 */
public class FramesSequenceAnimation {

    private AnimationsContainer.OnAnimationListener mOnAnimationListener;
    private Bitmap mBitmap = null;
    private BitmapFactory.Options mBitmapOptions;
    private int mIndex;
    private boolean mShouldRun;
    private boolean mIsRunning;
    /**
     * The view is held softly so the loop does not keep it alive; once it is cleared, the next
     * tick stops the animation.
     */
    private SoftReference<ImageView> mSoftReferenceImageView;
    private Handler mHandler;
    private int mDelayMillis;
    private int[] mFrames;
    /**
     * True by default, so playback ends after the last frame instead of looping.
     */
    private boolean oneshot = true;

    public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
        mHandler = new Handler();
        mFrames = frames;
        mIndex = -1;
        mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
        mShouldRun = false;
        mIsRunning = false;
        // Integer division: 25 fps gives 40 ms and 30 fps gives 33 ms; an fps of zero throws
        // ArithmeticException, and above 1000 the delay is zero.
        mDelayMillis = 1000 / fps;

        // The first frame is shown at once so its bitmap can size the reuse buffer; frames must be
        // non-empty, and the first must load as a BitmapDrawable or the cast below throws.
        imageView.setImageResource(mFrames[0]);

        // 使用BitmapFactory.Options的inBitmap复用同一块Bitmap内存，减少OOM
        Bitmap firstBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        mBitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(),
                firstBitmap.getConfig());
        mBitmapOptions = new BitmapFactory.Options();
        // Later decodes write into this bitmap's memory, so the frames are expected to match the
        // first frame's size and config.
        mBitmapOptions.inBitmap = mBitmap;
        mBitmapOptions.inMutable = true;
        mBitmapOptions.inSampleSize = 1;
    }

    /**
     * With 3 frames the indices go 0, 1, 2; the fourth call sees 3 >= 3 and either returns 0
     * (oneshot) or resets to 0 and fires onAnimationRepeat.
     */
    private int getNext() {
        mIndex++;
        if (mIndex >= mFrames.length) {
            if (oneshot) {
                // mIndex stays past the end, so every later call also returns 0.
                return 0;
            } else {
                mIndex = 0;
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onAnimationRepeat();
                }
            }
        }
        return mFrames[mIndex];
    }


    /**
     * Drops the reuse bitmap and removes the pending tick, so the loop never runs again and
     * AnimationStopped is not reported from it.
     */
    public void destroy() {
        stop();
        try {
            BBLoadingLayout.Companion.showLog("onAnimationEnd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBitmap = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setAnimationListener(AnimationsContainer.OnAnimationListener onAnimationListener) {
        mOnAnimationListener = onAnimationListener;
    }

    public void setOneshot(boolean oneshot) {
        this.oneshot = oneshot;
    }

    /**
     * 开始播放图片数组动画
     */
    public synchronized void start() {
        mShouldRun = true;
        // A loop that is already ticking picks up mShouldRun = true, so no second Runnable is
        // posted.
        if (mIsRunning) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ImageView imageView = mSoftReferenceImageView.get();
                if (!mShouldRun || imageView == null) {
                    mIsRunning = false;
                    if (mOnAnimationListener != null) {
                        mOnAnimationListener.AnimationStopped();
                    }
                    return;
                }
                mIsRunning = true;
                // While the view is hidden no frame is advanced, but the loop keeps reposting, so
                // playback resumes where it left off.
                if (imageView.isShown()) {
                    int imageRes = getNext();
                    if (imageRes == 0) {
                        // Oneshot end: the last frame stays on screen.
                        stop();
                        mIsRunning = false;
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.AnimationStopped();
                        }
                        return;
                    }
                    Bitmap bitmap = null;
                    if (mBitmap != null) {
                        // 解码失败时回退为直接设置资源
                        try {
                            // Decodes into mBitmap's memory; the returned bitmap becomes the
                            // buffer for the next frame.
                            bitmap = BitmapFactory.decodeResource(imageView.getResources(),
                                    imageRes,
                                    mBitmapOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            // After a failed decode the buffer is recycled and mBitmap becomes
                            // null below, so all later frames take the setImageResource branch.
                            imageView.setImageResource(imageRes);
                            mBitmap.recycle();
                        }
                        BBLoadingLayout.Companion.showLog("start 1111");
                        BBLoadingLayout.Companion.showLog("start 2222");
                        mBitmap = bitmap;
                        BBLoadingLayout.Companion.showLog("start 3333");
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.onUpdate(imageRes, bitmap);
                        }
                    } else {
                        imageView.setImageResource(imageRes);
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.onUpdate(imageRes, null);
                        }
                    }
                }
                // Ticks run on the Looper of the thread that built this object, because the
                // Handler was created in the constructor.
                mHandler.postDelayed(this, mDelayMillis);

            }
        };
        mHandler.post(runnable);
    }

    public void stop() {
        mShouldRun = false;
    }

}
