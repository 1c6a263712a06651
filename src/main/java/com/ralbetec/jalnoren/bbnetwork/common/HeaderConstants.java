package com.ralbetec.jalnoren.bbnetwork.common;

/**
 * Description: Header 常量定义 <br>
 * <p>
 */
public class HeaderConstants {

    /**
     * WHAT: HeaderMap Key
     */
    public static final String BUSINESS_HEADER = "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";

    /**
     * WHAT: 签名的特征值
     */
    public static final String SIGNATURE_STAMP_HEADER = "SignatureStamp";

    /**
     * WHAT: MD5 签名
     */
    public static final String SIGNATURE_MD5_HEADER = "SignatureMD5";

    /**
     * WHAT: 设置请求体的编码类型
     */
    public static final String CONTENT_TYPE = "Content-Type";

    /**
     * WHAT: JSON 请求体类型
     */
    public static final String JSON_MEDIA_TYPE = "application/json";

    /**
     * 国际化 语言
     */
    public static final String ACCEPT_I18N = "Accept-I18N";
}
