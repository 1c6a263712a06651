/*
 * Supplies the business headers that the network layer attaches to requests, and prepares headers
 * for web content. headerInject writes the app ID, channel and platform, then any extra headers,
 * then the security headers from SslConfig into a caller's map. initWebData merges the base header
 * map with the WebData's own headers and serializes the result. It encrypts that string with the
 * key from getXXteaKey and passes it through appendedParamsRequest. It then replaces the WebData
 * URL and headers with the rebuilt request's, plus time zone, language and content type.
 * getWebHeaderMap cuts the merged web headers down to three entries.
 */
package com.ralbetec.jalnoren.android.header;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.bbnetwork.util.NetLog;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.bbnetwork.util.SslConfig;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class BusinessXXTeaHeader extends BaseHeader implements IHeaderInject {
    private static final String APP_ID_HEADER = "AppID";
    private static final String APP_CHANNEL_CODE_HEADER = "AppCHCode";
    private static final String APP_PLATFORM_HEADER = "AppPlatForm";

    @Override
    public void appendOrEditParam(Map<String, String> map) {
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public void headerInject(Map<String, String> requestHeaderMap) {
        // A null map is skipped without error.
        if (requestHeaderMap == null) return;
        requestHeaderMap.put(APP_ID_HEADER, ProjectUtil.getAppId());                                //渠道 appId
        requestHeaderMap.put(APP_CHANNEL_CODE_HEADER, ProjectUtil.getChannel());  //渠道 appChannel
        requestHeaderMap.put(APP_PLATFORM_HEADER, ProjectUtil.getPlatform());
        // Extra headers are added after the three fixed ones, so an extra entry with the same name
        // overwrites them; the security headers come last and can overwrite either.
        Map<String, String> extraHeaders = ProjectUtil.getExtraHeaders();
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            requestHeaderMap.putAll(extraHeaders);
        }
        SslConfig.addSecurityHeaders(requestHeaderMap);
    }

    public void initWebData(WebData webData) {
        Request.Builder builder = new Request.Builder().url(webData.getUrl());
        Map<String, String> headerMap = getMergeHeaderMap();
        if (webData.getHeaders() != null) {
            // WebData's own headers are put last, so they replace merged headers of the same name.
            headerMap.putAll(webData.getHeaders());
        }
        String header = Header.mapToString(false, headerMap, true);
        NetLog.logDebug("header = " + header);
        // Uses the network-wide encryption type held by BBNetwork, with getXXteaKey as the key.
        String headerEncryptFinal = EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), getXXteaKey(), header);
        // An empty result leaves ClientHeaderInfo off the request.
        if (!TextUtils.isEmpty(headerEncryptFinal)) {
            builder.header("ClientHeaderInfo", headerEncryptFinal);
        }
        HashMap<String, String> newMap = new HashMap<>(8);
        // If building or appending fails, the error is printed, the WebData URL is left as it was
        // and newMap holds only the entries added below.
        try {
            Request initRequest = appendedParamsRequest(headerEncryptFinal, builder.build());
            webData.setUrl(initRequest.url().toString());
            // Only headers whose name and value are both non-empty are copied; header(s) returns
            // one value per name, so a repeated header becomes a single entry.
            for (String s : initRequest.headers().names()) {
                if (TextUtils.isEmpty(s)) continue;
                String value = initRequest.header(s);
                if (TextUtils.isEmpty(value)) continue;
                newMap.put(s, value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // These entries are put after the copied request headers, so they replace any of the same
        // name.
        newMap.put("Accept-TimeZone", SslConfig.getTimeZone());

        //应用支持的语言
        String acceptAppLanguage = LanguageUtil.getAcceptAppLanguage();
        if (!TextUtils.isEmpty(acceptAppLanguage)) {
            newMap.put("Accept-Language", acceptAppLanguage);
        }
        newMap.put("Content-Type", "application/json");
        // Replaces the WebData header map with newMap rather than merging into it.
        webData.setHeaders(newMap);
    }

    @Override
    public String getXXteaKey() {
        return ProjectUtil.getSecuredServerKey();
    }

    @Override
    public String getSecretKey() {
        return Core.Companion.stringForMd5();
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectUtil.getProductId());
    }

    public Map<String, String> getWebHeaderMap() {
        Map<String, String> all = getWebMergeHeaderMap();
        Map<String, String> newMap = new HashMap<>(4);
        newMap.put("EncryptType", String.valueOf(getEncryptType().type()));
        newMap.put("ClientHeaderInfo", all.get("ClientHeaderInfo"));
        // String.valueOf turns a missing ProductID into the text "null", while a missing
        // ClientHeaderInfo is stored as null.
        newMap.put("ProductID", String.valueOf(all.get("ProductID")));
        return newMap;
    }

}
