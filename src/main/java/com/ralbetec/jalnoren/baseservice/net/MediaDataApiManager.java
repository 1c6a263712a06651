package com.ralbetec.jalnoren.baseservice.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the MediaData API; its base URL is the setting "jalnoren.api.media" (a system
 * property), else https://media.api.example/.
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
                    .baseUrl(System.getProperty("jalnoren.api.media", "https://media.api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
