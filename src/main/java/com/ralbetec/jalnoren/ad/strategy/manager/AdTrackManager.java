/*
 * Takes every tracking event, writes its type onto it and hands it to AdStatManager under a lock.
 * Before that, a few types also feed the limit managers: a show is saved in AdShowIntervalManager
 * at once and in AdLimitManager on a work thread, while source request failures, source show
 * failures and placement request failures go to AdFailManager. Callers that reuse an info object
 * pass a copy, since the type is written onto the object itself.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;

/**
 * Where every tracked event of an ad goes: counted in the stats, and a show, a request failure or
 * a show failure also counted against the limits that later loads are checked with.
 */
public class AdTrackManager {
    /** Ad-source events (below 100). */
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_FILL = 2;
    public static final int TYPE_REQUEST_FAIL = 3;
    public static final int TYPE_SHOW_REQUEST = 4;
    public static final int TYPE_SHOW = 5;
    public static final int TYPE_CLICK = 6;
    public static final int TYPE_SHOW_FAIL = 7;
    public static final int TYPE_REQUEST_PRICE = 11;
    public static final int TYPE_REQUEST_PRICE_SUCCESS = 12;
    public static final int TYPE_REQUEST_PRICE_FAIL = 13;
    public static final int TYPE_REWARD_COMPLETE = 15;
    /** Placement events (100 and above). */
    public static final int TYPE_TRAFFIC_REQUEST = 101;
    public static final int TYPE_TRAFFIC_FILL = 102;
    public static final int TYPE_PLACEMENT_REQUEST_FAIL = 103;
    public static final int TYPE_PLACEMENT_SHOW_REQUEST = 104;
    public static final int TYPE_PLACEMENT_SHOW_LIMIT = 105;

    /**
     * Made on the first call; later calls reuse it whatever context they pass.
     */
    private static AdTrackManager instance;
    private final Context mContext;

    private AdTrackManager(Context context) {
        mContext = context;
    }

    public static synchronized AdTrackManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one.
            instance = new AdTrackManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void addAdTrackInfo(int type, AdTrackInfo trackInfo) {
        // A null info is dropped without any count.
        if (trackInfo == null) {
            return;
        }
        trackInfo.setTrackingType(type);
        String placementId = trackInfo.getPlacementId();
        String unitId = trackInfo.getAdUnitId();
        switch (type) {
            case TYPE_SHOW:
                AdShowIntervalManager.getInstance().saveShow(placementId, unitId);
                // The work-thread task reads trackInfo's format only when it runs, while the ids
                // are already in locals.
                ThreadHelper.postWorkThread(() -> AdLimitManager.getInstance(mContext).saveForShow(trackInfo.getFormat(), placementId, unitId));
                break;
            case TYPE_REQUEST_FAIL:
                AdFailManager.getInstance(mContext).addSourceRequestFail(trackInfo.getFormat(), placementId, unitId);
                break;
            case TYPE_SHOW_FAIL:
                AdFailManager.getInstance(mContext).addSourceShowFail(trackInfo.getFormat(), placementId, unitId);
                break;
            case TYPE_PLACEMENT_REQUEST_FAIL:
                AdFailManager.getInstance(mContext).addPlacementRequestFail(trackInfo.getFormat(), placementId);
                break;
            default:
                break;
        }
        // Holding the AdStatManager class lock keeps a show's info and its clickable items
        // together, with no other event from this method added between them.
        synchronized (AdStatManager.class) {
            AdStatManager.getInstance().addAdTrackingInfo(trackInfo);
            if (type == TYPE_SHOW) {
                AdStatManager.getInstance().addClickableItemsImmediatelyOnShow(trackInfo);
            }
        }
    }
}
