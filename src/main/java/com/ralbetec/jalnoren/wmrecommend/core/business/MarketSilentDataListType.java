/*
 * Gson type token carrying the generic type List<RecommendsMarketSilentData>, which a plain class
 * literal cannot express, for parsing silent-market JSON.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketSilentData;

import java.util.List;

/**
 * 市场辅助反射接口
 */
public class MarketSilentDataListType extends TypeToken<List<RecommendsMarketSilentData>> {
    public MarketSilentDataListType(MarketJumpConfig marketJumpConfig) {
    }
}
