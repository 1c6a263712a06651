/*
 * An immutable pair of event name and parameter map. Only build can create one, and it copies the
 * starting parameters, so later count changes leave the report bean's map untouched.
 */
package com.ralbetec.android.config.library.bean.report;

import java.util.HashMap;
import java.util.Map;

/**
 * An event waiting to be sent, with its parameters (counts included).
 */
public class ReportEventValue {
    private final String eventName;
    private final Map<String, String> eventParams;

    private ReportEventValue(String eventName, Map<String, String> eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    public static ReportEventValue build(String eventName, Map<String, String> initParams) {
        // A null initParams throws here, because HashMap's copy constructor reads its argument.
        return new ReportEventValue(eventName, new HashMap<>(initParams));
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getEventParams() {
        return eventParams;
    }
}
