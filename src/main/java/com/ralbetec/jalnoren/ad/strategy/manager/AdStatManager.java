/*
 * Collects ad request, fill, show, click, bidding and error statistics into one in-memory
 * AdStatBean, with one entry per placement and one per ad source, and persists and uploads them.
 * Each add method changes the shared bean and then calls saveToDbDelay. That call debounces a
 * database write, runs send once the batch interval has passed, and sends soon after a counted
 * click. send swaps in a fresh bean and uploads the old one, while sendAll flushes every stored
 * row after splitting large rows into batches of at most 100 entries per list. The volatile
 * mSending flag is checked before an upload starts so a new one is skipped while one is running,
 * and callbacks waiting on a flush are queued and released together by onFinish on the UI thread.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.AdPlacementStat;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.AdSourceStat;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdErrorStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Used as a lazily created singleton through getInstance; the constructor is protected, so only
 * this class, its package or subclasses can create further instances.
 */
public class AdStatManager {
    /**
     * Values accepted by addAdTrackingInfoFromGetAds; each one bumps the matching top-level
     * request counter of the current bean.
     */
    public static final int STATUS_GETADS_REQUEST = 0;
    public static final int STATUS_GETADS_REQUEST_SUCCESS = 1;
    public static final int STATUS_GETADS_REQUEST_FAIL = 2;
    private static final String TAG = "Send";
    /**
     * Holds the instance returned by getInstance and is created on the first call.
     */
    private static AdStatManager sIntance;
    /**
     * Upper bound on entries per list (places, sources, error messages) in one uploaded bean when
     * sendAll splits stored rows.
     */
    private static final int BATCH_SEND_MAX_COUNT = 100;
    /**
     * The bean that is receiving events now; send and sendAll replace it with a new one, so code
     * that captured the earlier reference keeps writing to the old bean.
     */
    protected AdStatBean mAdStatBean;
    protected String mOldAdStatBeanString;
    /**
     * Minimum time between timed sends, in minutes: saveToDbRunable multiplies it by 60 * 1000, so
     * the default 10 means 600,000 ms.
     */
    private float mBatchSendInterval = 10;
    /**
     * Set at construction and whenever send starts an upload, so the timed send in saveToDbRunable
     * first fires only after the interval has passed since construction; sendAll also reads it for
     * its three-minute gate.
     */
    private long mLastSendTime = System.currentTimeMillis();
    /**
     * Set before an upload begins and cleared by upload callbacks or early exits; volatile because
     * it is read and written from several posted runnables and network callbacks.
     */
    private volatile boolean mSending = false;
    /**
     * Click tags of ad sources registered on show; a click is counted only when its tag is
     * present, and counting it removes the tag.
     */
    private Set<String> mClickSet = new HashSet<>();
    /**
     * Callbacks whose sendAll call was deferred, because an upload was running or the three-minute
     * gate blocked it; the next onFinish that runs notifies and clears them.
     */
    private List<ISendDataCallback> mSendDataCallbackList = new ArrayList<>();

    /**
     * The new bean's id is the key under which insertOrUpdate stores it and that send later checks
     * with exists.
     */
    protected AdStatManager() {
        mAdStatBean = new AdStatBean();
        LogUtil.i(TAG, () -> "AdStatManager id : " + mAdStatBean.id);
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized AdStatManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdStatManager();
        }
        return sIntance;
    }

    /**
     * Builds the mClickSet key by joining the place, advertiser, app and ad IDs with underscores,
     * so IDs 5, 3, 7 and 9 give "5_3_7_9", and a null field appears as the text "null". A null
     * source gives null, which callers treat as having no tag.
     */
    private String getClickTag(AdSourceStat adSourceStat) {
        if (adSourceStat == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(adSourceStat.adPlaceID + "_")
                .append(adSourceStat.adVertiserID + "_")
                .append(adSourceStat.adAppID + "_")
                .append(adSourceStat.adID + "");
        return builder.toString();
    }

    /**
     * Reports completion once. The first caller that finds isTimerUp[0] false sets it, so a later
     * call, or the exit timer in sendAllWhenExit that shares the same array, does nothing. A null
     * array suppresses every notification, queued callbacks included.
     */
    private void onFinish(boolean[] isTimerUp, ISendDataCallback sendDataCallback) {
        if (isTimerUp != null && !isTimerUp[0]) {
            isTimerUp[0] = true;
            // Callbacks run on the UI thread, and a queued callback equal to the direct one is
            // skipped so it is not notified twice.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sendDataCallback != null) {
                        sendDataCallback.onFinish();
                    }
                    for (ISendDataCallback callback : mSendDataCallbackList) {
                        if (callback != null && !callback.equals(sendDataCallback)) {
                            LogUtil.i(TAG, () -> "mSendDataCallbackList onFinish");
                            callback.onFinish();
                        }
                    }
                    mSendDataCallbackList.clear();
                }
            });
        }
    }

    /**
     * Splits one stored bean so that no list exceeds batchSize. The three lists are walked in
     * step: bean n gets the nth chunk of each list, or an empty list once that list runs out. For
     * example 250 places, 80 sources and no errors with batchSize 100 give three beans: 100 places
     * plus 80 sources, then 100 places, then 50 places. Every bean keeps the original id and
     * lastTimeStamp. If all three lists are empty, the result is an empty list.
     */
    private List<AdStatBean> processBatchesTogether(AdStatBean originalBean, int batchSize) {
        List<List<AdPlacementStat>> placeBatches = splitListIntoBatches(originalBean.adPlaces, batchSize);
        List<List<AdSourceStat>> sourceBatches = splitListIntoBatches(originalBean.adSources, batchSize);
        List<List<String>> errorMessage = splitListIntoBatches(originalBean.errorMessage, batchSize);

        Iterator<List<AdPlacementStat>> placeIterator = placeBatches.iterator();
        Iterator<List<AdSourceStat>> sourceIterator = sourceBatches.iterator();
        Iterator<List<String>> errorIterator = errorMessage.iterator();

        List<AdStatBean> result = new ArrayList<>();
        boolean isfirstBean = true;

        while (placeIterator.hasNext() || sourceIterator.hasNext() || errorIterator.hasNext()) {
            List<AdPlacementStat> currentPlaceBatch = placeIterator.hasNext() ? placeIterator.next() : Collections.emptyList();
            List<AdSourceStat> currentSourceBatch = sourceIterator.hasNext() ? sourceIterator.next() : Collections.emptyList();
            List<String> currentErrorBatch = errorIterator.hasNext() ? errorIterator.next() : Collections.emptyList();

            AdStatBean bean = new AdStatBean();
            // Request counters go into the first bean only, so the totals are not repeated once
            // per batch.
            if (isfirstBean) {
                isfirstBean = false;
                bean.requestCount = originalBean.requestCount;
                bean.requestSuccessCount = originalBean.requestSuccessCount;
                bean.requestFailCount = originalBean.requestFailCount;
            }
            bean.adPlaces.addAll(currentPlaceBatch);
            bean.adSources.addAll(currentSourceBatch);
            bean.errorMessage.addAll(currentErrorBatch);
            bean.id = originalBean.id;
            bean.lastTimeStamp = originalBean.lastTimeStamp;
            result.add(bean);
        }
        return result;
    }

    /**
     * Runs on the work-handle thread after the debounce delay, then moves to the work thread to
     * write the current bean. If more than mBatchSendInterval minutes have passed since
     * mLastSendTime, it calls send; with the default 10 the threshold is 600,000 ms.
     */
    Runnable saveToDbRunable = new Runnable() {
        @Override
        public void run() {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    // Reads mAdStatBean when the task executes, so it saves whichever bean is
                    // current at that moment.
                    AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insertOrUpdate(mAdStatBean);
                    if (System.currentTimeMillis() - mLastSendTime > getBatchSendInterval() * 60 * 1000L) {
                        LogUtil.i(TAG, ()-> "saveToDbRunable send >= 10 * 60 * 1000L");
                        send();
                    }
                }
            });
        }
    };

    /**
     * Removing the pending runnable first restarts the 3000 ms timer on each call, so a burst of
     * events produces one write 3 s after the last event. When send is true, the delayed save is
     * also dropped, a write is posted at once, and send follows 8000 ms later.
     */
    private void saveToDbDelay(boolean send) {
        ThreadHelper.removeWorkHandleThread(saveToDbRunable);
        if (send) {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insertOrUpdate(mAdStatBean);
                }
            });
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    send();
                }
            }, 8000L);
        } else {
            ThreadHelper.postWorkHandleThread(saveToDbRunable, 3000L);
        }
    }

    /**
     * Copies consecutive slices of at most batchSize items into new lists; 250 items with
     * batchSize 100 give slices of 100, 100 and 50, and an empty list gives no slices. Each slice
     * is a new ArrayList, so it is not a view into data.
     */
    private <T> List<List<T>> splitListIntoBatches(List<T> data, int batchSize) {
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i += batchSize) {
            int endIndex = Math.min(i + batchSize, data.size());
            List<T> batch = new ArrayList<>(data.subList(i, endIndex));
            result.add(batch);
        }
        return result;
    }

    /**
     * Removes every match of each configured regex from the message, so messages that differ only
     * in the removed parts produce the same digest in getErrorKeyAndMessage. Null filters are
     * skipped. A filter that throws, such as an invalid pattern, is printed and skipped without
     * stopping the rest. With no filter list, the message is returned unchanged.
     */
    private String stripErrorMessage(String errorMsg) {
        String result = errorMsg;
        if (GlobalParam.errorInfoRegexFilters == null) {
            return result;
        }
        for (String errorInfoRegexFilter : GlobalParam.errorInfoRegexFilters) {
            if (errorInfoRegexFilter != null) {
                try {
                    result = result.replaceAll(errorInfoRegexFilter, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns a pair of key and message, where the key is a code, "$" and the lowercase MD5 hex of
     * the stripped message. The platform code and message win when a platform code is present.
     * Otherwise the SDK code is used with its description, prefixed "sdk_show:" for codes 314, 312
     * and 315 and "sdk:" for the rest. With neither code the key is "-1$unknown"; with a null
     * error the key is empty and the message is "unknown".
     */
    private Pair<String, String> getErrorKeyAndMessage(AdError adError) {
        String error = "unknown";
        String key = "";

        if (adError != null) {
            if (!TextUtils.isEmpty(adError.getPlatformCode())) {
                error = adError.getPlatformMSG();
                error = stripErrorMessage(error);
                key = adError.getPlatformCode() + "$" + EncryptUtils.encryptMD5ToString(error).toLowerCase();
            } else if (!TextUtils.isEmpty(adError.getCode())) {
                error = ("314".equals(adError.getCode()) || "312".equals(adError.getCode()) || "315".equals(adError.getCode()) ? "sdk_show:" : "sdk:") + adError.getDesc();
                error = stripErrorMessage(error);
                key = adError.getCode() + "$" + EncryptUtils.encryptMD5ToString(error).toLowerCase();
            } else {
                key = "-1$unknown";
            }
        }
        return new Pair<>(key, error);
    }

    /**
     * After 20 ms on the work thread, adds the message text only if its key is not yet in the
     * error table, which is checked in the database rather than the bean. The text is appended to
     * the bean current when the task runs, which can be newer than the bean that counted the
     * error.
     */
    private void addErrorMessage(String key, String errorInfo) {
        ThreadHelper.postWorkThread(() -> {
            if (!AdErrorStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).exists(key)) {
                AdErrorStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insert(key, errorInfo);
                mAdStatBean.errorMessage.add(errorInfo);
            }
        }, 20);
    }

    /**
     * Counts a filtering event by its reason code, first finding or creating the placement entry.
     * Reasons below 11 belong to an ad source, which is created on first use and stamped with the
     * time in seconds. Reasons 11 and above stamp only the placement. A reason with no case still
     * creates the entries and schedules a save.
     */
    public void addAdEvent(AdEventBean adEvent, AdTrackInfo adTrackInfo) {
        if (adEvent == null) {
            return;
        }
        int reason = adEvent.reason;
        AdPlacementStat placementStat = getPlacement(adTrackInfo);
        if (placementStat == null) {
            placementStat = new AdPlacementStat(adTrackInfo);
            mAdStatBean.adPlaces.add(placementStat);
        }
        AdSourceStat adSourceStat = null;
        if (reason < 11) {
            adSourceStat = getSource(adTrackInfo);
            if (adSourceStat == null) {
                adSourceStat = new AdSourceStat(adTrackInfo);
                mAdStatBean.adSources.add(adSourceStat);
            }
            adSourceStat.lastTimeStamp = (System.currentTimeMillis() / 1000);
        } else {
            placementStat.lastTimeStamp = (System.currentTimeMillis() / 1000);
        }

        // Source cases are all below 11, so adSourceStat is set for them; reason 19 changes only a
        // placement counter.
        switch (reason) {
            case 2:
                adSourceStat.showLimitDayCount++;
                break;
            case 3:
                adSourceStat.showLimitHourCount++;
                break;
            case 4:
                adSourceStat.showIntervalCount++;
                break;
            case 5:
                adSourceStat.adVertiserErrorCount++;
                break;
            case 7:
                adSourceStat.requestFailureLimitHourCount++;
                break;
            case 8:
                adSourceStat.showFailureLimitHourCount++;
                break;
            case 19:
                placementStat.requestFailureLimitHourCount++;
                break;

            case 11:
                placementStat.showLimitDayCount++;
                break;
            case 12:
                placementStat.showLimitHourCount++;
                break;
            case 13:
                placementStat.showIntervalCount++;
                break;
            default:
                break;
        }

        LogUtil.i(TAG, () -> "reason:" + reason + "\n" + JsonUtil.getJsonFormatStringFromObject(JsonUtil.toJson(mAdStatBean)));
        // Events only schedule the debounced save and do not request an immediate send.
        saveToDbDelay(false);
    }

    /**
     * Counts one tracking event. Types below 100 are per-source: they create the source entry on
     * first use and stamp it in seconds. Types 100 and above stamp and change only the placement.
     * Distributions such as fill times, load statuses and prices are lists of buckets: indexOf
     * looks for an equal bucket, a new bucket starts at count 1, and a found one is incremented.
     */
    public void addAdTrackingInfo(final AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null) {
            return;
        }
        int trackingType = adTrackInfo.getTrackingType();

        AdPlacementStat placementStat = getPlacement(adTrackInfo);
        if (placementStat == null) {
            placementStat = new AdPlacementStat(adTrackInfo);
            mAdStatBean.adPlaces.add(placementStat);
        }
        AdSourceStat adSourceStat = null;
        if (trackingType < 100) {
            adSourceStat = getSource(adTrackInfo);
            if (adSourceStat == null) {
                adSourceStat = new AdSourceStat(adTrackInfo);
                mAdStatBean.adSources.add(adSourceStat);
            }
            adSourceStat.lastTimeStamp = (System.currentTimeMillis() / 1000);
        } else {
            placementStat.lastTimeStamp = (System.currentTimeMillis() / 1000);
        }

        // Set only when a click is counted; saveToDbDelay then writes at once and sends after 8000
        // ms instead of debouncing.
        boolean address = false;
        switch (trackingType) {
            case 1:
                adSourceStat.requestCount++;
                break;
            case 2: {
                adSourceStat.fillCount++;
                // Records the fill time bucket, then the load status bucket, using the same
                // find-or-add pattern.
                AdStatBean.FillTime fillTime = new AdStatBean.FillTime(adTrackInfo.getFillTime());
                int idx = adSourceStat.fillTimes.indexOf(fillTime);
                if (idx == -1) {
                    fillTime.count = 1;
                    adSourceStat.fillTimes.add(fillTime);
                } else {
                    adSourceStat.fillTimes.get(idx).count++;
                }
                AdStatBean.FillStatus fillStatus = new AdStatBean.FillStatus(adTrackInfo.getLoadStatus());
                idx = adSourceStat.fillStatus.indexOf(fillStatus);
                if (idx == -1) {
                    fillStatus.count = 1;
                    adSourceStat.fillStatus.add(fillStatus);
                } else {
                    adSourceStat.fillStatus.get(idx).count++;
                }
                // Fill prices are bucketed only when isFromHB is true and the price is positive.
                if (adTrackInfo.isFromHB()) {
                    if (adTrackInfo.getPrice() > 0) {
                        AdStatBean.PriceInfo price = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                        int idx1 = adSourceStat.priceInfo.indexOf(price);
                        if (idx1 == -1) {
                            price.count = 1;
                            adSourceStat.priceInfo.add(price);
                        } else {
                            adSourceStat.priceInfo.get(idx1).count++;
                        }
                    }
                }
                break;
            }
            // The error is counted in the source's errorInfo under its key, and its text is queued
            // for the deduplicated error list.
            case 3:
                adSourceStat.requestFailCount++;
                if (adTrackInfo.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo error = new AdStatBean.ErrorInfo(pair.first);
                    int idx = adSourceStat.errorInfo.indexOf(error);
                    if (idx == -1) {
                        error.count = 1;
                        adSourceStat.errorInfo.add(error);
                    } else {
                        adSourceStat.errorInfo.get(idx).count++;
                    }
                    addErrorMessage(error.key, pair.second);
                }
                break;
            case 4:
                adSourceStat.showRequestCount++;
                break;
            case 5: {
                adSourceStat.showCount++;

                final AdSourceStat finalAdSourceStat = adSourceStat;
                // Show revenue is bucketed 5000 ms later on the work thread, scaled by 1,000,000,
                // so 0.0025 becomes 2500; a zero revenue is skipped. The task writes into the
                // captured source stat object even if mAdStatBean has been replaced by then.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalAdSourceStat != null && adTrackInfo != null){
                            if (adTrackInfo.getShowRevenue() != 0){
                                AdStatBean.PriceInfo showRevenue = new AdStatBean.PriceInfo(adTrackInfo.getShowRevenue() * 1000_000f);
                                int idx2 = finalAdSourceStat.showRevenue.indexOf(showRevenue);
                                if (idx2 == -1) {
                                    showRevenue.count = 1;
                                    finalAdSourceStat.showRevenue.add(showRevenue);
                                } else {
                                    finalAdSourceStat.showRevenue.get(idx2).count++;
                                }
                            }
                        }
                    }
                }, 5000L);

                adSourceStat.showLevel = adTrackInfo.getCurrentHierarchy();
                placementStat.showCount++;
                // showAdCount leaves out the OWN and WEMEDIA provider types, while showCount
                // includes them.
                if (!AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType()) && !AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType())) {
                    placementStat.showAdCount++;
                }
                break;
            }
            case 6: {
                // A click counts only if addClickableItemsImmediatelyOnShow registered this
                // source's tag, or the provider is OWN. Removing the tag afterwards means further
                // clicks before the next registration are ignored.
                String clickTag = getClickTag(adSourceStat);
                if ((clickTag != null && mClickSet.contains(clickTag))
                        || AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType())) {

                    // 有效点击：立即保存并发送
                    address = true;
                    adSourceStat.clickCount++;

                    AdConfig.IApiClickCallBack apiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                    if (apiClickCallBack != null) {
                        // The placement ID must parse as an int, or Integer.parseInt throws
                        // NumberFormatException out of this method.
                        AdMediaBean adBean = apiClickCallBack.getAdMediaBean(Integer.parseInt(adTrackInfo.getPlacementId()));
                        LogUtil.i(TAG, () -> "addAdTrackingInfo AD_CLICK_TYPE adMediaBean:" + (adBean != null ? adBean.toString() : ""));
                        if (adBean != null) {
                            adSourceStat.objectType = adBean.getTypeString();
                            adSourceStat.objectID = adBean.getAlbumId();
                            adSourceStat.objectTwoID = adBean.getSingleId();
                        }
                    }

                    placementStat.clickCount++;

                    mClickSet.remove(clickTag);
                }
                break;
            }
            case 7:
                // Same error handling as type 3, but counted as a show failure.
                adSourceStat.showFailCount++;
                if (adTrackInfo.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo error = new AdStatBean.ErrorInfo(pair.first);
                    int idx = adSourceStat.errorInfo.indexOf(error);
                    if (idx == -1) {
                        error.count = 1;
                        adSourceStat.errorInfo.add(error);
                    } else {
                        adSourceStat.errorInfo.get(idx).count++;
                    }
                    addErrorMessage(error.key, pair.second);
                }
                break;
            case 8:
                // The win price and the second price go into separate lists, and each is recorded
                // only when positive.
                adSourceStat.winCount++;
                if (adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo price = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int idx = adSourceStat.winPriceInfo.indexOf(price);
                    if (idx == -1) {
                        price.count = 1;
                        adSourceStat.winPriceInfo.add(price);
                    } else {
                        adSourceStat.winPriceInfo.get(idx).count++;
                    }
                }
                if (adTrackInfo.getSecondPrice() > 0) {
                    AdStatBean.PriceInfo price = new AdStatBean.PriceInfo(adTrackInfo.getSecondPrice());
                    int idx = adSourceStat.secondPriceInfo.indexOf(price);
                    if (idx == -1) {
                        price.count = 1;
                        adSourceStat.secondPriceInfo.add(price);
                    } else {
                        adSourceStat.secondPriceInfo.get(idx).count++;
                    }
                }
                break;
            case 9: {
                // The loss price is bucketed only when positive, while the loss reason is counted
                // on every loss.
                adSourceStat.lossCount++;
                if (adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo price = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int idx = adSourceStat.lossPriceInfo.indexOf(price);
                    if (idx == -1) {
                        price.count = 1;
                        adSourceStat.lossPriceInfo.add(price);
                    } else {
                        adSourceStat.lossPriceInfo.get(idx).count++;
                    }
                }
                AdStatBean.LossReasonInfo lossReason = new AdStatBean.LossReasonInfo(adTrackInfo.getLossReason());
                int idx = adSourceStat.lossReasonInfo.indexOf(lossReason);
                if (idx == -1) {
                    lossReason.count = 1;
                    adSourceStat.lossReasonInfo.add(lossReason);
                } else {
                    adSourceStat.lossReasonInfo.get(idx).count++;
                }
                break;
            }
            case 10:
                adSourceStat.showAfterWinCount++;
                break;
            case 11:
                adSourceStat.requestPriceCount++;
                break;
            case 12:
                adSourceStat.requestPriceSuccessCount++;
                // Uses the same condition and the same priceInfo list as the fill price in type 2.
                if (adTrackInfo.isFromHB() && adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo price = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int idx = adSourceStat.priceInfo.indexOf(price);
                    if (idx == -1) {
                        price.count = 1;
                        adSourceStat.priceInfo.add(price);
                    } else {
                        adSourceStat.priceInfo.get(idx).count++;
                    }
                }
                break;
            case 13: {
                // The loss reason goes into requestPriceLossReasonInfo, kept apart from the
                // bidding loss reasons of type 9.
                adSourceStat.requestPriceFailCount++;
                AdStatBean.LossReasonInfo requestPriceLossReasonInfo = new AdStatBean.LossReasonInfo(adTrackInfo.getLossReason());
                int idx2 = adSourceStat.requestPriceLossReasonInfo.indexOf(requestPriceLossReasonInfo);
                if (idx2 == -1) {
                    requestPriceLossReasonInfo.count = 1;
                    adSourceStat.requestPriceLossReasonInfo.add(requestPriceLossReasonInfo);
                } else {
                    adSourceStat.requestPriceLossReasonInfo.get(idx2).count++;
                }
                if (adTrackInfo.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo error = new AdStatBean.ErrorInfo(pair.first);
                    int idx = adSourceStat.errorInfo.indexOf(error);
                    if (idx == -1) {
                        error.count = 1;
                        adSourceStat.errorInfo.add(error);
                    } else {
                        adSourceStat.errorInfo.get(idx).count++;
                    }
                    addErrorMessage(error.key, pair.second);
                }
                break;
            }
            case 14:
                adSourceStat.manualCloseCount++;
                break;
            case 15:
                adSourceStat.rewardVideoCompleteCount++;
                placementStat.rewardVideoCompleteCount++;
                break;
            case 16:
                // These values overwrite rather than accumulate, so the placement keeps the last
                // reported skip-close count and time.
                placementStat.rewardVideoSkipCloseCount = adTrackInfo.rewardVideoSkipCloseCount;
                placementStat.rewardVideoSkipCloseTime = adTrackInfo.rewardVideoSkipCloseTime;
                break;

            case 101:
                placementStat.trafficRequestCount++;
                break;
            case 102: {
                // trafficFillCount counts every fill, while trafficFillAdCount leaves out OWN and
                // WEMEDIA like showAdCount, and the fill time goes into trafficTimes.
                placementStat.trafficFillCount++;
                if (!AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType()) && !AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType())) {
                    placementStat.trafficFillAdCount++;
                }
                AdStatBean.FillTime fillTime1 = new AdStatBean.FillTime(adTrackInfo.getFillTime());
                int idx = placementStat.trafficTimes.indexOf(fillTime1);
                if (idx == -1) {
                    fillTime1.count = 1;
                    placementStat.trafficTimes.add(fillTime1);
                } else {
                    placementStat.trafficTimes.get(idx).count++;
                }
                break;
            }
            case 103:
                placementStat.requestFailCount++;
                if (adTrackInfo.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo error = new AdStatBean.ErrorInfo(pair.first);
                    int idx = placementStat.errorInfo.indexOf(error);
                    if (idx == -1) {
                        error.count = 1;
                        placementStat.errorInfo.add(error);
                    } else {
                        placementStat.errorInfo.get(idx).count++;
                    }
                    addErrorMessage(error.key, pair.second);
                }
                break;
            case 104:
                placementStat.showRequestCount++;
                break;
            case 105:
                // No counter changes for this type; only an attached error is recorded.
                if (adTrackInfo.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo error = new AdStatBean.ErrorInfo(pair.first);
                    int idx = placementStat.errorInfo.indexOf(error);
                    if (idx == -1) {
                        error.count = 1;
                        placementStat.errorInfo.add(error);
                    } else {
                        placementStat.errorInfo.get(idx).count++;
                    }
                    addErrorMessage(error.key, pair.second);
                }
                break;
            case 106:
                placementStat.manualCloseCount++;
                break;

            case 200:
                placementStat.entryAdScene++;
                break;
            case 201:
                placementStat.entryAdSceneShowed++;
                break;
            case 202: {
                // A missing reason is bucketed as "Unknown", and a new entry is added without
                // setting count here, so its starting count is whatever the EntryAdSceneInfo
                // constructor sets.
                String reason = adTrackInfo.getAppStatShowSceneReason();
                if (reason == null) {
                    reason = "Unknown";
                }
                AdStatBean.EntryAdSceneInfo entryAdSceneInfo = new AdStatBean.EntryAdSceneInfo(reason);
                int idx = placementStat.entryAdSceneInfo.indexOf(entryAdSceneInfo);
                if (idx == -1) {
                    placementStat.entryAdSceneInfo.add(entryAdSceneInfo);
                } else {
                    placementStat.entryAdSceneInfo.get(idx).count++;
                }
                break;
            }
            case 210:
                // fillTime is divided by 1000 with integer division before it is added, so 2500
                // adds 2 and anything under 1000 adds nothing; the sum is cast to int.
                placementStat.adCanShowTime = (int) (placementStat.adCanShowTime + adTrackInfo.getFillTime() / 1000L);
                break;
            case 211:
                placementStat.adShowedTime = (int) (placementStat.adShowedTime + adTrackInfo.getFillTime() / 1000L);
                break;
            default:
                break;
        }

        saveToDbDelay(address);
    }

    public void addAdTrackingInfoFromGetAds(int statusFromGetAds) {
        // Any other value changes no counter but still schedules the debounced save.
        if (statusFromGetAds == STATUS_GETADS_REQUEST) {
            mAdStatBean.requestCount++;
        } else if (statusFromGetAds == STATUS_GETADS_REQUEST_SUCCESS) {
            mAdStatBean.requestSuccessCount++;
        } else if (statusFromGetAds == STATUS_GETADS_REQUEST_FAIL) {
            mAdStatBean.requestFailCount++;
        }
        saveToDbDelay(false);
    }

    /**
     * Registers the source so its next click can be counted. Nothing is registered when no source
     * entry exists yet, because getClickTag then returns null, so an earlier source-level event
     * must have created the entry.
     */
    public void addClickableItemsImmediatelyOnShow(AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null) {
            return;
        }
        AdSourceStat adSourceStat = getSource(adTrackInfo);
        String clickTag = getClickTag(adSourceStat);
        if (clickTag != null) {
            mClickSet.add(clickTag);
        }
    }

    public float getBatchSendInterval() {
        return mBatchSendInterval;
    }

    /**
     * Value in minutes; saveToDbRunable reads it each time it runs, so a change applies from the
     * next debounced save.
     */
    public void setBatchSendInterval(float batchSendInterval) {
        this.mBatchSendInterval = batchSendInterval;
    }

    /**
     * Builds a temporary stat from the track info only to compute its key, then scans adPlaces in
     * order. It returns the stored stat with the same key, or null, and adds nothing.
     */
    public AdPlacementStat getPlacement(AdTrackInfo adTrackInfo) {
        AdPlacementStat tempAdPlacementStat = new AdPlacementStat(adTrackInfo);
        String statPlacementKey = tempAdPlacementStat.getStatPlacementKey();
        for (AdPlacementStat stat : mAdStatBean.adPlaces) {
            if (stat != null && statPlacementKey.equals(stat.getStatPlacementKey())) {
                return stat;
            }
        }
        return null;
    }

    /**
     * Same lookup as getPlacement, using adSources and the source key.
     */
    public AdSourceStat getSource(AdTrackInfo adTrackInfo) {
        AdSourceStat tempAdSourceStat = new AdSourceStat(adTrackInfo);
        String statSourceKey = tempAdSourceStat.getStatSourceKey();
        for (AdSourceStat stat : mAdStatBean.adSources) {
            if (stat != null && statSourceKey.equals(stat.getStatSourceKey())) {
                return stat;
            }
        }
        return null;
    }

    /**
     * Swaps in a fresh bean first, so events that arrive during the upload go into the new one.
     * The old bean is uploaded only when it holds data, its row exists in the database and no
     * upload is running; otherwise the method returns without uploading it.
     */
    public void send() {
        final AdStatBean tempAdStatBean = mAdStatBean;
        mAdStatBean = new AdStatBean();
        if (!tempAdStatBean.adSources.isEmpty() || !tempAdStatBean.adPlaces.isEmpty() || !tempAdStatBean.errorMessage.isEmpty() || tempAdStatBean.requestCount != 0 || tempAdStatBean.requestSuccessCount != 0 || tempAdStatBean.requestFailCount != 0) {
            // Because this checks by id, a bean that was never saved by insertOrUpdate is not
            // uploaded.
            boolean exists = AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).exists(tempAdStatBean.id);
            if (!exists) {
                return;
            }
            if (mSending) {
                LogUtil.i(TAG, () -> "send sending is true");
                return;
            }
            // The time is taken when the upload starts, so the batch interval and the three-minute
            // gate count from the attempt, not from its success.
            mLastSendTime = System.currentTimeMillis();
            mSending = true;
            // On success, the stored row is deleted on the work thread before mSending is cleared;
            // on failure only the flag is cleared and the row is kept for sendAll.
            NetManager.getInstance().uploadStats(tempAdStatBean, new NetManager.IPostStatsCallback() {
                @Override
                public void onFail() {
                    mSending = false;
                }

                @Override
                public void onSuccess() {
                    ThreadHelper.postWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).delete(tempAdStatBean);
                            LogUtil.i(TAG, () -> "onSuccess deleteResult :" + deleteResult);
                            mSending = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Flushes stored statistics after delay ms on the work thread, or only reports completion when
     * offline or the context is null. When idle, it saves and replaces the current bean, reads all
     * rows, splits rows above 100 entries per list, deletes empty batches and uploads the rest. If
     * an upload is running, or fromStart is false and under three minutes passed since the last
     * upload, the callback is queued. deleteAnyWay also deletes batches whose upload fails.
     */
    public void sendAll(final Context context, boolean deleteAnyWay, long delay, final ISendDataCallback sendDataCallback, final boolean[] isTimerUp, final boolean fromStart) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (context == null || !NetworkUtils.isNetActive()) {
                    LogUtil.i(TAG, () -> "sendAll context is null or !NetworkUtils.isConnected");
                    if (sendDataCallback == null) {
                        return;
                    }
                    // Only the direct callback is notified here; queued callbacks stay in the
                    // list.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sendDataCallback != null) {
                                sendDataCallback.onFinish();
                            }
                        }
                    });
                } else if (!mSending) {
                    mSending = true;
                    LogUtil.i(TAG, () -> "sendAll enter send");
                    try {
                        // With fromStart the time gate is skipped, but the flush stops early when
                        // the database holds no rows.
                        if (fromStart) {
                            List<AdStatBean> queryAll = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
                            if (queryAll == null || queryAll.isEmpty()) {
                                LogUtil.i(TAG, () -> "sendAll fromStart queryAll is Empty");
                                mSending = false;
                                return;
                            }
                        } else if (System.currentTimeMillis() - mLastSendTime < 3 * 60 * 1000L) {
                            LogUtil.i(TAG, () -> "sendAll sending interrupt ：Not meeting the 3-minute time requirement");
                            if (sendDataCallback != null) {
                                mSendDataCallbackList.add(sendDataCallback);
                            }
                            mSending = false;
                            return;
                        }
                        // The current bean is written before it is replaced, so queryAll below
                        // includes its counts.
                        AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(AdStatManager.this.mAdStatBean);
                        mAdStatBean = new AdStatBean();

                        List<AdStatBean> allData = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
                        if (allData == null || allData.isEmpty()) {
                            LogUtil.i(TAG, () -> "sendAll queryAll is Empty");
                            mSending = false;
                            return;
                        }
                        List<AdStatBean> batchList = new ArrayList<>();
                        for (AdStatBean bean : allData) {
                            if (bean == null) {
                                continue;
                            }
                            // A row is replaced by its batches only when it splits into more than
                            // one, so a row that fits one batch, or has only request counters, is
                            // sent as the original bean.
                            List<AdStatBean> processBatchesTogether = processBatchesTogether(bean, BATCH_SEND_MAX_COUNT);
                            if (processBatchesTogether != null && processBatchesTogether.size() > 1) {
                                batchList.addAll(processBatchesTogether);
                                processBatchesTogether.clear();
                            } else {
                                batchList.add(bean);
                            }
                        }
                        boolean uploadStarted = false;
                        if (!batchList.isEmpty()) {
                            for (final AdStatBean newAdStatBean : batchList) {
                                if (newAdStatBean == null) {
                                    continue;
                                }
                                // Batches with no data at all are deleted locally instead of
                                // uploaded.
                                if (newAdStatBean.adPlaces.isEmpty() && newAdStatBean.adSources.isEmpty() && newAdStatBean.errorMessage.isEmpty() && newAdStatBean.requestCount == 0 && newAdStatBean.requestSuccessCount == 0 && newAdStatBean.requestFailCount == 0) {
                                    ThreadHelper.postWorkThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).delete(newAdStatBean);
                                            LogUtil.i(TAG, () -> "onSuccess deleteResult :" + deleteResult);
                                        }
                                    });
                                    continue;
                                }
                                uploadStarted = true;
                                // Each batch gets its own upload, and the first callback from any
                                // of them clears mSending.
                                NetManager.getInstance().uploadStats(newAdStatBean, new NetManager.IPostStatsCallback() {
                                    @Override
                                    public void onFail() {
                                        if (deleteAnyWay) {
                                            ThreadHelper.postWorkThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).delete(newAdStatBean);
                                                    LogUtil.i(TAG, () -> "onFail deleteResult :" + deleteResult);
                                                    mSending = false;
                                                }
                                            });
                                        } else {
                                            mSending = false;
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ThreadHelper.postWorkThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).delete(newAdStatBean);
                                                LogUtil.i(TAG, () -> "onSuccess deleteResult :" + deleteResult);
                                                mSending = false;
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // Reached only when every stored row was null.
                            onFinish(isTimerUp, sendDataCallback);
                            mSending = false;
                            return;
                        }
                        // Completion is reported once uploads have been started, without waiting
                        // for their callbacks.
                        onFinish(isTimerUp, sendDataCallback);
                        // If no upload started, no network callback will clear mSending, so it is
                        // cleared here.
                        if (!uploadStarted) {
                            mSending = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSending = false;
                    }
                } else {
                    LogUtil.i(TAG, () -> "sendAll sending is true");
                    if (sendDataCallback != null) {
                        mSendDataCallbackList.add(sendDataCallback);
                    }
                }
            }
        }, delay);
    }

    /**
     * Reports completion at once when offline or the context is null. Otherwise it starts a 3000
     * ms UI-thread timer and an immediate sendAll that share isTimerUp, so the callback fires
     * once, from whichever reports first. The flush uses the context from JalnoRenAd rather than
     * the argument, keeps rows whose upload fails, and is still subject to the three-minute gate.
     */
    public void sendAllWhenExit(Context context, ISendDataCallback sendDataCallback) {
        if (context == null || !NetworkUtils.isNetActive()) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return;
        }
        final boolean[] isTimerUp = new boolean[1];
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTimerUp[0]) {
                    isTimerUp[0] = true;
                    if (sendDataCallback != null) {
                        sendDataCallback.onFinish();
                    }
                }
            }
        }, 3000);
        LogUtil.i(TAG, () -> "sendAllWhenExit");
        sendAll(JalnoRenAd.getInstance().getContext(), false, 0, sendDataCallback, isTimerUp, false);
    }
}
