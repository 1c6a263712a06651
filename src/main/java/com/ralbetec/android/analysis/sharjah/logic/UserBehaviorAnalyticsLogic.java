/*
 * Takes each behaviour record, tags it with its event type and stores it, either directly or on
 * the IO pool. After storing, it counts the waiting rows and asks the behaviour presenter to
 * upload once the count reaches analyticsRecordMaxNum. It is also the end-of-round callback of the
 * upload: a listener set for exit is called at the next round's end and then dropped.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.IOnceRequestOverStatusCallBack;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;
import com.ralbetec.android.analysis.sharjah.util.ThreadUtils;

import java.util.Collections;

/**
 * Stores behaviour records and starts their upload once as many are waiting as the config's
 * analyticsRecordMaxNum, or when an upload is forced.
 */
public class UserBehaviorAnalyticsLogic implements IOnceRequestOverStatusCallBack {
    private IRequestOverForExit requestOverForExit;

    public void uploadRecodeInfo() {
        uploadRecodeInfo(false);
    }

    public void uploadRecodeInfo(boolean ifCheckExceedDateRule) {
        BusinessLogicManager.getInstance().userBehaviorPresenter().upLoadUserBehavior(ifCheckExceedDateRule);
    }

    /** With needANRCheck the database write runs off the caller's thread. */
    public void writeUserBehaviorToList(final UserBehaviorEntry entry, String eventType, boolean needANRCheck) {
        // The event type is set before the write, so the stored JSON carries it.
        entry.setEventType(eventType);
        // With the flag, the insert runs on the IO pool, so a failure there is only logged and the
        // caller is not told.
        if (needANRCheck) {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() {
                    store(entry);
                    return null;
                }

                @Override
                public void onSuccess(Object result) {
                }
            });
        } else {
            store(entry);
        }
    }

    private void store(UserBehaviorEntry entry) {
        SharjahDBManager db = SharjahDBManager.getInstance();
        db.insertTransactionForUserBehaviorInfo(Collections.singletonList(entry));
        // The count is taken after the insert, so the new record is included: with a maximum of
        // 50, the 50th waiting record starts an upload. Until an upload deletes the rows, every
        // further record asks for an upload again.
        if (db.queryDBAllTableRecord() >= BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum()) {
            uploadRecodeInfo();
        }
    }

    public void setRequestOverForExitListener(IRequestOverForExit requestOverForExit) {
        this.requestOverForExit = requestOverForExit;
    }

    public void coerceUploadReport() {
        uploadRecodeInfo(false);
    }

    @Override
    public void onceRequestOverStatusCallBack() {
        // The listener is read and cleared before the call, so it runs at most once per setting,
        // even if the call sets a new one.
        IRequestOverForExit listener = requestOverForExit;
        requestOverForExit = null;
        if (listener != null) {
            listener.iRequestCallBackForExit();
        }
    }
}
