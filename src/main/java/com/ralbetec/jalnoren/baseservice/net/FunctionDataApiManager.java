package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.network.util.ServerHost;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the FunctionData API (https://function.api.example/, pointed at this machine by the
 * backend setting, see ServerHost).
 */
public class FunctionDataApiManager {

    private static final FunctionDataApiManager INSTANCE = new FunctionDataApiManager();

    private Retrofit retrofit;

    public static FunctionDataApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://function.api.example/")
                    .client(new OkHttpClient.Builder().addInterceptor(ServerHost.interceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
