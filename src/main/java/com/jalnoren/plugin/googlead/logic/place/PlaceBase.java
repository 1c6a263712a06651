/*
 * Shared logic for one recommendation placement. Subclasses fill placeConfig in their
 * constructors, then loadResources and fetchData ask WMRCoreManager for assets and data. fetchData
 * replaces recommendsList and hands the caller a simplified WeMediaData list. clickPackage picks
 * an item, records it as currentData and starts the SDK click flow. That flow continues or cancels
 * through next or cancel on currentData's callback: directly, after a no-network response, or
 * later through handleMediaResult once a market tips dialog answers.
 */
package com.jalnoren.plugin.googlead.logic.place;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.activity.CommonUnNetworkActivity;
import com.jalnoren.app.App;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.interfaces.IWeMediaGetDataCallback;
import com.jalnoren.plugin.googlead.R;
import com.jalnoren.plugins.pao.MarketTipsPao;
import com.jalnoren.utils.MediaPlayerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description：广告位父类
 */
public class PlaceBase {

    /**
     * Package-private so subclass constructors in this package can assign it. It must be set
     * before any method that reads it.
     */
    PlaceConfig placeConfig;
    /**
     * The most recently clicked item. proceedCurrent, cancelCurrent and handleMediaResult act on
     * it, so a new click redirects any pending dialog answer to the new item.
     */
    private RecommendsData currentData;
    /**
     * fetchData replaces this list as a whole; it stays empty until data arrives.
     */
    public List<RecommendsData> recommendsList = new ArrayList<>();
    /**
     * IDs of the no-network sounds this place has started, kept so that earlier sounds are stopped
     * before a new one plays.
     */
    private final List<Integer> soundIds = new LinkedList<>();

    public PlaceBase() {
    }

    private String getPageCode() {
        return placeConfig.getPageCodeStr();
    }

    public void loadResources() {
        WMRCoreManager.getInstance().loadResourceInfoFromAssets(placeConfig);
    }

    public void exposeAll() {
        if (WMRCollectionUtil.isEmpty(this.recommendsList)) {
            return;
        }
        for (RecommendsData data : this.recommendsList) {
            data.getIRecommendsAppCallback().onShow(data.getRecommendsBean());
        }
    }

    protected void proceedCurrent() {
        if (this.currentData != null) {
            this.currentData.getIRecommendsAppCallback().next();
        }
    }

    /**
     * Checks currentData first, so a repeat click on the same app reuses that exact object.
     * Otherwise it takes the first list entry with a matching key. Nothing happens when the list
     * is empty or no key matches.
     */
    public void clickPackage(String packageName) {
        if (WMRCollectionUtil.isEmpty(this.recommendsList)) {
            return;
        }
        if (this.currentData != null && TextUtils.equals(packageName, this.currentData.getRecommendsBean().getPackageNameKey())) {
            clickRecommend(this.currentData);
            return;
        }
        for (RecommendsData data : this.recommendsList) {
            if (TextUtils.equals(packageName, data.getRecommendsBean().getPackageNameKey())) {
                clickRecommend(data);
                break;
            }
        }
    }

    private void clickRecommend(RecommendsData data) {
        if (data != null) {
            // Recorded before onClick so that the state callbacks below act on this item.
            this.currentData = data;
            this.currentData.getIRecommendsAppCallback().onClick(this.currentData.getRecommendsBean(), new IClickActionCallback() {
                @Override
                public void actionState(int i, Map<String, String> map) {
                    // Only states 1 and 3 are handled; any other state is ignored.
                    switch (i) {
                        case 1: {
                            LogUtil.e(getPageCode(), "跳转市场");
                            handleClickResult(map);
                            break;
                        }
                        case 3: {
                            LogUtil.e(getPageCode(), "打开app");
                            proceedCurrent();
                            break;
                        }
                    }
                }

                @Override
                public boolean filterCallback() {
                    return false;
                }
            });
        }
    }

    /**
     * When offline, devices in Chinese get a toast plus a no-network sound played on a worker
     * thread, and other languages open CommonUnNetworkActivity; in both cases the current item is
     * cancelled. When online, a market tips dialog is shown if allowed for the key, leaving the
     * answer to handleMediaResult; otherwise the flow continues at once.
     */
    private void handleClickResult(Map<String, String> map) {
        if (!NetUtil.isNetActive()) {
            String lang = LanguageUtil.getLanguage();
            if (TextUtils.equals("zh", lang)) {
                ToastUtil.showToastShort(App.get().getString(R.string.setting_net));

                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Earlier sounds are stopped and the list is cleared before playing,
                            // so repeated offline clicks do not overlap their sounds.
                            for (Integer soundId : soundIds) {
                                MediaPlayerUtil.getInstance().stopSound(soundId);
                            }
                            soundIds.clear();
                            int id = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                            soundIds.add(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setClass(App.get().getCurAct(), CommonUnNetworkActivity.class);
                    App.get().getCurAct().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cancelCurrent();
        } else {
            boolean canShow = MarketTipsPao.canShow(map.get("appKey"));
            if (canShow) {
                // The place id is sent as the dialog's place string, for example "10002" for
                // LogoPlace, which WeMediaManager.handleMediaData routes back to the same place.
                MarketTipsPao.show(map.get("appKey"), map.get("appName"), String.valueOf(placeConfig.placeId), "A005");
            } else {
                proceedCurrent();
            }
        }
    }

    /**
     * The caller's callback is not called on failure or on an empty result. In those cases, and
     * when callback is null, recommendsList keeps its previous contents.
     */
    public void fetchData(IWeMediaGetDataCallback callback) {
        IGetDataCallback getDataCallback = new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> recommendsDataList) {
                try {
                    if (WMRCollectionUtil.isEmpty(recommendsDataList)) {
                        WMRLog.i(getPageCode(), "无数据");
                        return;
                    }
                    if (callback == null) {
                        WMRLog.i(getPageCode(), "IWeMediaGetDataCallback == null");
                        return;
                    }
                    // The stored list is the same object passed in, so its order matches the
                    // WeMediaData list sent to the caller.
                    recommendsList = recommendsDataList;
                    List<WeMediaData> weMediaDataList = new ArrayList<>();
                    for (RecommendsData recommendsData : recommendsDataList) {
                        WeMediaData weMediaData = new WeMediaData();
                        weMediaData.setAppKey(recommendsData.getRecommendsBean().getPackageNameKey());
                        weMediaData.setLocalImagePath(recommendsData.getRecommendsBean().getLocalImagePath());
                        weMediaData.setJumpMarketPackageName(recommendsData.getRecommendsBean().getCurJumpMarketPackageName());
                        // Concatenating with an empty string turns the tag into text, whatever its
                        // type.
                        String tag = "" + recommendsData.getRecommendsBean().getTag();
                        weMediaData.setTag(tag);
                        weMediaDataList.add(weMediaData);
                    }
                    // Exceptions from the mapping above or from the caller's success are caught
                    // and printed, so none escapes into the SDK callback.
                    callback.success(weMediaDataList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(int requestCode, String msg) {
                WMRLog.i("WMR_在线数据", "fail");
                WMRLog.i("WMR_在线数据", "code:" + requestCode);
                WMRLog.i("WMR_在线数据", "msg:" + msg);
            }
        };
        WMRCoreManager.getInstance().getData(placeConfig, getDataCallback);
    }

    private void cancelCurrent() {
        if (this.currentData != null) {
            this.currentData.getIRecommendsAppCallback().cancel();
        }
    }

    /**
     * WeMediaManager.handleMediaData calls this with the user's answer. It acts only on
     * currentData and does nothing when no item has been clicked.
     */
    public void handleMediaResult(WeMediaData weMediaData) {
        if (weMediaData.isCancel()) {
            cancelCurrent();
        } else {
            proceedCurrent();
        }
    }
}
