/*
 * Registers an account-center menu with the parent-center manager, but only when the subscription
 * plugin is present. The menu carries a single tab showing AccountFragment. Clicks on it record an
 * analytics click event, except the first click after the menu object is created, which is let
 * through without one.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;

import com.jalnoren.bean.SubscribeEventType;
import com.jalnoren.plugins.pao.SubscribePao;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;

/** 账号菜单 */
public class AccountMenuInstaller {
    public static void install() {
        // When the subscription plugin is absent, install does nothing, so the account menu never
        // appears.
        if (SubscribePao.Companion.getPlugin() != null) {
            ParentCenterMgr.INSTANCE.addFragment(new AccountMenuInstaller.AccountMenu());
        }
    }


    /** 账号菜单 */
    public static class AccountMenu extends BaseMenuUnit {
        /**
         * Starts true in the constructor and is cleared by the first onClick, so only that first
         * click skips the event.
         */
        private boolean skipFirstClick;

        public AccountMenu() {
            super("我的账号");
            skipFirstClick = true;
            addTabInfo(new TabFragmentInfo<>(0, "accountCenter", AccountFragment.class));
        }

        @Override
        public int getMenuID() {
            return 0;
        }

        @Override
        public int getIconResID() {
            return R.drawable.pc_overseas_account_rb;
        }

        @Override
        public int getTitleResID() {
            return R.string.pc_overseas_account_rb;
        }

        @Override
        public void onClick(Activity activity) {
            // The base click handling always runs; the flag only decides whether the analytics
            // event is recorded.
            super.onClick(activity);
            if (skipFirstClick) {
                skipFirstClick = false;
            } else {
                AnalysisManager.aiolos().recordEvent("L54CF8649_BD3C_031D_99E3_CCC27978B128", SubscribeEventType.CLICK.getDes());
            }
        }
    }
}
