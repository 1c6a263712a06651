/*
 * Mutable holder of one event's fields, all strings, so numbers such as a value or a timestamp
 * must be turned into text by the caller. TimingReporter fills type "10" with the start in value,
 * the duration in extra, the code in arg1 and the end in arg2. EventStatsReporter fills type "0"
 * with a value and group JSON in extra. Unset fields stay null.
 */
package com.jalnoren.aiolos.pojo;

/**
 * One recorded event as it is written to the event cache.
 */
public class EventBean {
    private String eventid;
    private String eventSessionid;
    /**
     * Kept as text, for example "0" or "10", not as an int.
     */
    private String eventType;
    private String eventValue;
    private String eventExtra;
    private String eventArg1;
    private String eventArg2;
    private String appversion;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventSessionid() {
        return eventSessionid;
    }

    public void setEventSessionid(String eventSessionid) {
        this.eventSessionid = eventSessionid;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public String getEventArg1() {
        return eventArg1;
    }

    public void setEventArg1(String eventArg1) {
        this.eventArg1 = eventArg1;
    }

    public String getEventArg2() {
        return eventArg2;
    }

    public void setEventArg2(String eventArg2) {
        this.eventArg2 = eventArg2;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
}
