/*
 * Holds a base URL and ordered call adapter and converter factories, and builds Retrofit instances
 * from them on a chosen OkHttpClient. getInstance shares one client, while getNewInstance gives an
 * independent one. That one can be seeded from a Retrofit plus a list in the shape
 * getRetrofitFactorys returns. setBaseUrl, or a seeded builder, must supply a base URL before
 * getRetrofit, since Retrofit will not build without one.
 */
package com.ralbetec.jalnoren.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The Retrofit settings of a BBNetwork: base URL, call adapter and converter factories in the
 * order they were added.
 */
public class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    private final List<Converter.Factory> converterFactories = new ArrayList<>();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public static RetrofitClient getNewInstance() {
        return new RetrofitClient();
    }

    /**
     * Starts from the given Retrofit's base URL and the given factories.
     */
    public static RetrofitClient getNewInstance(Retrofit retrofit, List<Object> factories) {
        RetrofitClient client = new RetrofitClient();
        // newBuilder carries over the base URL and the Retrofit's own factories; getRetrofit
        // clears those, so only the factories added below take effect.
        client.retrofitBuilder = retrofit.newBuilder();
        // Items of neither kind are dropped, and the order within each kind is kept.
        for (Object factory : factories) {
            if (factory instanceof CallAdapter.Factory) {
                client.addCallAdapterFactory((CallAdapter.Factory) factory);
            } else if (factory instanceof Converter.Factory) {
                client.addConverterFactory((Converter.Factory) factory);
            }
        }
        return client;
    }

    public synchronized Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public synchronized List<Object> getRetrofitFactorys() {
        // Call adapters come first, then converters, in a new list, so editing it leaves this
        // client unchanged.
        List<Object> factories = new ArrayList<>(callAdapterFactories);
        factories.addAll(converterFactories);
        return factories;
    }

    public synchronized void setBaseUrl(String baseUrl) {
        retrofitBuilder.baseUrl(baseUrl);
    }

    public synchronized void addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
    }

    public synchronized void addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
    }

    /**
     * A Retrofit on the given client, or on the HttpClient's own when it is null.
     */
    public synchronized Retrofit getRetrofit(OkHttpClient okHttpClient, HttpClient httpClient) {
        // Building the template and reopening it gives a separate builder, so the clearing and
        // client setting below never alter retrofitBuilder.
        Retrofit.Builder builder = retrofitBuilder.build().newBuilder();
        // Retrofit tries factories in list order, so the order of the add calls decides which
        // factory wins for a type.
        builder.callAdapterFactories().clear();
        builder.converterFactories().clear();
        builder.callAdapterFactories().addAll(callAdapterFactories);
        builder.converterFactories().addAll(converterFactories);
        // When okHttpClient is null, httpClient must be non-null.
        return builder.client(okHttpClient != null ? okHttpClient : httpClient.getOkHttpClient()).build();
    }
}
