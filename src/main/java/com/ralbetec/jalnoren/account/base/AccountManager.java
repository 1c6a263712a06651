/*
 * Keeps process-wide member and user state in static holders that only a successful sign-in on the
 * login page writes. LoginBuilder collects a style and a listener, then start builds an
 * AlertDialog from field and dialog and calls SignInService. AccountUI builds the set and modify
 * password dialogs the same way through passwordDialog. There a Request sends the change, and its
 * null or error reply picks success or Fail.
 */
package com.ralbetec.jalnoren.account.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralbetec.jalnoren.account.base.base.BaseAccountCore;
import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.account.base.interfaces.IModifyPasswordListener;
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.miniplayworld.R;

import example.account.SignInService;

/**
 * 账号中心: the user's membership, the login page and the password dialogs, which ask the
 * account server's sign-in service.
 */
public class AccountManager {
    /**
     * One instance each for the whole process; every getter hands out the same object, so a read
     * sees the latest sign-in.
     */
    private static final MemberData MEMBER_DATA = new MemberData();
    private static final AccountUI ACCOUNT_UI = new AccountUI();
    private static final UserData USER_DATA = new UserData();

    public static MemberData getMemberData() {
        return MEMBER_DATA;
    }

    public static UserData getUserData() {
        return USER_DATA;
    }

    public static LoginBuilder login() {
        return new LoginBuilder();
    }

    public static AccountUI getAccountUI() {
        return ACCOUNT_UI;
    }

    /** 账号中心: no account core is installed here, so the default one (it syncs nothing). */
    public static BaseAccountCore getAccountCore() {
        return BaseAccountCore.DEFAULT.INSTANCE;
    }

    /** 会员信息 */
    public static class MemberData {
        /**
         * False until a sign-in on the login page succeeds; nothing shown here sets it back.
         */
        private boolean members;

        public boolean isMembers() {
            return members;
        }
    }

    /** 用户信息: the account signed in on this device, by its phone number. */
    public static class UserData {
        /**
         * Null until a sign-in succeeds, so isLogin is false before then; afterwards it holds the
         * account text exactly as typed.
         */
        private String phone;

        public boolean isLogin() {
            return phone != null;
        }

        public String getPhone() {
            return phone;
        }
    }

    /** 登录页: style 1 is the parent centre's look, any other the member centre's. */
    public static class LoginBuilder {
        /**
         * Zero unless setStyle is called, which gives the member centre's dark dialog.
         */
        private int style;
        /**
         * Starts as the base listener, whose callbacks do nothing, so start works without
         * setListener.
         */
        private ILoginListener listener = new ILoginListener();
        private LoginAnalyticsBean analytics;

        public LoginBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public LoginBuilder setListener(ILoginListener listener) {
            this.listener = listener;
            return this;
        }

        /** The scene a WeChat QR-code sign-in is tagged with; this sign-in page has no QR code. */
        public LoginBuilder setQrWchatScene(String qrWchatScene) {
            return this;
        }

        public LoginBuilder setAnalytics(LoginAnalyticsBean analytics) {
            this.analytics = analytics;
            return this;
        }

        /**
         * Listener order on every path is onStart right after the dialog shows, then success or
         * cancel once, then onEnd when the dialog closes. The OK button dismisses the dialog
         * itself, so a failed sign-in still ends in onEnd.
         */
        public void start(Activity activity) {
            EditText account = field(activity, R.string.account_hint_account, false);
            EditText password = field(activity, R.string.account_hint_password, true);
            AlertDialog dialog = dialog(activity, style == 1, R.string.account_login_title, account, password)
                    .setPositiveButton(R.string.account_ok, (d, which) -> {
                        // A null return means the sign-in went through; any other value is the
                        // error text shown in the toast.
                        String error = SignInService.signIn(account.getText().toString(), password.getText().toString());
                        if (error == null) {
                            MEMBER_DATA.members = true;
                            // The account text, e.g. "13800000000", becomes the phone that isLogin
                            // and getPhone report.
                            USER_DATA.phone = account.getText().toString();
                            listener.success();
                        } else {
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                            listener.cancel();
                        }
                    })
                    .setNegativeButton(R.string.account_cancel, (d, which) -> listener.cancel())
                    .setOnCancelListener(d -> listener.cancel())
                    .setOnDismissListener(d -> listener.onEnd())
                    .create();
            dialog.show();
            listener.onStart();
        }
    }

    /** 账号弹窗: style 1 is the parent centre's look, any other the member centre's. */
    public static class AccountUI {

        public void showSetupPasswordDialog(Activity activity, int style, ISetupPasswordListener listener) {
            EditText password = field(activity, R.string.account_hint_password, true);
            // The setup request sends null as the old password, and listener.show comes only after
            // the dialog is up.
            passwordDialog(activity, style, R.string.account_setup_password_title, new EditText[]{password},
                    () -> SignInService.setPassword(null, password.getText().toString()),
                    listener::success, listener::fail, listener::dismiss);
            listener.show();
        }

        public void showModifyPasswordDialog(Activity activity, int style, IModifyPasswordListener listener) {
            EditText old = field(activity, R.string.account_hint_old_password, true);
            EditText password = field(activity, R.string.account_hint_password, true);
            // Two masked fields, stacked with the old password above the new one.
            passwordDialog(activity, style, R.string.account_modify_password_title, new EditText[]{old, password},
                    () -> SignInService.setPassword(old.getText().toString(), password.getText().toString()),
                    listener::success, listener::fail, listener::dismiss);
            listener.show();
        }

        /**
         * Shared by both password dialogs: OK runs request, a null reply calls success and error
         * text goes to fail. Cancel only closes, so neither success nor fail runs. Every close
         * ends in dismiss.
         */
        private void passwordDialog(Activity activity, int style, int title, EditText[] fields, Request request,
                                    Runnable success, Fail fail, Runnable dismiss) {
            dialog(activity, style == 1, title, fields)
                    .setPositiveButton(R.string.account_ok, (d, which) -> {
                        String error = request.send();
                        if (error == null) {
                            success.run();
                        } else {
                            fail.fail(error);
                        }
                    })
                    .setNegativeButton(R.string.account_cancel, null)
                    .setOnDismissListener(d -> dismiss.run())
                    .show();
        }
    }

    /**
     * Sends a password change and returns null on success or the error text.
     */
    private interface Request {
        String send();
    }

    private interface Fail {
        void fail(String msg);
    }

    /**
     * The hint is a string resource id; a password field masks its input, and any other field
     * keeps the default text input.
     */
    private static EditText field(Activity activity, int hint, boolean password) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        return field;
    }

    /**
     * Fields are stacked top to bottom in the order given, and parentCenter picks the device's
     * light theme, otherwise its dark one. The builder is returned unbuilt so callers can add
     * buttons and listeners.
     */
    private static AlertDialog.Builder dialog(Activity activity, boolean parentCenter, int title, EditText... fields) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (EditText field : fields) {
            content.addView(field);
        }
        int theme = parentCenter ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        return new AlertDialog.Builder(activity, theme).setTitle(title).setView(content);
    }
}
