/*
 * ExoPlayControl implements it: initPlayer comes before playPrepare, then play, pause and seek
 * calls follow, with onStart to onStop forwarded from the activity's lifecycle.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.view.ViewGroup;

/**
 * A video player bound to one page: it draws into the container given to initPlayer and follows
 * the page's lifecycle.
 */
public interface IPlayControl {

    void initPlayer(ViewGroup container);

    void playPrepare(String url);

    void playStart();

    void playPause();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long position);

    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
