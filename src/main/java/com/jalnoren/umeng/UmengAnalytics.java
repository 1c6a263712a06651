/*
 * One shared instance passes each event id and value unchanged to AnalysisManager.recordEvent. It
 * keeps no state.
 */
package com.jalnoren.umeng;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * The Umeng event channel; events are recorded through the app's analytics.
 */
public class UmengAnalytics {

    private static final UmengAnalytics INSTANCE = new UmengAnalytics();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId, String value) {
        AnalysisManager.recordEvent(eventId, value);
    }
}
