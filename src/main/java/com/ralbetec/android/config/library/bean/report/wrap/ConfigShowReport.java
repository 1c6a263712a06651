/*
 * Describes a shown config item as a report. The event name is fixed, the title is both the main
 * key and the only starting parameter, and the cache key joins the event name and the title.
 */
package com.ralbetec.android.config.library.bean.report.wrap;

import com.ralbetec.android.config.library.bean.report.IReportBean;

import java.util.HashMap;
import java.util.Map;

/**
 * A config item shown: counted under its title, as the "show" parameter of the config event.
 */
public class ConfigShowReport implements IReportBean {
    static final String EVENT_NAME = "config_report";
    static final String TITLE = "title";

    private final String title;

    public ConfigShowReport(String title) {
        this.title = title;
    }

    @Override
    public String getMainKeyValue() {
        return title;
    }

    @Override
    public String getAddedAction() {
        return "show";
    }

    @Override
    public String assembleCacheKey() {
        // For example, the title "banner" gives config_report_banner; ConfigClickReport keeps this
        // same key.
        return EVENT_NAME + "_" + title;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public Map<String, String> getInitEventMap() {
        // Builds a new map on each call, so callers may change it freely.
        Map<String, String> map = new HashMap<>();
        map.put(TITLE, title);
        return map;
    }
}
