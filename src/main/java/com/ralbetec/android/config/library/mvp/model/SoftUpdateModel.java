/*
 * Builds a Retrofit GET for the soft update lookup on the shared network client and returns its
 * Observable for the caller to subscribe to. The full URL is passed on each call, so a configured
 * base URL takes the place of the built-in release URL.
 */
package com.ralbetec.android.config.library.mvp.model;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.ConfigConstants;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Asks the config server where the update offered by a dialog button is downloaded from.
 */
public class SoftUpdateModel {
    public static final String SOFT_UPDATE_URL = "AppConfig/GetSoftUpdate";

    public static class SoftUpdateBean {
        private String downLoUrl;
        private String channelCode;

        public String getDownLoUrl() {
            return downLoUrl;
        }

        public String getChannelCode() {
            return channelCode;
        }
    }

    interface SoftUpdateService {
        @Headers(ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR)
        @GET
        Observable<BaseResponse<SoftUpdateBean>> getSoftUpdate(@Url String url, @Query("UpdateCode") String updateCode);
    }

    /**
     * @param updateCode the button's first argument, naming the update
     */
    public Observable<BaseResponse<SoftUpdateBean>> getSoftUpdate(String updateCode) {
        BasicPackageInfoBean info = BBConfig.getInstance().getBasicPackageInfoBean();
        // Without start settings, the built-in release URL is used. A base URL ending in "/"
        // yields base + AppConfig/GetSoftUpdate.
        String baseUrl = info == null ? ConfigConstants.RELEASE_BASE_URL : info.getBaseUrl();
        return BBNetwork.getInstance().create(SoftUpdateService.class).getSoftUpdate(baseUrl + SOFT_UPDATE_URL, updateCode);
    }
}
