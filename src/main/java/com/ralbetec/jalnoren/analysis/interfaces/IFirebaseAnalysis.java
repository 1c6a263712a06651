/*
 * Declares three overloads that record an event id, optionally with a tag, and then also a
 * message.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * Event recording on Firebase Analytics.
 */
public interface IFirebaseAnalysis {

    void recordEvent(String eventId);

    void recordEvent(String eventId, String tag);

    void recordEvent(String eventId, String tag, String msg);
}
