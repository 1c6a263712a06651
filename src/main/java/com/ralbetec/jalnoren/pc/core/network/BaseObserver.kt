/*
 * Callbacks in RxJava observer order; only onNext and onError must be written, and the other two
 * default to doing nothing.
 */
package com.ralbetec.jalnoren.pc.core.network

import io.reactivex.disposables.Disposable

/**
 * What a parent-centre request's caller gets: the parsed data or the failure.
 */
abstract class BaseObserver<T> {

    open fun onSubscribe(d: Disposable) {
    }

    abstract fun onNext(t: T)

    abstract fun onError(e: Throwable)

    open fun onComplete() {
    }
}
