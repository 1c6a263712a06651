/*
 * Events ExoPlayControl reports: loading and state changes during prepare, playing changes on
 * start, pause and completion, and failures with MediaPlayer's error code or 0.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * Player events. playbackState: 1 idle, 2 buffering, 3 ready, 4 ended.
 */
public interface IVideoPlayCallback {

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onIsPlayingChanged(boolean isPlaying);

    void onPlayFailed(int errorCode, VideoException error);

    void onLoadingChanged(boolean isLoading);

    void onConnectStateChanged();
}
