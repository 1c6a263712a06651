/*
 * Adds up the elapsed time between paired startTime and stopTime calls. It uses elapsedRealtime,
 * so changes to the wall clock do not count.
 */
package com.jalnoren.plugins.pao

import android.os.SystemClock

/**
 * Times what the child watches: startTime when a page starts playing, stopTime when it stops;
 * totalTime is the watched time of this run, in ms.
 */
object TimerPao {
    /**
     * 0 means not running. A second startTime while running keeps the first start, and stopTime
     * while stopped adds nothing.
     */
    private var startAt = 0L
    var totalTime = 0L
        private set

    fun startTime() {
        if (startAt == 0L) startAt = SystemClock.elapsedRealtime()
    }

    fun stopTime() {
        if (startAt != 0L) {
            totalTime += SystemClock.elapsedRealtime() - startAt
            startAt = 0L
        }
    }
}
