package com.ralbetec.jalnoren.bbmarket.logic;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketChannelUtil;

/** Stores outside China: Huawei by its own link, the others by market:// in the chosen store. */
public class OverseasMarketLogic extends BaseMarketJump {
    @Override
    public String getLogTag() {
        return "BBM_CORE_海外逻辑";
    }

    @Override
    public void doJump(JumpMarketData data) {
        String marketTag = data.getMarketTag();
        if ("com.huawei.appmarket".equals(marketTag)) {
            MarketChannelUtil.jumpHuaweiMarket(data.isSupportAutoDownloadInMarket(), data.getSourceAppJumpMarketPackageName(),
                    data.getAppID(), data.getJumpMarketPackageName());
        } else if ("DEFAULT_METHOD".equals(marketTag)) {
            AppUtil.openMarketByDefaultMethod(BBMCoreUtil.getContext(), data.getJumpMarketPackageName());
        } else {
            // marketTag becomes the package the intent is restricted to, so a tag that no
            // installed activity answers to ends in the failure toast.
            AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), marketTag);
        }
    }
}
