/*
 * Uploads stored user behavior events to the server in two ways. The timer path,
 * upLoadUserBehavior, takes a ProcessControl flag keyed by the class name and reads the local
 * table. When the date rule applies, it drops and deletes expired rows, then sorts the rest oldest
 * first and sends them in batches of getAnalyticeOnceUploadMaxNum. Successful batches are deleted
 * from the table, and the last batch to answer clears the flag and notifies
 * iOnceRequestOverStatusCallBack. The immediate path sends one event under a separate
 * Immediately_upload flag. It writes the event to the table whenever it cannot be sent or the send
 * fails, so the timer path picks it up later.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.model.UserBehaviorModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IOnceRequestOverStatusCallBack;
import com.ralbetec.android.analysis.sharjah.business.presenter.IUserBehaviorPresenter;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.analysis.sharjah.util.SharjahUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户行为提交控制层
 * 每次最大限制发送
 * 首先判断本地数据表数据
 */
public class UserBehaviorPresenterImpl implements IUserBehaviorPresenter {

    private static final String PROCESS_NAME = UserBehaviorPresenterImpl.class.getName();
    /**
     * A separate ProcessControl key for the immediate path, so a single event can be sent while a
     * timer round holds PROCESS_NAME.
     */
    private static final String IMMEDIATE_PROCESS_NAME = "Immediately_upload";
    private static final int MAX_RETRY_COUNT = 3;
    private UserBehaviorModel userBehaviorModel;//用户行为
    private IOnceRequestOverStatusCallBack iOnceRequestOverStatusCallBack;
    /**
     * A second model instance used only by the immediate path.
     */
    private UserBehaviorModel userBehaviorImmediatelyModel;//用户行为（立即上报）
    /**
     * Counts rejected timer calls. Starting at 3, the values go 2, 1, 0, so the third rejected
     * call forces the flag clear and resets the count to MAX_RETRY_COUNT.
     */
    private int retryProcessCount = 3;//流程标识重试机制次数
    /**
     * Batches of the current round still waiting for a response. Each batch's onNext or onError
     * decrements it.
     */
    private final AtomicInteger pendingBatchCount = new AtomicInteger(0);

    public UserBehaviorPresenterImpl() {
        userBehaviorModel = new UserBehaviorModel();
        userBehaviorImmediatelyModel = new UserBehaviorModel();
    }

    /**
     * taskProcessFinish invokes this callback once per round, either on the caller's thread or on
     * the thread that delivers the last batch response.
     */
    public void setiOnceRequestOverStatusCallBack(IOnceRequestOverStatusCallBack iOnceRequestOverStatusCallBack) {
        this.iOnceRequestOverStatusCallBack = iOnceRequestOverStatusCallBack;
    }


    /**
     * 提交行为数据上报
     */
    @Override
    public void upLoadUserBehavior(boolean ifCheckExceedDateRule) {
        // While a round is running the call is skipped. The forced release below only clears the
        // flag and fires the callback; it does not cancel batches still in flight.
        if (ProcessControl.getDefault().isRejectProcess(PROCESS_NAME)) {
            //在重试机制下，为了防止无限循环添加重试次数
            retryProcessCount--;
            if (retryProcessCount <= 0) {
                L.e("bb_sharjah", "多次请求被拒绝，网络堵塞或者被锁定了，主动释放锁");
                taskProcessFinish();
                retryProcessCount = MAX_RETRY_COUNT;
            }
            return;
        }
        // The flag is taken before the init check, so every exit below must pass through
        // taskProcessFinish to release it.
        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME, true);
        if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
            //未做服务端初始化，执行下一轮的任务
            taskProcessFinish();
            return;
        }

        // From here the round ends asynchronously. The flag is released either by the query
        // callback in checkLocalDB or by the last batch response.
        checkLocalDB(ifCheckExceedDateRule);
    }

    /**
     * 立即提交行为数据上报
     */
    @Override
    public void upLoadUserBehaviorForImmediately(UserBehaviorEntry userBehaviorEntryImmediately) {
        // A null entry is ignored, and nothing is stored or sent.
        if (userBehaviorEntryImmediately == null) {
            return;
        }

        List<UserBehaviorEntry> userBehaviorEntryList = new ArrayList<>();
        userBehaviorEntryList.add(userBehaviorEntryImmediately);

        // In forced mode the Immediately_upload flag is not checked, so several immediate sends
        // can run at once.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isForeImmediately()) {
            //立即上报(未初始化时先插入本地表,待定时器轮询时处理)
            if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
                //未做服务端初始化
                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorEntryList);
            } else {
                uploadBehaviorDataForImmediately(userBehaviorEntryList);
            }
            return;
        }

        //使用Immediately_upload标识 立即上报
        if (ProcessControl.getDefault().isRejectProcess(IMMEDIATE_PROCESS_NAME)) {
            // While another immediate send is in flight, the event is kept in the table for the
            // timer path rather than dropped.
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorEntryList);
            return;
        }

        ProcessControl.getDefault().putProcessStatusToMap(IMMEDIATE_PROCESS_NAME, true);
        if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
            // The flag is released at once because no request is made here, and the event waits in
            // the table.
            ProcessControl.getDefault().putProcessStatusToMap(IMMEDIATE_PROCESS_NAME, false);
            //未做服务端初始化
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorEntryList);
        } else {
            uploadBehaviorDataForImmediately(userBehaviorEntryList);
        }
    }

    /**
     * 先通过SharjahUtil查询是否超过限制的条数
     * 以及判断是否有效日期
     */
    private void checkLocalDB(boolean ifCheckExceedDateRule) {
        //1、判断数量有没有超过阈值(采取获取规定时间内的执行数量来计算)
        if (ifCheckExceedDateRule && SharjahUtil.getInstance().checkDBTableRowsCountValidityRule()) {
            //大于阈值
            L.e("bb_sharjah", "24小时内有累计数据达到200条到数据");
            // Ending the round here leaves all rows in the table for a later round.
            taskProcessFinish();
        } else {
            //小于阈值
            //2、获取所有数据信息并提交服务器(去除过期数据，切分集合)
            SharjahDBManager.getInstance().getUserBehaviorEntryListForSubsection(new QueryResultListener<UserBehaviorEntry>() {
                @Override
                public void onQueryResult(List<UserBehaviorEntry> behaviorEntryList) {
                    // A null or empty query result ends the round now. When rows exist, the round
                    // ends later through batchDataUpload.
                    if (behaviorEntryList != null && !behaviorEntryList.isEmpty()) {
                        //获取具备时效性的有效数据
                        if (behaviorEntryList != null && !behaviorEntryList.isEmpty()) {
                            CopyOnWriteArrayList<UserBehaviorEntry> userBehaviourList = new CopyOnWriteArrayList<>();
                            if (ifCheckExceedDateRule) {
                                List<UserBehaviorEntry> exceedList = new ArrayList<>();
                                for (UserBehaviorEntry userBehaviorEntry : behaviorEntryList) {
                                    // Rows whose create date fails checkDataValidityTimeRule are
                                    // not sent; they are collected and deleted from the table
                                    // asynchronously.
                                    if (SharjahUtil.getInstance().checkDataValidityTimeRule(userBehaviorEntry.getCreateDate())) {
                                        userBehaviourList.add(userBehaviorEntry);
                                    } else {
                                        exceedList.add(userBehaviorEntry);
                                    }

                                }
                                if (!exceedList.isEmpty()) {
                                    SharjahDBManager.getInstance().asynDeleteTransactionForUserBehaviorInfo(exceedList);
                                }
                            } else {
                                userBehaviourList.addAll(behaviorEntryList);
                            }

                            // If every row was expired, the list is empty and batchDataUpload ends
                            // the round at once.
                            batchDataUpload(userBehaviourList, ifCheckExceedDateRule);
                        }
                        return;
                    }
                    //没有数据，执行下一轮的任务
                    taskProcessFinish();
                }
            });
        }
    }

    /**
     * 分批执行任务
     */
    private void batchDataUpload(CopyOnWriteArrayList<UserBehaviorEntry> userBehavior, boolean ifCheckExceedDateRule) {
        if (userBehavior == null || userBehavior.isEmpty()) {
            //没有数据，结束本轮任务
            taskProcessFinish();
            return;
        }
        // Logs each entry only in debug mode, before any sorting or splitting.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
            for (UserBehaviorEntry entry : userBehavior) {
                L.e("bb_sharjah", "上报事件数据 ：" + GsonUtils.toJson(entry));
            }
        }
        // Sorting works on a copy, so the list passed in keeps its order.
        List<UserBehaviorEntry> entryList = new ArrayList<>();
        entryList.addAll(userBehavior);
        //集合排序
        collectionSort(entryList);
        int maxCountSubject = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticeOnceUploadMaxNum();
        // Ceiling division gives the batch count: 120 entries with a maximum of 50 give (120 + 49)
        // / 50 = 3. It is set before the first request, so an early response cannot bring the
        // count to zero while batches remain to start.
        pendingBatchCount.set((entryList.size() + maxCountSubject - 1) / maxCountSubject);
        // Each batch starts its own request and retakes the lock; only the last batch to finish
        // calls taskProcessFinish, so the callback fires once per round.
        for (int position = 0; position < entryList.size(); ) {
            List<UserBehaviorEntry> userBehaviorSubjectList = new ArrayList<>();
            List<UserBehaviorEntry> subList;
            // With 120 entries and 50 per batch, position takes the values 0, 50 and 100. At 0 and
            // 50 the check passes and 50 entries are taken. At 100 the check 150 < 120 fails, so
            // the last 20 are taken.
            if (position + maxCountSubject < entryList.size()) {
                subList = entryList.subList(position, position + maxCountSubject);
            } else {
                subList = entryList.subList(position, entryList.size());
            }
            position = position + maxCountSubject;
            if (subList != null && !subList.isEmpty()) {
                userBehaviorSubjectList.clear();
                // Each batch is copied out of the subList view. uploadBehaviorData clears its list
                // after the response, and clearing a view would remove those entries from
                // entryList.
                userBehaviorSubjectList.addAll(subList);
                uploadBehaviorData(userBehaviorSubjectList);
            }
        }
    }

    //结束当前任务
    private void taskProcessFinish() {
        //解除标识锁
        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME, false);
        // Every path out of a timer round must end in this method, or the flag stays set until
        // three rejected calls force it clear.
        if (iOnceRequestOverStatusCallBack != null) {
            iOnceRequestOverStatusCallBack.onceRequestOverStatusCallBack();
        }
    }

    /**
     * 按时间戳进行排序(从最久远到最近)
     */
    private void collectionSort(List<UserBehaviorEntry> mUserBehaviorEntryList) {
        //排序(升序,从时间上而言,由最老到最新)
        Collections.sort(mUserBehaviorEntryList, new Comparator<UserBehaviorEntry>() {
            @Override
            public int compare(UserBehaviorEntry behaviorOne, UserBehaviorEntry BehaviorTwo) {
                // Null entries sort after all others. Non-null entries compare by the sign of the
                // createDate difference, so a create date of 100 comes before 200 and the order
                // runs oldest first.
                if (behaviorOne == null && BehaviorTwo == null) {
                    return 0;
                }
                if (behaviorOne == null) {
                    return 1;
                }
                if (BehaviorTwo == null) {
                    return -1;
                }
                if (behaviorOne.getCreateDate() - BehaviorTwo.getCreateDate() > 0) {
                    return 1;
                } else if (behaviorOne.getCreateDate() - BehaviorTwo.getCreateDate() < 0) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * 事件数据上报
     */
    private void uploadBehaviorData(List<UserBehaviorEntry> userBehaviorEntriesList) {
        L.e("bb_sharjah", "数据上报");
        // Each batch sets the flag again, and it stays set until the last batch calls
        // taskProcessFinish.
        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME, true);
        // Each batch gets a new thread for both subscribe and observe, so batches run in parallel
        // and their responses can arrive in any order.
        userBehaviorModel.userBehavior(userBehaviorEntriesList)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserBehaviorEntry> userBehaviorEntryBaseResponse) {
                        L.e("bb_sharjah", "userBehaviorPresenterImpl数据提交状态：" + userBehaviorEntryBaseResponse.isSuccess());
                        // Only a successful response deletes the batch rows from the table. After
                        // a failure the rows stay and are read again in the next round.
                        if (userBehaviorEntryBaseResponse.isSuccess()) {
                            //删除数据库数据
                            if (userBehaviorEntriesList != null) {
                                SharjahDBManager.getInstance().deleteTransactionForUserBehaviorInfo(userBehaviorEntriesList);
                            }
                        }
                        if (userBehaviorEntriesList != null && !userBehaviorEntriesList.isEmpty()) {
                            userBehaviorEntriesList.clear();
                        }
                        //解除数据上报锁定状态
                        if (pendingBatchCount.decrementAndGet() <= 0) {
                            // Whichever of onNext or onError brings the counter to zero ends the
                            // round.
                            taskProcessFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("bb_sharjah", "userBehaviorPresenterImpl数据onError：" + String.valueOf(e.getMessage()).toLowerCase());
                        //解除数据上报锁定状态
                        if (pendingBatchCount.decrementAndGet() <= 0) {
                            taskProcessFinish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 事件数据立即上报
     */
    private void uploadBehaviorDataForImmediately(List<UserBehaviorEntry> userBehaviorEntriesList) {
        L.e("bb_sharjah", "立即数据上报");
        // Sets the flag even when called from the forced immediate path, where the flag was never
        // checked.
        ProcessControl.getDefault().putProcessStatusToMap(IMMEDIATE_PROCESS_NAME, true);
        userBehaviorImmediatelyModel.userBehavior(userBehaviorEntriesList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserBehaviorEntry> userBehaviorEntryBaseResponse) {
                        L.e("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据提交状态：" + userBehaviorEntryBaseResponse.isSuccess());
                        // The lock is released on any response; entries of a response that is not
                        // a success are saved back to the table for the timer round.
                        ProcessControl.getDefault().putProcessStatusToMap(IMMEDIATE_PROCESS_NAME, false);
                        //清空已上报的数据（立即发送）
                        if (userBehaviorEntriesList != null && !userBehaviorEntriesList.isEmpty()) {
                            if (!userBehaviorEntryBaseResponse.isSuccess()) {
                                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorEntriesList);
                            }
                            userBehaviorEntriesList.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据onError：" + String.valueOf(e.getMessage()).toLowerCase());
                        //接口提交失败
                        ProcessControl.getDefault().putProcessStatusToMap(IMMEDIATE_PROCESS_NAME, false);
                        //存入本地表（立即发送）
                        if (userBehaviorEntriesList != null && !userBehaviorEntriesList.isEmpty()) {
                            // These entries were not written to the table before sending, so on
                            // error they are inserted now for the timer path to resend.
                            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorEntriesList);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
