package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;

/** The package this app has in a store (marketCode = the store's package). */
@Getter
public class RecommendsMarketData {
    private String marketCode;
    private String pkName;
}
