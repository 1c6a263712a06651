/*
 * Binds a recommend item carried in the native ad content to the clickable views of a rendered ad,
 * and reports show, click and failure events to the listener. The public prepare checks its inputs
 * and runs the base preparation. It then hands the content object and the inherited click view
 * list to the private prepare. That method builds one shared click listener, attaches or tags it
 * on each view, and reports the show. A click forwards the item to its app callback, and an
 * optional click callback from the content chooses between next and cancel. The item is held
 * softly so that close can notify it.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

/**
 * <p>自媒体NativeView渲染<p/>
 */
public class WeMediaNativeViewRender extends BaseNativeViewRender {

    /**
     * 是否为BaseNativeView模式：是则直接设置点击监听，否则将监听存入View的tag
     */
    private final boolean mIsBaseNativeViewMode;

    /**
     * Held softly so the renderer does not keep the item alive; once the garbage collector clears
     * it, close skips the onClose notification.
     */
    private SoftReference<RecommendsData> mAdSoftReference;

    public WeMediaNativeViewRender(AdParam.Native adParam,
                                   boolean isBaseNativeViewMode) {
        super(adParam);

        this.mIsBaseNativeViewMode = isBaseNativeViewMode;
    }

    /**
     * 广告logo资源
     */
    @Override
    public int getLogoRes() {
        return com.ralbetec.jalnoren.ad.wemedia.R.drawable.ad_wemedia_ad_logo;
    }

    @Override
    public void prepare(Activity activity,
                        BaseNativeView baseNativeView,
                        AdNativeBean adNativeBean,
                        ViewGroup viewGroup,
                        IBaseNativeViewListener nativeViewCallback,
                        int resType) {
        try {
            // When checkNull returns true the method returns with no render and no failure
            // callback.
            if (checkNull(activity, baseNativeView,
                    adNativeBean, viewGroup, nativeViewCallback)) {
                return;
            }

            // Runs before the local work below, which then reads mClickViewList inherited from the
            // base renderer.
            super.prepare(activity, baseNativeView,
                    adNativeBean, viewGroup, nativeViewCallback, resType);

            // Prefers the SDK-wide context and falls back to the container's own context when the
            // SDK has none.
            Context context = JalnoRenAd.getInstance().getContext() == null
                    ? viewGroup.getContext() : JalnoRenAd.getInstance().getContext();
            AdNativeContentBean contentBean = adNativeBean.getContent();
            baseNativeView.getRootView();
            adNativeBean.getMode();
            baseNativeView.getVideoLayout();
            baseNativeView.getImageViewList();

            // The content object is passed untyped and cast in the private overload, and the
            // listener is wrapped by getNativeViewCallback before any event is sent through it.
            prepare(context, contentBean.getObject(),
                    mClickViewList,
                    getNativeViewCallback(nativeViewCallback),
                    adNativeBean);
        } catch (Exception e) {
            // Any exception from the steps above is logged and turned into a single
            // RENDER_EXCEPTION failure carrying the stack trace text.
            LogUtil.e(() -> "WeMediaNativeViewRender prepare", e);
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(CoreErrorCode.RENDER_EXCEPTION,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION,
                                StackTraceUtil.getString(e)));
            }
        }
    }

    private void prepare(Context context,
                         Object advertisementObject,
                         List<View> clickViewList,
                         IBaseNativeViewListener nativeViewCallback,
                         AdNativeBean adNativeBean) {
        try {
            // A content object of another type throws ClassCastException here, which the catch at
            // the end reports as a render failure; a null object simply casts to null.
            RecommendsData ad = (RecommendsData) advertisementObject;
            mAdSoftReference = new SoftReference<>(ad);
            // One listener instance is shared by every click view, so each view triggers the same
            // forwarding and the same onAdClick report.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check and the next stop the click with a RENDER_EXCEPTION failure, and
                    // without onAdClick, when the item or its bean is missing.
                    if (ad == null) {
                        if (nativeViewCallback != null) {
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.RENDER_EXCEPTION,
                                    CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION,
                                            "WeMediaNativeViewRender ad is null"));
                        }
                        return;
                    }
                    if (ad.getRecommendsBean() == null) {
                        if (nativeViewCallback != null) {
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.RENDER_EXCEPTION,
                                    CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION,
                                            "WeMediaNativeViewRender recommendsBean is null"));
                        }
                        return;
                    }

                    // 原始数据
                    RecommendsBean bean = ad.getRecommendsBean();

                    // The click callback is optional; it stays null when the ad bean or its
                    // content is absent, and the action callback below then falls back to its
                    // defaults.
                    AdNativeContentBean.IWeMediaClickCallback weMediaClickCallback = null;
                    if (adNativeBean != null && adNativeBean.getContent() != null) {
                        weMediaClickCallback = adNativeBean.getContent().getWeMediaClickCallback();
                    }

                    if (ad.getIRecommendsAppCallback() != null) {
                        AdNativeContentBean.IWeMediaClickCallback finalWeMediaClickCallback = weMediaClickCallback;
                        // The item's app callback receives the original bean plus an action
                        // callback, through which it reports each action state and asks whether to
                        // filter.
                        ad.getIRecommendsAppCallback().onClick(bean, new IClickActionCallback() {

                            @Override
                            public void actionState(int state, Map<String, String> extraData) {

                                if (finalWeMediaClickCallback != null) {
                                    // With a click callback the decision is delegated: it gets the
                                    // state, the extra data and two runnables, the first advancing
                                    // the item via next and the second stopping it via cancel.
                                    finalWeMediaClickCallback.actionState(state, extraData, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                                ad.getIRecommendsAppCallback().next();
                                            }
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                                ad.getIRecommendsAppCallback().cancel();
                                            }
                                        }
                                    });
                                } else {
                                    // Without a click callback every reported state advances
                                    // straight to next.
                                    if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                        ad.getIRecommendsAppCallback().next();
                                    }
                                }
                            }

                            @Override
                            public boolean filterCallback() {
                                if (finalWeMediaClickCallback != null) {
                                    return finalWeMediaClickCallback.filterCallback();
                                }
                                // Defaults to true when no click callback is present.
                                return true;
                            }
                        });
                    } else {
                        // A missing app callback only logs and reports a failure; execution still
                        // falls through to the onAdClick report below.
                        LogUtil.e(() -> "WeMediaNativeViewRender ad.getIRecommendsAppCallback() is null");
                        if (nativeViewCallback != null) {
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.RENDER_EXCEPTION,
                                    CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION,
                                            "ad.getIRecommendsAppCallback()"));
                        }
                    }

                    // Reached after either branch above, so onAdClick is sent even when the app
                    // callback was missing, but not after the two early returns.
                    if (nativeViewCallback != null) {
                        nativeViewCallback.onAdClick();
                    }
                }
            };
            // Null entries in the click view list are skipped.
            for (View view : clickViewList) {
                if (view == null) {
                    continue;
                }

                if (mIsBaseNativeViewMode) {
                    view.setOnClickListener(onClickListener);
                } else {
                    // Outside BaseNativeView mode the view gets no click listener; the listener is
                    // only stored as a tag keyed by the ad_close resource id, for code that reads
                    // that key.
                    view.setTag(R.drawable.ad_close, onClickListener);
                }
            }

            // Show is reported to the item only after the listeners are in place; a null item or
            // app callback throws here, and the catch reports a render failure instead of
            // onAdShow.
            ad.getIRecommendsAppCallback().onShow(ad.getRecommendsBean());

            if (nativeViewCallback != null) {
                nativeViewCallback.onAdShow();
            }
        } catch (Exception e) {
            // Unlike the public prepare, this catch prints the stack trace rather than logging
            // through LogUtil, then reports the same RENDER_EXCEPTION failure.
            e.printStackTrace();
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(CoreErrorCode.RENDER_EXCEPTION,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION,
                                StackTraceUtil.getString(e)));
            }
        }
    }

    @Override
    public void close() {
        // The base close runs first; the item is told about the close only if it is still
        // reachable and both its app callback and bean are present.
        super.close();

        if (mAdSoftReference != null && mAdSoftReference.get() != null) {
            RecommendsData ad = mAdSoftReference.get();

            if (ad != null && ad.getIRecommendsAppCallback() != null
                    && ad.getRecommendsBean() != null) {
                ad.getIRecommendsAppCallback().onClose(ad.getRecommendsBean());
            }
        }
    }
}
