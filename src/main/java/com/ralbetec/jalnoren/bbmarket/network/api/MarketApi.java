/*
 * Posts a JSON request for a store download link to the market backend and hands the asynchronous
 * reply to a MarketDownloadCallback. The body carries the store package, the calling package, the
 * app id and the target package. The headers are copied from BBMHeader's map, and the call goes
 * through the shared client from BBNetwork.
 */
package com.ralbetec.jalnoren.bbmarket.network.api;

import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.network.logic.MarketDownloadCallback;
import com.ralbetec.jalnoren.bbmarket.util.json.JsonUtil;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The market backend: the store link that downloads an app at once (Xiaomi direct push). */
public class MarketApi {
    /**
     * Production host by default; NetworkInitializer.init may switch it, and only requests built
     * after the switch use the new host.
     */
    public static String baseUrl = "https://api.example/";

    public static void requestMarketDownload(String marketPackageName, String callingPackageName, int appId,
                                             String packageName, MarketDownloadCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("marketPackageName", marketPackageName);
        body.put("callingPackageName", callingPackageName);
        body.put("appID", appId);
        body.put("packageName", packageName);
        Request.Builder builder = new Request.Builder().url(baseUrl + "AppPromote/GetAppAgdData")
                .post(RequestBody.create(JsonUtil.toJson(body), MediaType.parse("application/json; charset=UTF-8")));
        for (Map.Entry<String, String> header : BBMHeader.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // enqueue returns at once, and the callback runs later on OkHttp's thread, not on the
        // caller's.
        BBNetwork.getGlobalHttpClient().newCall(builder.build()).enqueue(callback);
    }
}
