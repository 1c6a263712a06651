/*
 * Starts the account module's login flow from parent-center screens and reports which screen it
 * came from. Callers pass one of the FROM_ constants. loginToStyle turns that constant into an
 * entrance label for the analytics bean, sets up the login builder with style 1 and a QR scene
 * string, and starts it on the given activity. The listener given to the account module wraps the
 * caller's listener, so passing null is allowed. isLogin and getUserPhone read from the account
 * module's current user data.
 */
package com.ralbetec.jalnoren.pc.core.manager;

import android.app.Activity;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;

public class LoginManager {

    public static final int FROM_MY_ACCOUNT = 1;//家长中心-账号中心

    public static final int FROM_EYE_REST = 2;//家长中心-护眼模式

    public static final int FROM_TIME_CONTROL = 3;//家长中心-使用时间控制

    public static final int FROM_APPLY_REFUND = 4;//家长中心-退款申请

    public static final int FROM_FEEDBACK = 5;//家长中心-帮助反馈

    public static final int FROM_CUSTOM_SERVICE = 6;//家长中心-联系客服

    /**
     * Maps a FROM_ constant to its entrance label; any value outside 1 to 6, such as 0 or 7,
     * matches no case and keeps the fallback label set before the switch.
     */
    public static String getEntranceName(int from) {
        String entrance = "未知";
        switch (from) {
            case LoginManager.FROM_MY_ACCOUNT:
                entrance = "家长中心-账号中心";
                break;
            case LoginManager.FROM_EYE_REST:
                entrance = "家长中心-护眼模式";
                break;
            case LoginManager.FROM_TIME_CONTROL:
                entrance = "家长中心-使用时间控制";
                break;
            case LoginManager.FROM_APPLY_REFUND:
                entrance = "家长中心-退款申请";
                break;
            case LoginManager.FROM_FEEDBACK:
                entrance = "家长中心-帮助反馈";
                break;
            case LoginManager.FROM_CUSTOM_SERVICE:
                entrance = "家长中心-联系客服";
                break;
        }
        return entrance;
    }

    public static boolean isLogin() {
        return AccountManager.getUserData().isLogin();
    }

    /**
     * Same as the three-argument overload with no listener.
     */
    public static void login(Activity context, int from) {
        loginToStyle(context, from, null);
    }

    public static void login(Activity context, int from, ILoginListener listener) {
        loginToStyle(context, from, listener);
    }

    public static void loginToStyle(Activity context, int from, ILoginListener listener) {
        // Analytics receives the label, not the numeric code, so an unknown code is reported under
        // the fallback label.
        LoginAnalyticsBean bean = new LoginAnalyticsBean(getEntranceName(from));
        AccountManager.login()
                .setStyle(1)
                .setQrWchatScene("parent_center_pay")
                .setListener(getLoginListener(listener))
                .setAnalytics(bean)
                .start(context);
    }

    /**
     * Returns a wrapper whose every method does nothing when callback is null; when callback is
     * non-null, each event and its arguments are passed on unchanged.
     */
    public static ILoginListener getLoginListener(ILoginListener callback) {
        return new ILoginListener() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void success() {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.cancel();
                }
            }

            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onChangeConfig(int config, boolean isOpen) {
                if (callback != null) {
                    callback.onChangeConfig(config,isOpen);
                }
            }
        };
    }

    public static String getUserPhone() {
        return AccountManager.getUserData().getPhone();
    }


}
