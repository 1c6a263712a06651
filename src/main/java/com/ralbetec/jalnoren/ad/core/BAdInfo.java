/*
 * Immutable holder that the helpers build and the app's listeners read; the constructor fills in
 * the single ad when only a list is given.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/** A loaded or shown ad as the app's listeners see it: the unit it came from and its ads. */
public class BAdInfo {
    private final AdPlacement.AdUnit adUnit;
    private final List<AdNativeBean> adNativeList;
    private final AdNativeBean adNativeBean;

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList, AdNativeBean adNativeBean) {
        this.adUnit = adUnit;
        this.adNativeList = adNativeList;
        // A given ad wins. Otherwise the first ad of the list is used, so (null, [a, b]) keeps a;
        // with no list or an empty one it stays null. The list is held as passed.
        this.adNativeBean = adNativeBean != null || adNativeList == null || adNativeList.isEmpty()
                ? adNativeBean : adNativeList.get(0);
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public List<AdNativeBean> getAdNativeList() {
        return adNativeList;
    }

    /** The ads a load brought, handed to the load listener. */
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        return adNativeList;
    }

    /** The ad this event is about. */
    public AdNativeBean getAdNativeBean() {
        return adNativeBean;
    }
}
