/*
 * Handles the outcome of a report POST and forwards it to an IRequestCallback. On every path
 * through handleResponse or onFail, it clears the reporting flag on the ReportGate it was given,
 * after the callback runs.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.ResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Report callback
 */

public class ReportCallback extends ResponseCallback<ReportDataResultBean> {
    public final IRequestCallback callback;
    public final ReportGate reporter;

    public ReportCallback(ReportGate reporter, IRequestCallback callback) {
        super();
        this.reporter = reporter;
        this.callback = callback;
    }

    @Override
    public void handleResponse(Call<ReportDataResultBean> call, Response<ReportDataResultBean> response) {
        // A 2xx response with a body and isSuccess calls success. A body with isSuccess false
        // fails with "resultCode_resultMessage". Otherwise it fails with the HTTP code and the
        // body's JSON, so a 500 with no body gives "500_null".
        if (response.isSuccessful() && response.body() != null) {
            ReportDataResultBean bean = response.body();
            if (bean.isSuccess()) {
                ResultDataBean data = bean.getData();
                // This debug-only line needs non-null data, while the log on the next line runs on
                // every success.
                if (NetworkImpl.getInstance().getConfig().isDebug() && data != null) {
                    WMRLog.i("WMR_请求", "上报成功");
                }
                WMRLog.i("WMR_请求", "上报成功:" + WMRGsonUtil.getGson().toJson(response.body()));
                callback.success(bean.getData());
            } else {
                callback.fail(response.body().getResultCode() + "_" + response.body().getResultMessage());
            }
        } else {
            callback.fail(response.code() + "_" + WMRGsonUtil.getGson().toJson(response.body()));
        }
        ReportGate.setReporting(reporter, false);
    }

    @Override
    public void onFail(int code, String msg) {
        // The failure string keeps the same "code_message" form, so code 404 with message "x"
        // becomes "404_x".
        WMRLog.i("WMR_请求", "onFail:" + code + "_" + msg);
        callback.fail(code + "_" + msg);
        ReportGate.setReporting(reporter, false);
    }
}
