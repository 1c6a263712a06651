/*
 * Plays an SVGADrawable frame by frame, using a ValueAnimator whose animated value is the frame
 * index. setVideoItem or bindVideo installs the drawable. start, startAnimation, stepToFrame and
 * stepToProgress drive playback, while pause, stop and stopAnimation cancel the current animator.
 * The loops, fill mode and clearsAfterStop settings are read when an animation is built or ends,
 * and the optional SVGACallback receives step, repeat, pause and finish events.
 */
package com.jalnoren.svgaplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

open class SVGAImageView : androidx.appcompat.widget.AppCompatImageView {

    /**
     * Set true by the animator's start event and false on cancel or end.
     */
    private var animating: Boolean = false

    /**
     * A value of zero or less means 99999 repeats; n above zero means n plays in total.
     */
    private var loops: Int = 0

    /**
     * Copied into each new drawable and applied to it by stop(); while playing, the drawable's own
     * flag is held false.
     */
    private var clearsAfterStop: Boolean = true

    /**
     * Used only when clearsAfterStop is false, to decide which frame stays visible after the
     * animation ends.
     */
    private var fillMode: FillMode = FillMode.Forward

    private var animator: ValueAnimator? = null

    private var callback: SVGACallback? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
    }

    fun getLoops(): Int {
        return loops
    }

    fun setLoops(loops: Int) {
        this.loops = loops
    }

    fun getCallback(): SVGACallback? {
        return callback
    }

    fun setCallback(callback: SVGACallback?) {
        this.callback = callback
    }

    fun getClearsAfterStop(): Boolean {
        return clearsAfterStop
    }

    fun setClearsAfterStop(clear: Boolean) {
        clearsAfterStop = clear
    }

    fun getFillMode(): FillMode {
        return fillMode
    }

    fun setFillMode(fill: FillMode) {
        fillMode = fill;
    }

    fun getIsAnimating(): Boolean {
        return animating
    }

    /**
     * Stops without clearing, so the current frame stays on screen, then reports onPause.
     */
    fun pause() {
        stopAnimation(false)
        callback?.let {
            it.onPause()
        }
    }

    /**
     * Cancels the animator and drops its listeners so it no longer sets frames on this view's
     * drawable.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            it.cancel()
            it.removeAllListeners()
            it.removeAllUpdateListeners()
        }
    }

    fun setVideoItem(videoItem: VideoItem) {
        val dynamicItem = DynamicItem()
        bindVideo(videoItem, dynamicItem)
    }

    fun stop() {
        stopAnimation(clearsAfterStop)
    }

    /**
     * Does nothing unless the drawable is an SVGADrawable with a video item; any earlier animator
     * is stopped first.
     */
    fun startAnimation(range: FrameRange?, reverse: Boolean = false) {
        stopAnimation(false)
        val drawable = drawable
        val videoDrawable = if (drawable is SVGADrawable) {
            drawable
        } else {
            null
        }
        if (videoDrawable == null) {
            return
        }
        videoDrawable.setClearsAfterStop(false)
        videoDrawable.setScaleType(scaleType)
        val videoItem = videoDrawable.getVideoItem()
        if (videoItem == null) {
            return
        }

        // A null range plays the whole video. Example: start 10, length 20 and 100 frames give
        // frames 10 to min(99, 29) = 29. With no length, the Int.MAX_VALUE default is summed as
        // Long so it cannot overflow, and the end becomes 99.
        val startFrame = maxOf(if (range?.start != null) range.start!! else 0, 0)
        val endFrame = minOf(
            (videoItem.getFrameCount() - 1).toLong(),
            (if (range?.start != null) range.start!! else 0).toLong() + (if (range?.length != null) range.length!! else Int.MAX_VALUE).toLong() - 1
        ).toInt()

        val valueAnimator = ValueAnimator.ofInt(startFrame, endFrame)
        //获取系统动画缩放比例
        var speed = 1.0
        // ValueAnimator stretches durations by the system scale, so reading it here and dividing
        // by it keeps playback at the video's own rate; on any failure speed stays 1.0.
        try {
            val valueAnimatorClassName = "android.animation.ValueAnimator"
            val clazz = Class.forName(valueAnimatorClassName)
            val field = clazz.getDeclaredField("sDurationScale")
            field?.let {
                it.isAccessible = true
                speed = it.getFloat(clazz).toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        valueAnimator.interpolator = LinearInterpolator()
        // Frame count times milliseconds per frame: 30 frames at 20 fps give 30 * 50 = 1500 ms at
        // scale 1.0.
        valueAnimator.duration =
            ((endFrame - startFrame + 1) * (1000 / videoItem.getFps()) / speed).toLong()
        valueAnimator.repeatCount =
            if (getLoops() > 0) getLoops() - 1 else 99999;
        // Progress passed to onStep is (frame + 1) / frameCount, so the last frame of a 100-frame
        // video reports 1.0.
        valueAnimator.addUpdateListener { animation ->
            videoDrawable.setFrame(animation.animatedValue as Int)
            callback?.let {
                it.onStep(
                    videoDrawable.getFrame(),
                    (videoDrawable.getFrame() + 1).toDouble() / videoItem.getFrameCount()
                )
            }
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }


            // stop() applies clearsAfterStop to the drawable; when it is not clearing, Backward
            // rests on startFrame and Forward on endFrame before onFinished fires.
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                stop()
                if (!getClearsAfterStop()) {
                    if (getFillMode() == FillMode.Backward) {
                        videoDrawable.setFrame(startFrame)
                    } else if (getFillMode() == FillMode.Forward) {
                        videoDrawable.setFrame(endFrame)
                    }
                }
                callback?.let {
                    it.onFinished()
                }
            }


            override fun onAnimationRepeat(animation: Animator) {
                callback?.let { it.onRepeat() }
            }


            override fun onAnimationStart(animation: Animator) {
                animating = true
            }
        })

        if (reverse) {
            valueAnimator.reverse()
        } else {
            valueAnimator.start()
        }
        this.animator = valueAnimator
    }

    /**
     * Listeners are removed after cancel so the old animator sends no further frame updates or
     * callbacks.
     */
    fun stopAnimation(clear: Boolean) {
        animator?.let {
            it.cancel();
            it.removeAllListeners()
            it.removeAllUpdateListeners()
        }

        val drawable = drawable
        val videoDrawable = if (drawable is SVGADrawable) {
            drawable
        } else {
            null
        }
        videoDrawable?.let {
            it.setClearsAfterStop(clear)
        }
    }

    /**
     * The new drawable takes the view's current clearsAfterStop; nothing plays until start or
     * stepToFrame is called.
     */
    fun bindVideo(videoItem: VideoItem, dynamicItem: DynamicItem) {
        val drawable = SVGADrawable(videoItem, dynamicItem)
        drawable.setClearsAfterStop(clearsAfterStop)
        setImageDrawable(drawable)
    }

    /**
     * With andPlay, start() builds a full-length animation from frame 0 and then seeks it by the
     * frame's share of the duration: frame 50 of 100 with 5000 ms seeks to 2500 ms.
     */
    fun stepToFrame(frame: Int, andPlay: Boolean) {
        pause()
        val drawable = drawable
        val videoDrawable = if (drawable is SVGADrawable) {
            drawable
        } else {
            null
        }
        videoDrawable?.let {
            it.setFrame(frame)
            if (andPlay) {
                start()
                animator?.let {
                    it.currentPlayTime =
                        (maxOf(0.0f, minOf(1.0f, frame / videoDrawable.getVideoItem().getFrameCount().toFloat())) * it.duration).toLong()
                }
            }
        }
    }

    fun stepToProgress(progress: Double, andPlay: Boolean) {
        val drawable = drawable
        val videoDrawable = if (drawable is SVGADrawable) {
            drawable
        } else {
            null
        }
        if (videoDrawable == null) {
            return
        }
        // Progress maps linearly to a frame; progress 1.0 on 100 frames gives 100, which is
        // clamped to 99.
        val frame = (videoDrawable.getVideoItem().getFrameCount() * progress).toInt()
        stepToFrame(
            if (frame >= videoDrawable.getVideoItem().getFrameCount() && frame > 0) videoDrawable.getVideoItem().getFrameCount() - 1 else frame,
            andPlay
        )
    }

    fun start() {
        startAnimation(null, false)
    }

    enum class FillMode {
        Backward,
        Forward
    }

}
