/*
 * Forwards each recommendation-core call to the implementation returned by
 * WMRCoreHelper.getWeMediaRecommendImpl(), and guards it with isError(). init must run first, and
 * it must succeed in the main process. Until then, guarded calls log and return: void calls do
 * nothing, getData reports failure code 10000 to its callback, and getConfig returns null.
 * loadResourceInfoFromAssets and getSDKVersion skip the guard, so they work before init.
 */
package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.jalnoren.aiolos.util.ProcessUtils;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreHelper;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataAssets;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;

import java.util.List;

public class WMRCoreManager implements IWMRCore {
    private static final String TAG = "WMR_CORE";
    /**
     * Shared singleton that getInstance() returns. The field is public and not final, so other
     * code can reassign it.
     */
    public static WMRCoreManager instance = new WMRCoreManager();
    /**
     * Set only by a successful init. Nothing shown resets it, so once true, every later guarded
     * call is forwarded.
     */
    public boolean isInit;

    public static IWMRCore getInstance() {
        return instance;
    }

    /**
     * Looked up again on every call rather than cached, so a missing implementation is noticed at
     * each use.
     */
    public IWMRCore getImpl() {
        return WMRCoreHelper.getWeMediaRecommendImpl();
    }

    @Override
    public void updateBlackList(RecommendsBean recommendsInfo) {
        if (isError()) {
            return;
        }
        getImpl().updateBlackList(recommendsInfo);
    }

    @Override
    public void exposureApp(String packageNameKey) {
        if (isError()) {
            return;
        }
        getImpl().exposureApp(packageNameKey);
    }

    @Override
    public void clickApp(RecommendsData extraRecommendsData, IClickActionCallback clickActionCallback) {
        if (isError()) {
            return;
        }
        getImpl().clickApp(extraRecommendsData, clickActionCallback);
    }

    @Override
    public void clickApp(String packageNameKey) {
        if (isError()) {
            return;
        }
        getImpl().clickApp(packageNameKey);
    }

    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        if (isError()) {
            if (iGetDataCallback != null) {
                // A caller's callback always gets an answer, even before init: the fixed code
                // 10000 with the uninitialized message.
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e(TAG, "iGetDataCallback == null");
            }
            return;
        }
        getImpl().getData(placeConfig, iGetDataCallback);
    }

    @Override
    public void init(WMRConfig config) {
        if (getImpl() == null) {
            WMRLog.e(TAG, "Core SDK不存在");
            return;
        }
        // Outside the main process init returns without setting isInit, so every later guarded
        // call in that process is refused by isError().
        if (!ProcessUtils.isMainProcess(BBModuleManager.getContext())) {
            WMRLog.t(TAG, "非主进程不初始化");
            return;
        }
        getImpl().init(config);
        // Set only after the implementation's init returns normally. If that call throws, the flag
        // stays false.
        isInit = true;
    }

    @Override
    public void setRequestPlacesInfo(List<Integer> placeIdList) {
        if (isError()) {
            return;
        }
        getImpl().setRequestPlacesInfo(placeIdList);
    }

    @Override
    public void prepareCacheData(List<Integer> tableList) {
        if (isError()) {
            return;
        }
        getImpl().prepareCacheData(tableList);
    }

    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {
        // Not guarded: it goes straight to DefaultDataAssets and does not depend on the
        // implementation or on init.
        DefaultDataAssets.addAssetsResource(placeConfig);
    }

    @Override
    public void intoBackground() {
        if (isError()) {
            return;
        }
        getImpl().intoBackground();
    }

    @Override
    public void fromBackground() {
        if (isError()) {
            return;
        }
        getImpl().fromBackground();
    }

    @Override
    public void exit(IWMRExitListener iwmrExitListener) {
        if (isError()) {
            return;
        }
        getImpl().exit(iwmrExitListener);
    }

    @Override
    public WMRConfig getConfig() {
        if (isError()) {
            return null;
        }
        return getImpl().getConfig();
    }

    @Override
    public String getSDKVersion() {
        return "2.1.1";
    }

    /**
     * Checks in order: is the implementation present, then has init succeeded. Each failure is
     * logged on every call, so a caller that skips init logs once per call.
     */
    public boolean isError() {
        if (getImpl() == null) {
            WMRLog.e(TAG, "Core SDK不存在");
            return true;
        }
        if (!isInit) {
            WMRLog.e(TAG, "Core SDK未初始化");
            return true;
        }
        return false;
    }
}
