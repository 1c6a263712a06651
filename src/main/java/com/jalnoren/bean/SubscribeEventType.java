/*
 * Each constant carries the fixed text getDes returns; a new kind needs its own text.
 */
package com.jalnoren.bean;

/**
 * Kinds of subscription events, with the description recorded in analytics.
 */
public enum SubscribeEventType {
    CLICK("点击");

    private final String des;

    SubscribeEventType(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
