package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The items prepared for showing at one place (type = place id). */
@Getter
@Setter
public class PreparedListCacheBean {
    private int type;
    private List<RecommendsBean> preparedList;
}
