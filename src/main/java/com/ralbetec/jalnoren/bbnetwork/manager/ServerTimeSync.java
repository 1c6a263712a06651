package com.ralbetec.jalnoren.bbnetwork.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 基于单调时钟的网络校时
 */
public class ServerTimeSync {

    /**
     * All three values are 0 until the first sample is recorded; serverTimeMillis == 0 means no
     * sync yet.
     */
    private static long serverTimeMillis;
    private static long localElapsedAtSync;
    private static long syncWallTime;

    private static long estimateServerTime() {
        if (serverTimeMillis == 0) {
            return 0L;
        }
        // Half of the stored difference between the two clock readings is used as the one-way
        // delay estimate.
        long serverToLocal = (localElapsedAtSync - syncWallTime) / 2L;
        // Time elapsed on the monotonic clock since the estimated moment the server stamped its
        // time, so wall clock changes don't affect it.
        long localToUsage = SystemClock.elapsedRealtime() - (localElapsedAtSync - serverToLocal);
        return serverTimeMillis + localToUsage;
    }

    /**
     * 1、新校时：若尚未写入，则必写；
     * 2、低RTT覆盖高RTT：若新校时往返延迟不大于旧校时往返延迟，则覆盖；
     *
     * @param serverTimeMillis 服务器时间
     * @param localElapsedAtSync 解析服务器时间时的单调时钟
     * @param syncWallTime 调用方传入的单调时钟
     */
    private static void recordSyncSample(long serverTimeMillis, long localElapsedAtSync, long syncWallTime) {
        // syncWallTime - localElapsedAtSync 为网络请求模拟的RTT
        // ServerTimeSync.syncWallTime - ServerTimeSync.localElapsedAtSync 为前一次请求的RTT，ServerTimeSync.serverTimeMillis为前一次的服务器时间
        // 只有当新模拟的RTT不大于前一次的RTT时，才更新服务器时间
        if (ServerTimeSync.serverTimeMillis != 0
                && syncWallTime - localElapsedAtSync > ServerTimeSync.syncWallTime - ServerTimeSync.localElapsedAtSync) {
            return;
        }
        ServerTimeSync.serverTimeMillis = serverTimeMillis;
        ServerTimeSync.syncWallTime = syncWallTime;
        ServerTimeSync.localElapsedAtSync = localElapsedAtSync;
    }

    /**
     * beforeSendElapsed is the elapsedRealtime() reading taken before the request was sent. An empty header, or a date that
     * fails to parse, records nothing.
     */
    public static void syncFromDateHeader(String dateHeader, long beforeSendElapsed) {
        if (TextUtils.isEmpty(dateHeader)) {
            return;
        }
        // Read here, when the header is parsed; the caller's reading was taken before the send.
        long localElapsedAfterReceive = SystemClock.elapsedRealtime();
        SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        String[] dateSplits = dateHeader.split(" ");
        if (dateSplits.length > 1) {
            // The last token, such as "GMT", sets the parse zone; the pattern itself has no zone
            // field.
            String zoneStr = dateSplits[dateSplits.length - 1];
            if (!TextUtils.isEmpty(zoneStr)) {
                httpDateFormat.setTimeZone(TimeZone.getTimeZone(zoneStr));
            }
        }
        Date date = null;
        try {
            date = httpDateFormat.parse(dateHeader.trim());
        } catch (Throwable eThr) {
            eThr.printStackTrace();
        }
        if (date != null) {
            recordSyncSample(date.getTime(), beforeSendElapsed, localElapsedAfterReceive);
        }
    }

    public static long currentServerTime() {
        long estimated = estimateServerTime();
        // Before the first sync this falls back to the device wall clock.
        return ServerTimeSync.serverTimeMillis == 0
                ? System.currentTimeMillis()
                : estimated;
    }
}
