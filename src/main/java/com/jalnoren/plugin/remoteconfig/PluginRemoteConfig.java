/*
 * Drives RemoteConfigManager's singleton through the SDK lifecycle. init runs in initSDK and fetch
 * runs in afterSDKInit, so the manager is set up before its first fetch. The singleton is also the
 * module's exposed implementation.
 */
package com.jalnoren.plugin.remoteconfig;

import android.content.Context;

import com.jalnoren.base.AppModule;

/**
 * Remote config: set up with its defaults when the SDKs start, then fetched.
 */
public class PluginRemoteConfig extends AppModule<RemoteConfigManager> {

    public PluginRemoteConfig(Context context) {
        super(context);
    }

    @Override
    public void initSDK() {
        super.initSDK();
        RemoteConfigManager.getInstance().init();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        RemoteConfigManager.getInstance().fetch();
    }

    @Override
    protected RemoteConfigManager getModuleImpl() {
        return RemoteConfigManager.getInstance();
    }

    @Override
    public String desc() {
        return "远程配置组件";
    }

    @Override
    public String getModuleName() {
        return "RemoteConfig";
    }
}
