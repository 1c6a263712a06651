package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

import lombok.Getter;

/** One place of an answer: its UI data, extended (audio) data and recommended items. */
@Getter
public class PlacesInfoBean {
    private String ui;
    private String extendedData;
    private List<RecommendsBean> recommends;
}
