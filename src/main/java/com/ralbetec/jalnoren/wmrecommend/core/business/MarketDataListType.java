/*
 * Gson type token carrying the generic type List<RecommendsMarketData>, which a plain class
 * literal cannot express, for parsing the market JSON.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;

import java.util.List;

/**
 * 市场辅助反射接口
 */
public class MarketDataListType extends TypeToken<List<RecommendsMarketData>> {
    public MarketDataListType(MarketJumpConfig marketJumpConfig) {
    }
}
