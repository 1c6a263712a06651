/*
 * Analytics event IDs that HotFixManager passes to recordEvent for patch downloads and patch
 * results.
 */
package com.jalnoren.plugin.gamefix;

public class PatchEventIds {

    /** 下载热修复 */
    public static final String DOWNLOAD_EVENT_ID    = "806bb3ca-1521-4924-9f36-f719818bab79";
    /** 热修复执行结果 */
    public static final String PATCH_RESULT_EVENT_ID = "81aecb86-e7c1-4d79-9c90-ba98d9baf77d";

}
