/*
 * Tracks the one page on screen. onResume notes the activity's class name and the time. The first
 * of a matching onPause, coerceUploadReport or jumpOutOfPager turns that into a page-view record
 * and clears the page, so each visit is recorded once. The record goes to
 * UserBehaviorAnalyticsLogic, which stores it off the calling thread.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.app.Activity;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;

/**
 * Page views: each page shown is recorded with its seconds on screen when it is left, by pause,
 * by the app going to the background, or by a forced upload.
 */
public class PageViewMonitorLogic {
    private String currentPage;
    private long resumeTime;

    public synchronized void onResume(Activity activity) {
        currentPage = activity.getClass().getName();
        resumeTime = System.currentTimeMillis();
    }

    public synchronized void onPause(Activity activity) {
        // A pause from a different activity than the last one resumed is ignored, so a late pause
        // does not end the page that replaced it.
        if (activity.getClass().getName().equals(currentPage)) {
            recordCurrentPage();
        }
    }

    public void coerceUploadReport() {
        recordCurrentPage();
    }

    public void jumpOutOfPager() {
        recordCurrentPage();
    }

    private synchronized void recordCurrentPage() {
        if (currentPage == null) {
            return;
        }
        UserBehaviorEntry entry = BBSharjahAnalysis.getInstance().newEntry("", null);
        entry.setPageName(currentPage);
        entry.setCreateDate(resumeTime);
        // Seconds on screen, truncated: resumed at 10,000 ms and left at 12,900 ms gives 2.
        entry.getRead().setPageSecond((int) ((System.currentTimeMillis() - resumeTime) / 1000));
        // Cleared before the hand-off, so a second leave event for the same visit finds no page
        // and records nothing.
        currentPage = null;
        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().writeUserBehaviorToList(entry, "event_type_page_view", true);
    }
}
