/*
 * Adapts an RxJava observer of Retrofit Response objects into overridable callbacks. Every hook
 * has an empty body, so subclasses override only the ones they need.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * Observer of a Retrofit call: a 2xx reply with a body goes to onSuccess, anything else (HTTP
 * error, empty body, network failure) to onFail; onCompleted ends either.
 */
public class BBResponseObserver<T> implements Observer<Response<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
            // Both success hooks run, the full response first and then its body.
            onSuccess(response.body());
        } else {
            // The exception carries the status code, such as "HTTP 404", and the response is
            // passed for inspection.
            onFail(response, new IllegalStateException("HTTP " + response.code()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(null, e);
        // RxJava ends an errored stream without onComplete, so onCompleted is called here to close
        // that path too.
        onCompleted();
    }

    @Override
    public void onComplete() {
        onCompleted();
    }

    public void onSuccess(Response<T> response) {
    }

    public void onSuccess(T body) {
    }

    /**
     * response is null when the call failed before a reply came.
     */
    public void onFail(Response<T> response, Throwable e) {
    }

    public void onCompleted() {
    }
}
