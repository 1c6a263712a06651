/*
 * Holds one native load at a time: load records the parameters and listener and clears the ad
 * list, a network subclass reports its material through callbackNativeLoad, and show then picks an
 * ad and a view and hands them to prepare. The anonymous listener built in show turns the view's
 * render-fail, click and show reports into the callbackNative methods, which update the base
 * helper and then tell the listener. close empties the container that show stored and always sends
 * the close callback, even when nothing was shown.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.render.DefaultNativeView;

import java.util.List;

/**
 * A network's native ads: loads their material, then shows one in the app's view (its own
 * BaseNativeView for the network, else the default one).
 */
public abstract class BaseNativeHelper extends BaseHelper {
    protected AdParam.Native mParam;
    protected IAdListener.NativeListener mNativeListener;
    protected BaseNativeViewRender mBaseNativeViewRender;
    /**
     * Set by each show: true when the app's map gave a view for this network, false when the
     * default view is used.
     */
    protected boolean isBaseNativeViewMode;
    /**
     * The format this native load serves; the listener's format wins, so when another format wraps
     * these ads the wrapper's format is recorded here.
     */
    protected int mWrappedFormat;
    private List<AdNativeBean> mAdList;
    private ViewGroup mContainer;

    public BaseNativeHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        mParam = param;
        mNativeListener = listener;
        // Cleared so isLoaded stays false until callbackNativeLoad stores the new list.
        mAdList = null;
        mWrappedFormat = listener != null ? listener.getAdFormat() : param.getAdFormat();
    }

    public IAdListener.NativeListener getListener() {
        return mNativeListener;
    }

    @Override
    public boolean isLoaded() {
        return mAdList != null && !mAdList.isEmpty();
    }

    public void callbackNativeLoad(AdParam.Base param, IAdListener.NativeListener listener, List<AdNativeBean> list) {
        mAdList = list;
        onLoaded(list);
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(null));
        }
    }

    public void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean bean) {
        // The listener hears of a show only when onShown returns true, while a click below is
        // always passed on.
        if (onShown(getBAdInfo(bean)) && listener != null) {
            listener.onShow(type(param), getBAdInfo(bean));
        }
    }

    public void callbackNativeClick(AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean bean) {
        onClicked(getBAdInfo(bean));
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(bean));
        }
    }

    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener) {
        if (listener != null) {
            listener.onClose(type(param), getBAdInfo(null));
        }
    }

    /** Lays the ad out in the view; a network's helper then binds its clicks and show. */
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView adNativeView, ViewGroup viewGroup,
                        AdNativeBean adNativeBean, IBaseNativeViewListener adNativeViewListener) {
        if (adNativeView != null) {
            adNativeView.showNative(adParam, adNativeBean, viewGroup, adNativeViewListener);
        }
    }

    /** Shows one of the loaded ads (the given one, else the first) in the container. */
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // Preconditions: load must have set mParam, and without a given bean the list must hold at
        // least one ad.
        if (checkShowLimit(activity, mParam, mNativeListener, adNativeBean)) {
            return false;
        }
        AdNativeBean bean = adNativeBean != null ? adNativeBean : mAdList.get(0);
        // The app's views are keyed by network type; for example, a map with an entry for this
        // helper's type gives that view and sets isBaseNativeViewMode, while a null map or one
        // without the entry falls back to DefaultNativeView.
        BaseNativeView view = mParam.getBaseNativeViewMap() != null ? mParam.getBaseNativeViewMap().get(type(mParam)) : null;
        isBaseNativeViewMode = view != null;
        if (view == null) {
            view = new DefaultNativeView();
        }
        // Remembered so close can clear it later.
        mContainer = container;
        // Every event of this show carries the bean chosen above.
        prepare(activity, mParam, view, container, bean, new IBaseNativeViewListener() {
            @Override
            public void onAdRenderFail(int code, String msg) {
                callbackRenderFail(mParam, mNativeListener, code, msg);
            }

            @Override
            public void onAdClick() {
                callbackNativeClick(mParam, mNativeListener, bean);
            }

            @Override
            public void onAdShow() {
                callbackNativeShow(mParam, mNativeListener, bean);
            }
        });
        // True means the ad was handed to prepare; a render failure after that arrives through
        // onAdRenderFail, not through this result.
        return true;
    }

    @Override
    public void close() {
        if (mContainer != null) {
            // Clears every child of the container, not only the ad's view; the close callback
            // below runs even when no show took place.
            mContainer.removeAllViews();
            mContainer = null;
        }
        callbackNativeClose(mParam, mNativeListener);
    }
}
