/*
 * Declares the two upload paths for behavior events: a batched upload from the local table and a
 * single-event immediate upload.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;

/**
 * 用户行为预提交
 */
public interface IUserBehaviorPresenter {
    void upLoadUserBehavior(boolean ifCheckExceedDateRule);

    void upLoadUserBehaviorForImmediately(UserBehaviorEntry userBehaviorEntryImmediately);
}
