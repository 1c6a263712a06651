package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;

/** Settings the recommend server sends with an answer. */
@Getter
public class GlobalConfig {
    /** minutes between stats uploads */
    private int reportInterval;
    private int disableDownload;
    private Integer isShowAdTag;
    private String adTagText;
}
