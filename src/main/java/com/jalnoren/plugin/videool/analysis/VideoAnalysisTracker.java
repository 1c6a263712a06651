/*
 * Tracks one video or ad session per instance. markPending arms a single duration record;
 * recordDuration uses it up by recording global events, queueing a "duration_seconds" string and
 * sending it as a session event. markRewarded and markCompleted set flags that reportStatus turns
 * into a status code from 1 to 4. flushPendingEvents sends every queued entry together with the
 * total count; no method in this class clears the flags, the queue or the count.
 */
package com.jalnoren.plugin.videool.analysis;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.jalnoren.plugin.videool.analysis.AnalysisCodes.ActionCodes;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.List;

public class VideoAnalysisTracker {
    String sessionEventId = "fc09858f-d032-4435-acfd-bb570a8a88ee";
    String detailEventId = "8e12246e-7994-4369-9e5b-63d422755835";
    String statusEventId = "adf59fd5-6e20-4c0b-babc-8ba1e1a387fa";

    /**
     * Counts the accepted duration records; flushPendingEvents sends this total with each entry.
     */
    private int eventCount;
    private boolean rewardedFlag = false;
    private boolean completedFlag = false;
    private boolean pendingFlag = false;
    private List<String> pendingEvents = new ArrayList<>();

    public void markPending() {
        pendingFlag = true;
    }

    public void recordDuration(String duration, long millis) {
        // Without a preceding markPending the call does nothing, and each markPending allows
        // exactly one record.
        if (!pendingFlag) {
            return;
        }
        AnalysisManager.recordEvent(ActionCodes.playDurationEvent);
        AnalysisEventHelper.sendAdEvent(duration);
        try {
            // A duration of "x" with millis 45500 gives "x_45", because the seconds are truncated.
            String evt = duration + "_" + (millis / 1000L);
            eventCount++;
            pendingEvents.add(evt);
            sendSessionEvent(evt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is cleared even if building or sending the entry threw, so a failed record
        // still uses up the pending mark.
        pendingFlag = false;
    }

    public void markRewarded() {
        rewardedFlag = true;
    }

    public void markCompleted() {
        completedFlag = true;
    }

    public void reportStatus() {
        String status;
        // Completed and rewarded gives "4", completed only gives "1", rewarded only gives "2", and
        // neither gives "3".
        if (completedFlag && rewardedFlag) {
            status = "4";
        } else if (completedFlag) {
            status = "1";
        } else if (rewardedFlag) {
            status = "2";
        } else {
            status = "3";
        }
        sendStatusEvent(status);
    }

    public void flushPendingEvents() {
        // Every queued entry carries the same final count: with three entries, each is sent with
        // "3". Calling this again sends them all again.
        for (String evt : pendingEvents) {
            sendDetailEvent(String.valueOf(eventCount), evt);
        }
    }

    private void ignoreEvent(String label, String info) {
    }

    private void sendSessionEvent(String value) {
        AiolosAnalysisManager.getInstance().recordEvent(sessionEventId, value);
    }

    private void sendDetailEvent(String count, String value) {
        AiolosAnalysisManager.getInstance().recordEvent(detailEventId, count, value);
    }

    private void sendStatusEvent(String status) {
        AiolosAnalysisManager.getInstance().recordEvent(statusEventId, status);
    }
}
