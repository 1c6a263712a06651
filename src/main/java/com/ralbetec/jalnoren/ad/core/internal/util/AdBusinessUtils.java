/*
 * Derives request parameters from a base AdParam and links them into a parent/child tree: each
 * derived param is added to the source's destParamList and records the source as its parent.
 * getParamFromAdUnit clones a base param and fills it from an ad unit's configuration. The convert
 * methods copy a base param into Native or NativeExpress forms. isPriceC2SMode decides from
 * provider and render type whether price C2S mode applies.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdBusinessUtils {
    /**
     * The bean copy excludes destParamList and changeRunnable, so those two properties are not
     * copied. The link back to the source is then set by copyParamForReferenceType.
     */
    public static AdParam.Native convertBaseToNative(AdParam.Base param){
        AdParam.Native nativeParam = new AdParam.Native();
        BeanPropertiesUtil.copyPropertiesExclude(param, nativeParam,new String[]{"destParamList", "changeRunnable"});
        copyParamForReferenceType(param, nativeParam);
        nativeParam.setAdFormat(AdFormat.getAdFormat(param));
        return nativeParam;
    }

    public static AdParam.NativeExpress convertBaseToNativeExpress(AdParam.Base param){
        AdParam.NativeExpress nativeParam = new AdParam.NativeExpress();
        BeanPropertiesUtil.copyPropertiesExclude(param, nativeParam,new String[]{"destParamList", "changeRunnable"});
        copyParamForReferenceType(param, nativeParam);
        nativeParam.setAdFormat(AdFormat.getAdFormat(param));
        return nativeParam;
    }

    /**
     * 复制Param的引用
     */
    public static void copyParamForReferenceType(AdParam.Base fromParam, AdParam.Base toParam) {
        // Self-link guard: without it a param would be added to its own dest list and become its
        // own parent.
        if (toParam == fromParam) {
            return;
        }
        fromParam.getDestParamList().add(toParam);
        toParam.setParentParam(fromParam);
    }

    /**
     * Returns null for a null param. Any exception during cloning or setup is logged and also
     * turns into null.
     */
    public static AdParam.Base getParamFromAdUnit(String placementId, AdParam.Base param, AdPlacement.AdUnit adUnit) {
        if (param == null) {
            return null;
        }
        try {
            AdParam.Base newParam = (AdParam.Base) param.clone();
            newParam.setAdProviderType(adUnit.getAdProviderType());
            newParam.setAppId(adUnit.getAppId());
            newParam.setAdUnitId(adUnit.getUnitId());
            newParam.setTriggerType(adUnit.getTriggerType());
            List<String> templateIdList = new ArrayList<>();
            // adTemplateIDs "a,b" becomes [a, b]. A null or empty value gives an empty list.
            if (!TextUtils.isEmpty(adUnit.adTemplateIDs)) {
                String[] ids = adUnit.adTemplateIDs.split(",");
                if (ids != null && ids.length > 0) {
                    for (String id : ids) {
                        templateIdList.add(id);
                    }
                }
            }
            newParam.setTemplateIdList(templateIdList);
            newParam.setPlacementId(placementId);
            newParam.setAppKey(adUnit.getAppKey());
            newParam.setHybridType(adUnit.getHybridType());
            newParam.setOwnData(JsonUtil.toJson(adUnit));
            // Order matters here. copyParamForReferenceType registers newParam in param's dest
            // list and sets param as its parent. newParam then gets its own fresh synchronized
            // dest list, and its parent is reset to param's parent. The result is registered as a
            // child of param but points at param's parent.
            copyParamForReferenceType(param, newParam);
            newParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            newParam.setParentParam(param.getParentParam());
            String realPriceStr = adUnit.getPrice();
            newParam.setReservePrice(realPriceStr);
            return newParam;
        }catch (Exception e){
            LogUtil.eP(placementId, ()-> "getParamFromAdUnit:"+e.getMessage());
            return null;
        }
    }

    /**
     * Unsupported providers give false. For MANGGUO, hybridType must be 1 or the class must be
     * exactly AdParam.Native; subclasses do not count. Other supported providers give true.
     */
    public static boolean isPriceC2SMode(Class adParamClass, AdProviderType adProviderType, int hybridType) {
        //配量为C2S且能否支持价格C2S模式
        if (!AdProviderType.supportPriceC2SMode(adProviderType)) {
            return false;
        }
        if (adProviderType == AdProviderType.MANGGUO) {
            //且hybridType是自渲染或类型是Native类型
            if (hybridType != 1 && adParamClass != AdParam.Native.class) {
                return false;
            }
        }
        return true;

    }
}
