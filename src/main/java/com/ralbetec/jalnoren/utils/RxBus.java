/*
 * Delivers events to subscribers grouped by tag through a process-wide singleton. Each register or
 * autoUnRegister call adds a fresh PublishSubject to the tag's list in a concurrent map and
 * returns it; post pushes content to every subject under that tag, and unregistering removes one
 * subject and drops the tag once its list is empty.
 */
package com.ralbetec.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 作用:Rxjava实现事件订阅总线
 */
public class RxBus {
    private static final String TAG = "RxBus";
    public static boolean DEBUG = false;

    private static RxBus instance;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public synchronized static RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * one activty 可以有多种消息，key作为区分。value就是list。
     * 使用list的原因也是因为一个activity可能多个相同的订阅了这个消息，当然，一般来讲不会出现这个情况，tab切换除外。
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    /**
     * clazz only sets the element type; each call adds a new subject, so registering the same tag
     * twice means one post reaches both.
     */
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        // 使用PublishSubject，特点就是发送的消息只能由订阅之后发出的消息开始接收
        Subject<T, T> subject = PublishSubject.create();
        subjectList.add(subject);
        if (DEBUG) {
            LogUtil.d(TAG, "[register]subjectMapper: " + subjectMapper);
        }
        return subject;
    }

    /**
     * 使用这个订阅方式，取消订阅时会自动解除注册。
     */
    public <T> Observable<T> autoUnRegister(final Object tag, Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        final Subject<T, T> subject = PublishSubject.create();
        subjectList.add(subject);
        if (DEBUG) {
            LogUtil.d(TAG, "[register]subjectMapper: " + subjectMapper);
        }
        // Unsubscribing from the returned observable removes the underlying subject itself from
        // the tag's list.
        return subject.doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                unregisterImpl(tag, subject);
            }
        });
    }

    public void unregister(Object tag, Observable observable) {
        unregisterImpl(tag, observable);
    }

    private void unregisterImpl(Object tag, Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // Removal matches by equality, so the observable passed must be the exact object
            // register returned.
            subjects.remove((Subject) observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
        if (DEBUG) {
            LogUtil.d(TAG, "[unregister]subjectMapper: " + subjectMapper);
        }
    }

    /**
     * 默认采用接收类名当做消息type。
     */
    public void post(Object o) {
        // The tag is the class name, e.g. posting a String uses "java.lang.String", so receivers
        // must register with that string as their tag.
        post(o.getClass().getName(), o);
    }

    public void post(Object tag, Object content) {
        try {
            // 这个list就是多个相同订阅者的list。
            List<Subject> subjects = new ArrayList<>(subjectMapper.get(tag));
            if (!subjects.isEmpty()) {
                for (Subject subject : subjects) {
                    subject.onNext(content);
                }
            }

            if (DEBUG) {
                LogUtil.d(TAG, "[send]subjectMapper: " + subjectMapper);
            }
        } catch (Throwable ignored) {
        }

    }

}
