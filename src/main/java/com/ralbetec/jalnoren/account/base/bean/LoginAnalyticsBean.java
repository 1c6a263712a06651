/*
 * An immutable value: the entrance string is set once by the constructor and returned unchanged by
 * getEntrance.
 */
package com.ralbetec.jalnoren.account.base.bean;

/**
 * Where a login was started from, recorded with the login events.
 */
public class LoginAnalyticsBean {

    private final String entrance;

    public LoginAnalyticsBean(String entrance) {
        this.entrance = entrance;
    }

    public String getEntrance() {
        return entrance;
    }
}
