/*
 * App module for the parent-center "about us" feature. After SDK init it initialises the Once
 * library, starts the banner load, registers the account and product-setting menus, and hands
 * AboutUsUnit a callback that supplies contacts and banner when asked. A second config-request
 * listener records a flag in SpUtil after a successful request; the contact callback uses that
 * flag to return an empty list instead of null once the config has been fetched. Pause and resume
 * hooks forward to the parent-center interstitial only for activities that implement
 * IParentCenterView.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;

import jonathanfinerty.once.Once;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们组件
 */
public class PluginAboutUs extends AppModule<Object> {
    private static final String TAG = "PluginAboutUs";
    /**
     * Preference key written once a config request succeeds; only its presence is checked, never
     * its value.
     */
    private static final String SP_IS_REQUEST = "about_us_is_request";

    public PluginAboutUs(Context application) {
        super(application);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.PC_AboutUs;
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "关于我们组件";
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Once must be initialised with a context before its checks are used.
        Once.initialise(mContext);
        // Only registers a config callback, so the banner data arrives later, not by the time this
        // line returns.
        BannerDataManager.getInstance().loadData2();
        AccountMenuInstaller.install();
        ProductSettingMenuInstaller.install();
        AboutUsUnit.init(new AboutUsInitCallback() {
            @Override
            public List<ContactBean> getContactInfo() {
                // Null from the config read means no contact entries are available.
                List<ContactBean> contactList = ConfigManager.getInstance().getAllConfig("matrix_GP_PC_contact", ContactBean.class);
                if (contactList == null) {
                    // Example: before any successful request the method returns null; after one
                    // has set the key, the same missing config yields an empty list.
                    if (SpUtil.isContain(SP_IS_REQUEST)) {
                        // 当前已经联网更新过
                        contactList = new ArrayList<>();
                    }
                }
                return contactList;
            }

            @Override
            public ParentBannerBean getBannerData() {
                // The banner read from the config once its image is saved; null before that.
                return BannerDataManager.getInstance().getBannerData();
            }
        });
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean success) {
                // Failed requests leave the key unset, so contacts stay null until some request
                // succeeds.
                if (success) {
                    SpUtil.putBoolean(SP_IS_REQUEST, true);
                }
            }
        });
    }


    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        if (activity instanceof IParentCenterView) {
            LogUtil.d(TAG, "暂停家长中心");
            // Non-parent-center activities are ignored by both pause and resume hooks.
            ParentCenterInsertPao.Companion.onPauseParentCenterInsert(activity);
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        LogUtil.d(TAG, "onActivityResumed");
        if (activity instanceof IParentCenterView) {
            ParentCenterInsertPao.Companion.onResumeParentCenterInsert(activity);
            LogUtil.d(TAG, "展示家长中心插屏");
            // The interstitial is shown only if it has already loaded; otherwise resume just
            // informs the insert helper.
            if (ParentCenterInsertPao.Companion.isParentCenterInsertLoad()) {
                ParentCenterInsertPao.Companion.showParentCenterInsert();
            }
        }
    }

    @Override
    public void onHomePageCreate() {
        // Adds nothing beyond the base behaviour.
        super.onHomePageCreate();
    }
}
