/*
 * Header settings for network requests. It takes the product ID and both keys from ProjectHelper,
 * and it adds two fixed SDK version entries to the request parameter map. ConfigXXTeaHeaderAspect
 * creates a new instance and calls headerInject, which changes nothing.
 */
package com.ralbetec.android.config.library.head;

import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

public class ConfigXXTeaHeader extends BaseHeader implements IHeaderInject {

    /**
     * The value is the "dynamic-header:" prefix followed by this class's fully qualified name.
     */
    public static final String CONFIG_XXTEA_HEAD_STR =
            "dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader";

    @Override
    public String getProductID() {
        // The numeric product ID is turned into a decimal string.
        return String.valueOf(ProjectHelper.getBusinessProductID());
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getBusinessXxteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> editParamMap) {
        // A null map is skipped. Otherwise put replaces any earlier values under these two keys.
        if (null != editParamMap) {
            editParamMap.put("SdkVerID", String.valueOf(-1));
            editParamMap.put("SdkVer", "2.1.2.0");
        }
    }

    @Override
    public void headerInject(Map<String, String> stringStringMap) {

    }
}
