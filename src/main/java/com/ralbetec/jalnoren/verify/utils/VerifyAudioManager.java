/*
 * One shared instance keeps at most one voice MediaPlayer and one ToneGenerator. playVoice
 * replaces any earlier voice, and the tones reuse the generator and play for 150 ms each. pause
 * and release act only on the voice player.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;

/**
 * Sounds of the picture check: the host app's voice (a raw resource id) and short tones for
 * right, wrong, refresh and close.
 */
public class VerifyAudioManager {

    private static final VerifyAudioManager INSTANCE = new VerifyAudioManager();

    private MediaPlayer player;
    private ToneGenerator toneGenerator;

    public static VerifyAudioManager get() {
        return INSTANCE;
    }

    public void playVoice(int voiceId, Context context) {
        // Frees the earlier voice first, so starting a new one never leaves two players.
        release();
        player = MediaPlayer.create(context, voiceId);
        // MediaPlayer.create returns null when the resource cannot be played, and then nothing
        // sounds.
        if (player != null) {
            player.start();
        }
    }

    private void tone(int tone) {
        try {
            if (toneGenerator == null) {
                // Made on the first tone, at volume 80 of 100 on the music stream, and kept for
                // later tones.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(tone, 150);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void playRight(Context context) {
        tone(ToneGenerator.TONE_PROP_ACK);
    }

    public void playWrong(Context context) {
        tone(ToneGenerator.TONE_PROP_NACK);
    }

    public void playRefresh(Context context) {
        tone(ToneGenerator.TONE_PROP_BEEP);
    }

    /**
     * The close button closes the check as the back key does.
     */
    public void onClose(Activity activity) {
        tone(ToneGenerator.TONE_PROP_BEEP2);
        // The tone starts first; onBackPressed then runs the activity's own back handling.
        activity.onBackPressed();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Cleared so that pause and the next release see no player.
            player = null;
        }
    }
}
