package com.ralbetec.jalnoren.account.base.bean;

/**
 * 登录统计: the entrance the login was opened from.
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
