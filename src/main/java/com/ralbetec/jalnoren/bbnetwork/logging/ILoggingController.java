package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * Description: 日志拦截器的控制器 <br>
 * <p>
 */
public interface ILoggingController {

    /**
     * WHAT: 增加一个网络监听
     *
     * @param listener 网络监听
     */
    void addListener(ILoggingListener listener);

    /**
     * WHAT: 移除一个网络监听
     *
     * @param listener 网络监听
     */
    void removeListener(ILoggingListener listener);

    /**
     * WHAT: 提供自定义的解密处理
     * @param type 加密类型define in {@link DecryptionType}
     * @param infoText 原始加密字符串
     * @return 解密后的字符串
     */
    String decryption(int type, String infoText);

    /**
     * define the log state
     */
    @interface LogState {
        /**
         * These are the state values set on NetLogging by the logging interceptor.
         */
        int PENDING = 0;
        int SUCCESS = 1;
    }

    /**
     * define the decryption type
     */
    @interface DecryptionType {
        /**
         * The logging interceptor decodes only ENCODED; NONE and ENCRYPTED return the text
         * unchanged.
         */
        int NONE = 0;
        int ENCODED = 1;
        int ENCRYPTED = 2;
    }
}
