/*
 * Flat record of one placement event whose public fields callers write directly. toJson hands the
 * whole object to JsonUtil.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

/** A fill or fail event of a placement (type 2 fill, 1 ad-source fail, 0 SDK fail). */
public class AdEventBean {
    public int type;
    public int requestLevel;
    public int reason;
    public int format;
    public String placementId;
    public String requestId;
    public String unitId;
    public String errorMsg;
    public String errorCode;
    public String failTime;
    public long fillTime;

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
