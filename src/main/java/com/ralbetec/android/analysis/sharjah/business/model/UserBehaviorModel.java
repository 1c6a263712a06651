/*
 * Builds JSON posts to the stats server and parses each reply into a BaseResponse of the requested
 * data type. post merges the caller's fields with appKey, channel and deviceId, then runs the
 * request synchronously inside an Observable callable. Nothing is sent until the Observable is
 * subscribed, and the call runs on whatever thread subscribes it. All posts share one
 * OkHttpClient, built the first time it is needed. userBehavior and PushClickModel are thin
 * wrappers over post.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.aiolos.AiolosConfig;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.util.ServerHost;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends behaviour records to the Sharjah stats server (baseHttpUrl + "Behavior/Upload").
 */
public class UserBehaviorModel {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpClient client;

    /** A JSON post to the Sharjah server of the app's key and device with the given fields. */
    static <T> Observable<BaseResponse<T>> post(final String path, final Map<String, Object> fields, final Type dataType) {
        return Observable.fromCallable(() -> {
            SharjahAnalysisModuleConfigBuildBean config = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
            // The caller's map is copied, so it is never changed. The three identity keys are put
            // in afterwards, so a caller field with the same name is replaced.
            Map<String, Object> body = new HashMap<>(fields);
            body.put("appKey", config.getAppKey());
            body.put("channel", config.getChannel());
            body.put("deviceId", AiolosConfig.deviceId);
            Request request = new Request.Builder().url(config.getBaseHttpUrl() + path)
                    .post(RequestBody.create(new Gson().toJson(body), JSON)).build();
            // try-with-resources closes the response on every path, including the throw for a
            // failed status.
            try (Response response = client(config).newCall(request).execute()) {
                // A non-2xx status becomes an IOException, which the Observable delivers as an
                // error without parsing the body.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Builds the type BaseResponse<dataType> at run time, so Gson fills the data field
                // with the requested class and not with generic maps.
                Type type = TypeToken.getParameterized(BaseResponse.class, dataType).getType();
                return new Gson().<BaseResponse<T>>fromJson(response.body().string(), type);
            }
        });
    }

    /**
     * synchronized, so two first calls cannot each build a client. The timeouts come from the
     * config of the first call, because the client is built only once.
     */
    private static synchronized OkHttpClient client(SharjahAnalysisModuleConfigBuildBean config) {
        if (client == null) {
            client = ServerHost.client().newBuilder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * The records travel as a list under the key data; an empty list is still posted.
     */
    public Observable<BaseResponse<UserBehaviorEntry>> userBehavior(List<UserBehaviorEntry> entries) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("data", entries);
        return post("Behavior/Upload", fields, UserBehaviorEntry.class);
    }
}
