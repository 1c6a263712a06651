/*
 * Builds a type 10 EventBean under the current session and queues it with
 * EventManager.addEventBean; the constructor does not keep the context.
 */
package com.jalnoren.aiolos.report.reporter;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.aiolos.pojo.EventBean;

/**
 * Timings: a duration event (type 10) with its code and end time, sent with the next upload.
 */
public class TimingReporter {

    public TimingReporter(Context context) {
    }

    public void record(long duration, String type, int durationCode, long start, long end) {
        EventBean bean = new EventBean();
        bean.setEventid(type);
        bean.setEventSessionid(Aiolos.getInstance().getSessionId());
        bean.setEventType("10");
        // Fields are packed as text: start 100, end 160, duration 60 and code 2 give value 100,
        // extra 60, arg1 2 and arg2 160.
        bean.setEventValue(String.valueOf(start));
        bean.setEventExtra(String.valueOf(duration));
        bean.setEventArg1(String.valueOf(durationCode));
        bean.setEventArg2(String.valueOf(end));
        bean.setAppversion(AiolosConfig.appVersion);
        EventManager.getInstance().addEventBean(bean);
    }
}
