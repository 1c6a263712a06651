/*
 * check logs an error and then calls App's exitImmediately, with no condition, so every call ends
 * the app.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 华为DRM检测. The app holds no Huawei DRM SDK, so a build that asks for the check cannot prove
 * its licence and ends.
 */
public class HuaweiDrmPao extends BasePao {

    public static void check() {
        LogUtil.e("HuaweiDrmPao", "DRM licence not verified");
        App.get().exitImmediately();
    }
}
