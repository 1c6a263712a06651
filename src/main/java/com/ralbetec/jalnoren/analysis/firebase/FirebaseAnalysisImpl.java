/*
 * Sends analytics events to Firebase Analytics. Every recordEvent overload funnels into log, which
 * packs the optional tag and message into a Bundle and logs it under the event id. The
 * FirebaseAnalytics instance is fetched on each call with the context that BBModuleManager
 * supplies.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;

/**
 * Records events on Firebase Analytics: the event id as the event name, tag and message as its
 * parameters.
 */
public class FirebaseAnalysisImpl implements IFirebaseAnalysis {
    /**
     * Eager singleton, handed out only as the IFirebaseAnalysis interface.
     */
    private static final FirebaseAnalysisImpl instance = new FirebaseAnalysisImpl();

    public static IFirebaseAnalysis getInstance() {
        return instance;
    }

    private void log(String eventId, String tag, String msg) {
        Bundle params = new Bundle();
        // Null values are left out of the bundle instead of being stored, so recordEvent(id) sends
        // an empty Bundle; for example, recordEvent("x", "t") sends only tag=t.
        if (tag != null) {
            params.putString("tag", tag);
        }
        if (msg != null) {
            params.putString("msg", msg);
        }
        // Depends on BBModuleManager.getContext() giving a usable context at the moment of each
        // call.
        FirebaseAnalytics.getInstance(BBModuleManager.getContext()).logEvent(eventId, params);
    }

    @Override
    public void recordEvent(String eventId) {
        log(eventId, null, null);
    }

    @Override
    public void recordEvent(String eventId, String tag) {
        log(eventId, tag, null);
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        log(eventId, tag, msg);
    }
}
