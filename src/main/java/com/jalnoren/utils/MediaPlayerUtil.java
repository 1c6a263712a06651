/*
 * Keeps one MediaPlayer per playing sound in a map keyed by ids that increase from 1. A player
 * leaves the map and is released either when stopSound is called or when it completes. Both
 * methods are synchronized on the single instance, so the completion callback and other callers
 * see a consistent map.
 */
package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Plays short sounds from the assets; each playSound returns an id that stopSound takes.
 */
public class MediaPlayerUtil {

    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private final SparseArray<MediaPlayer> players = new SparseArray<>();
    private int nextId = 1;

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    public synchronized int playSound(String assetPath, boolean loop) throws Exception {
        // openFd works only for assets stored uncompressed in the package.
        AssetFileDescriptor fd = BBHelper.getAppContext().getAssets().openFd(assetPath);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        // The player holds its own reference once setDataSource returns, so the descriptor can be
        // closed here.
        fd.close();
        player.setLooping(loop);
        int id = nextId++;
        players.put(id, player);
        // Looping players never complete, so they stay in the map until stopSound is called with
        // their id.
        player.setOnCompletionListener(mp -> stopSound(id));
        player.prepare();
        player.start();
        return id;
    }

    public synchronized void stopSound(int id) {
        MediaPlayer player = players.get(id);
        if (player != null) {
            players.remove(id);
            player.release();
        }
    }
}
