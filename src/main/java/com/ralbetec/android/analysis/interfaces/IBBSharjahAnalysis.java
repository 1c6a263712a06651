/*
 * Every report comes in two families: plain report methods file the record for a later batch, and
 * Immediate ones send it at once. The variants add, in order, an outSide flag, real-time data,
 * reading data, or the previous and current page of the path. Reading data covers begin type and
 * time, word count, read range, reading time and status. Word counts come either as int or as
 * String.
 */
package com.ralbetec.android.analysis.interfaces;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * The Sharjah behaviour analysis module: custom event records, kept and sent in batches, or sent
 * at once (Immediate), with optional page path, time and reading data.
 */
public interface IBBSharjahAnalysis extends IBBAnalysis {

    /**
     * In BBSharjahAnalysis, this asks for an upload of the stored records with the true flag,
     * apart from the timer's scheduled uploads.
     */
    void aftInit();

    void setAiolosParamFetcher(IAiolosParamFetcher fetcher);

    /**
     * Neither an outSide flag nor timing data is given, so the record keeps its defaults.
     */
    void customEventsReport(String userCode, Map<String, String> eventParams);

    void customEventsReport(String userCode, boolean outSide, Map<String, String> eventParams);

    /**
     * realTime and realNumCount are stored with the flags as given; the reading data stays at its
     * defaults.
     */
    void customEventsReportWithTime(String userCode, boolean outSide, boolean realTag, long realTime, int realNumCount,
            Map<String, String> eventParams);

    /**
     * In the int form, the implementation turns wordCount into a String, so both word-count forms
     * fill the same record field.
     */
    void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag, int beginType, long beginTime,
            int wordCount, int readStart, int readEnd, int readRightTime, int readStatus, Map<String, String> eventParams);

    /**
     * The String form has no read range; readStart and readEnd are recorded as 0.
     */
    void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag, int beginType, long beginTime,
            String wordCount, int readRightTime, int readStatus, Map<String, String> eventParams);

    /**
     * The Immediate forms take no readStatus, and the implementation records it as 0.
     */
    void customEventsImmediateReport(String userCode, Map<String, String> eventParams);

    void customEventsImmediateReport(String userCode, boolean outSide, Map<String, String> eventParams);

    void customEventsImmediateReportWithTime(String userCode, boolean outSide, boolean realTag, long realTime,
            int realNumCount, Map<String, String> eventParams);

    void customEventsImmediateReportWithReadInfo(String userCode, boolean outSide, boolean realTag, int beginType,
            long beginTime, int wordCount, int readStart, int readEnd, int readRightTime, Map<String, String> eventParams);

    void customEventsImmediateReportWithReadInfo(String userCode, boolean outSide, boolean realTag, int beginType,
            long beginTime, String wordCount, int readRightTime, Map<String, String> eventParams);

    /**
     * Path forms attach the previous and current pages. A batched record is filed under the
     * previous page's name, or the record's own page when there is none, and under the current
     * page's name.
     */
    void customEventsReport(String userCode, PagePathDataEntry preActivity, PagePathDataEntry curActivity,
            Map<String, String> eventParams);

    /**
     * Here beginTime and beginType fill the reading data, and beginTime also becomes realTime.
     * outSide is false and the word count is null.
     */
    void customEventsReportWithTime(String userCode, PagePathDataEntry preActivity, PagePathDataEntry curActivity,
            boolean realTag, long beginTime, int beginType, Map<String, String> eventParams);

    void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity, PagePathDataEntry curActivity,
            boolean realTag, int beginType, long beginTime, int wordCount, int readStart, int readEnd, int readRightTime,
            int readStatus, Map<String, String> eventParams);

    void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity, PagePathDataEntry curActivity,
            boolean realTag, int beginType, long beginTime, String wordCount, int readRightTime, int readStatus,
            Map<String, String> eventParams);

    void customEventsImmediateReport(String userCode, PagePathDataEntry preActivity, PagePathDataEntry curActivity,
            Map<String, String> eventParams);

    void customEventsImmediateReportWithTime(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, long beginTime, int beginType, Map<String, String> eventParams);

    void customEventsImmediateReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, int beginType, long beginTime, int wordCount, int readStart,
            int readEnd, int readRightTime, Map<String, String> eventParams);

    void customEventsImmediateReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, int beginType, long beginTime, String wordCount,
            int readRightTime, Map<String, String> eventParams);
}
