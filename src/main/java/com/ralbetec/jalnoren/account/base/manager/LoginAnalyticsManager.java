/*
 * Builds a new LoginAnalyticsBean on each call, holding the given entrance unchanged.
 */
package com.ralbetec.jalnoren.account.base.manager;

import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean;

/**
 * 登录统计
 */
public class LoginAnalyticsManager {

    public static LoginAnalyticsBean createLoginAnalytics(String entrance) {
        return new LoginAnalyticsBean(entrance);
    }
}
