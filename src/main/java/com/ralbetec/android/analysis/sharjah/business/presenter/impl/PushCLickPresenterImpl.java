/*
 * Sends a push plan click to the server once device init info exists, guarding concurrent sends
 * with a ProcessControl flag keyed by the class name. pushClick stores the plan ID and sets the
 * flag, and the asynchronous response on an io thread clears it. Only a successful response blanks
 * the stored ID. Until then, retry can resend the same ID.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.android.analysis.sharjah.business.model.PushClickModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IPushClickPresenter;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PushCLickPresenterImpl implements IPushClickPresenter {
    /**
     * The fully qualified class name serves as the ProcessControl key, keeping this flag apart
     * from the keys used by other presenters.
     */
    private static final String PROCESS_NAME = PushCLickPresenterImpl.class.getName();
    private PushClickModel pushClickModel;//推送点击
    /**
     * Holds the last ID given to pushClick. It is kept after a failure so retry can resend it, and
     * set to empty after a success.
     */
    private String mPushPlanID;//推送计划ID

    public PushCLickPresenterImpl() {
        pushClickModel = new PushClickModel();
    }

    @Override
    public void pushClick(String planID) {
        if (TextUtils.isEmpty(planID)) {
            return;
        }
        // A click arriving while an earlier send is still flagged is dropped rather than queued,
        // and mPushPlanID keeps the earlier ID.
        if (ProcessControl.getDefault().isRejectProcess(PROCESS_NAME)) {
            return;
        }
        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME, true);
        mPushPlanID = planID;
        // Without device init info the ID is only stored, and nothing is sent until retry is
        // called.
        if (!TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
            submitPushClickInfo(planID);
        }
    }

    /**
     * 提交推送点击信息
     */
    private void submitPushClickInfo(String pushClickId) {
        pushClickModel.sumbitPushClick(pushClickId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<PushClickEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<PushClickEntry> pushClickEntryBaseResponse) {
                        // The flag is cleared on every response, successful or not, so the next
                        // pushClick is accepted.
                        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME, false);
                        if (pushClickEntryBaseResponse.isSuccess()) {
                            L.i("bb_sharjah", "PushCLickPresenterImpl数据提交完成");
                            cleanData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME, false);
                        L.i("bb_sharjah", "PushCLickPresenterImpl数据onError" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 重试推送点击统计
     */
    public void retry() {
        // Neither checks nor sets the ProcessControl flag. After a success the stored ID is empty,
        // which makes this a no-op.
        if (TextUtils.isEmpty(mPushPlanID)) {
            return;
        }
        submitPushClickInfo(mPushPlanID);
    }

    //清除已完成服务端交互推送的Id
    private void cleanData() {
        mPushPlanID = "";
    }
}
