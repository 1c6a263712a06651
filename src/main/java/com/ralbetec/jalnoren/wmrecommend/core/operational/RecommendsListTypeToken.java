/*
 * Holds Gson's generic type for List<RecommendsBean>; the DataCache argument is unused.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;

public class RecommendsListTypeToken extends TypeToken<List<RecommendsBean>> {
    public RecommendsListTypeToken(DataCache dataCache) {
    }
}
