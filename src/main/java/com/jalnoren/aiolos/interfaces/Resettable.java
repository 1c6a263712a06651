/*
 * Single-method contract for objects whose running timing can be ended on request.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Stops a running timing and reports it.
 */
public interface Resettable {

    void stopTiming();
}
