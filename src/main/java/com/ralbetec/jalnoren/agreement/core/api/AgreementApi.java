/*
 * Declares Retrofit endpoints for agreement data, each taking its target through @Url, which
 * Retrofit resolves against the base URL when relative. The GET returns the raw body, while both
 * POSTs map to AgreementResponse wrappers, and only the last sends a request body.
 */
package com.ralbetec.jalnoren.agreement.core.api;

import com.ralbetec.jalnoren.agreement.core.bean.AgreementDataBean;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AgreementApi {

    @GET
    Observable<ResponseBody> getAgreement(@Url String url);

    @POST
    Observable<AgreementResponse<AgreementInfo>> postAgreementInfo(@Url String url);

    @POST
    Observable<AgreementResponse<AgreementDataBean>> postAgreement(@Url String url, @Body RequestBody body);
}
