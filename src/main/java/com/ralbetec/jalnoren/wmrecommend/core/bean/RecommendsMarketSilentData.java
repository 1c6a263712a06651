package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;

/** A store that supports silent (in-store) download. */
@Getter
public class RecommendsMarketSilentData {
    private String marketCode;
}
