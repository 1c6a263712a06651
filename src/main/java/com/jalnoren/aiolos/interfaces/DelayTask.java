/*
 * Work that a scheduler runs once after its delay; run takes no arguments.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Work run once after a delay.
 */
public interface DelayTask {

    void run();
}
