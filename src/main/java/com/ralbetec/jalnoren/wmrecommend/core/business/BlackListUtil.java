/*
 * Static helpers that move data between recommendation beans and blacklist beans. They convert
 * recommendations into blacklist entries, decrement or add entries, collect the identifiers of
 * entries whose show count is depleted, filter recommendations by those identifiers, and read an
 * Android system property through the getprop command.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 黑名单处理工具类
 */
public class BlackListUtil {

    /**
     * Runs getprop with the key and returns the first line of its output. It returns null on
     * IOException, and also when the command prints nothing, because readLine then returns null.
     * The finally block closes the reader again on every path.
     */
    public static String getSystemProperty(String key) {
        String value = null;
        BufferedReader reader = null;
        try {
            java.lang.Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = reader.readLine();
            reader.close();
        } catch (IOException e) {
            value = null;
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise it makes one
     * BlackListBean per element, in order.
     */
    public static List<BlackListBean> toBlackListBeans(List<RecommendsBean> recommendsBeans) {
        if (WMRCollectionUtil.isEmpty(recommendsBeans)) {
            return null;
        }
        List<BlackListBean> beans = new ArrayList<>();
        for (RecommendsBean recommendsBean : recommendsBeans) {
            BlackListBean bean = BlackListBean.create(recommendsBean);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Removes every recommendation whose identifier matches a depleted blacklist entry. For
     * example, if an entry "x" is depleted, all "x" recommendations are removed, and a
     * non-depleted "y" entry removes nothing. The iterator's remove is used so the list can shrink
     * during the scan.
     */
    public static void removeDepletedBeans(List<BlackListBean> blackBeans, List<RecommendsBean> recommendsBeans) {
        for (BlackListBean blackBean : blackBeans) {
            Iterator<RecommendsBean> iterator = recommendsBeans.iterator();
            while (iterator.hasNext()) {
                RecommendsBean bean = iterator.next();
                if (TextUtils.equals(bean.getIdentifier(), blackBean.getIdent()) && blackBean.showNumIsDepleted()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Collects the non-empty identifiers of depleted entries. It returns null if none qualify, and
     * otherwise removes duplicates while keeping first-seen order; for example, "a","b","a"
     * becomes "a","b".
     */
    public static List<String> extractIdentifiers(List<BlackListBean> blackBeans) {
        if (WMRCollectionUtil.isEmpty(blackBeans)) {
            return null;
        }
        ArrayList<String> identifiers = new ArrayList<>();
        for (BlackListBean bean : blackBeans) {
            if (bean == null) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getIdent()) && bean.showNumIsDepleted()) {
                identifiers.add(bean.getIdent());
            }
        }
        if (identifiers.size() == 0) {
            return null;
        }
        ArrayList<String> finalIdentifiers = new ArrayList<>();
        for (String identifier : identifiers) {
            int frequency = Collections.frequency(finalIdentifiers, identifier);
            if (frequency < 1) {
                finalIdentifiers.add(identifier);
            }
        }
        return finalIdentifiers;
    }

    /**
     * An empty recommendation list counts as fully covered and gives true. A missing or empty
     * identifier list with recommendations present gives false.
     */
    public static boolean allIdentifiersIn(List<RecommendsBean> recommendsBeans, List<String> identifiers) {
        if (WMRCollectionUtil.isEmpty(recommendsBeans)) {
            return true;
        }
        if (WMRCollectionUtil.isEmpty(identifiers)) {
            return false;
        }
        for (RecommendsBean bean : recommendsBeans) {
            if (!identifiers.contains(bean.getIdentifier())) {
                return false;
            }
        }
        return true;
    }

    /**
     * For each recommendation, the first blacklist entry with the same identifier has its show
     * count reduced. A recommendation with no matching entry gets a new entry.
     */
    public static void reduceOrAddBlackList(List<RecommendsBean> operationalList, List<BlackListBean> blackListBeans) {
        ArrayList<BlackListBean> newBlackList = new ArrayList<>();
        for (RecommendsBean recommendsBean : operationalList) {
            if (recommendsBean == null) {
                continue;
            }
            boolean isExist = false;
            for (BlackListBean blackListBean : blackListBeans) {
                if (blackListBean == null) {
                    continue;
                }
                if (TextUtils.equals(blackListBean.getIdent(), recommendsBean.getIdentifier())) {
                    isExist = true;
                    blackListBean.reduceShowNum();
                    break;
                }
            }
            if (!isExist) {
                newBlackList.add(BlackListBean.create(recommendsBean));
            }
        }
        // New entries are appended only after the loop, so they are not matched by later
        // recommendations in this same call.
        if (WMRCollectionUtil.isNoEmpty(newBlackList)) {
            blackListBeans.addAll(newBlackList);
        }
    }
}
