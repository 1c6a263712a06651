/*
 * Callback for foreground and background switches that carry a duration, and for later duration
 * updates.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Told when the app goes to the foreground or background, and of each foreground duration.
 */
public interface DurationListener {

    void onVisibilityChanged(boolean visible, long duration);

    void onDurationUpdated(long duration);
}
