/*
 * Forwards a log type and its count to EventManager.calculateEvent; the constructor does not keep
 * the context.
 */
package com.jalnoren.aiolos.report.reporter;

import android.content.Context;

import com.jalnoren.aiolos.event.EventManager;

/**
 * Log stats: counts of a log type, added up as a counted event.
 */
public class LogReporter {

    public LogReporter(Context context) {
    }

    public void record(String type, int count) {
        EventManager.getInstance().calculateEvent(type, count);
    }
}
