/*
 * Holds the work every network's render shares once a native ad is laid out: prepare collects the
 * views a click counts on and sets the logo, checkNull rejects missing inputs with a render
 * failure, and getNativeViewCallback wraps the listener so a show is reported once. A network's
 * render extends prepare to bind its clicks and show, and close unbinds the click views it
 * collected.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a network's native ad to the inflated view: the views a click counts on, the network's
 * logo, and the show/click/fail reports.
 */
public abstract class BaseNativeViewRender {
    protected AdParam.Native mAdParam;
    /**
     * Rebuilt by each prepare and emptied by close.
     */
    protected List<View> mClickViewList = new ArrayList<>();

    public BaseNativeViewRender(AdParam.Native adParam) {
        mAdParam = adParam;
    }

    public int getLogoRes() {
        return 0;
    }

    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup viewGroup,
                        IBaseNativeViewListener listener, int resType) {
        // Cleared first so views from an earlier ad are not bound again.
        mClickViewList.clear();
        List<View> clickViews = baseNativeView.getClickViewList();
        // The view's own click list wins; a null or empty list falls back to the whole root view,
        // and with no root nothing is clickable.
        if (clickViews != null && !clickViews.isEmpty()) {
            mClickViewList.addAll(clickViews);
        } else if (baseNativeView.getRootView() != null) {
            mClickViewList.add(baseNativeView.getRootView());
        }
        ImageView logoView = baseNativeView.getLogoView();
        // The view's logo overrides the render's; 0 from both means no logo is set and the logo
        // view is left as it is.
        int logoRes = baseNativeView.getLogoRes() != 0 ? baseNativeView.getLogoRes() : getLogoRes();
        if (logoView != null && logoRes != 0) {
            logoView.setImageResource(logoRes);
            // Shown unless the parameters turn the logo off; with no parameters at all it is
            // shown.
            logoView.setVisibility(mAdParam == null || mAdParam.isShowLogo() ? View.VISIBLE : View.GONE);
        }
    }

    /** True, and a render failure reported, when anything the render needs is missing. */
    protected boolean checkNull(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup viewGroup,
                                IBaseNativeViewListener listener) {
        // All five inputs must be present; the listener is told of the failure only when it is
        // itself present.
        if (activity != null && baseNativeView != null && adNativeBean != null && viewGroup != null && listener != null) {
            return false;
        }
        if (listener != null) {
            listener.onAdRenderFail(CoreErrorCode.RENDER_EXCEPTION, CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION, "render input is null"));
        }
        return true;
    }

    /** The listener the render reports through; a show is reported once. */
    protected IBaseNativeViewListener getNativeViewCallback(IBaseNativeViewListener listener) {
        return new IBaseNativeViewListener() {
            // One flag per wrapper, so each prepared ad gets one show report; for example, two
            // impression reports from a network give one onAdShow.
            private boolean shown;

            @Override
            public void onAdRenderFail(int code, String msg) {
                // Failures and clicks pass straight through, as often as they come.
                listener.onAdRenderFail(code, msg);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdShow() {
                if (!shown) {
                    shown = true;
                    listener.onAdShow();
                }
            }
        };
    }

    public void close() {
        for (View view : mClickViewList) {
            // Detaching the handlers stops the unbound views from reporting clicks.
            if (view != null) {
                view.setOnClickListener(null);
            }
        }
        mClickViewList.clear();
    }
}
