/*
 * RxJava 1 observer base: completion does nothing and an error is only printed, so subclasses
 * implement onNext and override onError to react.
 */
package com.jalnoren.net.observer;

import rx.Observer;

/**
 * An observer that needs only onNext; errors are printed.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
