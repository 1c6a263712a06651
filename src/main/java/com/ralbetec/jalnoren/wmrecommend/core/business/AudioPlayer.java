/*
 * Keeps one lazily created shared player holder; stopPlayback stops the held MediaPlayer if it is
 * playing, releases it and clears the field.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

/**
 * 音频播放器
 */
public class AudioPlayer {

  public static AudioPlayer instance;
  public MediaPlayer player;

  public AudioPlayer() {
  }

  /**
   * Uses double-checked locking so the lock is taken only while the instance is still null.
   */
  public static AudioPlayer getInstance() {
    if (null == instance) {
      synchronized (AudioPlayer.class) {
        if (null == instance) {
          instance = new AudioPlayer();
        }
      }
    }
    return instance;
  }

  public void stopPlayback() {
    try {
      if (player != null) {
        if (player.isPlaying()) {
          player.stop();
        }
        // Release runs even when nothing is playing. Setting the field to null afterwards makes
        // any later call a no-op until a new player is assigned.
        player.release();
        player = null;
        WMRLog.i("WMR_音频播放", "停止播放");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
