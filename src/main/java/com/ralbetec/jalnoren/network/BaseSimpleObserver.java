/*
 * RxJava Observer whose four callbacks do nothing by default; an error is dropped unless onError
 * is overridden.
 */
package com.ralbetec.jalnoren.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty defaults, so subclasses override only the callbacks they need.
 */
public abstract class BaseSimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
