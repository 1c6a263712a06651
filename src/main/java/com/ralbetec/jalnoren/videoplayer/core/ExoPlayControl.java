/*
 * Plays one video for an activity into a SurfaceView added behind the container's other views.
 * initPlayer must run first, since it creates the MediaPlayer and its listeners; playPrepare then
 * loads a URL asynchronously. playWhenReady records whether playback is wanted and prepared
 * whether the player may be queried. A start asked for before preparation finishes is carried out
 * in the prepared listener.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.network.util.ServerHost;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

/**
 * The page's video player, handed on to Android's MediaPlayer (ExoPlayer is not served here); it
 * reports ExoPlayer's playback states (1 idle, 2 buffering, 3 ready, 4 ended).
 */
public class ExoPlayControl implements IPlayControl {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Activity activity;
    private final IVideoPlayCallback callback;
    private MediaPlayer player;
    /**
     * The wanted state, set by playStart and playPause; onPause leaves it alone so that onResume
     * can restart.
     */
    private boolean playWhenReady;
    /**
     * True only between a finished prepare and the next reset, error or release; while it is
     * false, position, duration, seek and play calls do nothing or return 0.
     */
    private boolean prepared;

    public ExoPlayControl(Activity activity, IVideoPlayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void initPlayer(ViewGroup container) {
        player = new MediaPlayer();
        SurfaceView surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface can appear after initPlayer or go away when the page is hidden, and
                // the display is attached and detached to follow it.
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        // Index 0 puts the video below any controls already in the container.
        container.addView(surfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(mp -> {
            prepared = true;
            callback.onLoadingChanged(false);
            // Reports ready (3) with the wanted state, then starts only if playStart came before
            // preparation ended.
            callback.onPlayStateChanged(playWhenReady, 3);
            if (playWhenReady) {
                mp.start();
                callback.onIsPlayingChanged(true);
            }
        });
        player.setOnCompletionListener(mp -> {
            callback.onIsPlayingChanged(false);
            callback.onPlayStateChanged(playWhenReady, 4);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            callback.onPlayFailed(what, new VideoException("MediaPlayer error " + what + "/" + extra));
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
    }

    @Override
    public void playPrepare(String url) {
        prepared = false;
        // reset returns the player to idle so that a new data source can be set, even after an
        // earlier URL.
        player.reset();
        try {
            // Asset URLs are opened through the asset manager with the file's offset and length,
            // since assets inside the package have no file path of their own.
            if (url.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = activity.getAssets().openFd(url.substring(ASSET_PREFIX.length()));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // MediaPlayer allows the descriptor to be closed once setDataSource returns.
                fd.close();
            } else {
                // Other URLs go through ServerHost.rewrite before parsing.
                player.setDataSource(activity, Uri.parse(ServerHost.rewrite(url)));
            }
            callback.onLoadingChanged(true);
            callback.onPlayStateChanged(playWhenReady, 2);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure before prepareAsync is reported with code 0; String.valueOf turns a null
            // message into "null".
            callback.onPlayFailed(0, new VideoException(String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void playStart() {
        playWhenReady = true;
        // Before preparation only the wish is recorded, and the prepared listener starts playback
        // later.
        if (prepared && !player.isPlaying()) {
            player.start();
            callback.onIsPlayingChanged(true);
        }
    }

    @Override
    public void playPause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            callback.onIsPlayingChanged(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public void seekTo(long position) {
        if (prepared) {
            // Cast to int because MediaPlayer.seekTo takes milliseconds as an int.
            player.seekTo((int) position);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Resumes what was playing before onPause, since onPause does not clear playWhenReady.
        if (playWhenReady && prepared && !player.isPlaying()) {
            player.start();
            callback.onIsPlayingChanged(true);
        }
    }

    @Override
    public void onPause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            callback.onIsPlayingChanged(false);
        }
    }

    @Override
    public void onStop() {
        // Released only when the activity is finishing, so a stop caused by going to the
        // background keeps the loaded video.
        if (activity.isFinishing() && player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }
}
