/*
 * Feeds WeightHelper: a material's weight is its materialValue, so a value of zero or less is
 * never picked while another material weighs more.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

/** One material of an own ad, with its weight (or show count) for picking among the ad's materials. */
public class AdOwnMaterialConfig extends OwnBean implements WeightHelper.IWeight {
    public int materialValue;

    @Override
    public int getWeight() {
        return materialValue;
    }
}
