package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The blacklist of one place (type = place id). */
@Getter
@Setter
public class BlackListCacheBean {
    private int type;
    private List<BlackListBean> blackList;
}
