/*
 * Forces the app to exit after it has stayed in the background for a fixed number of minutes. It
 * keeps one static RxJava interval subscription, which startWork replaces and cancelWork disposes.
 * Both entry points are package-private and catch their own exceptions.
 */
package com.jalnoren.plugin.backgroundmanager;

import com.jalnoren.app.App;
import com.jalnoren.net.observer.BaseObserver;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 描述：退出app定时工作
 */
public class ExitAppWork {

    private static final String tag = "ExitAppWork";

    //工作名称
    private static final String workName = "EXIT_APP_WORK";

    //退出app的时间，以min为单位
    private static final Long exitMinutes = 20L;

    /**
     * Shared by both entry points; null means no timer is running.
     */
    private static Subscription subscription = null;

    static void cancelWork() {
        LogUtil.e(tag, "cancelWork " + workName);
        try {
            if (subscription!=null){
                subscription.unsubscribe();
                subscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void doWork() {
        try {
            LogUtil.e(tag, "doWork " + workName);
            App.get().exitImmediately();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void startWork() {
        LogUtil.e(tag, "startWork " + workName);
        try {
            if (subscription != null) {
                cancelWork();
            }
            subscription = Observable.interval(1, TimeUnit.MINUTES)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new BaseObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // interval emits 0 after the first minute, so tick n means n+1 minutes
                            // have passed. With exitMinutes at 20 the exit first runs on tick 19,
                            // and again on each later tick while the subscription lasts.
                            if (aLong + 1 >= exitMinutes) {
                                doWork();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
