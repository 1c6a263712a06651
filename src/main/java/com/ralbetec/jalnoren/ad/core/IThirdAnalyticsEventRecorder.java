/*
 * Passes event names, with or without a map of string parameters, to an outside analytics service.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** A third-party analytics sink, handed in through AdConfig. */
public interface IThirdAnalyticsEventRecorder {
    void logEvent(String eventName);

    void logEvent(String eventName, Map<String, String> params);
}
