package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * Adds overloads that take source and target PagePathDataEntry values. The inherited static
 * methods stay reachable through this class.
 */
public class EventAssistHelper extends BaseSharjahAssistHelper {

    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param eventParams 事件扩充字段
     */
    public static void customEventsReport(String userCode, PagePathDataEntry preActivity, PagePathDataEntry curActivity,
        Map<String, String> eventParams) {
        // preActivity and curActivity are passed through as given, with no null check here.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReport(userCode, preActivity, curActivity, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 开始时间标识
     * @param beginTime 开始时间
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithTime(String userCode, PagePathDataEntry preActivity,
        PagePathDataEntry curActivity, boolean realTag, long beginTime, int beginType,
        Map<String, String> eventParams) {
        // Argument order is beginTime before beginType. This is the reverse of the read-info
        // overloads, so check the order at each call site.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReportWithTime(userCode, preActivity, curActivity, realTag, beginTime, beginType, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间，单位：s
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param readStart 开始阅读的段号
     * @param readEnd 结束阅读的段号
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
                                                      PagePathDataEntry curActivity, boolean realTag,
                                                      int beginType, long beginTime, int wordCount, int readStart,
                                                      int readEnd, int readRightTime, Map<String, String> eventParams) {
        // Defaults readStatus to 0 and delegates to the full page-path overload.
        customEventsReportWithReadInfo(userCode, preActivity, curActivity, realTag,
                beginType, beginTime, wordCount, readStart,
                readEnd, readRightTime, 0, eventParams);
    }


    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间，单位：s
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param readStart 开始阅读的段号
     * @param readEnd 结束阅读的段号
     * @param readStatus 0:默认，1:已读 2:未读 3:预约中 4:等待下一集，5:阅读满足条件(任意值可溝通)
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
        PagePathDataEntry curActivity, boolean realTag, int beginType, long beginTime, int wordCount, int readStart,
        int readEnd, int readRightTime, int readStatus, Map<String, String> eventParams) {
        // Same no-op rule when the sharjah module is missing or has the wrong type.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReportWithReadInfo(userCode, preActivity, curActivity,
                realTag, beginType, beginTime, wordCount, readStart, readEnd, readRightTime, readStatus, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间
     * @param wordCount 阅读的字数
     * @param readRightTime 阅读时长，单位：s
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
                                                      PagePathDataEntry curActivity, boolean realTag,
                                                      int beginType, long beginTime, String wordCount,
                                                      int readRightTime, Map<String, String> eventParams) {
        // The String-wordCount page-path overload defaults readStatus to 0.
        customEventsReportWithReadInfo(userCode, preActivity, curActivity, realTag,
                beginType, beginTime, wordCount,
                readRightTime, 0, eventParams);
    }

    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间
     * @param wordCount 阅读的字数
     * @param readRightTime 阅读时长，单位：s
     * @param readStatus 0:默认，1:已读 2:未读 3:预约中 4:等待下一集，5:阅读满足条件(任意值可溝通)
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
                                                      PagePathDataEntry curActivity, boolean realTag,
                                                      int beginType, long beginTime, String wordCount,
                                                      int readRightTime, int readStatus, Map<String, String> eventParams) {
        // The forwarded order is beginType, beginTime, wordCount, readRightTime, readStatus.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReportWithReadInfo(userCode, preActivity, curActivity,
                    realTag, beginType, beginTime, wordCount, readRightTime, readStatus, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param eventParams 事件扩充字段
     */
    public static void customEventsImmediateReport(String userCode, PagePathDataEntry preActivity,
        PagePathDataEntry curActivity, Map<String, String> eventParams) {
        // This is the immediate counterpart of the page-path customEventsReport.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReport(userCode, preActivity, curActivity, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 开始时间标识
     * @param beginTime 开始时间
     * @param eventParams 该事件记录值
     */
    public static void customEventsImmediateReportWithTime(String userCode, PagePathDataEntry preActivity,
        PagePathDataEntry curActivity, boolean realTag, long beginTime, int beginType,
        Map<String, String> eventParams) {
        // beginTime comes before beginType here as well, the same as the non-immediate WithTime
        // overload.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReportWithTime(userCode, preActivity, curActivity, realTag, beginTime, beginType, eventParams);
        }
    }

    /**
     * 立即上报的，添加了下面五个字段
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间，单位：s
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param readStart 开始阅读的段号
     * @param readEnd 结束阅读的段号
     * @param eventParams 该事件记录值
     */

    public static void customEventsImmediateReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
                                                               PagePathDataEntry curActivity, boolean realTag,
                                                               int beginType, long beginTime, int wordCount, int readStart,
                                                               int readEnd, int readRightTime, Map<String, String> eventParams) {
        // The immediate page-path read-info call carries no readStatus.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReportWithReadInfo(userCode, preActivity, curActivity,
                    realTag, beginType, beginTime, wordCount, readStart, readEnd, readRightTime, eventParams);
        }
    }


    /**
     * @param userCode 事件标识码
     * @param preActivity 源页面 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param curActivity 目标页面或者控件 由 PagePathProvider.createPagePathDataEntry 方法生产
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param eventParams 该事件记录值
     */
    public static void customEventsImmediateReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
                                                               PagePathDataEntry curActivity, boolean realTag,
                                                               int beginType, long beginTime, String wordCount,
                                                               int readRightTime, Map<String, String> eventParams) {
        // The String-wordCount immediate page-path variant is forwarded unchanged.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReportWithReadInfo(userCode, preActivity, curActivity,
                    realTag, beginType, beginTime, wordCount, readRightTime, eventParams);
        }
    }
}
