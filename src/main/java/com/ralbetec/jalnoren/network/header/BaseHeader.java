/*
 * Builds the header map in a fixed order: product id, device fields, subclass parameters, then the
 * two header aspects, so later steps overwrite earlier keys. The map is rendered as JSON and
 * encrypted with the subclass's key. It is then either attached as ClientHeaderInfo with signing
 * headers (getHeaderStr) or returned alongside its encrypted copy. A subclass named by
 * CommonHeaderInterceptor needs a public no-argument constructor.
 */
package com.ralbetec.jalnoren.network.header;

import android.text.TextUtils;

import com.ralbetec.android.config.library.head.ConfigXXTeaHeaderAspect;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeaderAspect;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * A header provider of a service: its product id and keys, and the parameters it adds. The
 * merged header map is sent encrypted as ClientHeaderInfo, with the encryption type, the product
 * id and an MD5 signature over the header info, a time stamp and the secret key.
 */
public abstract class BaseHeader {

    public static final String CLIENT_HEADER_INFO = "ClientHeaderInfo";
    public static final String ENCRYPT_TYPE = "EncryptType";
    public static final String PRODUCT_ID = "ProductID";
    public static final String SIGNATURE_STAMP = "SignatureStamp";
    public static final String SIGNATURE_MD5 = "SignatureMD5";

    /**
     * Describes the execution of appendHeadAspectMethod(Map), so the join point built on each call
     * looks to the aspects as the weaver's would; the signature strings must match that method.
     */
    private static final JoinPoint.StaticPart APPEND_HEAD_JOIN_POINT = new Factory("BaseHeader.java", BaseHeader.class)
            .makeSJP("method-execution", new Factory("BaseHeader.java", BaseHeader.class)
                    .makeMethodSig("1", "appendHeadAspectMethod", "com.ralbetec.jalnoren.network.header.BaseHeader",
                            "java.util.Map", "map", "", "void"), 0);

    public abstract String getProductID();

    public abstract String getSecretKey();

    public abstract String getXXteaKey();

    public abstract void appendOrEditParam(Map<String, String> map);

    /**
     * The choice selects the cipher and the EncryptType value, while the key is always
     * getXXteaKey.
     */
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.XXTEA;
    }

    /**
     * Where the app's header aspects join in (their pointcut is this method's execution).
     */
    public void appendHeadAspectMethod(Map<String, String> map) {
    }

    /**
     * Base and device entries, this header's own parameters, then what the aspects inject. The
     * aspects are not woven in this build, so their advice is run here as the weaver would.
     */
    public Map<String, String> getMergeHeaderMap() {
        // A fresh HashMap on each call, so callers may change the result; its iteration order, and
        // so the JSON key order, is not fixed.
        Map<String, String> map = new HashMap<>();
        map.put(PRODUCT_ID, getProductID());
        Header.putDeviceInfo(map);
        appendOrEditParam(map);
        appendHeadAspectMethod(map);
        JoinPoint joinPoint = Factory.makeJP(APPEND_HEAD_JOIN_POINT, this, this, map);
        // If both aspects put the same key, the Config aspect's put comes last and stays.
        BusinessXXTeaHeaderAspect.aspectOf().afterMethodCall(joinPoint);
        ConfigXXTeaHeaderAspect.aspectOf().afterMethodCall(joinPoint);
        return map;
    }

    /**
     * The merged map with its encrypted form under ClientHeaderInfo, for pages that send it.
     */
    public Map<String, String> getWebMergeHeaderMap() {
        Map<String, String> map = getMergeHeaderMap();
        // Encrypted before ClientHeaderInfo is added, so the encrypted text never covers itself.
        map.put(CLIENT_HEADER_INFO, encryptHeader(map));
        return map;
    }

    private String encryptHeader(Map<String, String> map) {
        // JSON mode ignores the urlEncode flag; empty map text or a cipher error gives "".
        return EncryptHelper.encryptWith(getEncryptType(), getXXteaKey(), Header.mapToString(false, map, true));
    }

    /**
     * The request with ClientHeaderInfo and the signed parameters.
     */
    public Request getHeaderStr(Request original) throws IOException {
        String headerStr = encryptHeader(getMergeHeaderMap());
        Request.Builder builder = original.newBuilder();
        // An empty result adds no ClientHeaderInfo, yet the request is still signed, over an empty
        // header string.
        if (!TextUtils.isEmpty(headerStr)) {
            builder.header(CLIENT_HEADER_INFO, headerStr);
        }
        return appendedParamsRequest(headerStr, getEncryptType().type(), builder.build());
    }

    public Request appendedParamsRequest(String headerStr, Request request) {
        return appendedParamsRequest(headerStr, getEncryptType().type(), request);
    }

    public Request appendedParamsRequest(String headerStr, int encryptType, Request request) {
        // Example: headerStr "H", stamp "1000" and secret "S" give SignatureMD5 = md5("H1000S"); a
        // null secret is joined as "null".
        String stamp = String.valueOf(System.currentTimeMillis());
        return request.newBuilder()
                .header(ENCRYPT_TYPE, String.valueOf(encryptType))
                .header(PRODUCT_ID, String.valueOf(getProductID()))
                .header(SIGNATURE_STAMP, stamp)
                .header(SIGNATURE_MD5, md5(headerStr + stamp + getSecretKey()))
                .build();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Padded to 32 lower-case digits; any exception gives an empty signature instead of
            // failing the request.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
