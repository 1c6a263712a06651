/*
 * Marks every config item as shown or hidden in place, so callers read the result from each bean's
 * show flag and not from a return value. The percentage draw is stored in the app config
 * preferences under one key per config ID, so a device keeps the same answer across runs and
 * replies.
 */
package com.ralbetec.android.config.library.bean;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.ConfigConstants;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data process layer between the server's config and this device: an item is shown only
 * inside its time window (when it has one), and a percentage item only to the share of devices
 * whose own lasting value (0-99, drawn once per config item) is below its percent.
 */
public class ConfigDataProcess {

    public void process(Map<String, CopyOnWriteArrayList<ServerCommonBean>> config) {
        if (config == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (CopyOnWriteArrayList<ServerCommonBean> beans : config.values()) {
            for (ServerCommonBean bean : beans) {
                // A bound of 0 leaves that side open, and both bounds are inclusive: start 1000
                // and end 2000 accept a now of 1000 through 2000.
                boolean inTime = (bean.getStartTime() == 0 || now >= bean.getStartTime())
                        && (bean.getEndTime() == 0 || now <= bean.getEndTime());
                // Items that are not percentage items always pass. A drawn value of 37 passes a
                // percent of 50 but not one of 30, so percent 0 hides the item from every device
                // and 100 shows it to every device.
                boolean inShare = bean.getIsPercent() != 1 || devicePercent(bean.getConfigID()) < bean.getPercentValue();
                bean.setShowData(inTime && inShare);
            }
        }
    }

    private static int devicePercent(int configId) {
        SpUtil sp = SpUtil.getInstance(ConfigConstants.SP_APPCONFIG);
        String key = ConfigConstants.SP_KEY_GRAY_RELEASE_PERCENT_VALUE + "_" + configId;
        // -1 marks a value not drawn yet, since draws run from 0 to 99.
        int value = sp.get(key, -1);
        if (value < 0) {
            value = new Random().nextInt(100);
            sp.set(key, value);
        }
        return value;
    }
}
