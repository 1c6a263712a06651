package com.jalnoren.utils.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit请求服务
 */
public interface RequestService {

    /**
     * Post请求
     */
    @POST
    Observable<Response<ResponseBody>> postRequest(
            @Url String url,
            @Body RequestBody body
    );

    /**
     * Get请求
     */
    @GET
    Observable<Response<ResponseBody>> getRequest(@Url String url);

    /**
     * Get请求
     */
    @GET
    Observable<Response<ResponseBody>> getRequest(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 上传文件
     */
    @POST
    Observable<Response<ResponseBody>> uploadFile(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody body
    );

}
