/*
 * Builds endpoint URLs and signs OkHttp requests by rewriting their query string. The base host is
 * chosen from the staging flag first and the global check second. signRequest collects the
 * request's existing query parameters, sorted case-insensitively. It adds the app key, an MD5 of
 * the body from getRequestBodyMd5, a hash of the caller's value, the product id, the encrypt type
 * and a timestamp in seconds. It then hashes the lowercased query string plus a secondary key from
 * CodeKeyCache, and returns the rebuilt URL with that hash added as SignatureMD5.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;

import java.io.EOFException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public class RequestSigner {

    public static String getTokenUrl() {
        return getBaseUrl() + "ActionData/Token";
    }

    public static String getUpdateTagUrl() {
        return getBaseUrl() + "ActionData/UpdateTag";
    }

    public static String getDeviceInitUrl() {
        return getBaseUrl() + "ActionData/DeviceInit";
    }

    public static String getCollapseInfoUrl() {
        return getBaseUrl() + "ActionData/CollapseInfo";
    }

    /**
     * Register is the one endpoint on the register host; the other endpoints use getBaseUrl.
     */
    public static String getRegisterUrl() {
        return getRegisterBaseUrl() + "ActionData/Register";
    }

    public static String getLoginActionUrl() {
        return getBaseUrl() + "ActionData/LoginAction";
    }

    public static String getRegisterBaseUrl() {
        String baseUrl = "https://register.stats.example/";
        if (AiolosConfig.isStaging) {
            baseUrl = "https://register.staging.stats.example/";
        } else if (DeviceUtil.isGlobal()) {
            baseUrl = "https://register-global.stats.example/";
        }
        return baseUrl;
    }

    /**
     * Staging takes precedence: when isStaging is set, DeviceUtil.isGlobal is not consulted.
     */
    public static String getBaseUrl() {
        String baseUrl = "https://api.stats.example/";
        if (AiolosConfig.isStaging) {
            baseUrl = "https://api.staging.stats.example/";
        } else if (DeviceUtil.isGlobal()) {
            baseUrl = "https://api-global.stats.example/";
        }
        return baseUrl;
    }

    public static String signRequest(String contentMd5, Request request) {

        String appKey = AiolosConfig.appKey;
        // The caller's value is hashed again and sent as HeaderMD5, separately from ContentMD5,
        // which is derived from the body bytes.
        String headerMD5 = Md5Util.md5(contentMd5);
        String requestBodyMd5 = getRequestBodyMd5(request);
        String productId = String.valueOf(AiolosConfig.productId);
        long stamp = TimeUtils.getCurrentTimeSeconds();
        String stampStr = String.valueOf(stamp);
        // Keys compare case-insensitively, so if the URL already has "appkey", the put below keeps
        // that spelling and replaces only its value.
        TreeMap<String, String> params = getSortedQueryParams(request);

        params.put("AppKey", appKey);
        // A body of length zero yields an empty MD5, so ContentMD5 is left out of both the
        // signature input and the URL.
        if (!TextUtils.isEmpty(requestBodyMd5)) {
            params.put("ContentMD5", requestBodyMd5);
        }
        params.put("HeaderMD5", headerMD5);
        params.put("ProductID", productId);
        params.put("EncryptType", AiolosConfig.getOptions().getEncryptType());
        params.put("SignatureStamp", stampStr);
        // SignatureMD5 is added only after hashing, so it is not part of its own input; the
        // secondary key goes into the hash but never into the URL.
        String signature = computeSignature(params, CodeKeyCache.getSecondaryKey());
        params.put("SignatureMD5", signature);

        Set<String> keys = params.keySet();
        // Removing before adding collapses repeated query parameters to the single value the map
        // holds, which is the first one that queryParameter returned.
        HttpUrl.Builder builder = request.url().newBuilder();
        for (String key : keys) {
            builder.removeAllQueryParameters(key);
            builder.addQueryParameter(key, params.get(key));
        }
        HttpUrl httpUrl = builder.build();
        return httpUrl.toString();
    }

    private static TreeMap<String, String> getSortedQueryParams(Request request) {
        HttpUrl url = request.url();
        Set<String> names = url.queryParameterNames();

        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Lowercasing with Locale.ENGLISH keeps the order independent of the device
                // locale, e.g. AppKey, ContentMD5, EncryptType, HeaderMD5, ProductID,
                // SignatureStamp.
                return o1.toLowerCase(Locale.ENGLISH).compareTo(o2.toLowerCase(Locale.ENGLISH));
            }
        };
        TreeMap<String, String> params = new TreeMap<String, String>(comparator);
        for (String name : names) {
            params.put(name, url.queryParameter(name));
        }
        return params;
    }

    private static String computeSignature(TreeMap<String, String> params, String secondaryKey) {
        // For example, {AppKey=Ab, ProductID=7} with key k hashes "appkey=ab&productid=7k": values
        // are not URL-encoded, the whole string including values is lowercased, and entries with
        // empty values are skipped.
        String signatureStr = buildQueryString(params, false);
        signatureStr = signatureStr.toLowerCase(Locale.ENGLISH);
        signatureStr = signatureStr + secondaryKey;
        return Md5Util.md5(signatureStr);
    }

    public static String getRequestBodyMd5(Request request) {
        String md5 = "";
        if (request == null) {
            return md5;
        }
        String content = "";
        try {
            RequestBody requestBody = request.body();
            // An unknown length (-1) still enters this branch; only a length of exactly 0 is
            // skipped.
            if (requestBody != null && requestBody.contentLength() != 0) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                byte[] bytes;
                // Multipart bodies are hashed as written, without the text check or decompression.
                if (requestBody instanceof MultipartBody) {
                    content = new String(buffer.readByteArray());
                } else {
                    // A body that does not look like text is treated as gzip and decompressed
                    // first, so the hash covers the uncompressed content.
                    if (isPlainText(buffer)) {
                        bytes = buffer.readByteArray();
                    } else {
                        GzipSource gzipSource = new GzipSource(buffer);
                        BufferedSource bufferedSource = Okio.buffer(gzipSource);
                        bytes = bufferedSource.readByteArray();
                        bufferedSource.close();
                    }
                    content = new String(bytes);
                }
                md5 = Md5Util.md5(content);
            }
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }

    /**
     * Inspects at most the first 64 bytes and 16 code points, and returns true when none is a
     * non-whitespace control character. A gzip stream starts with byte 0x1f, a control character,
     * so it returns false. A prefix cut mid-character throws EOFException, which also yields
     * false.
     */
    private static boolean isPlainText(Buffer buffer) {
        boolean needCompress = false;
        int cnt = 16;
        try {
            Buffer prefix = new Buffer();
            long bufferSize = buffer.size();
            buffer.copyTo(prefix, 0, bufferSize < 64 ? bufferSize : 64);
            while (cnt-- != 0 && !prefix.exhausted()) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return needCompress;
                }
            }
            needCompress = true;
            return needCompress;
        } catch (EOFException e) {
            return needCompress;
        }
    }

    /**
     * Joins entries in the map's iteration order and drops those whose value is null or empty.
     */
    public static String buildQueryString(Map<String, String> params, boolean isEncode) {
        if (params == null || params.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(key);
            sb.append("=");
            // Only values are URL-encoded; keys are appended as given.
            if (isEncode) {
                value = URLEncoder.encode(value);
            }
            sb.append(value);
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
