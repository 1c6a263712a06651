/*
 * Each getter reads its value when it is called, from WMRCoreImpl's config or ApiManager's fields,
 * so nothing is cached here. The keys are the ones set when ApiManager loads.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.Map;

/**
 * The header of the recommend requests (named in RecommendService's dynamic-header): the host's
 * product id, the SDK version, AES with the SDK's keys.
 */
public class WMRHeader extends BaseHeader {
    @Override
    public String getProductID() {
        return String.valueOf(WMRCoreImpl.getInstance().getConfig().getAiolosProductId());
    }

    @Override
    public String getSecretKey() {
        return ApiManager.secondaryKey;
    }

    @Override
    public String getXXteaKey() {
        return ApiManager.aesKey;
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        // A null map is left alone. Otherwise SdkVer is put, replacing any value already under
        // that key.
        if (params != null) {
            params.put("SdkVer", WMRCoreImpl.getInstance().getSDKVersion());
        }
    }
}
