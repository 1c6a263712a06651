/*
 * Stateless singleton that forwards event records, with or without a label, to the aiolos instance
 * of AnalysisManager, looked up again on every call.
 */
package com.jalnoren.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * The app's Aiolos event recording, through the analytics module.
 */
public class AiolosAnalytics {

    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId) {
        AnalysisManager.aiolos().recordEvent(eventId);
    }

    public void recordEvent(String eventId, String label) {
        AnalysisManager.aiolos().recordEvent(eventId, label);
    }
}
