/*
 * Plays the standard key-click effect through the application context's AudioManager, from one
 * shared instance.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.media.AudioManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 音效: the click sound of buttons, the system's own.
 */
public class BBSoundUtil {
    private static final BBSoundUtil INSTANCE = new BBSoundUtil();

    public static BBSoundUtil get() {
        return INSTANCE;
    }

    public void playClickSound() {
        AudioManager audioManager = (AudioManager) BBHelper.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // If the audio service is unavailable, nothing plays and no error is raised.
        if (audioManager != null) {
            // The system plays this effect only while sound effects are enabled in the user's
            // settings.
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
