/*
 * Keeps one VideoView per placement id in a map, with all access synchronized on the shared
 * instance. play first releases any view the same placement had, then adds a full-size VideoView
 * to the layout and starts it. release stops playback and detaches the view.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/** The video of an own ad, one per placement, played in the ad view's video layout. */
public class VideoHelper {
    private final Map<String, VideoView> players = new HashMap<>();

    public static VideoHelper getDefault() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built when getDefault is first called.
     */
    private static class SingletonHolder {
        private static final VideoHelper instance = new VideoHelper();
    }

    /** Plays the video in the layout; a muted video plays without sound. */
    public synchronized void play(String placeId, String url, ViewGroup layout, boolean mute) {
        release(placeId);
        VideoView videoView = new VideoView(layout.getContext());
        layout.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // VideoView hands out its MediaPlayer only in this callback, so mute and looping are set
        // here, and the video repeats until released.
        videoView.setOnPreparedListener(mp -> {
            if (mute) {
                mp.setVolume(0f, 0f);
            }
            mp.setLooping(true);
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        players.put(placeId, videoView);
    }

    public synchronized void release(String placeId) {
        VideoView videoView = players.remove(placeId);
        // An unknown placement id does nothing.
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
    }
}
