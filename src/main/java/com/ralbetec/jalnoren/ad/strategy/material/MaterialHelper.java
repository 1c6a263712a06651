/*
 * Builds a MaterialInfoBean that describes a native ad's creative (title, description, icon and
 * first image) together with its unit details. This happens only for providers other than WEMEDIA
 * and OWN, and only when a per-device sampling gate is open. setEnable and setRate configure the
 * gate. isEnable caches its enabled or disabled decision in status, so calls to the setters after
 * a decision has been cached no longer change the outcome.
 */
package com.ralbetec.jalnoren.ad.strategy.material;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

public class MaterialHelper {
    private static boolean enable = false;
    private static int     rate   = 0;

    /**
     * Holds STATUS_INIT until isEnable stores a decision; after that, isEnable returns the stored
     * decision directly.
     */
    private static int status = -1;
    private final static int STATUS_INIT    = -1;
    private final static int STATUS_ENABLE  = 1;
    private final static int STATUS_DISABLE = 2;

    public static MaterialInfoBean getMaterialInfoBean(BAdInfo adInfo) {
        MaterialInfoBean materialInfoBean = null;
        if (adInfo == null)
            return null;
        if (adInfo.getAdNativeBean() == null || adInfo.getAdUnit() == null || adInfo.getAdUnit().getAdProviderType() == null)
            return null;

        AdProviderType adProviderType = adInfo.getAdUnit().getAdProviderType();
        // These two provider types are excluded before the gate is consulted, so no device hash is
        // computed for them.
        if (AdProviderType.WEMEDIA.equals(adProviderType) || AdProviderType.OWN.equals(adProviderType)) {
            return null;
        }

        if (!isEnable()) {
            return null;
        }

        AdNativeBean adNativeBean = adInfo.getAdNativeBean();
        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();

        // When the native bean has no content, the method returns null even though the gate is
        // open.
        if (adNativeBean != null && adNativeBean.getContent() != null) {
            AdNativeContentBean content = adNativeBean.getContent();
            String img = null;
            if (content.getImgList() != null && !content.getImgList().isEmpty()) {
                // Only the first entry of the image list is used; an empty or missing list leaves
                // img null.
                img = content.getImgList().get(0);
            }

            materialInfoBean = new MaterialInfoBean(
                    content.getTitle(),
                    content.getDescription(),
                    content.getIcon(),
                    img,
                    adUnit.getAdProviderType().getName(),
                    adUnit.getAppId(),
                    adUnit.getUnitId(),
                    adUnit.getPlacementId());
        }

        return materialInfoBean;
    }

    private static boolean isEnable() {
        if (status != STATUS_INIT) {
            return status == STATUS_ENABLE;
        }

        // When the feature is switched off, the disabled decision is cached and the rate is never
        // read.
        if (!enable) {
            status = STATUS_DISABLE;
            return false;
        }

        try {
            // The rate is a percentage. Values from 1 to 100 are sampled, and anything outside
            // that range disables the feature.
            if (rate <= 0 || rate > 100) {
                LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                status = STATUS_DISABLE;
                return false;
            } else {
                if (rate == 100) {
                    status = STATUS_ENABLE;
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                    return true;
                }
                // Maps the percentage onto 0 to 255. For example, rate 50 gives 256 * 50 / 100 =
                // 128, so a device is included when its hash byte is below 128, which is about
                // half of all devices.
                int settingRate = 256 * rate / 100;
                String deviceId = MD5.md5(DeviceHelper.getAndroidID(JalnoRenAd.getInstance().getContext()));
                // The last two hex characters of the MD5 digest of the Android ID parse to a value
                // from 0 to 255. The result is stable for a given device.
                int index = Integer.valueOf(deviceId.substring(deviceId.length() - 2), 16);

                if (index >= 0 && index < settingRate) {
                    status = STATUS_ENABLE;
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                    return true;
                } else {
                    // Status stays STATUS_INIT on this path, so the next call recomputes the hash
                    // and gets the same answer for the same Android ID.
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        status = STATUS_DISABLE;
        return false;
    }

    public static void setEnable(boolean enable) {
        MaterialHelper.enable = enable;
    }

    public static void setRate(int rate) {
        MaterialHelper.rate = rate;
    }


}
