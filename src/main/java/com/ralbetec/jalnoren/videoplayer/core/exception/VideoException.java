/*
 * Checked exception carrying a message; ExoPlayControl builds it from MediaPlayer error codes or
 * from a caught exception's message.
 */
package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * A playback failure reported by the player.
 */
public class VideoException extends Exception {

    public VideoException(String message) {
        super(message);
    }
}
