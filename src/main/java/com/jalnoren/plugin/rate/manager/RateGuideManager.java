/*
 * Gates and launches the rating guide using a stored on/off flag that defaults to on and is turned
 * off when the guide is closed or disabled. A show request stores the callback channel and
 * endpoint, refuses when offline or disabled, and otherwise starts RateGuideActivity on the
 * current activity. Outcomes reach the game only when an endpoint was given, and a pending
 * window-links finish is posted over RxBus when a refused show ends the flow.
 */
package com.jalnoren.plugin.rate.manager;

import com.jalnoren.plugin.rate.R;
import com.jalnoren.plugin.rate.game.GameCallbackHelper;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * 描述:总开关控制类
 */
public class RateGuideManager {
    public static final String ACTIVATE_KEY = "SP_GOOGLE_RATE_GUIDE_ACTIVATE";

    private static RateGuideManager instance;

    private boolean finishPending;

    private String channel = "";
    private String endpoint = "";

    private RateGuideManager() {

    }

    public static RateGuideManager getInstance() {
        if (instance == null) {
            instance = new RateGuideManager();
        }
        return instance;
    }

    public void disableRateGuide() {
        SpUtil.putBoolean(ACTIVATE_KEY, false);
        MagicViewPao.hideRateButton();
    }

    public Boolean showRateGuide(String from) {
        return showRateGuideInternal(from, "", "");
    }

    /**
     * 显示评论引导，并标记需要结束窗口流程
     */
    public Boolean showRateGuideWithFinish(String from) {
        finishPending = true;
        return showRateGuide(from);
    }

    /**
     * 完成窗口结束流程
     */
    public void finishRateWindow() {
        // The flag makes this one-shot: the post happens at most once per showRateGuideWithFinish
        // call, and plain shows never end the window flow.
        if (finishPending) {
            RxBus.get().post("StartWindowsLinksManger", "finish_rate_window");
            finishPending = false;
        }
    }

    public Boolean showRateGuideInternal(String from, String channel, String endpoint) {
        // Stored before the checks so the failure reports below go to this caller; showRateGuide
        // passes empty values, which turns reporting off.
        this.channel = channel;
        this.endpoint = endpoint;

        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.common_no_network_call_parent_tips));
            reportEvent("-1", "net_error");
            finishRateWindow();
            return false;
        }

        if (!isGuideEnabled()) {
            reportEvent("0", "already_show");
            finishRateWindow();
            return false;
        }

        // On success finishPending stays set, leaving the finish to a later finishRateWindow call.
        RateGuideActivity.start(BBHelper.getCurActivity());
        return true;
    }

    public void onCloseClicked() {
        RateGuideManager.getInstance().reportEvent("2", "click_close");
        SpUtil.putBoolean(ACTIVATE_KEY, false);
        MagicViewPao.hideRateButton();
    }

    public void init() {
    }

    /**
     * 评论引导是否有效：总开关未关闭（默认开启）
     */
    public Boolean isGuideEnabled() {
        return SpUtil.getBoolean(ACTIVATE_KEY, true);
    }

    /**
     * 上报并按需回调
     */
    public void reportEvent(String result, String desc) {
        if (endpoint.isEmpty()) {
            return;
        }
        String payload = GameCallbackHelper.INSTANCE.buildResult(result, desc);
        GameCallbackHelper.INSTANCE.sendCallback(channel, endpoint, payload);
    }
}
