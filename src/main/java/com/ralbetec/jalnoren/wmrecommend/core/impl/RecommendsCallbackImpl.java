/*
 * Handles click, show and close for one served recommendation. onClick picks an action and stores
 * it in pendingAction. next() runs that action once and cancel() clears it. The host's
 * IClickActionCallback decides whether next() runs right away or later, after the host has been
 * told the state. onShow feeds the A/B test show list and the blacklist update.
 */
package com.ralbetec.jalnoren.wmrecommend.core.impl;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.abtest.ABTestManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppsManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What a recommendation does when clicked: open the installed app (state 3), jump to a store (1),
 * install the downloaded APK (2) or download it (4, or 5 while downloading). Unless the caller's
 * filterCallback lets the SDK go on at once, the state is told first and the action waits for
 * next() (cancel() drops it).
 */
public class RecommendsCallbackImpl implements IRecommendsAppCallback {
    /**
     * Holds the one click that is waiting for next(). A later onClick replaces it, so only the
     * most recent click can be continued.
     */
    private Runnable pendingAction;

    @Override
    public void onClick(final RecommendsBean bean, final IClickActionCallback callback) {
        final RecommendClickHandler handler = RecommendClickHandler.getInstance();
        int state;
        // The places click here directly, not through the SDK's clickApp, which checks this too.
        bean.checkIsJumpMarket();
        // The order of checks matters. An installed app is launched even if the item also asks for
        // a store jump or already has a finished download.
        if (InstalledAppsManager.getInstance().isInstalled(bean.getPackageNameKey())) {
            state = 3;
            pendingAction = () -> handler.launch(bean);
        } else if (bean.isJumpMarket()) {
            state = 1;
            pendingAction = () -> handler.jumpMarket2(bean);
        } else if (handler.getDownloadFinished(bean)) {
            state = 2;
            pendingAction = () -> handler.startInstall(bean, callback);
        } else {
            // In the download case no click state is set and the host is not asked here;
            // handleDownloadClick takes over. The action is still stored, so a later next() starts
            // the download.
            pendingAction = () -> handler.startDownload(bean, callback);
            handler.handleDownloadClick(bean, callback);
            return;
        }
        bean.setClickState(state);
        // A null callback, or filterCallback() returning true, runs the action at once. Otherwise
        // the host gets the state with appKey and appName, and must call next() or cancel().
        if (callback == null || callback.filterCallback()) {
            next();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("appKey", bean.getPackageNameKey());
        map.put("appName", bean.getAppName());
        handler.notifyActionState(state, callback, map);
    }

    @Override
    public void onShow(RecommendsBean bean) {
        // Only items of places in the A/B test go into curShowList. The blacklist is updated for
        // every shown item.
        if (ABTestManager.getInstance().isEnabled(bean.getPlaces())) {
            ABTestManager.getInstance().curShowList.add(bean);
        }
        WMRCoreManager.getInstance().updateBlackList(bean);
    }

    @Override
    public void onClose(RecommendsBean bean) {
        WMRLog.i("WMR_点击", "close:" + bean.getPackageNameKey());
    }

    @Override
    public void next() {
        // The field is cleared before the action runs, so each stored action runs at most once,
        // even if it calls next() again.
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void cancel() {
        pendingAction = null;
    }
}
