/*
 * The single shared entry point for the SDK's server calls, built on ApiManager's Retrofit
 * service. request posts a RequestBean and turns every outcome into exactly one IRequestCallback
 * call. report lets only one stats upload run at a time by setting ReportGate's flag under its
 * lock. It then gives the gate and the caller's callback to ReportCallback for the upload's
 * outcome.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.ApiManager;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.ResponseCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportGate;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The SDK's two server calls: the recommend request of places, and the stats upload (one at a
 * time, through ReportGate).
 */
public class NetworkImpl {
    private static final NetworkImpl INSTANCE = new NetworkImpl();
    private WMRConfig config;

    public static NetworkImpl getInstance() {
        return INSTANCE;
    }

    public void init(WMRConfig config) {
        this.config = config;
    }

    public WMRConfig getConfig() {
        // Before init, or when init was given null, each call returns a fresh default WMRConfig.
        // Callers never see null, but changes made to that object are not kept.
        return config == null ? new WMRConfig() : config;
    }

    public void request(RequestBean requestBean, final IRequestCallback callback) {
        ApiManager.getApiService().postRequest(ApiManager.getRecommendsUrl(), requestBean)
                .enqueue(new ResponseCallback<RequestDataResultBean>() {
                    @Override
                    public void handleResponse(Call<RequestDataResultBean> call, Response<RequestDataResultBean> response) {
                        RequestDataResultBean body = response.body();
                        // Success needs three things: an HTTP 2xx, a parsed body, and the body's
                        // own success flag. Anything else goes to onFail with the HTTP code.
                        if (response.isSuccessful() && body != null && body.isSuccess()) {
                            callback.success(body.getData());
                        } else {
                            // Example: HTTP 200 with resultCode 1 and message x gives
                            // callback.fail("200_1_x"). A 500 response with no body gives "500_".
                            onFail(response.code(), body == null ? "" : body.getResultCode() + "_" + body.getResultMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        WMRLog.i("WMR_请求", "request fail:" + code + "_" + msg);
                        callback.fail(code + "_" + msg);
                    }
                });
    }

    public void report(List<ReportDataBean> reportDataBeans, IRequestCallback callback) {
        ReportGate gate = ReportGate.instance;
        // The check and the set happen under one lock, so two threads cannot both start an upload.
        // A second caller fails at once with "reporting".
        synchronized (gate) {
            if (gate.reporting) {
                callback.fail("reporting");
                return;
            }
            ReportGate.setReporting(gate, true);
        }
        ApiManager.getApiService().postReport(ApiManager.getStatsUrl(), reportDataBeans)
                .enqueue(new ReportCallback(gate, callback));
    }
}
