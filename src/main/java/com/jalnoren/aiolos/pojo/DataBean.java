/*
 * Mutable holder that joins an AppBean, a DevBean and a list of event strings. The list is stored
 * as given, not copied, so later changes by the caller show here. Any part may be null.
 */
package com.jalnoren.aiolos.pojo;

import java.util.List;

/**
 * One upload: the app, the device and the cached event lines.
 */
public class DataBean {
    private AppBean app;
    private DevBean dev;
    private List<String> events;

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public DevBean getDev() {
        return dev;
    }

    public void setDev(DevBean dev) {
        this.dev = dev;
    }

    public List<String> getEvents() {
        return events;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }
}
