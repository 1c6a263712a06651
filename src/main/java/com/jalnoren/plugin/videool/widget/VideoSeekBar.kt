/*
 * Draws a horizontal seek bar over an image view: a rounded background track, a progress fill in a
 * flat color or a vertical gradient, and an optional bitmap thumb that follows the end of the
 * fill. Sizes and colors are read from XML attributes once, in the constructor. onLayout then
 * centers the track and thumb vertically, and it must run before onDraw positions them. A touch
 * maps its x position to a progress value and redraws, but the listener hears only the value at
 * finger lift. While a touch is being tracked, setProgress ignores outside updates.
 */
package com.jalnoren.plugin.videool.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.jalnoren.plugin.videool.R
import com.superdo.magina.autolayout.AutoLayout

/**
 * 视频播放进度条控件
 */
class VideoSeekBar : AppCompatImageView {

    private val paint: Paint

    private val backgroundRect: RectF
    private val progressRect: RectF
    private val thumbRect: RectF
    /**
     * Decoded from vsb_thumb_res in the constructor and recycled on detach. Nothing reloads it,
     * and onDraw skips the thumb while it is null.
     */
    private var thumbBitmap: Bitmap? = null

    private var barHeight: Float = 0F
    private var cornerRadius: Float = 0F
    private var progressColor: Int = 0
    private var backgroundColor: Int = 0
    private var gradientStartColor: Int = 0
    private var gradientEndColor: Int = 0
    /**
     * Built in onLayout only when both gradient colors are non-zero. When present, it replaces
     * progressColor for the progress fill.
     */
    private var progressGradient: LinearGradient? = null

    // 此 thumb 为拇指，意思是滑块
    private var thumbWidth: Float = 0F
    private var thumbHeight: Float = 0F
    private var thumbTop: Float = 0F
    private var thumbPadding: Float = 0F

    private var maxProgress: Long = 0
    private var progress: Long = 0

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and makes setProgress a no-op in
     * between.
     */
    private var tracking: Boolean = false

    private var listener: OnSeekBarChangeListener? = null

    interface OnSeekBarChangeListener {
        fun onProgressChanged(progress: Long, fromUser: Boolean)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint()

        backgroundRect = RectF()
        progressRect = RectF()
        thumbRect = RectF()

        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        setWillNotDraw(false)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // With no attrs, every size and color stays 0, which gives a zero-height track and no
        // thumb.
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.VideoSeekBar)
            // Dimension attributes are read as plain floats and scaled by
            // AutoLayout.getUnitSize().
            barHeight = AutoLayout.getUnitSize() * typeArray.getFloat(R.styleable.VideoSeekBar_vsb_height, 0F)
            cornerRadius = AutoLayout.getUnitSize() * typeArray.getFloat(R.styleable.VideoSeekBar_vsb_round, 0F)
            backgroundColor = typeArray.getColor(R.styleable.VideoSeekBar_vsb_bg_color, 0)
            progressColor = typeArray.getColor(R.styleable.VideoSeekBar_vsb_progress_color, 0)
            gradientStartColor = typeArray.getColor(R.styleable.VideoSeekBar_vsb_progress_gradient_color1, 0)
            gradientEndColor = typeArray.getColor(R.styleable.VideoSeekBar_vsb_progress_gradient_color2, 0)
            thumbWidth = AutoLayout.getUnitSize() * typeArray.getFloat(R.styleable.VideoSeekBar_vsb_thumb_width, 0F)
            thumbHeight = AutoLayout.getUnitSize() * typeArray.getFloat(R.styleable.VideoSeekBar_vsb_thumb_height, 0F)
            thumbPadding = AutoLayout.getUnitSize() * typeArray.getFloat(R.styleable.VideoSeekBar_vsb_thumb_padding, 0F)
            val thumbId = typeArray.getResourceId(R.styleable.VideoSeekBar_vsb_thumb_res, 0)
            if (thumbId != 0) thumbBitmap = loadThumbBitmap(context, thumbId)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (thumbBitmap != null) thumbBitmap!!.recycle()
        thumbBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制背景
        paint.color = backgroundColor
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

        // 处理进度的绘制
        val progressWidth: Int
        // A non-positive max or progress leaves the fill at zero width, at the track's left edge.
        if (maxProgress <= 0 || progress <= 0) {
            progressWidth = backgroundRect.left.toInt()
        } else {
            // Maps progress onto the track width minus thumbWidth plus twice thumbPadding, then
            // truncates. For example, width 300, thumbWidth 40, thumbPadding 10 and progress 50 of
            // 100 give (300 - 40 + 20) * 0.5 = 140.
            progressWidth = (backgroundRect.left + (backgroundRect.width() - thumbWidth + thumbPadding * 2) * progress / maxProgress).toInt()
        }
        progressRect.right = progressWidth.toFloat()
        if (progressGradient != null) {
            paint.shader = progressGradient
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
            paint.shader = null
        } else {
            paint.color = progressColor
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
        }

        // 绘制滑块
        thumbRect.offsetTo(progressWidth - thumbPadding, thumbTop)
        thumbBitmap?.let { canvas.drawBitmap(it, null, thumbRect, null) }
        // Called last, so any drawable set on the image view is painted over the bar.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val barTop = (height.toFloat() - barHeight) / 2F
        val barBottom = barTop + barHeight
        backgroundRect.set(0F, barTop, width.toFloat(), barBottom)
        progressRect.set(0F, barTop, 0F, barBottom)
        if (gradientStartColor != 0 && gradientEndColor != 0) {
            // The gradient runs vertically from y = 0 to the track height in view coordinates and
            // is mirrored beyond that range.
            progressGradient = LinearGradient(0F, 0F, 0F, backgroundRect.height(), gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR)
        }
        thumbTop = (height.toFloat() - thumbHeight) / 2F
        thumbRect.set(0F, thumbTop, thumbWidth, thumbTop + thumbHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Converts touch x to progress in proportion to the view width: x 150 on a 300 px view
        // with max 1000 gives 500. Values past the right edge are clamped to maxProgress.
        var tempProgress = (event.x * maxProgress / width).toLong()
        if (tempProgress >= maxProgress) tempProgress = maxProgress
        when (event.action) {
            MotionEvent.ACTION_DOWN -> tracking = true
            MotionEvent.ACTION_CANCEL -> tracking = false
            MotionEvent.ACTION_UP -> {
                tracking = false
                // Only the lift reports to the listener; down and move just update the local
                // progress and redraw.
                dispatchProgressChanged(tempProgress, true)
            }
        }
        progress = tempProgress
        invalidate()
        return true
    }

    fun setMaxProgress(maxProgress: Long) {
        // Does not invalidate, so the new maximum shows on the next redraw.
        this.maxProgress = maxProgress
    }

    fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        listener = l
    }

    fun setProgress(progress: Long) {
        if (tracking) {
            return
        }
        this.progress = progress
        invalidate()
    }

    private fun dispatchProgressChanged(pro: Long, fromUser: Boolean) {
        listener?.onProgressChanged(pro, fromUser)
    }

    private fun loadThumbBitmap(context: Context, resId: Int): Bitmap? {
        val opt = BitmapFactory.Options()
        opt.inPreferredConfig = Bitmap.Config.RGB_565
        opt.inPurgeable = true
        opt.inInputShareable = true
        val ins = context.resources.openRawResource(resId)
        return BitmapFactory.decodeStream(ins, null, opt)
    }

}
