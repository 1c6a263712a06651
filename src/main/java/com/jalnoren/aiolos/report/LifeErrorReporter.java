/*
 * Logs the error text, then passes that text and null to EventManager.startEventWithArgs under the
 * aiolos_life_error id.
 */
package com.jalnoren.aiolos.report;

import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.aiolos.util.LogUtil;

/**
 * Reports the activities still started when a foreground time looked wrong, as an event.
 */
public class LifeErrorReporter {
    static final String EVENT_ID = "aiolos_life_error";

    public static void report(String errorInfo) {
        LogUtil.log("【生命周期】:异常时长:" + errorInfo);
        EventManager.getInstance().startEventWithArgs(EVENT_ID, errorInfo, null);
    }
}
