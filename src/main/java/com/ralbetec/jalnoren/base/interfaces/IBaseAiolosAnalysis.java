package com.ralbetec.jalnoren.base.interfaces;

import java.util.Map;

/**
 * 统计: the event calls every part of the app makes. The page, module and labelled-event calls
 * are left out by an implementation that only records events.
 */
public interface IBaseAiolosAnalysis {

    void recordEvent(String eventId);

    void recordEvent(String eventId, String label);

    void recordEvent(String eventId, String label, String value);

    void startEvent(String eventId);

    void endEvent(String eventId);

    default void startEvent(String eventId, String eventLable) {
    }

    default void startEvent(String eventId, String eventLable, String metaInfo) {
    }

    default void startTrack(String pageName, String lable) {
    }

    default void startTrack(String pageName, String lable, String positionName) {
    }

    default void startTrack(String key, Map<String, String> extraInfo) {
    }

    default void startTrack(String pageName, String lable, Map<String, String> extraInfo) {
    }

    default void setCS(String cs, String name) {
    }

    default void enterModule(String moduleName) {
    }

    default void exitModule(String moduleName) {
    }

    default void viewActivating(String viewName) {
    }

    default void viewActivating(String windowName, String describe) {
    }
}
