/*
 * Sends the click on a push message for a plan through the shared JSON post in UserBehaviorModel,
 * which adds the app key, channel and device id to the body.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.Collections;

import io.reactivex.Observable;

/**
 * Submits the click on a push message to the Sharjah stats server (baseHttpUrl + "Push/Click").
 */
public class PushClickModel {

    public Observable<BaseResponse<PushClickEntry>> sumbitPushClick(String planId) {
        // The only field of its own is planId, and the data in the reply is parsed as a
        // PushClickEntry.
        return UserBehaviorModel.post("Push/Click", Collections.singletonMap("planId", planId), PushClickEntry.class);
    }
}
