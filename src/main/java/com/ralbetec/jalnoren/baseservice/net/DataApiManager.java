/*
 * Base for per-API Retrofit clients: each subclass passes its base URL, and create builds the
 * Retrofit instance on its first call, then reuses it for every service.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.network.util.ServerHost;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of one data API at its base URL (pointed at this machine by the backend
 * setting, see ServerHost), made on first use.
 */
public class DataApiManager {

    private final String baseUrl;
    private Retrofit retrofit;

    protected DataApiManager(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            // Retrofit requires the base URL to end in '/'; otherwise baseUrl throws
            // IllegalArgumentException.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(ServerHost.client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Each call returns a new service proxy backed by the shared Retrofit instance.
        return retrofit.create(service);
    }
}
