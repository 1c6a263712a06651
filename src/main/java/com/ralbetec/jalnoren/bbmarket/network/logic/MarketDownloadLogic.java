/*
 * Opens the com.xiaomi.market store. A non-empty link from the backend is started directly;
 * otherwise the store opens the app's details page with the caller named.
 */
package com.ralbetec.jalnoren.bbmarket.network.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

/** Opens the Xiaomi store on the direct-push link, or on the app's page when there is none. */
public class MarketDownloadLogic {
    /**
     * Not assigned in this class; it stays null until other code sets it.
     */
    public static MarketDownloadLogic instance;

    public void open(String url, String callingPackageName, String packageName) {
        if (TextUtils.isEmpty(url)) {
            AppUtil.openMarket(BBMCoreUtil.getContext(), callingPackageName, packageName, "com.xiaomi.market");
        } else {
            AppUtil.start(BBMCoreUtil.getContext(), url, "com.xiaomi.market");
        }
    }
}
