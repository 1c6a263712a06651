/*
 * load builds one AdNativeBean per own ad and remembers which own ad each bean came from. prepare
 * runs when the app renders a bean: it looks that own ad up again to wire clicks, start audio or
 * video, and count and report the show. Both depend on the same load, because mOwnData is emptied
 * at every load and the chosen material travels inside the bean's content. toApp and report are
 * the outgoing side: toApp opens the material's link after the parental check, and report calls
 * the own ad's report URLs without waiting for their results.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.own.internal.OwnAdModel;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own ads as native ads: each own ad of the unit that passed its limits gives one ad,
 * with one of its materials. A show or click is counted against the own ad's limits and its
 * report URLs are called; its audio (unless the place turns its autoplay off) or video plays with
 * it. A click goes on to the app's click callback.
 */
public class OwnNativeHelper extends BaseNativeHelper {
    /**
     * Compared with a material's invokeTypeCode to tell video material from image material.
     */
    private static final String VIDEO = "video";
    /**
     * Keyed by bean identity, so prepare finds exactly the instance that load created, whatever
     * AdNativeBean's equals does. A bean from an earlier load finds nothing here, so its shows and
     * clicks are not counted or reported.
     */
    private final Map<AdNativeBean, AdPlacement.AdUnit.AdOwnData> mOwnData = new IdentityHashMap<>();
    /**
     * Once set, it stays set for this helper. It silences video and skips autoplay audio for every
     * later prepare.
     */
    private boolean mMute;

    public OwnNativeHelper(Context context) {
        super(context);
    }

    /** The ad plays its audio and video without sound. */
    public void setMute() {
        mMute = true;
    }

    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        // The base load runs first, then the request is reported, before any own ad is examined.
        super.load(context, param, listener);
        callbackRequest(param, listener);
        // Prefers the unit the helper already holds. Otherwise the param's own data is parsed as
        // an AdUnit, and the result is null when neither is present.
        AdPlacement.AdUnit unit = getAdUnit() != null ? getAdUnit() : JsonUtil.fromJson(param.getOwnData(), AdPlacement.AdUnit.class);
        List<AdNativeBean> list = new ArrayList<>();
        mOwnData.clear();
        List<AdPlacement.AdUnit.AdOwnData> ownDataList = unit == null ? null : unit.getFilterAdOwnDatatList();
        if (ownDataList != null) {
            for (AdPlacement.AdUnit.AdOwnData ownData : ownDataList) {
                // An own ad without materials cannot be shown, so it yields no bean.
                if (ownData == null || ownData.materialList == null || ownData.materialList.isEmpty()) {
                    continue;
                }
                // One material is chosen from the ad's list according to its material strategy.
                AdOwnMaterialConfig material = OwnUtil.getAdOwnImage(ownData.materialStrategy, ownData.materialList);
                // The image list is used when it is non-empty. Otherwise materialUrl becomes the
                // only image, unless it is empty or the material is video. For example, image
                // material with no imgList and materialUrl "u" gives ["u"]. Video material gets no
                // images, because its URL goes into the video slot instead.
                List<String> images = material.imgList != null && !material.imgList.isEmpty() ? material.imgList
                        : (TextUtils.isEmpty(material.materialUrl) || VIDEO.equals(material.invokeTypeCode)
                        ? Collections.emptyList() : Collections.singletonList(material.materialUrl));
                AdNativeBean bean = new AdNativeBean();
                bean.setAdId(String.valueOf(ownData.adID));
                bean.setAdProviderType(AdProviderType.OWN);
                // Mode 2 marks a video ad and mode 1 an image ad.
                bean.setMode(VIDEO.equals(material.invokeTypeCode) ? 2 : 1);
                // The material itself is stored as the content object, so that prepare can cast it
                // back.
                bean.setContentBean(material.title, material.desc, material.icon, VIDEO.equals(material.invokeTypeCode) ? material.materialUrl : "",
                        images, material.btnText, material.materialID, 0, material);
                mOwnData.put(bean, ownData);
                list.add(bean);
            }
        }
        if (list.isEmpty()) {
            // When no own ad produced a bean, the load fails with NO_FILL. Otherwise every bean is
            // delivered in one callback.
            callbackRequestFail(param, listener, CoreErrorCode.NO_FILL);
        } else {
            callbackNativeLoad(param, listener, list);
        }
    }

    @Override
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView adNativeView, ViewGroup viewGroup,
                        AdNativeBean adNativeBean, IBaseNativeViewListener listener) {
        // The base prepare runs before any listener is set or any show is counted.
        super.prepare(activity, adParam, adNativeView, viewGroup, adNativeBean, listener);
        // Null when the bean did not come from this helper's latest load.
        AdPlacement.AdUnit.AdOwnData ownData = mOwnData.get(adNativeBean);
        AdOwnMaterialConfig material = (AdOwnMaterialConfig) adNativeBean.getContent().getObject();
        List<View> clickViews = adNativeView.getClickViewList();
        if (clickViews == null || clickViews.isEmpty()) {
            // With no click views declared, the whole root view takes clicks.
            clickViews = Collections.singletonList(adNativeView.getRootView());
        }
        for (View view : clickViews) {
            if (view == null) {
                continue;
            }
            // Every click counts against the own ad's limits and is reported again. Then the app's
            // listener hears about it, and only after that does the link open.
            view.setOnClickListener(v -> {
                if (ownData != null) {
                    OwnAdLimitManager.getInstance().saveOwnAdClick(mContext, getPlacementId(), ownData.adID);
                    report(ownData.clickReportUrls, true);
                }
                listener.onAdClick();
                toApp(material);
            });
        }
        // Audio plays only when a link exists, the helper is not muted and the param has not
        // turned autoplay off.
        if (!TextUtils.isEmpty(material.audioLink) && !mMute && !adParam.isDisableOwnAudioAutoPlay()) {
            // A downloaded copy of the audio is preferred. When there is none, the link itself is
            // played.
            String path = OwnUtil.getAudioDownloadPath(mContext, material.audioLink);
            AudioHelper.getDefault().init(mContext, getPlacementId(), path != null ? path : material.audioLink,
                    (what, extra) -> LogUtil.eP(getPlacementId(), () -> "own ad audio error " + what + "," + extra));
        }
        // Video plays only for video material and only when the native view offers a video layout.
        // The mute flag is passed along.
        if (VIDEO.equals(material.invokeTypeCode) && adNativeView.getVideoLayout() != null) {
            VideoHelper.getDefault().play(getPlacementId(), material.materialUrl, adNativeView.getVideoLayout(), mMute);
        }
        if (ownData != null) {
            // Each prepare counts and reports one more show. onAdShow follows even when the own ad
            // is unknown.
            OwnAdLimitManager.getInstance().saveOwnAdShow(mContext, getPlacementId(), ownData.adID);
            report(ownData.viewReportUrls, false);
        }
        listener.onAdShow();
    }

    /**
     * The app asks the parental check first; once passed, the material's link (its ad config)
     * opens: as a web page, or for an app download in the store, else in the download dialog.
     */
    private void toApp(AdOwnMaterialConfig material) {
        AdConfig.IApiClickCallBack app = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
        AdOwnOpenWeb web = TextUtils.isEmpty(material.adConfig) ? null : JsonUtil.fromJson(material.adConfig, AdOwnOpenWeb.class);
        // Returns silently when the app registered no click callback, or when the material has no
        // ad config or no link.
        if (app == null || web == null || TextUtils.isEmpty(web.getLink())) {
            return;
        }
        // The app's callbacks take the placement id as an int, so the string id is parsed here.
        int placementId = Integer.parseInt(getPlacementId());
        app.showParentCheck(placementId, 0, new AdConfig.IDialogCallBack() {
            @Override
            public void onSuccess() {
                if (!material.isDownloadApp) {
                    app.toWebView(placementId, 0, web.getLink(), web.getTitle(), false, false, null);
                } else if (app.hasAppMarket()) {
                    app.toMarket(placementId, 0, web.getLink(), web.getTitle(), null, null);
                } else {
                    app.showDownloadDialog(placementId);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void report(List<String> urls, boolean click) {
        // A null list reports nothing.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Each stored URL is expanded with the context before it is requested.
            String fullUrl = OwnUtil.getOwnAdUrl(mContext, url);
            try {
                OwnAdModel model = new OwnAdModel();
                (click ? model.getOwnAdClick(fullUrl) : model.getOwnAdView(fullUrl))
                        .subscribe(result -> { }, error -> LogUtil.eP(getPlacementId(), () -> "own ad report failed: " + error));
            } catch (Exception e) {
                // A synchronous exception is caught for each URL, so one bad URL does not stop the
                // remaining reports.
                LogUtil.e(() -> "own ad report", e);
            }
        }
    }
}
