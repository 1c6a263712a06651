package com.ralbetec.jalnoren.base.interfaces;

/**
 * 统计: the event calls every part of the app makes.
 */
public interface IBaseAiolosAnalysis {

    void recordEvent(String eventId);

    void recordEvent(String eventId, String label);

    void recordEvent(String eventId, String label, String value);

    void startEvent(String eventId);

    void endEvent(String eventId);
}
