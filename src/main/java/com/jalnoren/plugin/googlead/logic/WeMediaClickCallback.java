/*
 * Turns the numeric click states from the recommendation SDK into local actions, and reports each
 * state to the platform as JSON. actionState stores the continue runnable, the cancel runnable and
 * the state before doing anything else, because runNext, runCancel and postWeMediaInfo2 all read
 * these fields. The same fields are read later, when WeMediaManager.handleMediaData delivers the
 * answer from a market tips dialog. WeMediaManager keeps one instance per app key, so each new
 * actionState call replaces the runnables stored by the previous one.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.bean.WeMediaCallbackInfo;
import com.jalnoren.interfaces.IWeMediaClickCallback;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.plugins.pao.MarketTipsPao;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.Map;

/**
 * describe：自媒体接口回调实现实现类
 */
public class WeMediaClickCallback implements IWeMediaClickCallback {
    private static final String TAG = "WebBusWeMediaClickCallbackImpl";
    private Runnable nextCallback;
    private Runnable cancelCallback;
    private int state;

    public WeMediaClickCallback() {
    }

    @Override
    public boolean filterCallback() {
        return false;
    }

    /**
     * For state 4 the report and the continue step happen only when the network is active. When
     * offline, the user sees a toast and neither the report nor the next runnable runs.
     */
    private void handleDownloadClick(Map<String, String> map) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("网络不给力，请检查网络设置");
            return;
        }
        postWeMediaInfo2(map);
        runNext();
    }

    private void showDownloading() {
        ToastUtil.showToastShort("下载中...");
    }

    /**
     * Does nothing for a null or empty map. Otherwise it sends the app key together with the
     * stored state, so state must already be set when this runs.
     */
    private void postWeMediaInfo2(Map<String, String> map) {
        if (CollectionUtil.isEmpty(map)) {
            LogUtil.i(TAG, "postWeMediaInfo map is null or empty");
            return;
        }
        String appKey = map.get("appKey");
        WeMediaCallbackInfo info = new WeMediaCallbackInfo(appKey, state);
        String s = JsonUtil.toJson(info);
        GlobalPlatformCallbackManager.get().postWeMediaInfo(s);
    }

    @Override
    public void actionState(int i, Map<String, String> map, Runnable next, Runnable cancel) {
        this.nextCallback = next;
        this.cancelCallback = cancel;
        this.state = i;
        // 下载状态在联网检查后再上报
        if (4 != i) {
            postWeMediaInfo2(map);
        }
        switch (i) {
            case 1:
                LogUtil.i(TAG, "跳转市场");
                openMarket(map);
                break;
            case 2://安装
                LogUtil.i(TAG, "安装app");
                runNext();
                break;
            case 3://打开
                LogUtil.i(TAG, "打开app");
                runNext();
                break;
            case 4:
                LogUtil.i(TAG, "下载");
                handleDownloadClick(map);
                break;
            case 5:
                LogUtil.i(TAG, "下载中");
                showDownloading();
                break;
            case 6:
                LogUtil.i(TAG, "下载完成");
                break;
            case 7:
                LogUtil.i(TAG, "安装完成");
                break;
        }

    }

    /**
     * When MarketTipsPao allows a tip for this key, the tip is shown with place id "7" and the
     * flow waits for WeMediaManager.handleMediaData to call runNext or runCancel. Otherwise the
     * flow continues at once.
     */
    private void openMarket(Map<String, String> map) {
        String key = map.get("appKey");
        boolean canShow = MarketTipsPao.canShow(key);
        if (canShow) {
            MarketTipsPao.show(key, map.get("appName"), "7", "A005");
        } else {
            runNext();
        }
    }

    /**
     * Both runners do nothing until actionState has supplied runnables.
     */
    public void runNext() {
        if (nextCallback != null) {
            nextCallback.run();
        }
    }

    public void runCancel() {
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }
}
