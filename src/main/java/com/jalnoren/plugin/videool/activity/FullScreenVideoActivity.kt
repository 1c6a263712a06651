/*
 * Plays one video full screen with ExoPlayControl and reports how the screen was left to the game
 * through GameCallbackManager as a string status code. The launcher passes a serialized VideoData.
 * The view model receives it and loads a URL, and the activity observes that URL to prepare and
 * start playback. A second LiveData of PlayState drives the loading panel, error panel and control
 * bar, and player callbacks write into that same LiveData. Buttons, back press and playback end
 * all go through finishWithResult, which sends at most one result and then closes; a banner ad is
 * shown and removed around the activity's lifetime when the video is not cached.
 */
package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.activity.viewModels

import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videool.log.DebugLogger
import com.jalnoren.plugin.videool.databinding.ActivityFullScreenVideoBinding
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.manager.ViewAutoHider
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel.VideoData
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

class FullScreenVideoActivity : BaseAppActivity() {

    companion object {
        private val dataKey = "DATA_KEY"
        /**
         * Non-negative codes are normal exits and negative ones are sent when the current
         * PlayState is PlayError; each exit path picks one code of its pair by that state.
         */
        private val resultEnd = "0"
        private val resultSwitch = "1"
        private val resultExit = "2"
        private val resultBackPress = "3"
        private val resultErrorNext = "-1"
        private val resultErrorClose = "-2"
        private val resultErrorBack = "-3"

        /**
         * Builds the intent from the application context but starts it from the given activity,
         * and disables the transition animation; VideoData must be Serializable to travel in the
         * bundle.
         */
        fun launch(activity: Activity, data: VideoData) {
            val intent = Intent(App.get(), FullScreenVideoActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(dataKey, data)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    private lateinit var binding: ActivityFullScreenVideoBinding
    private lateinit var playControl: IPlayControl
    private val viewModel by viewModels<VideoOlFullScreenViewModel>()
    private var touchHandler: ViewAutoHider? = null
    /**
     * Set once the first accepted result has been sent, so later result requests are ignored.
     */
    private var finished = false
    /**
     * Uptime in milliseconds when the view was set up; finishWithResult ignores requests in the
     * first 2000 ms after it.
     */
    private var startTime = 0L
    /**
     * Becomes true once the user taps the error panel to retry; from then on any PlayError closes
     * the screen with the error-close code, since it is never reset.
     */
    private var loadRequested = false
    /**
     * Makes the controls container visible and the overlay fully opaque; any exception is only
     * printed.
     */
    var hideControlsRunnable: Runnable = Runnable {
        try {
            binding.controlsContainer.visibility = View.VISIBLE
            binding.controlsOverlay.alpha = 1f

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initContentView(): View {
        binding = ActivityFullScreenVideoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        val intent = intent ?: return
        // Throws if the extra is missing or is not a VideoData, because the cast is unchecked.
        val videoData = intent.getSerializableExtra(dataKey) as VideoData
        viewModel.initVideoData(videoData)
    }

    override fun initView() {
        loadCoverImages()
        // initPlayer must run before setupControls and observeViewModel, which both use
        // playControl, and before onStart, which also reads the lateinit field.
        initPlayer()
        setupControls()
        startTime = SystemClock.uptimeMillis()
        scheduleHideControls(2000)
        observeViewModel()
        showBanner()
    }

    override fun load() {
        viewModel.loadVideoUrl()
    }

    override fun initListener() {
        // The show and hide actions only toggle the control bar; dispatchTouchEvent decides when
        // they run.
        touchHandler = ViewAutoHider({
            binding.controlBar.visibility = View.VISIBLE
        }, {
            binding.controlBar.visibility = View.GONE
        })
        // Each exit path checks the current PlayState, so leaving while an error is shown sends -1
        // instead of 1.
        binding.leaveButton.setOnClickListener {
            if (viewModel.playStateLiveData.value is PlayState.PlayError) {
                finishWithResult(resultErrorNext)
            } else {
                finishWithResult(resultSwitch)
            }
        }
        binding.closeButton.setOnClickListener {
            if (viewModel.playStateLiveData.value is PlayState.PlayError) {
                finishWithResult(resultErrorClose)
            } else {
                finishWithResult(resultExit)
            }
        }
        // Tapping the error panel retries by asking the view model for the URL again; a failure
        // after this closes the screen, see loadRequested.
        binding.errorPanel.root.setOnClickListener {
            loadRequested = true
            load()
        }
    }

    override fun onStart() {
        super.onStart()
        playControl.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The timer runs only while the activity is in the foreground, paired with stopTime in
        // onPause.
        TimerPao.startTime()
        playControl.onResume()
    }

    override fun onPause() {
        super.onPause()
        TimerPao.stopTime()
        playControl.onPause()
    }

    override fun onStop() {
        super.onStop()
        playControl.onStop()
    }

    override fun onDestroy() {
        // Controls and pending runnables are cleared and the banner removed before
        // super.onDestroy.
        binding.controlBar.reset()
        binding.controlsContainer.removeCallbacks(hideControlsRunnable)
        touchHandler?.removeHideCallbacks()
        releaseBanner()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Lifting a finger shows the control bar, while pressing or moving cancels the pending
            // hide; the event is always passed on to normal dispatch.
            MotionEvent.ACTION_UP -> {
                touchHandler?.show()
            }

            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                touchHandler?.cancelHideTimer()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Applied after every finish, including the one in finishWithResult, so closing has no
        // animation.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        if (viewModel.playStateLiveData.value is PlayState.PlayError) {
            finishWithResult(resultErrorBack)
        } else {
            finishWithResult(resultBackPress)
        }
    }

    private fun releaseBanner() {
        // Uses the same cached check and this.toString() key as showBanner, so removal matches the
        // banner that was requested.
        if (!viewModel.videoData.cached) {
            AdManager.banner.removeBanner(this.toString())
        }
    }

    private fun setupControls() {
        // 设置按钮点击事件
        binding.controlBar.setPlayClickListener {
            if (!playControl.isPlaying) {
                playControl.playStart()
            } else {
                playControl.playPause()
            }
        }
        // 设置拖拽进度
        binding.controlBar.setCallback(object : ControlBarLayoutFull.Callback {
            override fun getPosition(): Long {
                return playControl.currentPosition
            }

            // fromUser is ignored; every seek goes straight to the player.
            override fun onSeek(position: Long, fromUser: Boolean) {
                playControl.seekTo(position)
            }
        })
        binding.controlBar.bindControls()
    }

    private fun showBanner() {
        if (!viewModel.videoData.cached) {
            var canShow = true
            try {
                // Banners need a screen of at least 4.7 inches, so 4.5 gives none and 5.0 shows
                // one; if measuring throws, canShow stays true and the banner is shown.
                if (UIUtil.getScreenInch(this) < 4.7) {
                    canShow = false
                } else {
                    canShow = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (canShow) {
                AdManager.banner.showBanner(this.toString())
            }
        }
    }

    private fun initPlayer() {
        playControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onPlayStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Only states reached while playback is wanted are handled; changes with
                // playWhenReady false are ignored here.
                if (playWhenReady) {
                    when (playbackState) {
                        // idle, buffering
                        1, 2 -> {
                            // Buffering does not overwrite an error, so the error panel stays up.
                            if (viewModel.playStateLiveData.value !is PlayState.PlayError) {
                                viewModel.playStateLiveData.value = PlayState.PlayLoading()
                            }
                        }

                        // ready
                        3 -> {
                            // Posted rather than set, so it reaches observers on a later
                            // main-thread pass, while loading and error are set immediately.
                            viewModel.playStateLiveData.postValue(PlayState.PlayReady())
                            scheduleHideControls(500)
                        }

                        // ended
                        4 -> onPlaybackEnded()
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Sends duration and current position to the bar when playback starts;
                    // stopping resets the bar.
                    binding.controlBar.setProgress(
                        playControl.getDuration(),
                        playControl.getCurrentPosition()
                    )
                } else {
                    binding.controlBar.reset()
                }
            }

            override fun onPlayFailed(errorCode: Int, error: VideoException) {
                viewModel.playStateLiveData.value = PlayState.PlayError(
                    "播放器异常:" + error.message
                )
            }

            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onConnectStateChanged() {}
        })
        // The player is attached to controlsContainer, the same view that hosts
        // hideControlsRunnable.
        playControl.initPlayer(binding.controlsContainer)
    }

    private fun observeViewModel() {
        viewModel.urlLiveData.observe(this) {
            // A null or empty URL is skipped, so nothing plays until the view model supplies a
            // real one.
            if (!it.isNullOrEmpty()) {
                playControl.playPrepare(it)
                playControl.playStart()
            }
        }
        viewModel.playStateLiveData.observe(this) {
            DebugLogger.log { "playState:" + it::class.java.simpleName + JsonUtil.toJson(it) }
            if (it is PlayState.PlayReady) {
                binding.loadingPanel.root.visibility = View.GONE
                binding.errorPanel.root.visibility = View.GONE
            } else if (it is PlayState.PlayLoading) {
                binding.errorPanel.root.visibility = View.GONE
                binding.controlBar.visibility = View.GONE
                binding.loadingPanel.root.visibility = View.VISIBLE
            } else if (it is PlayState.PlayError) {
                binding.loadingPanel.root.visibility = View.GONE
                binding.controlBar.visibility = View.GONE
                // Playback is paused and the controls runnable is scheduled with no delay; if this
                // error follows a user retry, the screen closes with -2.
                playControl.playPause()
                binding.errorPanel.root.visibility = View.VISIBLE
                scheduleHideControls(0)
                if (loadRequested) {
                    finishWithResult(resultErrorClose)
                }
            }
        }
    }

    private fun onPlaybackEnded() {
        finishWithResult(resultEnd)
    }

    fun scheduleHideControls(delay: Long) {
        // Does nothing unless the container is GONE. Otherwise any pending run is replaced, so the
        // last delay wins: calls with 2000 then 500 leave only the 500 ms run.
        if (binding.controlsContainer.visibility != View.GONE) {
            return
        }
        binding.controlsContainer.removeCallbacks(hideControlsRunnable)
        binding.controlsContainer.postDelayed(hideControlsRunnable, delay)
    }

    private fun finishWithResult(result: String) {
        if (finished) {
            return
        }
        // Requests in the first 2000 ms are dropped, not queued, and finished stays false: with
        // startTime 10000 and now 11500 the difference 1500 is under 2000, so nothing is sent and
        // a later request can still close the screen.
        if (SystemClock.uptimeMillis() - startTime < 2000) {
            return
        }
        // Marked before the callback so repeated taps or overlapping end and error events send
        // only one status.
        finished = true
        GameCallbackManager.gameCallback(
            "PLAY_LOCAL_VIDEO_RESULT",
            "PLAY_LOCAL_VIDEO_RESULT_STATUS",
            result
        )
        LogUtil.i("PLAY_LOCAL_VIDEO_RESULT" + ":" + "PLAY_LOCAL_VIDEO_RESULT_STATUS" + "(" + result + ")")
        finish()
    }

    private fun loadBitmap(path: String?): Bitmap {
        // path is asserted non-null, and callers check emptiness first. A path like
        // assets/img/a.png is loaded from the app assets as img/a.png; anything else goes to
        // BitmapUtil.getBitmapFromPath.
        return if (path!!.startsWith("assets/")) {
            val assetsPath = path.replaceFirst("assets/".toRegex(), "")
            BitmapUtil.getBitmapFromAssets(this, assetsPath)
        } else {
            BitmapUtil.getBitmapFromPath(path)
        }
    }

    private fun loadCoverImages() {
        try {
            // name is used as the image path for the leave button and url for the close button. A
            // button becomes visible only if its image loads, and a failure on one does not stop
            // the other.
            if (!TextUtils.isEmpty(viewModel.videoData.name)) {
                binding.leaveButton.setImageBitmap(loadBitmap(viewModel.videoData.name))
                binding.leaveButton.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (!TextUtils.isEmpty(viewModel.videoData.url)) {
                binding.closeButton.setImageBitmap(loadBitmap(viewModel.videoData.url))
                binding.closeButton.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
