package com.ralbetec.jalnoren.baseservice.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the PackageData API; its base URL is the setting "jalnoren.api.package" (a system
 * property), else https://package.api.example/.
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
                    .baseUrl(System.getProperty("jalnoren.api.package", "https://package.api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
