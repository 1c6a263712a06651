/*
 * OkHttp callback for the download-link request. It extracts data.url only when resultCode is "0",
 * and in every case passes the result to MarketDownloadLogic.open, which falls back to the app's
 * page when the link is null. Network failures, parse errors and missing fields all end as a null
 * url.
 */
package com.ralbetec.jalnoren.bbmarket.network.logic;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.json.JsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The backend's answer {resultCode, data: {url}}: the link opens; without one the app's page does. */
public class MarketDownloadCallback implements Callback {
    private final MarketDownloadLogic logic;
    private final String callingPackageName;
    private final String packageName;

    public MarketDownloadCallback(MarketDownloadLogic logic, String callingPackageName, String packageName) {
        this.logic = logic;
        this.callingPackageName = callingPackageName;
        this.packageName = packageName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppUtil.log("i", "BBM_请求", "market download fail:" + e.getMessage());
        logic.open(null, callingPackageName, packageName);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String url = null;
        try {
            // A null body, a missing field or a JSON null throws and is caught, leaving url null;
            // the finally block closes the response either way.
            JsonObject json = JsonUtil.gson.fromJson(response.body().string(), JsonObject.class);
            if ("0".equals(json.get("resultCode").getAsString())) {
                url = json.getAsJsonObject("data").get("url").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
        // open is called outside the try block, so a jump always follows the reply, and it runs on
        // OkHttp's thread.
        logic.open(url, callingPackageName, packageName);
    }
}
