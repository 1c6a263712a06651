package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The stats of one session, place and page, as uploaded to the stats server.
 */
@Getter
@Setter
public class ReportDataBean {
    private String sessionID;
    private int sourceAppID;
    private int trafficPlatFormID;
    private int templateID;
    private int placeID;
    private int trafficGroupID;
    private String pageCode;
    private int abGroupNo;
    private int isContrast;
    private String pageInfo;
    private List<StatsBean> stats;

    /**
     * Takes in the other's stats: counts of the same key are added, new keys appended.
     */
    public void merge(ReportDataBean other) {
        if (other == null || other.stats == null) {
            return;
        }
        if (stats == null) {
            stats = new ArrayList<>();
        }
        for (StatsBean item : other.stats) {
            StatsBean found = null;
            for (StatsBean own : stats) {
                if (TextUtils.equals(own.getKey(), item.getKey())) {
                    found = own;
                    break;
                }
            }
            if (found != null) {
                found.merge(item);
            } else {
                stats.add(item);
            }
        }
    }
}
