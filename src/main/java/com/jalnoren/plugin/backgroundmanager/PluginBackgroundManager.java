/*
 * App module that starts the background exit timer when the app moves to the background and
 * cancels it when the app returns to the foreground.
 */
package com.jalnoren.plugin.backgroundmanager;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 后台管理器
 */
public class PluginBackgroundManager extends AppModule {

    public PluginBackgroundManager(Context context) {
        super(context);
        LogUtil.e(desc(), "重新编译");
    }

    @Override
    public String getModuleName() {
        return AppModuleName.BackgroundManager;
    }

    @Override
    public void onAppBackground() {
        // The timer starts before the base background handling; on foreground it is cancelled only
        // after the base handling runs.
        ExitAppWork.startWork();
        super.onAppBackground();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        ExitAppWork.cancelWork();
    }

    @Override
    public String desc() {
        return "后台管理";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

}
