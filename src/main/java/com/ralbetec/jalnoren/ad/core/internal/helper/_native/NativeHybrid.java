/*
 * Joins a wrapping format helper to a network's native helper. load copies the wrapper's
 * placement, unit and refresh flag to the native helper, builds native parameters from the
 * wrapper's own, and gives it a listener that sends requests and failures to the wrapper's
 * listener and load, show, click and close to the wrapper's Target methods. overlay, addControl
 * and removeOverlay build the full-screen layer and the close or skip button used by formats that
 * bring no container.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

/**
 * Serves another format from a network's native ads: loads them through the network's native
 * helper and hands its events on to the wrapping format helper.
 */
final class NativeHybrid {

    /** The wrapping helper's callbacks (requests and render failures go to its listener as they are). */
    interface Target {
        void onNativeLoad(BAdInfo info);

        void onNativeShow();

        void onNativeClick();

        void onNativeClose();
    }

    static <W extends BaseHelper & Target> void load(W wrapper, BaseNativeHelper helper, Context context, AdParam.Base param,
                                                     IAdListener.IRequestListener listener) {
        // The native helper reports under the wrapper's placement and unit.
        helper.setPlacementId(wrapper.getPlacementId());
        helper.setAdUnit(wrapper.getAdUnit());
        helper.setRefresh(wrapper.isRefresh());
        AdParam.Native nativeParam = AdBusinessUtils.convertBaseToNative(param);
        // A recommend (WeMedia) unit serves its placement's recommend place, one item at a time.
        if (param.getAdProviderType() == AdProviderType.WEMEDIA && wrapper.getPlacementId().matches("\\d+")) {
            // Only a placement made of digits alone gets a place: "1024" gives place 1024, while
            // "12a" leaves the native parameters without one.
            WeMediaAdParam place = new WeMediaAdParam();
            place.setPlaceId(Integer.parseInt(wrapper.getPlacementId()));
            nativeParam.setWeMediaAdParam(place);
        }
        // Captured so the native helper records the wrapper's format as its own, not the native
        // one.
        int format = AdFormat.getAdFormat(param);
        helper.load(context, nativeParam, new IAdListener.NativeListener() {
            @Override
            public int getAdFormat() {
                return format;
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
                wrapper.callbackRequest(param, listener);
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                wrapper.onNativeLoad(adInfo);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
                wrapper.callbackRequestFail(param, listener, code, msg);
            }

            // Only the per-network request failure above reaches the wrapper's listener; onFail
            // and onFailAll are dropped here.
            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {
            }

            @Override
            public void onFailAll(int code, String msg) {
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String msg) {
                wrapper.callbackRenderFail(param, listener, code, msg);
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
                wrapper.onNativeShow();
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
                wrapper.onNativeClick();
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                wrapper.onNativeClose();
            }
        });
    }

    /** A full-screen layer over the activity for formats that bring no container. */
    static ViewGroup overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout layer = new FrameLayout(activity);
        // Clickable so touches on the layer do not reach the activity's views beneath it.
        layer.setClickable(true);
        layer.setBackgroundColor(Color.BLACK);
        // Added on top of the activity's content view and filling it.
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    /** A button over the ad, top right, that runs the action: close or skip. */
    static TextView addControl(ViewGroup parent, int textRes, Runnable action) {
        TextView control = new TextView(parent.getContext());
        control.setText(textRes);
        control.setTextColor(Color.WHITE);
        // Translucent black behind white text, so the button stays readable over any ad.
        control.setBackgroundColor(0x99000000);
        control.setPadding(24, 12, 24, 12);
        control.setOnClickListener(v -> action.run());
        // Top right in a FrameLayout, and on the end side in right-to-left layouts.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        parent.addView(control, lp);
        return control;
    }

    static void removeOverlay(ViewGroup layer) {
        // Does nothing for null or for a layer already removed, so calling it twice has no further
        // effect.
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
