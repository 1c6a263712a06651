/*
 * Reports app update progress to the analytics manager. Each event is tagged with the current
 * update mode and a label built from the installed and available version codes. Every public
 * report reads the update type and the available version from UpdateChecker.INSTANCE at call time.
 * It sends nothing when the type is neither flexible (0) nor forced (1).
 */
package com.jalnoren.plugin.googleupdate.common;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.jalnoren.app.App;

/**
 * 更新数据统计。
 */
public final class UpdateAnalytics {

    /**
     * Shared singleton; the private constructor keeps this the only instance.
     */
    public static final UpdateAnalytics instance = new UpdateAnalytics();
    /**
     * Opaque event identifiers passed as the first argument of recordEvent; startEvent is also
     * reused by reportUpdateAction for action 6.
     */
    private static final String startEvent = "dbf2bd44-f7dc-4cae-b832-c8c42f092306";
    private static final String successEvent = "d946deee-04da-457a-b7e9-00e9a2d2ca5c";
    private static final String failureEvent = "3fa770d4-80a1-474e-a668-9d9154156426";
    private static final String updateEvent2 = "5b8fdd84-36a2-4d85-96ac-65618fc424de";
    private static final String updateEvent3 = "5daee2ca-1291-4b93-add4-b411df614e49";
    private static final String updateEvent4 = "3ad7c1fa-9364-49e6-8992-c96b29e58fd5";
    private static final String updateEvent11 = "f48abbba-c004-429c-9144-226f92b8daa3";

    private UpdateAnalytics() {
    }

    public void reportUpdateStart() {
        int type = UpdateChecker.INSTANCE.getUpdateType();
        final String typeName = updateTypeName(type);
        // An empty type name means the update type is unknown, so no event is sent.
        if (TextUtils.isEmpty(typeName)) return;

        int latestVersionCode = UpdateChecker.INSTANCE.getAvailableVersion();
        final String value = buildVersionLabel(latestVersionCode);
        AiolosAnalysisManager.getInstance().recordEvent(startEvent, typeName, value);
    }

    public void reportUpdateSuccess() {
        int type = UpdateChecker.INSTANCE.getUpdateType();
        final String typeName = updateTypeName(type);
        if (TextUtils.isEmpty(typeName)) return;

        int latestVersionCode = UpdateChecker.INSTANCE.getAvailableVersion();
        final String value = buildVersionLabel(latestVersionCode);
        AiolosAnalysisManager.getInstance().recordEvent(successEvent, typeName, value);
    }

    public void reportUpdateFailure() {
        int type = UpdateChecker.INSTANCE.getUpdateType();
        final String typeName = updateTypeName(type);
        if (TextUtils.isEmpty(typeName)) return;

        int latestVersionCode = UpdateChecker.INSTANCE.getAvailableVersion();
        final String value = buildVersionLabel(latestVersionCode);
        AiolosAnalysisManager.getInstance().recordEvent(failureEvent, typeName, value);
    }

    /**
     * Joins the installed version code and the latest available one with an underscore, e.g.
     * installed 120 and available 125 give "120_125".
     */
    private String buildVersionLabel(int latestVersionCode) {
        return App.get().versionCode + "_" + latestVersionCode;
    }

    /**
     * 按操作类型上报更新事件，未知类型不上报。
     *
     * @param event 操作类型
     */
    public void reportUpdateAction(int event) {
        int type = UpdateChecker.INSTANCE.getUpdateType();
        final String typeName = updateTypeName(type);
        if (TextUtils.isEmpty(typeName)) return;

        // Only actions 2, 3, 4, 6 and 11 map to an event id. Any other value leaves id empty and
        // the check below drops the report, so a new action needs a new case here.
        String id = "";
        switch (event) {
            case 2:
                id = updateEvent2;
                break;
            case 3:
                id = updateEvent3;
                break;
            case 4:
                id = updateEvent4;
                break;
            case 6:
                id = startEvent;
                break;
            case 11:
                id = updateEvent11;
                break;
        }
        if (TextUtils.isEmpty(id)) return;

        int latestVersionCode = UpdateChecker.INSTANCE.getAvailableVersion();
        final String value = buildVersionLabel(latestVersionCode);
        AiolosAnalysisManager.getInstance().recordEvent(id, typeName, value);
    }

    /**
     * Maps type 0 to the flexible-update label and 1 to the forced-update label. Any other value
     * yields an empty string, which every report method treats as "do not report".
     */
    private String updateTypeName(int type) {
        String typeName = "";
        if (type == 0) {
            typeName = "灵活升级";
        } else if (type == 1) {
            typeName = "强制升级";
        }
        return typeName;
    }
}
