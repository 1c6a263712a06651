/*
 * Inflates the bar's layout and joins a play button and a VideoSeekBar to a Callback that the
 * player supplies. setProgress sets the range and position, then starts a ticker that reads the
 * position from the callback every 500 ms. reset stops the ticker. bindControls sends only the
 * user's drags back through onSeek. Until setCallback runs, the ticker just reschedules itself and
 * drags go nowhere.
 */
package com.jalnoren.plugin.videool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.plugin.videool.R

/**
 * The full-screen player's control bar: a play/pause button and a seek bar that follows the
 * player's position while it plays.
 */
class ControlBarLayoutFull @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface Callback {
        fun getPosition(): Long
        fun onSeek(position: Long, fromUser: Boolean)
    }

    private val playButton: ImageView
    private val seekBar: VideoSeekBar
    private var callback: Callback? = null
    /**
     * Reposts itself every 500 ms until removeCallbacks takes it off the view's queue.
     */
    private val ticker = object : Runnable {
        override fun run() {
            callback?.let { seekBar.setProgress(it.getPosition()) }
            postDelayed(this, 500)
        }
    }

    init {
        // Inflated into this view itself, so the ids below are found among its own children.
        View.inflate(context, R.layout.videool_control_bar_full, this)
        playButton = findViewById(R.id.videool_play_button)
        seekBar = findViewById(R.id.videool_seek_bar)
    }

    fun setPlayClickListener(listener: () -> Unit) {
        playButton.setOnClickListener { listener() }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun bindControls() {
        seekBar.setOnSeekBarChangeListener(object : VideoSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(progress: Long, fromUser: Boolean) {
                // Progress set by code, such as the ticker's updates, is not sent back, so
                // updating the bar never triggers a seek.
                if (fromUser) callback?.onSeek(progress, true)
            }
        })
    }

    fun setProgress(duration: Long, position: Long) {
        seekBar.setMaxProgress(duration)
        seekBar.setProgress(position)
        // Selected here and unselected in reset; the layout decides how each state looks.
        playButton.isSelected = true
        // Removing first keeps a single ticker pending, however often setProgress is called.
        removeCallbacks(ticker)
        postDelayed(ticker, 500)
    }

    fun reset() {
        playButton.isSelected = false
        removeCallbacks(ticker)
    }
}
