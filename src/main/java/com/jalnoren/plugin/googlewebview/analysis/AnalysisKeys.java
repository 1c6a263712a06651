/*
 * Holds the event key strings for the install-ad counters: calls, no data, request errors, image
 * errors, image successes and clicks. Each key is a fixed string constant.
 */
package com.jalnoren.plugin.googlewebview.analysis;

/**
 * 事件统计 key
 */
public interface AnalysisKeys {
    /**
     * Interface fields are implicitly public static final, so callers use
     * AnalysisKeys.ServiceKeys.NAME directly.
     */
    interface ServiceKeys {
        /**
         * 安装广告总调用次数
         */
        String INSTALL_AD_CALL = "98B3B996-7DA9-AA1B-D42C-FA2F65582021";
        /**
         * 安装广告没有数据次数
         */
        String INSTALL_AD_NO_DATA = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
        /**
         * 安装广告请求过程错误的次数
         */
        String INSTALL_AD_REQUEST_ERROR = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
        /**
         * 安装广告图片加载过程错误次数
         */
        String INSTALL_AD_IMAGE_ERROR = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
        /**
         * 安装广告图片加载成功次数
         */
        String INSTALL_AD_IMAGE_SUCCESS = "8229e519-34d7-45cb-beb9-a0852afcc3f1";
        /**
         * 安装广告点击次数
         */
        String INSTALL_AD_CLICK = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
    }
}
