/*
 * recordEvent and calculateEvent each come in three forms: by id alone, with a value, or with a
 * key and value; startTrack passes a map.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** The host's own analytics, handed in through AdConfig. */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String value);

    void recordEvent(String eventId, String key, String value);

    void calculateEvent(String eventId);

    void calculateEvent(String eventId, String value);

    void calculateEvent(String eventId, String key, String value);

    void startTrack(String eventId, Map<String, String> params);
}
