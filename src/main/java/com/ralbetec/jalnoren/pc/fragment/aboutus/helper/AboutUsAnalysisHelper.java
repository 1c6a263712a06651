/*
 * Records analytics events for the about-us page through AnalysisManager. The visit event goes
 * through the lazily created singleton so its visited flag can limit it to one report per process,
 * while the section, tap and detail events are static methods that report on every call.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 「关于我们」埋点统计
 */
public class AboutUsAnalysisHelper {

    /**
     * 单例
     */
    private volatile static AboutUsAnalysisHelper instance;

    /**
     * 单次访问事件
     */
    public static final String visitEvent = "E775D3322_6B54_4140_808B_B40BC5480956";

    /**
     * 版块访问事件
     */
    public static final String sectionEvent = "E7B10C017_A13F_42D5_8C37_813EC0B24B72";

    /**
     * 点击事件
     */
    public static final String tapEvent = "EC74D0C19_4349_4FD1_8719_C3DFB106EF5D";

    /**
     * 详情事件
     */
    public static final String detailEvent = "E788E7BC9_6D94_41D9_BE26_A9938D59FBCB";

    /**
     * 单次访问标记位
     */
    private boolean visited = false;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one thread creates it.
     */
    public static AboutUsAnalysisHelper getInstance() {
        if (instance == null) {
            synchronized (AboutUsAnalysisHelper.class) {
                if (instance == null) {
                    instance = new AboutUsAnalysisHelper();
                }
            }
        }

        return instance;
    }

    public void trackVisit() {
        // Once set, visited is never reset, so later calls on the singleton record nothing.
        if (!visited) {
            visited = true;
            AnalysisManager.recordEvent(visitEvent, "关于我们");
        }
    }

    public static void trackSection(String section) {
        AnalysisManager.recordEvent(AboutUsAnalysisHelper.sectionEvent, "关于我们", section);
    }

    public static void trackTap() {
        AnalysisManager.recordEvent(AboutUsAnalysisHelper.tapEvent);
    }

    public static void trackDetail(String extInfo) {
        AnalysisManager.recordEvent(detailEvent, extInfo);
    }
}
