/*
 * Decides whether the mobile-data reminder should be shown. Two stored preferences are read once
 * at class load into static fields, and their setters write through to SpUtil. isShowFlowVerify is
 * the in-memory result that callers read. It starts true and is then set by flowVerifySucceed on
 * non-mobile networks or by flowVerifySettingComplete on mobile networks.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.BusinessMarketUtil;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;

/**
 * 自媒体流量验证逻辑
 */
public final class WeMediaFlowVerifyLogic {

    public final static WeMediaFlowVerifyLogic INSTANCE = new WeMediaFlowVerifyLogic();

    private WeMediaFlowVerifyLogic() {

    }

    /**
     * Sp流量提醒的全局变量
     */
    private final static String SP_KEY_IS_SHOW_FLOW_VERIFY = "SP_KEY_IS_SHOW_FLOW_VERIFY";//是否显示流量验证的提醒，默认显示

    /**
     * 流量验证提醒——设置弹窗是否提醒
     */
    private final static String SP_KEY_IS_SHOW_FLOW_REMIND_SETTING = "SP_KEY_IS_SHOW_FLOW_REMIND_SETTING";

    /**
     * app启动前读取的全局 SharePreference
     */
    private static boolean spIsShowFlowVerify = SpUtil.getBoolean(SP_KEY_IS_SHOW_FLOW_VERIFY, true);

    /**
     * app启动前读取的弹窗提醒设置
     */
    private static boolean isShowFlowVerifySetting = SpUtil.getBoolean(SP_KEY_IS_SHOW_FLOW_REMIND_SETTING, true);

    /**
     * app启动前读取的SharePreference + 网络情况得出的最终结果
     */
    private static boolean isShowFlowVerify = true;//默认弹提醒

    public final boolean isShowFlowVerifySetting() {
        return isShowFlowVerifySetting;
    }

    public final void setShowFlowVerifySetting(boolean showFlowVerifySetting) {
        isShowFlowVerifySetting = showFlowVerifySetting;
        SpUtil.putBoolean(SP_KEY_IS_SHOW_FLOW_REMIND_SETTING, showFlowVerifySetting);
    }

    /**
     * 更新是否Flow流量验证
     *
     * @param showFlowVerifySetting
     */
    public final void setShowFlowVerify(boolean showFlowVerifySetting) {
        // Changes only the in-memory result; nothing is written to SpUtil.
        isShowFlowVerify = showFlowVerifySetting;
    }

    public final boolean isShowFlowVerify() {
        return isShowFlowVerify;
    }

    /**
     * 流量验证设置完毕【移动网络情况下】
     */
    public final void flowVerifySettingComplete(boolean isShowFlowVerify) {
        // Persists the choice and applies it to the current result at once.
        setSpIsShowFlowVerify(isShowFlowVerify);
        WeMediaFlowVerifyLogic.isShowFlowVerify = isShowFlowVerify;
    }

    /**
     * 流量验证成功【非移动网络情况下】
     */
    public final void flowVerifySucceed() {
        // On a download-market channel the reminder is always off. Otherwise it follows the stored
        // preference.
        if (BusinessMarketUtil.checkDownloadMarket()) {
            isShowFlowVerify = false;//下载市场渠道下不显示提醒弹窗
        } else {
            isShowFlowVerify = spIsShowFlowVerify;
        }
    }

    private void setSpIsShowFlowVerify(boolean spIsShowFlowVerify) {
        WeMediaFlowVerifyLogic.spIsShowFlowVerify = spIsShowFlowVerify;
        SpUtil.putBoolean(SP_KEY_IS_SHOW_FLOW_VERIFY, spIsShowFlowVerify);
    }

}
