/*
 * Decides whether the market tip screen may appear, based on one last-shown timestamp kept through
 * SpUtil. MarketTipsActivity.start writes that timestamp through recordShowTime after a launch,
 * and shouldShow reads it.
 */
package com.jalnoren.plugin.markettip.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.jalnoren.utils.TimeUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.concurrent.TimeUnit;

public class MarketTipManager {

    private static final String logTag = "谷歌评分引导";

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a
     * half-built instance to another thread.
     */
    private volatile static MarketTipManager instance = null;


    private static final String showTimeKey = "MARKET_SHOW_TIME";

    public static MarketTipManager getInstance() {
        if (instance == null) {
            synchronized (MarketTipManager.class) {
                if (instance == null) {
                    instance = new MarketTipManager();
                }
            }
        }
        return instance;
    }

    public void recordShowTime() {
        SpUtil.putLong(showTimeKey, System.currentTimeMillis());
    }

    public static void logDebug(String msg) {
        LogUtil.addTags(logTag).log("调试日志", msg);
    }

    public boolean shouldShow(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            logDebug("包名为空，不走引导");
            return false;
        }
        if (UIUtil.needLimitMemoryUsage()) {
            logDebug("低端设备，不走引导");
            return false;
        }
        final long currentTime = System.currentTimeMillis();
        // The -1 default means no show was ever recorded, and shouldShow treats any value at or
        // below zero as a first show.
        long lastShowTime = SpUtil.getLong(showTimeKey, -1);
        if (lastShowTime <= 0) {
            logDebug("未展示过，可以展示");
            return true;
        } else {
            int diffDays = TimeUtil.calculateDifferenceInDays(lastShowTime, currentTime);
            if (diffDays >= 1) {
                logDebug("距离上次展示时长超过一天，可以展示");
                return true;
            } else {
                // The debug switch only bypasses the four-hour wait. The empty-package and
                // low-memory checks above still apply.
                if (BBHelper.isDebug()) {
                    if (MarketDebugPages.unlimitedShow) {
                        return true;
                    }
                }
                // toHours truncates. A show 3 h 59 min ago gives 3 and returns false, while one 4
                // h 10 min ago gives 4 and returns true.
                long interval = TimeUnit.MILLISECONDS.toHours(currentTime - lastShowTime);
                logDebug("距离上次展示间隔为：" + interval + "小时");
                return interval >= 4;
            }
        }
    }

}
