/*
 * Wraps the system AudioManager for music focus. requestAudioFocus and abandonFocus register and
 * drop this singleton as the system's focus listener. onAudioFocusChange turns the system's focus
 * codes into onMusicPause or onMusicResume calls on every registered listener.
 */
package com.ralbetec.jalnoren.baseservice.core;

import android.content.Context;
import android.media.AudioManager;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音频焦点管理: requests the music focus from the system and tells the listeners when the music
 * is to pause (focus lost) or resume (focus gained).
 */
public class BBAudioManager implements AudioManager.OnAudioFocusChangeListener {
    private static final BBAudioManager INSTANCE = new BBAudioManager();
    /**
     * Copy-on-write, so listeners can register or unregister from inside onMusicPause or
     * onMusicResume.
     */
    private final List<OnAudioFocusChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnAudioFocusChangeListener {
        void onMusicPause();

        void onMusicResume();
    }

    public static BBAudioManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnAudioFocusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAudioFocusChangeListener listener) {
        listeners.remove(listener);
    }

    public void requestAudioFocus() {
        // The request's result is not checked; listeners hear only the focus changes the system
        // reports afterwards.
        getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        // Passes the same instance that was given to requestAudioFocus, which is how the system
        // matches the request being dropped.
        getAudioManager().abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        for (OnAudioFocusChangeListener listener : listeners) {
            // Any other value, zero or positive such as AUDIOFOCUS_GAIN_TRANSIENT, reaches neither
            // callback.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                listener.onMusicResume();
            } else if (focusChange < 0) {
                // AUDIOFOCUS_LOSS, _LOSS_TRANSIENT and _LOSS_TRANSIENT_CAN_DUCK are all negative
                listener.onMusicPause();
            }
        }
    }

    private AudioManager getAudioManager() {
        return (AudioManager) BBHelper.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
