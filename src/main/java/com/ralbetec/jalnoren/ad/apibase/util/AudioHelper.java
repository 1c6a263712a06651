/*
 * Singleton that plays one audio URL at a time with a single MediaPlayer, owned by a placeId. init
 * releases any current player, stores the placeId, URL and callback, then builds a new player that
 * prepares asynchronously and starts itself once ready. pause, start and release(String) act only
 * when the given placeId matches the owner or no owner is set, so other placements cannot control
 * the active audio. Three flags track the player: prepareing marks async preparation in progress,
 * pauseAfterPrepare records a pause requested during preparation, and playing records whether
 * playback is meant to run. Completion releases the player, and errors are passed to
 * mediaInterface.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class AudioHelper {
    private static final String TAG = "Audio";
    private MediaPlayer mediaPlayer;
    /**
     * Written by pause and read and cleared in the onPrepared callback, so it is volatile.
     */
    private volatile boolean pauseAfterPrepare;
    private volatile boolean prepareing;
    /**
     * Set true as soon as preparation begins, before audio actually plays.
     */
    private boolean playing;

    private String audioUrl;
    private MediaInterface mediaInterface;
    private String placeId;


    private static class SingletonHolder {
        private static final AudioHelper instance = new AudioHelper();
    }

    public static AudioHelper getDefault() {
        return AudioHelper.SingletonHolder.instance;
    }

    private void initMediaPlayer() {
        LogUtil.iP(placeId, TAG, () -> "AudioHelper_play: " + audioUrl);
        mediaPlayer = new MediaPlayer();
        pauseAfterPrepare = false;
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared");
                    try {
                        prepareing = false;
                        // A pause arrived during preparation: the player stays prepared but not
                        // started, and playing becomes false so a later start(placeId) can begin
                        // it.
                        if (pauseAfterPrepare) {
                            pauseAfterPrepare = false;
                            playing = false;
                            LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared pauseAfterPrepare");
                        } else {
                            // Checked because release may already have cleared the field before
                            // preparation finished.
                            if (mediaPlayer != null) {
                                LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared mediaPlayer.start");
                                mediaPlayer.start();
                            }else {
                                LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared mediaPlayer is null");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onError what:" + what + ",extra：" + extra);
                    if (mediaInterface != null) {
                        mediaInterface.onError(what, extra);
                    }
                    // Returning false makes MediaPlayer also call the completion listener, so an
                    // error also ends in release.
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onCompletion");
                    // Passes the current owner's placeId, so the ownership check in
                    // release(String) lets the call through.
                    release(placeId);
                }
            });

            // Set only after all setup succeeds; if setDataSource throws, these flags keep their
            // earlier values.
            prepareing = true;
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unconditional release used by init, with no placeId check, so a new init always replaces any
     * player whatever its owner.
     */
    private void release() {
        LogUtil.iP(placeId, TAG, () -> "AudioHelper_release for init");
        try {
            if (mediaPlayer != null) {
                try {
                    // stop can throw IllegalStateException in some player states; it is caught so
                    // release and clearing the field still happen.
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The previous player is released before the new owner and URL are stored, because release()
     * logs with the old placeId.
     */
    public void init(Context context, String placeId, String audioUrl, MediaInterface mediaInterface) {
        release();
        this.placeId = placeId;
        this.audioUrl = audioUrl;
        this.mediaInterface = mediaInterface;
        initMediaPlayer();
    }

    public void pause(String placeId) {
        // Ownership guard: with owner "p1", pause("p2") only logs and returns; a null owner lets
        // any caller through.
        if (this.placeId != null && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause placeId:" + placeId + ",placeId in use:" + this.placeId);
            return;
        }
        try {
            // Three cases: audio is actually playing, so pause it now; preparation is still
            // running, so defer the pause to onPrepared; otherwise nothing to pause.
            if (playing && mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause, playing:" + playing + ",mediaPlayer isPlaying:" + mediaPlayer.isPlaying());

                mediaPlayer.pause();
                playing = false;
            } else if (prepareing) {
                LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause" + "prepareing:" + prepareing);
                pauseAfterPrepare = true;
            } else {
                LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause has not excute, playing:" + playing + ",mediaPlayer isPlaying:" + (mediaPlayer != null ? mediaPlayer.isPlaying() : "null"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as release() but only for the owning placeId; the owner field is kept, so later calls
     * with that placeId still pass the guard.
     */
    public void release(String placeId) {
        if (this.placeId != null && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_release placeId:" + placeId + ",placeId in use:" + this.placeId);
            return;
        }
        LogUtil.iP(placeId, TAG, () -> "AudioHelper_release");
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(String placeId) {
        if (this.placeId != null && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_start placeId:" + placeId + ",placeId in use:" + this.placeId);
            return;
        }
        try {
            // Starts only when playing is false, for example after pause or after a deferred pause
            // took effect in onPrepared; during preparation playing is already true, so this does
            // nothing.
            if (!playing && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                LogUtil.iP(placeId, TAG, () -> "AudioHelper_start");
                mediaPlayer.start();
                playing = true;
                // Cleared so that a pause recorded earlier cannot stop playback once onPrepared
                // runs.
                pauseAfterPrepare = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
