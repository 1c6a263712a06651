/*
 * Per-place request progress shared by PlaceDataLoader and RequestEndProcessor; state starts at 0,
 * NOT_START, by int default.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.List;

public class PlaceRequestState {
    public static final int REQUEST_STATE_NOT_START = 0;
    public static final int REQUEST_STATE_REQUESTING = 1;
    public static final int REQUEST_STATE_END = 2;

    public int state;//0 表示未开始请求 1表示正在请求 2表示请求结束

    public List<PlaceConfig> placeConfigs;

}
