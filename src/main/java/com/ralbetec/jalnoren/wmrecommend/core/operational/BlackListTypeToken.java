/*
 * Holds Gson's generic type for List<BlackListBean>, so JSON arrays deserialize into blacklist
 * entries.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;

import java.util.List;

public class BlackListTypeToken extends TypeToken<List<BlackListBean>> {
    public BlackListTypeToken(DataCache dataCache) {
    }
}
