package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.network.util.ServerHost;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the MediaData API (https://media.api.example/, pointed at this machine by the
 * backend setting, see ServerHost).
 */
public class MediaDataApiManager {

    private static final MediaDataApiManager INSTANCE = new MediaDataApiManager();

    private Retrofit retrofit;

    public static MediaDataApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://media.api.example/")
                    .client(new OkHttpClient.Builder().addInterceptor(ServerHost.interceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
