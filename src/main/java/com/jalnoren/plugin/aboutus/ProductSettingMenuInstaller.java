/*
 * Registers the product settings menu with the parent-center manager on every install, with no
 * plugin check. The menu has one tab showing SettingFragment, uses menu ID 3, and reports itself
 * enabled only when UmpPao says the privacy settings button is enabled.
 */
package com.jalnoren.plugin.aboutus;

import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;

/** 产品设置 */
public class ProductSettingMenuInstaller {
    public static void install() {
        ParentCenterMgr.INSTANCE.addFragment(new ProductSettingMenuInstaller.ProductSettingMenu());
    }


    /** 产品设置 */
    public static class ProductSettingMenu extends BaseMenuUnit {

        public ProductSettingMenu() {
            super("产品设置");
            addTabInfo(new TabFragmentInfo<>(0, "protect_appSetting", SettingFragment.class));
        }

        @Override
        public int getMenuID() {
            // Differs from the account menu, which uses 0.
            return 3;
        }

        @Override
        public int getIconResID() {
            return R.drawable.pc_rb_setting;
        }

        @Override
        public int getTitleResID() {
            return R.string.pc_overseas_app_setting_rb;
        }

        @Override
        public boolean isEnable() {
            // Read each time isEnable is called, so the result follows the current
            // privacy-settings state.
            return UmpPao.isPrivacySettingsButtonEnabled();
        }
    }
}
