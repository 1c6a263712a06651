/*
 * Builds a centred text view that shows the signed-in phone, or a sign-in prompt when no one is
 * signed in. A tap starts a login from the account entrance whatever the state. A successful login
 * redraws the same view.
 */
package com.jalnoren.plugin.aboutus;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.pc.core.manager.LoginManager;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;

/**
 * Account tab of the parent centre (shown when the subscribe plugin is present): the signed-in
 * account, or a sign-in from the parent centre's account entrance.
 */
public class AccountFragment extends BaseFragment<Object> {

    @Override
    public View onCreateView(LayoutInflater inflater) {
        TextView account = new TextView(inflater.getContext());
        account.setGravity(Gravity.CENTER);
        showAccount(account);
        // Only success is overridden; a login that does not succeed leaves the text as it was.
        account.setOnClickListener(v -> LoginManager.login(requireActivity(), LoginManager.FROM_MY_ACCOUNT, new ILoginListener() {
            @Override
            public void success() {
                showAccount(account);
            }
        }));
        return account;
    }

    private static void showAccount(TextView account) {
        // Reads the login state fresh on each call, so it also serves as the refresh after a
        // login.
        account.setText(LoginManager.isLogin() ? LoginManager.getUserPhone() : account.getContext().getString(R.string.pc_account_sign_in));
    }
}
