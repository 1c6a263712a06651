package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.network.util.ServerHost;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the PackageData API (https://package.api.example/, pointed at this machine by the
 * backend setting, see ServerHost).
 */
public class PackageDataApiManager {

    private static final PackageDataApiManager INSTANCE = new PackageDataApiManager();

    private Retrofit retrofit;

    public static PackageDataApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://package.api.example/")
                    .client(new OkHttpClient.Builder().addInterceptor(ServerHost.interceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
