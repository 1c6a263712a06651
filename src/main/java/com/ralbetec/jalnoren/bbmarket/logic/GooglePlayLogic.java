/*
 * Opens the target app's details page in the Google Play app, turning the jump's UTM map into a
 * referrer parameter.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.net.Uri;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import java.util.Map;

/** Google Play: the app's page, with the UTM data as its install referrer. */
public class GooglePlayLogic extends BaseMarketJump {
    @Override
    public String getLogTag() {
        return "BBM_CORE_谷歌逻辑";
    }

    @Override
    public void doJump(JumpMarketData data) {
        String url = "market://details?id=" + data.getJumpMarketPackageName();
        Map<String, String> utm = data.getUtmMap();
        if (utm != null && !utm.isEmpty()) {
            Uri.Builder referrer = new Uri.Builder();
            for (Map.Entry<String, String> entry : utm.entrySet()) {
                referrer.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            // The UTM pairs are first built as a query string and then encoded again as one value.
            // For example, utm_source=a&utm_medium=b becomes
            // referrer=utm_source%3Da%26utm_medium%3Db, so the pairs do not split the outer query.
            url += "&referrer=" + Uri.encode(referrer.build().getEncodedQuery());
        }
        // The intent targets com.android.vending alone. If that app is missing, AppUtil.start
        // catches the failure and shows the failure toast.
        AppUtil.start(BBMCoreUtil.getContext(), url, "com.android.vending");
    }
}
