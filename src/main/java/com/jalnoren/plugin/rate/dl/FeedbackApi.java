/*
 * Declares a Retrofit form-encoded POST that sends one feedback record as named fields to a URL
 * given per call, returning an RxJava stream of the raw response wrapping BaseRespBean.
 */
package com.jalnoren.plugin.rate.dl;

import com.jalnoren.bean.BaseRespBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FeedbackApi {

    @FormUrlEncoded
    @POST
    Observable<Response<BaseRespBean>> submitFeedback(
            @Url String url,
            @Field("equip_id") String equip_id,
            @Field("tel") String tel,
            @Field("equip_name") String equip_name, // 设备名字
            @Field("contact") String contact,
            @Field("wrong_type") String wrong_type, //反馈类型
            @Field("suggest_discrib") String suggest_discrib,
            @Field("app_name") String app_name,
            @Field("version") String version, //app版本号
            @Field("system_version") String system_version, //系统版本号
            @Field("date") String date
    );

}
