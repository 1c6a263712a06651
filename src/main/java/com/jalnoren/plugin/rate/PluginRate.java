/*
 * Exposes the rating module to the host app through IRate, returning itself as the implementation.
 * Rating-guide calls are forwarded to the RateGuideManager singleton, while the Google in-app
 * review and feedback submission each create a fresh RateManager. Guide setup waits for the config
 * request callback in the main process, and the debug page is registered when the home page is
 * created.
 */
package com.jalnoren.plugin.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.rate.manager.RateDebugManager;
import com.jalnoren.plugin.rate.manager.RateGuideManager;
import com.jalnoren.plugin.rate.manager.RateManager;
import com.jalnoren.plugins.interfaces.IRate;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * 描述:评分组件
 */
public class PluginRate extends AppModule<IRate> implements IRate {

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Only the main process registers the config callback, so other processes never initialize
        // the guide manager.
        if (BBHelper.isMainProcess()) {
            ConfigManager.getInstance().addRequestCallback(isSuccess -> RateGuideManager.getInstance().init());
        }
    }

    @Override
    protected IRate getModuleImpl() {
        return this;
    }


    public PluginRate(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "评分组件";
    }

    @Override
    public String getModuleName() {
        return "Rate";
    }

    /**
     * 谷歌内部评论
     */
    @Override
    public void googleRateInApp(String packageName, String packageNameEx) {
        // Uses whatever activity the app holds as current at call time as the host for the review
        // flow.
        new RateManager().requestReviewLogged(packageName, packageNameEx, App.get().curAct);
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        RateDebugManager.registerDebugPage();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);

    }

    /**
     * @param emojiScore    评分
     * @param contact       联系方式
     * @param descriptionFb 描述
     */
    @Override
    public void postFeedback(String emojiScore, String contact, String descriptionFb) {
        new RateManager().submitFeedback(emojiScore, contact, descriptionFb);
    }

    @Override
    public boolean canShowRateDialog() {
        return RateGuideManager.getInstance().isGuideEnabled();
    }

    @Override
    public boolean showRateDialog(String desc) {
        return RateGuideManager.getInstance().showRateGuide(desc);
    }

    @Override
    public boolean showRateDialogInWindowLinks(String desc) {
        // Sets the pending-finish flag before showing, so a refused show also ends the
        // window-links flow.
        return RateGuideManager.getInstance().showRateGuideWithFinish(desc);
    }

    /**
     * 对外接口：显示评论引导
     *
     * @param eventData 事件透传数据（serviceParams）
     * @param channel   回调通道
     * @param eventId   回调事件ID
     * @return 是否触发显示
     */
    @Override
    public boolean showRateDialog(String eventData, String channel, String eventId) {
        // Stores channel and eventId so later guide events are reported back through that
        // callback.
        return RateGuideManager.getInstance().showRateGuideInternal(eventData, channel, eventId);
    }
}
