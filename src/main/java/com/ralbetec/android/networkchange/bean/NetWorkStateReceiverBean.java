/*
 * Holds one registration: the page object, its reflected callback method, the page as a listener,
 * and its state filter. The filter starts as all three states, so a page that never sets one hears
 * every change.
 */
package com.ralbetec.android.networkchange.bean;

import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import java.lang.reflect.Method;

/**
 * A registered page: its callback and the states it wants to hear of (every state when its
 * callback has no @NetWorkMonitor).
 */
public class NetWorkStateReceiverBean {
    /**
     * These match NONE, WIFI and MOBILE in NetWorkStateUtil; the setter and getter share this
     * array without copying it.
     */
    private int[] netWorkStates = {0, 1, 2};
    private Method method;
    private Object objectClass;
    private INetWorkStateChangeListener iNetWorkStateChangeListener;

    public int[] getNetWorkStates() {
        return netWorkStates;
    }

    public void setNetWorkStates(int[] netWorkStates) {
        this.netWorkStates = netWorkStates;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(Object objectClass) {
        this.objectClass = objectClass;
    }

    public INetWorkStateChangeListener getiNetWorkStateChangeListener() {
        return iNetWorkStateChangeListener;
    }

    public void setiNetWorkStateChangeListener(INetWorkStateChangeListener listener) {
        this.iNetWorkStateChangeListener = listener;
    }
}
