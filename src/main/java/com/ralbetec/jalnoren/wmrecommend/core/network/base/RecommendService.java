package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Recommend service
 */

public interface RecommendService {
    //发起请求
    @Headers("dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader")
    @POST
    Call<RequestDataResultBean> postRequest(@Url String url, @Body RequestBean body);

    //上报
    @Headers("dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader")
    @POST
    Call<ReportDataResultBean> postReport(@Url String url, @Body List<ReportDataBean> body);
}
