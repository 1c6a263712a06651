package com.ralbetec.jalnoren.baseservice.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the FunctionData API; its base URL is the setting "jalnoren.api.function" (a system
 * property), else https://function.api.example/.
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
                    .baseUrl(System.getProperty("jalnoren.api.function", "https://function.api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
