/*
 * Builds config requests against a caller-given base URL. Each public method appends a fixed
 * relative path to baseUrl and hands the result to a Retrofit service, which the constructor
 * creates once from the shared BBNetwork instance. The POST variant sends ReadShareConfig in a
 * JSON body, and the GET variant sends it with CategoryCode as query parameters. Both service
 * methods carry a dynamic-header naming ConfigXXTeaHeader, which ConfigConverterFactory matches on
 * to choose its converters.
 */
package com.ralbetec.android.config.library.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class AppConfigModel {
    public static final String DEFAULT_CONFIG_URL = "AppConfig/GetConfig";
    public static final String FETCH_CONFIG_BY_CATEGORY_URL = "AppConfig/GetConfigPageData";
    private AppConfigModelService appConfigModelService;

    /**
     * constructor
     */
    public AppConfigModel() {
        appConfigModelService = BBNetwork.getInstance().create(AppConfigModelService.class);
    }

    /**
     * 全部页面使用的配置
     *
     * @param baseUrl
     * @return
     */
    public Observable<BaseResponse<ServerData>> getNewAppConfig(String baseUrl, String readShareConfig) {
        // This is plain string concatenation, so baseUrl must end with a slash: "base/" becomes
        // "base/AppConfig/GetConfig".
        baseUrl = baseUrl + DEFAULT_CONFIG_URL;
        JsonObject jsonObject = new JsonObject();
        // Gson's addProperty stores a null value as JSON null, so a null readShareConfig is not
        // turned into an empty string here as it is in fetchV2AppConfig.
        jsonObject.addProperty("ReadShareConfig", readShareConfig);
        return appConfigModelService.getNewAppConfig(baseUrl, jsonObject);
    }

    /**
     * 根据类型去取配置
     *
     * @param baseUrl
     * @return
     */
    public Observable<BaseResponse<ServerData>> fetchV2AppConfig(String baseUrl, String readShareConfig, String pageCategoryKey) {
        baseUrl = baseUrl + FETCH_CONFIG_BY_CATEGORY_URL;
        // Retrofit leaves out a @Query parameter whose value is null, so mapping null to an empty
        // string means both parameters are always sent, possibly empty.
        return appConfigModelService.fetchV2AppConfig(baseUrl, readShareConfig == null ? "" : readShareConfig,
                pageCategoryKey == null ? "" : pageCategoryKey);
    }

    /**
     * service api
     */
    public interface AppConfigModelService {

        /**
         * request app config by retrofit
         *
         * @param url
         * @param jsonObject json
         * @return ServerData
         */
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @POST
        Observable<BaseResponse<ServerData>> getNewAppConfig(@Url String url, @Body JsonObject jsonObject);

        /**
         * 按类别名称获取配置内容
         *
         * @param url
         * @param pageCategoryKey
         * @return
         */
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @GET
        Observable<BaseResponse<ServerData>> fetchV2AppConfig(@Url String url,
                                                              @Query("ReadShareConfig") String readShareConfig,
                                                              @Query("CategoryCode") String pageCategoryKey);


    }
}
