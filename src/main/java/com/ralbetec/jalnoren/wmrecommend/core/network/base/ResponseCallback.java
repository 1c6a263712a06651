/*
 * Routes Retrofit's two callbacks: every HTTP answer, error statuses included, goes to
 * handleResponse, and transport failures go to onFail.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Retrofit callback that hands on an answer, or a failure with code -1 and its message. */
public abstract class ResponseCallback<T> implements Callback<T> {
    public abstract void handleResponse(Call<T> call, Response<T> response);

    public abstract void onFail(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // String.valueOf turns a null message into "null", so onFail never receives a null msg.
        onFail(-1, String.valueOf(t.getMessage()));
    }
}
