/*
 * Buffers blacklist entries in two lists and drains them in turn. processTask takes the contents
 * of one list, clears it and flips useFirstList, so each run handles the other list. It then
 * splits the drained beans by isDefaultData and passes the operational ones to OperationalImpl and
 * the default ones to DefaultDataImpl.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单管理类
 */
public class BlackListManager {

    public static BlackListManager instance;
    /**
     * While false, the next run drains firstList; while true, it drains secondList.
     */
    public boolean useFirstList;
    public final List<RecommendsBean> firstList = new ArrayList<>();
    public final List<RecommendsBean> secondList = new ArrayList<>();

    public Runnable processTask = new Runnable() {
        @Override
        public void run() {
            WMRLog.i("WMR_黑名单处理", "开始处理黑名单数据");
            // 交替处理两个列表：取出当前列表的数据后清空
            ArrayList<RecommendsBean> list = new ArrayList<>();
            // For example, starting from false, the first run drains firstList and sets the flag
            // to true, and the second run drains secondList and sets it back to false.
            if (!useFirstList) {
                WMRLog.i("WMR_黑名单处理", "处理a列表");
                useFirstList = true;
                list.addAll(firstList);
                firstList.clear();
            } else {
                WMRLog.i("WMR_黑名单处理", "处理b列表");
                useFirstList = false;
                list.addAll(secondList);
                secondList.clear();
            }
            ArrayList<RecommendsBean> operationalList = new ArrayList<>();
            ArrayList<RecommendsBean> defaultList = new ArrayList<>();
            // Null entries are dropped and not passed on to either list.
            for (RecommendsBean recommendsBean : list) {
                if (recommendsBean == null) {
                    continue;
                }
                if (recommendsBean.isDefaultData()) {
                    defaultList.add(recommendsBean);
                } else {
                    operationalList.add(recommendsBean);
                }
            }
            // Both updates run on every pass, even when a split list is empty.
            OperationalImpl.getInstance().updateBlackList(operationalList);
            DefaultDataImpl.getInstance().updateBlackList(defaultList);
        }
    };
}
