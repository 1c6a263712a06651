package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;

/**
 * A shown item and how many more times it may be shown before it is held back.
 */
@Getter
public class BlackListBean {
    private String ident;
    private int showNum;
    private long updateTime;

    public static BlackListBean create(RecommendsBean bean) {
        BlackListBean blackListBean = new BlackListBean();
        blackListBean.ident = bean.getIdentifier();
        blackListBean.showNum = Math.max(bean.getShowNum(), 1) - 1;
        blackListBean.updateTime = bean.getUpdateTime();
        return blackListBean;
    }

    public boolean showNumIsDepleted() {
        return showNum <= 0;
    }

    public void reduceShowNum() {
        if (showNum > 0) {
            showNum--;
        }
    }
}
