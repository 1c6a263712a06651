/*
 * Tracks which activities are started so it can detect the app moving between foreground and
 * background, and drives session and reporting work on each change. onStart adds a name to
 * startedActivities and, when that name is the only one, treats the event as a cold start or a
 * return from background. onStop removes the name and, once none remain, saves data and reports
 * the foreground duration. lastResumeTime and lastPauseTime carry timestamps between these calls,
 * and errorLifeInfos holds an entry for each started activity not yet stopped, reported after a
 * long foreground span.
 */
package com.jalnoren.aiolos.event;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.StringCallback;
import com.jalnoren.aiolos.pojo.ErrorLifeInfo;
import com.jalnoren.aiolos.report.LifeErrorReporter;
import com.jalnoren.aiolos.util.DeviceUtil;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LifeCycleLogic {
    private static final LifeCycleLogic INSTANCE = new LifeCycleLogic();
    /**
     * Static lists shared by all callers; entries are activity names, one per started activity,
     * with duplicates rejected by addStarted.
     */
    private static final List<String> startedActivities = new ArrayList<>();
    private static final List<ErrorLifeInfo> errorLifeInfos = new ArrayList<>();
    /**
     * True until the first activity start, which is handled as the cold start.
     */
    private boolean coldStart = true;
    private long lastResumeTime, lastPauseTime;

    private LifeCycleLogic() {
    }

    private void reportErrors() {
        String errorInfo = "无数据";
        // With no pending entries a fixed placeholder string is reported instead of JSON.
        if (errorLifeInfos != null && !errorLifeInfos.isEmpty()) {
            errorInfo = new Gson().toJson(errorLifeInfos);
        }
        // 上报
        LifeErrorReporter.report(errorInfo);
    }

    public static synchronized LifeCycleLogic getInstance() {
        return INSTANCE;
    }

    private void addErrorInfo(String cls) {
        ErrorLifeInfo errorLifeInfo = new ErrorLifeInfo();
        errorLifeInfo.setActName(cls);
        errorLifeInfo.setStartState();
        errorLifeInfos.add(errorLifeInfo);
    }

    private void removeErrorInfo(String cls) {
        for (ErrorLifeInfo errorLifeInfo : errorLifeInfos) {
            // Matches when the stopping class name contains the stored name, and removes only the
            // first match; breaking right after remove also stops iteration over the modified
            // list.
            if (cls.contains(errorLifeInfo.getActName())) {
                errorLifeInfos.remove(errorLifeInfo);
                break;
            }
        }
    }

    public void onStart(String clsName, String localClsName) {
        LogUtil.log("【生命周期】:onStart:" + clsName);
        addStarted(clsName, localClsName, "onStart:【add】");

        LogUtil.log("【生命周期】:onStart = " + getStartedCount());
        // A count of exactly 1 means this start made the app visible; later starts while already
        // visible skip this block.
        if (getStartedCount() == 1) {
            boolean trueFront = true;
            if (coldStart) {
                coldStart = false;
                lastResumeTime = TimeUtils.getCurrentTimeSeconds();
                LogUtil.log("【生命周期】:冷启动App");
                EventReporter.getInstance().onForeground();
            } else {
                LogUtil.log("【生命周期】:热启动App");

                LogUtil.log("【生命周期】:从后台返回前台");
                lastResumeTime = TimeUtils.getCurrentTimeSeconds();
                // E.g. paused at 1000 and resumed at 1090 gives backTime 90; with a session
                // timeout of 60 the session is ended and restarted and trueFront stays true, while
                // a timeout of 120 keeps the session and sets trueFront false.
                long backTime = lastResumeTime - lastPauseTime;
                LogUtil.log("【生命周期】:在后台时长:" + backTime);
                lastPauseTime = 0;

                if (backTime > DeviceUtil.getSessionTimeout()) {
                    Aiolos.getInstance().endSession();

                    DeviceUtil.sessionState = -1;
                    Aiolos.getInstance().startSession();
                } else {
                    trueFront = false;
                }

                InstallLogic.getInstance().onReturnForeground();
                EventManager.getInstance().updateDurations(backTime);
                ParentDataCollector.getInstance().onForeground();

                EventReporter.getInstance().onVisibilityChanged(trueFront, backTime);
                InitManager.getInstance().onForegroundChanged(trueFront, backTime);
            }
        }
    }

    /**
     * Lets callers restart the foreground span that onStop and onExit measure from.
     */
    public void markResumeTime() {
        lastResumeTime = TimeUtils.getCurrentTimeSeconds();
    }

    public void onStop(String clsName, String localClsName) {
        LogUtil.log("【生命周期】:onStop:" + clsName);
        removeStarted(clsName, localClsName, "onStop:【remove】");
        LogUtil.log("【生命周期】:onStop = " + getStartedCount());

        // Background is entered only when the last started activity has been removed.
        if (!hasStartedActivities()) {
            LogUtil.log("【生命周期】:从前台挂载后台");

            // 保存数据
            AccountLogic.getInstance().saveModuleCache();
            FlowDataCollector.getInstance().saveOnBackground();

            lastPauseTime = TimeUtils.getCurrentTimeSeconds();


            // 判断生命周期时长
            long b = lastPauseTime - lastResumeTime;
            // Error entries are reported only when the foreground span reaches 5000 in TimeUtils
            // units.
            if (b >= 5000L) {
                reportErrors();
            }
            LogUtil.log("【生命周期】:在前台时长:" + b);

            InstallLogic.getInstance().onEnterBackground();
            ParentDataCollector.getInstance().onBackground();
            InitManager.getInstance().reportDuration(b);
            EventReporter.getInstance().recordUsageDuration(b);
        }
    }

    private boolean hasStartedActivities() {
        return startedActivities != null && startedActivities.size() > 0;
    }

    private int getStartedCount() {
        return startedActivities != null ? startedActivities.size() : 0;
    }

    private void removeStarted(String clsName, String localClsName, String logTitle) {
        // localClsName is the tracking key and falls back to clsName when empty, while the error
        // entry always uses clsName.
        if (TextUtils.isEmpty(localClsName)) {
            localClsName = clsName;
        }
        if (!TextUtils.isEmpty(localClsName) && startedActivities.contains(localClsName)) {
            LogUtil.log("【生命周期】:" + logTitle + localClsName);
            startedActivities.remove(localClsName);
            removeErrorInfo(clsName);
        }
    }

    private void addStarted(String clsName, String localClsName, String logTitle) {
        if (TextUtils.isEmpty(localClsName)) {
            localClsName = clsName;
        }
        if (!TextUtils.isEmpty(localClsName) && !startedActivities.contains(localClsName)) {
            LogUtil.log("【生命周期】:" + logTitle + localClsName);
            startedActivities.add(localClsName);
            addErrorInfo(clsName);
        }
    }

    public void onCreateHook(String clsName) {

    }

    public void onResumeHook(String clsName) {

    }

    public void onSaveHook(String clsName) {

    }

    public void onDestroyHook(String clsName) {
    }

    /**
     * Unlike onStop, runs regardless of started activities and passes callbacks so errors from the
     * duration reports reach Aiolos.handleResult.
     */
    public void onExit() {
        LogUtil.log("【生命周期】:onExit");

        // 保存数据
        AccountLogic.getInstance().flushModuleCache();
        FlowDataCollector.getInstance().saveOnExit();

        lastPauseTime = TimeUtils.getCurrentTimeSeconds();
        // 判断生命周期时长
        long b = lastPauseTime - lastResumeTime;
        if (b >= 5000L) {
            reportErrors();
        }
        InitManager.getInstance().reportDurationWithCallback(b, new StringCallback() {
            @Override
            public void onResult(String errorMessage) {
                Aiolos.getInstance().handleResult(errorMessage);
            }
        });
        EventReporter.getInstance().recordUsageDurationWithCallback(b, new StringCallback() {
            @Override
            public void onResult(String errorMessage) {
                Aiolos.getInstance().handleResult(errorMessage);
            }
        });
    }
}
