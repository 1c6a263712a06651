/*
 * Builds a Retrofit service on the shared BBNetwork instance and exposes two GET calls, named for
 * ad view and click, to URLs the caller supplies, each yielding the response body as a String.
 */
package com.ralbetec.jalnoren.ad.own.internal;

import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class OwnAdModel {

    private OwnAdModelService ownAdModelService;

    public interface OwnAdModelService {
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        Observable<String> getOwnAdView(@Url String url);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        Observable<String> getOwnAdClick(@Url String url);
    }

    public OwnAdModel() {
        // The new instance is discarded; only its construction is kept ahead of the static
        // getBuilder lookup.
        new OkHttpClientByCloned();
        OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
        // Falls back to a default OkHttp builder when no cloned builder is available.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        try {
            ownAdModelService = BBNetwork.getInstance().create(OwnAdModelService.class,
                    builder.build());
        } catch (IllegalStateException e) {
            BBNetwork.getInstance().setBaseUrl("http://api.example");
            ownAdModelService = BBNetwork.getInstance().create(OwnAdModelService.class,
                    builder.build());
            e.printStackTrace();
        }
    }

    /**
     * No request is sent until the returned Observable is subscribed.
     */
    public Observable<String> getOwnAdView(String url) {
        return ownAdModelService.getOwnAdView(url);
    }

    public Observable<String> getOwnAdClick(String url) {
        return ownAdModelService.getOwnAdClick(url);
    }

}
