/*
 * Keeps one UserActiveBean per session that adds up foreground time and writes it to
 * ActiveDataStore. createBeanForSession starts a fresh bean when the session id changes.
 * saveDuration records each foreground interval and queues an insert on ThreadUtil's thread. While
 * the store is not ready, beans are buffered in memory and then flushed in one batch. After a
 * successful insert the device reporter is triggered, and setUpdateState later rewrites the bean's
 * isUpdate flag in the store.
 */
package com.jalnoren.aiolos.event;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.data.ActiveDataStore;
import com.jalnoren.aiolos.interfaces.BatchInsertCallback;
import com.jalnoren.aiolos.interfaces.InsertCallback;
import com.jalnoren.aiolos.interfaces.Resettable;
import com.jalnoren.aiolos.interfaces.SimpleCallback;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.ThreadUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:用户时长逻辑
 */
public class UserActiveTimer implements Resettable {

    /**
     * Bean for the current session; every posted runnable reads this field when it runs, not when
     * it is posted.
     */
    private UserActiveBean currentBean;
    /**
     * Holds beans saved before the store was ready; a successful batch insert sets it to null, and
     * after that saves go through single inserts.
     */
    private List<UserActiveBean> cachedBeans = new ArrayList<>();

    public UserActiveBean getOrCreateBean() {
        // With no session id, a new session is started and given a bean. Otherwise the existing
        // bean is returned as is, and it may be null if none was ever created.
        if (TextUtils.isEmpty(Aiolos.getSessionManager().getSessionId())) {
            Aiolos.getSessionManager().renewSession();
            createBeanForSession();
        }
        return currentBean;
    }

    private SimpleCallback listener;

    public SimpleCallback getListener() {
        return listener;
    }

    /**
     * 在new session的时候创建时长bean
     */
    public synchronized void createBeanForSession() {
        String sessionId = Aiolos.getSessionManager().getSessionId();

        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.log("【用户使用时长逻辑】:sessionId为空，不做处理");
            return;
        }

        // A repeat call for the same session keeps the existing bean and its totals.
        if (currentBean != null && TextUtils.equals(sessionId, currentBean.getSessionID())) {
            LogUtil.log("【用户使用时长逻辑】:已经存在了就不做插入操作");
            return;
        }

        currentBean = new UserActiveBean();
        currentBean.setSessionID(sessionId);
        currentBean.setCreateDate(System.currentTimeMillis());
        currentBean.setIsUpdate(0);
        currentBean.setSeconds(0L);
        currentBean.setTotalSeconds(0L);
        LogUtil.log("【用户使用时长逻辑】:创建新的数据：" + new Gson().toJson(currentBean));
    }

    public void saveDuration(final long activeTimeInSecond) {
        if (currentBean == null) {
            return;
        }
        // A bean whose create date was never set is not saved.
        if (currentBean.getCreateDate() == 0L) {
            return;
        }
        LogUtil.log("【TJINIT】:【统计时长】:在前台时长" + activeTimeInSecond);
        //若不为零，并且未上报初始化接口，设置为1
        if (currentBean.getSeconds() != 0L && !InitManager.getInstance().getInitReporter().isInitReported()) {
            currentBean.setIsUpdate(1);
        }
        // seconds keeps only the latest interval while totalSeconds adds them up; saves of 30 then
        // 45 leave seconds at 45 and totalSeconds at 75.
        currentBean.setSeconds(activeTimeInSecond);
        long tmpTotal = currentBean.getTotalSeconds();
        tmpTotal += activeTimeInSecond;
        currentBean.setTotalSeconds(tmpTotal);
        LogUtil.log("【用户使用时长逻辑】:插入数据curUserActiveBean = " + currentBean);
        boolean notReady = ActiveDataStore.getInstance().isNotReady();
        if (notReady) {
            // The list stores the object reference, so later changes to currentBean also show in
            // the cached entry.
            cachedBeans.add(currentBean);
            LogUtil.logWithTag("【数据库】:", "数据库未准备好,先缓存在内存中");
            return;
        }
        ThreadUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A non-empty cache means earlier saves were held back, so the current bean joins
                // them in one batch insert.
                if (cachedBeans != null && cachedBeans.size() > 0) {
                    cachedBeans.add(currentBean);
                    ActiveDataStore.getInstance().insertBatch(cachedBeans, new BatchInsertCallback() {
                        @Override
                        public void onSuccess(int processedCount, long lastRowId) {
                            if (cachedBeans != null) {
                                // Setting the list to null after a successful batch makes the
                                // check above send every later save through a single insert.
                                cachedBeans.clear();
                                cachedBeans = null;
                            }
                            LogUtil.logWithTag("【数据库】:", "批量插入数据");
                            InitManager.getInstance().getDeviceReporter().report();
                        }

                        @Override
                        public void onFailure() {
                            LogUtil.logWithTag("【数据库】:", "批量插入单条数据失败");
                        }
                    });
                } else {
                    // The single insert writes currentBean as it stands when the runnable runs.
                    ActiveDataStore.getInstance().insert(currentBean, new InsertCallback() {
                        @Override
                        public void onFailure() {
                            LogUtil.logWithTag("【数据库】:", "插入单条数据失败");
                        }

                        @Override
                        public void onSuccess() {
                            InitManager.getInstance().getDeviceReporter().report();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void stopTiming() {
        // Stopping timing does nothing here except call the listener, if one is set.
        if (getListener() != null) {
            getListener().call();
        }
    }

    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    /**
     * 更新数据库中此条数据的状态
     */
    public void setUpdateState(int result) {
        if (currentBean != null) {
            // The flag changes in memory at once, while the store update runs later on
            // ThreadUtil's thread.
            currentBean.setIsUpdate(result);
            ThreadUtil.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ActiveDataStore.getInstance().update(currentBean);
                }
            });
        }
    }
}
