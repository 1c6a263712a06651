/*
 * Gates data requests per placement: a config is rejected unless its place id is in placeIds. For
 * a place not yet started, the first request calls OperationalImpl.request, while calls made once
 * it is requesting or ended run their load task at once. placeStates maps each place id to one
 * PlaceRequestState shared across callers. The map's lock guards get-or-create, and the state's
 * own lock serialises check-and-start. dispatchRecommends numbers the results with area codes and
 * delivers them to the callback on the UI thread.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceDataLoader {
    /**
     * Must be filled before requests; when null or empty, every place is rejected with code 10002.
     */
    public List<Integer> placeIds;
    //用于管理placeId和PlaceRequestState一对一
    public Map<Integer, PlaceRequestState> placeStates = new HashMap<>();

    public PlaceDataLoader() {
    }

    public static PlaceDataLoader instance=new PlaceDataLoader();

    public void requestPlaceData(final PlaceConfig placeConfig, final IGetDataCallback iGetDataCallback) {
        if (placeConfig == null) {
            if (iGetDataCallback != null) {
                iGetDataCallback.fail(10003, "位置信息为空");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }
        if (WMRCollectionUtil.isEmpty(placeIds) || !placeIds.contains(placeConfig.getPlaceId())) {
            WMRLog.i("WMR_CORE", "不在请求位置中：" + placeConfig.getPlaceId());
            if (iGetDataCallback != null) {
                iGetDataCallback.fail(10002, "不支持的位置");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }
        //找到对应的PlaceRequestState
        PlaceRequestState placeRequestState;
        // The map lock makes get-or-create atomic, so two callers for one place share a single
        // state; a new state's placeConfigs holds only its first caller's config.
        synchronized (placeStates) {
            if (!placeStates.containsKey(placeConfig.getPlaceId())) {
                placeRequestState = new PlaceRequestState();
                List<PlaceConfig> placeConfigs = new ArrayList<>();
                placeConfigs.add(placeConfig);
                placeRequestState.placeConfigs = placeConfigs;
                placeStates.put(placeConfig.getPlaceId(), placeRequestState);
            } else {
                placeRequestState = placeStates.get(placeConfig.getPlaceId());
            }
        }

        PlaceDataLoadTask placeDataLoadTask = new PlaceDataLoadTask(this, placeConfig, iGetDataCallback);
        // Because the state lock is held across check and set, only one caller moves a state from
        // NOT_START to REQUESTING and issues the request; a directly run load task also runs under
        // this lock on the calling thread.
        synchronized (placeRequestState) {
            // Once a request is under way or finished, the task runs here synchronously instead of
            // waiting for end().
            if (placeRequestState.state == PlaceRequestState.REQUEST_STATE_END || placeRequestState.state == PlaceRequestState.REQUEST_STATE_REQUESTING) {//直接运行
                placeDataLoadTask.run();
            } else {
                RunnableWrapper runnableWrapper = new RunnableWrapper(placeRequestState, placeDataLoadTask);
                if (placeRequestState.state == PlaceRequestState.REQUEST_STATE_REQUESTING) {//直接运行
                    runnableWrapper.run();
                } else {
                    // The state is set before request is called, so a caller arriving next sees
                    // REQUESTING.
                    placeRequestState.state = PlaceRequestState.REQUEST_STATE_REQUESTING;
                    RequestEndProcessor s = new RequestEndProcessor(placeRequestState, runnableWrapper);
                    // RequestEndProcessor runs the wrapped load task when end() is called, then
                    // sets the state to END.
                    OperationalImpl.getInstance().request(placeRequestState.placeConfigs, s);
                }

            }

        }
    }

    /**
     * Static helper that takes the loader explicitly; area codes are written in place on the
     * passed beans.
     */
    public static void dispatchRecommends(PlaceDataLoader recommendsImpl, List<RecommendsData> recommends, final IGetDataCallback iGetDataCallback) {
        //如果只有一个广告位 or列表为空，不设置区域code
        if (WMRCollectionUtil.isEmpty(recommends) || recommends.size() == 1) {
            //do nothing
        } else {
            // The counter advances only for non-null beans: [a, null, b] gives a "1" and b "2". An
            // empty or single-element list is left unnumbered.
            int i = 0;
            for (RecommendsData data : recommends) {
                if (data != null && data.getRecommendsBean() != null) {
                    i++;
                    data.getRecommendsBean().setAreaCode(i + "");
                }
            }
        }

        // The success callback is posted, not called, so it runs on the UI thread even when this
        // method runs elsewhere.
        WMRThreadUtil.postUiThread(new CallbackSuccessTask(recommendsImpl,iGetDataCallback,recommends));
    }
}
