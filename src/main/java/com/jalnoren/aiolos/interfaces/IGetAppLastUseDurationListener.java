/*
 * Single-method callback; receive gets the duration as a long.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Receives the foreground seconds of the last use when the app comes back.
 */
public interface IGetAppLastUseDurationListener {

    void receive(long duration);
}
