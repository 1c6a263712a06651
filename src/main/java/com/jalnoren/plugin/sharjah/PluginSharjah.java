/*
 * App module that registers the Sharjah statistics service and maps app foreground and background
 * changes to Aiolos session start and stop under one tag. autoRegister limits the module to the
 * main process and excludes Oppo devices on API 23. initSDK reads the Google app key, product id
 * and project id from app metadata, adds the channel, and passes them in one SharjahInitBean.
 * afterSDKInit opens a session when an activity is already showing, and onHomePageCreate adds the
 * Sharjah debug page.
 */
package com.jalnoren.plugin.sharjah;

import android.content.Context;
import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.bean.SharjahInitBean;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;

/**
 * Description:中台统计组件
 */


public class PluginSharjah extends AppModule {

    public static final String TAG = "sharjah";

    public PluginSharjah(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "中台统计组件";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Sharjah";
    }

    @Override
    protected boolean autoRegister() {
        // Both checks must pass: the process must be the main process, and the device must not be
        // an Oppo on API 23.
        return !isOppo6Device() && BBHelper.isMainProcess();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        String googleAppKey = App.get().METADATA.getString("and_aiolos_google_appkey");
        // The product id and project id are read as ints while the app key is a string, so these
        // metadata entries must hold matching types.
        int googleProductId = App.get().METADATA.getInt("and_aiolos_google_productid");
        int projectId = App.get().METADATA.getInt("and_aiolos_projectid");
        String channelName = ChannelUtil.getModificationChannel();
        AppBusinessHelper.registerSharjah(new SharjahInitBean(googleAppKey, googleProductId, projectId, channelName, true));
    }


    /**
     * 是否oppo6手机
     */
    public boolean isOppo6Device() {
        // SDK_INT 23 is Android 6.0, so only Oppo devices on that release are matched.
        return Build.VERSION.SDK_INT == 23 && DeviceUtil.isOppo();
    }

    /** The app is on its start screen when the SDKs come up: its foreground time starts now. */
    @Override
    public void afterSDKInit() {
        // A session is started only when an activity is already showing; with no current activity,
        // nothing is sent from here.
        if (BBHelper.getCurActivity() != null) {
            onAppForeground();
        }
    }

    @Override
    public void onAppForeground() {
        // Start and stop use the same TAG, so the Aiolos timing is paired per module.
        AiolosAnalysisManager.getInstance().onStart(TAG);
    }

    @Override
    public void onAppBackground() {
        AiolosAnalysisManager.getInstance().onStop(TAG);
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        SharjahDebugPage.createDebugSystemPage();
    }


}
