package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;

import java.util.Map;

/**
 * Static facade over the module registered as "analysis_sharjah". Every call looks the module up
 * again, so it follows whatever is registered at call time. When that module is absent, or is not
 * an IBBSharjahAnalysis, the call does nothing, raises no error and returns nothing.
 */
public class BaseSharjahAssistHelper {

    /**
     * Forwards the post-init step to the module. It is a silent no-op if the module is not yet
     * registered, so call it after registration.
     */
    public static void aftInit() {
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).aftInit();
        }
    }

    /**
     * 设置 获取Aiolos 动态参数 的实现类
     * @param fetcher
     */
    public static void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
        // The fetcher is handed straight to the module. If the module is missing at this point it
        // is dropped, and it is not stored for a later registration.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).setAiolosParamFetcher(fetcher);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param eventParams 事件扩充字段
     */
    public static void customEventsReport(String userCode, Map<String, String> eventParams) {
        // The instanceof test already rejects null, so the null check is redundant but harmless.
        // The pattern is kept the same in every method.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReport(userCode, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param eventParams 事件扩充字段
     */
    public static void customEventsReport(String userCode, boolean outSide, Map<String, String> eventParams) {
        // Same lookup as the two-argument overload, with outSide passed through unchanged.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReport(userCode, outSide, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param realTime 实时时间，单位:s，如双分区部分上报，2s或3s，传递0为走默认后台上报时间(目前双分区为5S)
     * @param realNumCount 实时数量，如双分区部分上报，5条或8条，0默认为1
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithTime(String userCode,
        boolean outSide, boolean realTag, long realTime, int realNumCount, Map<String, String> eventParams) {
        // realTime and realNumCount are forwarded without checks. Per the parameter docs, passing
        // 0 selects the back-end default.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReportWithTime(userCode, outSide,
                realTag, realTime, realNumCount, eventParams);
        }
    }

    /**
     * 添加了readStatus 下面五个字段
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间，单位：s
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param readStart 开始阅读的段号
     * @param readEnd 结束阅读的段号
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
                                                      int beginType, long beginTime, int wordCount, int readStart,
                                                      int readEnd, int readRightTime, Map<String, String> eventParams) {
        // This overload adds readStatus = 0, the default status, and delegates to the full
        // int-wordCount overload. The module therefore sees only the full signature.
        customEventsReportWithReadInfo(userCode, outSide, realTag,
                beginType, beginTime, wordCount, readStart,
                readEnd, readRightTime, 0, eventParams);
    }

    /**
     * 添加了readStatus 下面五个字段
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间，单位：s
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param readStart 开始阅读的段号
     * @param readEnd 结束阅读的段号
     * @param readStatus 0:默认，1:已读 2:未读 3:预约中，4:等待下一集，5:阅读满足条件(任意值可溝通)
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
                                                      int beginType, long beginTime, int wordCount, int readStart,
                                                      int readEnd, int readRightTime, int readStatus, Map<String, String> eventParams) {
        // All int read fields are forwarded in declaration order: wordCount, readStart, readEnd,
        // readRightTime, readStatus. Note that the parameter order differs from the javadoc order.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReportWithReadInfo(userCode, outSide, realTag,
                    beginType, beginTime, wordCount, readStart,
                    readEnd, readRightTime, readStatus, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间
     * @param wordCount 阅读的字数
     * @param readRightTime 阅读时长，单位：s
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
                                                      int beginType, long beginTime, String wordCount,
                                                      int readRightTime, Map<String, String> eventParams) {
        // The String-wordCount variant defaults readStatus to 0, the same way the int variant
        // does.
        customEventsReportWithReadInfo(userCode, outSide, realTag,
                beginType, beginTime, wordCount,
                readRightTime, 0, eventParams);
    }

    /**
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间
     * @param wordCount 阅读的字数
     * @param readRightTime 阅读时长，单位：s
     * @param readStatus 0:默认，1:已读 2:未读 3:预约中，4:等待下一集，5:阅读满足条件(任意值可溝通)
     * @param eventParams 该事件记录值
     */
    public static void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
                                                      int beginType, long beginTime, String wordCount,
                                                      int readRightTime, int readStatus, Map<String, String> eventParams) {
        // wordCount travels as a String in this path. There are no readStart or readEnd fields
        // here.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsReportWithReadInfo(userCode, outSide, realTag,
                    beginType, beginTime, wordCount,
                    readRightTime, readStatus, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param eventParams 事件扩充字段
     */
    public static void customEventsImmediateReport(String userCode, Map<String, String> eventParams) {
        // The immediate-report variants follow the same lookup and no-op rule as the ordinary
        // report variants.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReport(userCode, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param eventParams 事件扩充字段
     */
    public static void customEventsImmediateReport(String userCode, boolean outSide, Map<String, String> eventParams) {
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReport(userCode, outSide, eventParams);
        }
    }

    /**
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param realTime 实时时间，单位:s，如双分区部分上报，2s或3s，传递0为走默认后台上报时间(目前双分区为5S)
     * @param realNumCount 实时数量，如双分区部分上报，5条或8条，0默认为1
     * @param eventParams 该事件记录值
     */
    public static void customEventsImmediateReportWithTime(String userCode,
        boolean outSide, boolean realTag, long realTime,
        int realNumCount, Map<String, String> eventParams) {
        // This mirrors customEventsReportWithTime, but routes to the module's immediate method.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReportWithTime(userCode, outSide,
                realTag, realTime, realNumCount, eventParams);
        }
    }

    /**
     * 立即上报的，添加了下面五个字段
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间，单位：s
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param readStart 开始阅读的段号
     * @param readEnd 结束阅读的段号
     * @param eventParams 该事件记录值
     */

    public static void customEventsImmediateReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
                                                               int beginType, long beginTime, int wordCount, int readStart,
                                                               int readEnd, int readRightTime, Map<String, String> eventParams) {
        // Unlike the non-immediate variant, there is no readStatus overload here. The module's
        // immediate method takes no readStatus.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReportWithReadInfo(userCode, outSide, realTag,
                    beginType, beginTime, wordCount, readStart,
                    readEnd, readRightTime, eventParams);
        }
    }


    /**
     * @param userCode 事件标识码
     * @param outSide 是否外部事件
     * @param realTag 是否走aiolos, false走，true不走
     * @param beginType 读取开始阅读接口标识，首次进入接口详情传1，滑动传2，加载更多传3
     * @param beginTime 接口开始时间
     * @param readRightTime 阅读时长，单位：s
     * @param wordCount 阅读的字数
     * @param eventParams 该事件记录值
     */
    public static void customEventsImmediateReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
                                                               int beginType, long beginTime, String wordCount,
                                                               int readRightTime, Map<String, String> eventParams) {
        // String-wordCount immediate variant, also without readStatus.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (ibbAnalysis != null && ibbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) ibbAnalysis).customEventsImmediateReportWithReadInfo(userCode, outSide, realTag,
                    beginType, beginTime, wordCount,
                    readRightTime, eventParams);
        }
    }

}
