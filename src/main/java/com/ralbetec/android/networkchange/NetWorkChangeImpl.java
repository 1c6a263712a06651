package com.ralbetec.android.networkchange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.bean.NetWorkStateReceiverBean;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;
import com.ralbetec.android.networkchange.receiver.NetWorkCallBackReceiver;
import com.ralbetec.android.networkchange.receiver.NetWorkStateChangeReceiver;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Watches connectivity for the module and passes state changes to registered page objects.
 * initModule records the current state in Constant.oldNetWorkState and registers a system
 * listener: a default-network callback from API 26, a callback for a plain NetworkRequest from API
 * 21, and a CONNECTIVITY_CHANGE broadcast receiver below that. registerPageNetWorkChangeListener
 * uses findMethod to reflect on a page's class for netWorkStateChangeCallback(int, int) and its
 * NetWorkMonitor filter. postNetState then calls each page whose filter contains the new state.
 * destroyModule unregisters the system listener and nulls the page map, after which register and
 * unregister return early.
 */
public class NetWorkChangeImpl implements IBBNetWorkChange {
    /**
     * Kept for the NetworkCallback it supplies on API 21 and up.
     */
    private NetWorkCallBackReceiver netWorkCallBackReceiver;
    private NetWorkStateChangeReceiver receiver;
    //21以上都生效
    private ConnectivityManager.NetworkCallback networkCallback;

    //保存所有的方法
    private Map<Object, NetWorkStateReceiverBean> netWorkStateChangedMethodMap = new HashMap<>();

    /**
     * 初始化模块
     */
    @Override
    public void initModule() {
        // Set before any listener is registered, so the value exists before the first callback can
        // arrive.
        Constant.oldNetWorkState = NetWorkStateUtil.getNetWorkState();
        initNetWorkStateChangeMonitor(BBModuleManager.getContext());
    }

    @Override
    public void destroyModule() {
        // Checks 21 because both the API 26 and the API 21 branches of
        // initNetWorkStateChangeMonitor set networkCallback.
        if (Build.VERSION.SDK_INT >= 21) {
            if (netWorkCallBackReceiver != null) {
                netWorkCallBackReceiver = null;
            }
            if (networkCallback != null) {
                ConnectivityManager systemService = (ConnectivityManager) BBModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                systemService.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
        } else {
            if (receiver != null) {
                BBModuleManager.getContext().unregisterReceiver(receiver);
            }
        }

        // Nulling the map makes later register and unregister calls return at their first check.
        if (netWorkStateChangedMethodMap != null) {
            netWorkStateChangedMethodMap.clear();
            netWorkStateChangedMethodMap = null;
        }
    }

    /**
     * 注册本页的网络监听
     */
    @Override
    public void registerPageNetWorkChangeListener(Object object) {
        if (object == null || netWorkStateChangedMethodMap == null) {
            return;
        }
        // The reflection runs once per stored object; an object with no matching method is not
        // stored, so findMethod runs again each time it registers.
        if (!netWorkStateChangedMethodMap.containsKey(object)) {
            NetWorkStateReceiverBean methodVo = findMethod(object);
            if (methodVo != null) {
                netWorkStateChangedMethodMap.put(object, methodVo);
            }
        }
    }

    /**
     * 取消注册本页的网络监听
     */
    @Override
    public void unregisterPageNetWorkChangeListener(Object object) {
        if (object == null || netWorkStateChangedMethodMap == null) {
            return;
        }
        if (netWorkStateChangedMethodMap.containsKey(object)) {
            netWorkStateChangedMethodMap.remove(object);
        }
    }


    /**
     * 注册监听器
     */
    @SuppressLint("MissingPermission")
    private void initNetWorkStateChangeMonitor(Context mContext) {
        // Throws NullPointerException with this message when the module context is missing.
        Objects.requireNonNull(mContext, "BBNetWorkChange#initMonitor#mContext is null");
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            netWorkCallBackReceiver = new NetWorkCallBackReceiver();
            networkCallback = netWorkCallBackReceiver.getNetworkCallback();
            Objects.requireNonNull(networkCallback, "BBNetWorkChange#initMonitor register network change listener " +
                    "error.Build.VERSION >=26");
            // Follows only the system default network, so changes on other networks do not call
            // back.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            netWorkCallBackReceiver = new NetWorkCallBackReceiver();
            networkCallback = netWorkCallBackReceiver.getNetworkCallback();
            Objects.requireNonNull(networkCallback, "BBNetWorkChange#initMonitor register network change listener " +
                    "error.Build.VERSION > 21");
            // A request built with no changes uses the builder's default capabilities rather than
            // tracking only the default network.
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        } else {
            receiver = new NetWorkStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            // This is the same action string as ConnectivityManager.CONNECTIVITY_ACTION.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            BBModuleManager.getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * 提交网络变化给内部的监听器
     *
     * @param nowState 和之前的状态对比
     */
    @Override
    public void postNetState(int oldNetWorkState, int nowState) {

        // Only pages whose filter lists nowState are called: a filter of {1, 3} calls back for
        // nowState 3 but not for 2.
        for (Object obj : netWorkStateChangedMethodMap.keySet()) {
            NetWorkStateReceiverBean netWorkStateReceiverBean = netWorkStateChangedMethodMap.get(obj);
            if (netWorkStateReceiverBean != null) {
                int[] netWorkArray = netWorkStateReceiverBean.getNetWorkStates();
                for (int netState : netWorkArray) {
                    if (netState == nowState) {
                        if (netWorkStateReceiverBean.getiNetWorkStateChangeListener() != null) {
                            // The call goes through the listener interface, not through the
                            // reflected Method stored in the bean.
                            netWorkStateReceiverBean.getiNetWorkStateChangeListener().netWorkStateChangeCallback(oldNetWorkState, nowState);
                        }
                        // Stops at the first match, so a value repeated in a filter does not cause
                        // a second call.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 根据注册对象关联的类，找到方法内容
     *
     * @param object
     * @return
     */
    private NetWorkStateReceiverBean findMethod(Object object) {
        if (object == null) {

            return null;
        }
        INetWorkStateChangeListener iNetWorkStateChangeListener = null;
        try {
            // For an object that does not implement INetWorkStateChangeListener the cast throws
            // ClassCastException, which is caught and leaves the listener null; such a page is
            // still stored but postNetState skips it.
            iNetWorkStateChangeListener = (INetWorkStateChangeListener) object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Method superMethod = null;
        Class<?extends Object> classA = object.getClass();
        // Only the direct superclass is searched, and only when it is not Object; deeper ancestors
        // are never checked.
        if (classA.getSuperclass() != null && classA.getSuperclass() != Object.class) {
            try {
                superMethod = classA.getSuperclass().getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e1) {
                e1.printStackTrace();
            }
        }

        Method method = null;
        try {
            // getDeclaredMethod sees only methods declared on the class itself, so an inherited
            // callback that is not overridden is found only through the superclass lookup above.
            method = classA.getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        }

        if (method == null && superMethod == null) {
            return null;
        } else if (method != null) {
            superMethod = method;
        }

        if (superMethod != null) {
            NetWorkMonitor netWorkMonitor = superMethod.getAnnotation(NetWorkMonitor.class);
            NetWorkStateReceiverBean netWorkStateReceiverBean = new NetWorkStateReceiverBean();
            // Without the annotation, setNetWorkStates is not called and the bean's states stay as
            // it was constructed.
            if (netWorkMonitor != null) {
                netWorkStateReceiverBean.setNetWorkStates(netWorkMonitor.monitorFilter());
            }
            netWorkStateReceiverBean.setMethod(superMethod);

            netWorkStateReceiverBean.setObjectClass(object);
            netWorkStateReceiverBean.setiNetWorkStateChangeListener(iNetWorkStateChangeListener);
            return netWorkStateReceiverBean;
        } else {
            return null;
        }
    }
}
