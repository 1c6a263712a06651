/*
 * App module that registers the business config during SDK init. After the SDK is initialised it
 * fetches the global config at once if the network is up, or else waits for the first change that
 * brings an active network. It registers automatically only in the main process.
 */
package com.jalnoren.plugin.config;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * 全局配置管理
 */
public class PluginConfig extends BBAppModule {

    public static final String TAG = "ConfigManager";

    public PluginConfig(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Without a network the request is put off; the listener checks connectivity again on each
        // change, because a change event alone does not mean the network is usable.
        if (!NetUtil.isNetActive()) {
            NetChangeManager.getInstance().addListener(new NetChangeManager.NetWorkChangeListener() {
                @Override
                public void onNetChange(Context context, Intent intent, int state) {
                    Log.d(TAG, "onNetChange() called with: " + "context = [" + context + "], intent = [" + intent + "], state = [" + state + "]");
                    if (NetUtil.isNetActive()) {
                        ConfigManager.getInstance().requestData();
                        // The ad placements, which the start could not fetch either.
                        AdBasePao.Companion.requestAdConfig();
                        // The listener removes itself after the first successful request, so later
                        // network changes do not fetch again.
                        NetChangeManager.getInstance().removeListener(this);
                    }
                }
            });
        } else {
            ConfigManager.getInstance().requestData();
        }
    }

    @Override
    protected boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        AppBusinessHelper.registerConfig();
    }

    @Override
    public String desc() {
        return "全局配置组件";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BBConfig";
    }
}
