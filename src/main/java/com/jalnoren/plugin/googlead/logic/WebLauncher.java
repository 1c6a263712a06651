/*
 * Singleton helper that opens a URL after a click throttle and a network check. The URL opens
 * either in an external browser or in the app's unified web view activity. resolveUrl does no
 * resolution.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.googlead.R;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Description：Web 页面启动工具类
 */
public class WebLauncher {

    /**
     * The nested Holder class delays creating the instance until the first call.
     */
    public synchronized static WebLauncher getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final WebLauncher instance = new WebLauncher();
    }

    private WebLauncher() {
    }

    /**
     * 外链不做解析，始终返回空字符串
     *
     * @param url 网址
     * @return java.lang.String
     */
    public String resolveUrl(String url) {
        return "";
    }

    public void openWebPage(String title, String url, String orientation, String showBar, String webView, boolean isPlay, boolean isShowTitle, boolean isFullScreen) {
        // 时间限制
        long curTime = System.currentTimeMillis();
        // ApkUtil.clickLock decides from the current time whether this click came too soon. If it
        // did, nothing opens and lastTime is left unchanged.
        if (ApkUtil.clickLock(curTime)) {
            return;
        }
        // Stored before the network check, so an offline attempt still counts toward the throttle.
        App.get().lastTime = curTime;
        // 联网判断
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }
        // Only the exact string "1" selects the external browser. Any other value, including null,
        // uses the in-app activity.
        if ("1".equals(webView)) {
            // 选择浏览器
            ApkUtil.openBrowser(url, 0);
        } else {
            if (!isShowTitle) {
                title = "";
            }
            // The activity receives the negation of isPlay.
            BaseUnifyWebViewActivity.toActivity(App.get().mainActivity, !isPlay, url, title, isFullScreen);
        }
    }
}
