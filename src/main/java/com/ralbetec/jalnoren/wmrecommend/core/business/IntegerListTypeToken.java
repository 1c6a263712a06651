/*
 * Subclassing TypeToken keeps the generic argument at runtime, so Gson can deserialize JSON arrays
 * into List<Integer>.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// List<Integer> 的 Gson 类型令牌
public class IntegerListTypeToken extends TypeToken<List<Integer>> {
    public IntegerListTypeToken(PlaceDataLoader loader) {
    }
}
