/*
 * Retrofit service with three calls, each taking its address through @Url rather than a fixed
 * path. getPlaces posts a string map as the body, postStats posts an AdStatBean, and reportAd is a
 * plain GET read as a String. All three send a dynamic-header header whose value names the
 * AdHeader class.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The ad servers' calls: the placement config, the stats upload and a report URL. */
public interface AdProtocol {
    @POST
    @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
    Call<AdPlacementResponse> getPlaces(@Url String url, @Body Map<String, String> params);

    @POST
    @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
    Call<BaseResponseBean> postStats(@Url String url, @Body AdStatBean adStatBean);

    @GET
    @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
    Call<String> reportAd(@Url String url);
}
