/*
 * A show and a click of one title give the same cache key from assembleCacheKey and differ only in
 * getAddedAction.
 */
package com.ralbetec.android.config.library.bean.report;

import java.util.Map;

/**
 * A counted report: the event it goes to, its starting parameters, the key it is counted under
 * and the parameter (action) whose count grows.
 */
public interface IReportBean {
    String getMainKeyValue();

    String getAddedAction();

    String assembleCacheKey();

    String getEventName();

    Map<String, String> getInitEventMap();
}
