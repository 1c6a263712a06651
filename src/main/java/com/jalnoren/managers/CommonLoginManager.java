/*
 * Opens the account login, set-password and modify-password screens on the UI thread through
 * UIUtil.postTaskSafely. Each method maps the caller's style to the account UI's own style number,
 * and each forwards every listener event to the game through GameCallbackManager under a fixed
 * key. The methods return before any screen appears. The outcome reaches the game only through
 * those callbacks: start, success, cancel and end for login; show, success, dismiss or the failure
 * text for the password dialogs. Login also stores a non-empty gotoUrl and labels its analytics
 * from the game type and event key.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.interfaces.IModifyPasswordListener;
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;

public class CommonLoginManager {

    /**
     * Annotation type used here only as a namespace for the two style ints. Its fields are
     * implicitly public static final.
     */
    public @interface Style {
        int MemberCenterStyle = 1;//会员中心样式
        int ParentCenterStyle = 2;//家长中心样式
    }

    /**
     * 登录回调的key
     */
    public static final String loginCallbackKey = "LoginCallback";

    /**
     * Event strings delivered under loginCallbackKey, one for each ILoginListener method
     * overridden below.
     */
    public static final String startCallback = "onStart";
    public static final String successCallback = "success";
    public static final String cancelCallback = "cancel";
    public static final String endCallback = "onEnd";

    /**
     * 展示登录界面
     */
    public static void showLogin(final String gameType, final int style, final String gotoUrl, final String eventKey) {
        // Only a non-empty gotoUrl is stored; null or empty leaves any earlier stored value
        // unchanged.
        if (!TextUtils.isEmpty(gotoUrl)) {
            SpUtil.putString("LOGIN_GOTOURL", gotoUrl);
        }

        // The screen work is posted, so showLogin returns before the login UI exists.
        UIUtil.postTaskSafely(() -> {
            // 登录界面样式：家长中心为 1，其他为 4
            int loginStyle = 4;
            // Mapping: MemberCenterStyle (1) gives 4, ParentCenterStyle (2) gives 1, and any other
            // value keeps the default 4.
            switch (style) {
                case Style.MemberCenterStyle:
                    loginStyle = 4;
                    break;
                case Style.ParentCenterStyle:
                    loginStyle = 1;
                    break;
            }

            //根据游戏类型做区分
            String gameTypeName = "";
            // Game type "1", "2" or "3" picks a label; anything else, including null, picks
            // "路由触发".
            if ("1".equals(gameType)) {
                gameTypeName = "2D游戏";
            } else if ("2".equals(gameType)) {
                gameTypeName = "3D游戏";
            } else if ("3".equals(gameType)) {
                gameTypeName = "web端";
            } else {
                gameTypeName = "路由触发";
            }
            // Every branch above yields a non-empty label, so the suffix is always appended.
            // Example: gameType "2" with eventKey "vip" gives "3D游戏_vip", and a null eventKey
            // appends the text "null".
            if (!TextUtils.isEmpty(gameTypeName)) {
                gameTypeName = gameTypeName + "_" + eventKey;
            }
            //展示登录界面
            AccountManager.login()
                    .setStyle(loginStyle)
                    .setListener(new ILoginListener() {
                        // Each override runs the base behaviour first and then tells the game, so
                        // the base handling has finished before the game hears of the event.
                        @Override
                        public void cancel() {
                            super.cancel();
                            GameCallbackManager.gameCallback(loginCallbackKey, cancelCallback);
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            GameCallbackManager.gameCallback(loginCallbackKey, endCallback);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            GameCallbackManager.gameCallback(loginCallbackKey, startCallback);
                        }

                        @Override
                        public void success() {
                            super.success();
                            GameCallbackManager.gameCallback(loginCallbackKey, successCallback);
                        }
                    })
                    .setAnalytics(LoginAnalyticsManager.createLoginAnalytics(gameTypeName))
                    .start(App.get().getCurAct());
        });
    }

    /**
     * 展示设置密码界面
     */
    public static void showSetupPasswordDialog(final int style) {
        // Same posting pattern as showLogin; all events go under the key "SetupPasswordCallback".
        UIUtil.postTaskSafely(() -> {
            // 弹窗样式：家长中心为 1，其他为 2
            int uiStyle = 2;
            // ParentCenterStyle gives 1; MemberCenterStyle and any unknown style give 2.
            switch (style) {
                case Style.MemberCenterStyle:
                    uiStyle = 2;
                    break;
                case Style.ParentCenterStyle:
                    uiStyle = 1;
                    break;
            }
            AccountManager.getAccountUI().showSetupPasswordDialog(App.get().getCurAct(), uiStyle, new ISetupPasswordListener() {
                @Override
                public void dismiss() {
                    super.dismiss();
                    GameCallbackManager.gameCallback("SetupPasswordCallback", "dismiss");
                }

                @Override
                public void fail(String s) {
                    super.fail(s);
                    // The failure text itself is sent as the event value, so the game gets the
                    // message rather than a fixed word such as "fail".
                    GameCallbackManager.gameCallback("SetupPasswordCallback", s);
                }

                @Override
                public void show() {
                    super.show();
                    GameCallbackManager.gameCallback("SetupPasswordCallback", "show");
                }

                @Override
                public void success() {
                    super.success();
                    GameCallbackManager.gameCallback("SetupPasswordCallback", "success");
                }
            });
        });
    }

    /**
     * 展示修改密码界面
     */
    public static void showModifyPasswordDialog(final int style) {
        // Mirrors showSetupPasswordDialog in style mapping and event order; only the callback key
        // differs, "ModifyPasswordCallback".
        UIUtil.postTaskSafely(() -> {
            // 弹窗样式：家长中心为 1，其他为 2
            int uiStyle = 2;
            switch (style) {
                case Style.MemberCenterStyle:
                    uiStyle = 2;
                    break;
                case Style.ParentCenterStyle:
                    uiStyle = 1;
                    break;
            }
            AccountManager.getAccountUI().showModifyPasswordDialog(App.get().getCurAct(), uiStyle, new IModifyPasswordListener() {
                @Override
                public void dismiss() {
                    super.dismiss();
                    GameCallbackManager.gameCallback("ModifyPasswordCallback", "dismiss");
                }

                @Override
                public void fail(String s) {
                    super.fail(s);
                    // As with setup, the failure message is forwarded unchanged as the event
                    // value.
                    GameCallbackManager.gameCallback("ModifyPasswordCallback", s);
                }

                @Override
                public void show() {
                    super.show();
                    GameCallbackManager.gameCallback("ModifyPasswordCallback", "show");
                }

                @Override
                public void success() {
                    super.success();
                    GameCallbackManager.gameCallback("ModifyPasswordCallback", "success");
                }
            });
        });
    }

}
