/*
 * Template for opening a market page. jumpToMarket validates the data, logs it as JSON and hands
 * it to the subclass's doJump. Any exception thrown along the way is printed and reported through
 * AppUtil.onJumpFailed.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.json.JsonUtil;

public abstract class BaseMarketJump {

    public abstract String getLogTag();

    /**
     * 校验 跳转市场的数据有效性
     *
     * @param data 跳转市场有关信息数据 JumpMarketData
     * @return 数据无效时返回 true
     */
    public boolean validateJumpData(JumpMarketData data) {
        if (data == null) {
            AppUtil.log("i", getLogTag(), "jumpMarket 数据异常 data == null");
            return true;
        }

        if (TextUtils.isEmpty(data.getJumpMarketPackageName())) {
            AppUtil.log("i", getLogTag(), "jumpMarket 数据异常");
            logInfo("jumpMarket packageName:" + data.getJumpMarketPackageName());
            return true;
        }

        // Unlike the two checks above, which only log, an empty market tag also notifies the app
        // of failure.
        if (TextUtils.isEmpty(data.getMarketTag())) {
            // 回调 App
            AppUtil.onJumpFailed();
            return true;
        }

        return false;
    }


    /**
     * 跳转到具体市场
     *
     * @param data 跳转市场有关信息数据 JumpMarketData
     */
    public void jumpToMarket(JumpMarketData data) {
        try {
            // 校验跳转信息数据有效性
            if (validateJumpData(data)) {
                return;
            }

            // Runs only after validation, so JsonUtil never receives null from here.
            logInfo("jumpMarket:" + JsonUtil.toJson(data));

            doJump(data);
        } catch (Exception e1) {
            e1.printStackTrace();
            AppUtil.onJumpFailed();
        }
    }

    /**
     * 具体 跳转市场 步骤
     *
     * @param data 跳转市场有关信息数据 JumpMarketData
     */
    public abstract void doJump(JumpMarketData data);


    /**
     * All info logging uses the subclass's tag.
     */
    public void logInfo(String text) {
        AppUtil.log("i", getLogTag(), text);
    }
}
