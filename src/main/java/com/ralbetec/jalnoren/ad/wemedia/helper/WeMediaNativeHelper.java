/*
 * Loads native ads for one numeric placement from WMRCoreManager and turns each RecommendsData it
 * returns into an AdNativeBean. Each bean carries the local image, the audio duration and a map of
 * app details. load reports the request and then fills the beans asynchronously inside the SDK's
 * data callback. prepare creates the WeMediaNativeViewRender that draws a bean, and
 * callbackNativeClose later closes that same render.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.render.WeMediaNativeViewRender;
import com.ralbetec.jalnoren.ad.wemedia.util.WeMediaUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeMediaNativeHelper extends BaseNativeHelper {

    /**
     * Holds the most recent non-empty list returned by the SDK, including any null entries. It is
     * written from the data callback, and volatile makes that write visible to other threads.
     */
    private volatile List<RecommendsData> mList;

    public WeMediaNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void callbackNativeClose(AdParam.Base adParam, IAdListener.NativeListener nativeListener) {
        super.callbackNativeClose(adParam, nativeListener);
        // The render exists only after prepare has run, so a close that comes before prepare skips
        // this step.
        if (mBaseNativeViewRender != null) {
            ((WeMediaNativeViewRender) mBaseNativeViewRender).close();
        }
    }

    /**
     * 加载广告
     */
    @Override
    public void load(final Context context, final AdParam.Native param,
                     final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        // A placement id that is not a valid integer leaves placeId at 0 after the stack trace is
        // printed. For example, "abc" gives 0 and fails with NO_UNIT_ID before any request is
        // reported.
        int placeId = 0;
        try {
            placeId = Integer.valueOf(getPlacementId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (placeId == 0) {
            callbackRequestFail(param, listener, CoreErrorCode.NO_UNIT_ID);
            return;
        }

        // The request is reported only after the placement id has passed validation. A missing
        // WeMediaAdParam below therefore fails after a request has already been reported.
        callbackRequest(param, listener);
        mNativeListener = listener;

        WeMediaAdParam adParam = param.getWeMediaAdParam();
        if (adParam == null) {
            callbackRequestFail(param, listener, CoreErrorCode.NO_WEMEDIA_PARAM);
            return;
        }
        PlaceConfig placeConfig = WeMediaUtil.convertConfig(adParam);

        WMRCoreManager.getInstance().getData(placeConfig, new IGetDataCallback() {
            @Override
            public void fail(int code, String message) {
                callbackRequestFail(param, listener, code, message);
            }

            @Override
            public void success(List<RecommendsData> list) {
                // A null or empty result counts as no fill rather than as an SDK failure.
                if (list == null || list.isEmpty()) {
                    callbackRequestFail(param, listener, CoreErrorCode.NO_FILL);
                } else {
                    mList = list;
                    List<AdNativeBean> beanList = new ArrayList<>();
                    for (RecommendsData recommendsData : list) {
                        AdNativeBean adNativeBean = new AdNativeBean();
                        adNativeBean.setAdId(getPlacementId());
                        adNativeBean.setAdProviderType(AdProviderType.WEMEDIA);
                        adNativeBean.setMode(1);

                        // Entries with no RecommendsData or no RecommendsBean are skipped.
                        // beanList can therefore be shorter than the SDK list, or even empty, and
                        // is still delivered through callbackNativeLoad.
                        if (recommendsData != null && recommendsData.getRecommendsBean() != null) {
                            String imageUrl = recommendsData.getRecommendsBean().getLocalImagePath();

                            // The image list holds at most the single local image path, and stays
                            // empty when that path is empty or null.
                            List<String> imgList = new ArrayList<>();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                imgList.add(imageUrl);
                            }
                            adNativeBean.setContentBean("", "", "", "", imgList,
                                    "", 0, 0, recommendsData);

                            Map<String, Object> extraMap = new HashMap<>(9);
                            extraMap.put("localImagePath", recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getLocalImagePath() : "");
                            extraMap.put("tag", recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getTag() : 0);
                            extraMap.put("appKey", recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getPackageNameKey() : "");
                            extraMap.put("appName", recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getAppName() : "");
                            extraMap.put("marketTag", recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getMarketTag() : "");
                            // The sound duration is stored twice: once in the extra map under
                            // "audioTime" and once directly on the content bean.
                            int soundDuration = recommendsData.getRecommendsBean().getSoundDuration();
                            extraMap.put("audioTime", soundDuration);
                            adNativeBean.getContent().setAudioTime(soundDuration);
                            adNativeBean.getContent().setWeMediaMap(extraMap);

                            beanList.add(adNativeBean);
                        }
                    }
                    callbackNativeLoad(param, listener, beanList);
                }
            }
        });
    }

    @Override
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView adNativeView, ViewGroup viewGroup, AdNativeBean adNativeBean, IBaseNativeViewListener adNativeViewListener) {
        super.prepare(activity, adParam, adNativeView, viewGroup, adNativeBean, adNativeViewListener);

        // Each prepare call builds a new render and replaces any earlier one, so
        // callbackNativeClose only closes the render from the latest prepare.
        mBaseNativeViewRender = new WeMediaNativeViewRender(adParam, isBaseNativeViewMode);
        ((WeMediaNativeViewRender) mBaseNativeViewRender).prepare(activity, adNativeView, adNativeBean, viewGroup, adNativeViewListener, mWrappedFormat);
    }
}
