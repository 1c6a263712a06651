/*
 * Turns a grouped stat into a type 0 EventBean under the current session and app version, and
 * queues it through EventManager.addEventBean.
 */
package com.jalnoren.aiolos.report.reporter;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.aiolos.pojo.EventBean;

import java.util.Map;

import org.json.JSONObject;

/**
 * Grouped stats: one event line whose extra holds the group data, sent with the next upload.
 */
public class EventStatsReporter {

    public void record(long eventValue, String eventType, Map<String, String> groupData) {
        EventBean bean = new EventBean();
        bean.setEventid(eventType);
        bean.setEventSessionid(Aiolos.getInstance().getSessionId());
        bean.setEventType("0");
        bean.setEventValue(String.valueOf(eventValue));
        // A null map becomes an empty extra. Otherwise the map is written as a JSON object, for
        // example {"k":"v"}.
        bean.setEventExtra(groupData == null ? "" : new JSONObject(groupData).toString());
        bean.setAppversion(AiolosConfig.appVersion);
        EventManager.getInstance().addEventBean(bean);
    }
}
