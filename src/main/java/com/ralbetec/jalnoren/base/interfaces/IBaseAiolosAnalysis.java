package com.ralbetec.jalnoren.base.interfaces;

import java.util.Map;

/**
 * The Aiolos calls the shell makes: events, page tracks, module visits and plain event records.
 */
public interface IBaseAiolosAnalysis {

    void startEvent(String eventId);

    void startEvent(String eventId, String eventLable);

    void startEvent(String eventId, String eventLable, String metaInfo);

    void endEvent(String eventId);

    void startTrack(String pageName, String lable);

    void startTrack(String pageName, String lable, String positionName);

    void startTrack(String key, Map<String, String> extraInfo);

    void startTrack(String pageName, String lable, Map<String, String> extraInfo);

    void setCS(String cs, String name);

    void enterModule(String moduleName);

    void exitModule(String moduleName);

    void viewActivating(String viewName);

    void viewActivating(String windowName, String describe);

    void recordEvent(String eventId);

    void recordEvent(String eventId, String tag);

    void recordEvent(String eventId, String tag, String msg);
}
