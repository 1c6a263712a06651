/*
 * Keeps one static header map that market requests copy. setProductID adds ProductID, and
 * addDemoHeader merges in a JSON object of header pairs taken from the config. All access is
 * synchronized, and getHeaders returns a copy so that callers cannot change the shared map.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbmarket.network.BBMarketNetwork;
import com.ralbetec.jalnoren.bbmarket.util.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** Headers of the market SDK's requests: product id, plus the demo-mode header when set. */
public class BBMHeader {
    private static final Map<String, String> headers = new HashMap<>();

    public static synchronized void addDemoHeader() {
        // Requires BBMarketNetwork.instance.config to be set before this call.
        String headInDemoMode = BBMarketNetwork.instance.config.getHeadInDemoMode();
        if (TextUtils.isEmpty(headInDemoMode)) {
            return;
        }
        try {
            Map<String, String> map = JsonUtil.gson.fromJson(headInDemoMode, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                // Demo headers overwrite existing keys of the same name; malformed JSON is printed
                // and ignored.
                headers.putAll(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void setProductID(int productID) {
        headers.put("ProductID", String.valueOf(productID));
    }

    public static synchronized Map<String, String> getHeaders() {
        return new HashMap<>(headers);
    }
}
