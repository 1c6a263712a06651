/*
 * Analytics calls the app makes: one-off events with optional label and value, timed events, page
 * tracks with optional extra data, module entry and exit, and view activation.
 */
package com.ralbetec.jalnoren.base.interfaces;

import java.util.Map;

/**
 * 统计: the event calls every part of the app makes.
 */
public interface IBaseAiolosAnalysis {

    /**
     * Every method returns void, which AnalysisManager's queuing proxy relies on when it answers
     * calls with null before a module is registered.
     */
    void recordEvent(String eventId);

    void recordEvent(String eventId, String label);

    void recordEvent(String eventId, String label, String value);

    void startEvent(String eventId);

    void endEvent(String eventId);

    void startEvent(String eventId, String eventLable);

    void startEvent(String eventId, String eventLable, String metaInfo);

    void startTrack(String pageName, String lable);

    void startTrack(String pageName, String lable, String positionName);

    void startTrack(String key, Map<String, String> extraInfo);

    void startTrack(String pageName, String lable, Map<String, String> extraInfo);

    void setCS(String cs, String name);

    void enterModule(String moduleName);

    void exitModule(String moduleName);

    void viewActivating(String viewName);

    void viewActivating(String windowName, String describe);
}
