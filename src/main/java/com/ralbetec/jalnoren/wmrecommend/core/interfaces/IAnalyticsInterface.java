/*
 * Lets the SDK report its events through the host's analytics, either as plain, labelled or
 * counted events or as a tracked event with a map of values. It also reads the host's current
 * session id.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/**
 * The host's event recorder and session id, as the SDK uses them.
 */
public interface IAnalyticsInterface {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String labelName);

    void recordEvent(String eventId, String labelName, String acc);

    void calculateEvent(String eventId);

    void calculateEvent(String eventId, String labelName);

    void calculateEvent(String eventId, String acc, String value);

    void startTrack(String eventId, Map<String, String> map);

    String getSessionId();
}
