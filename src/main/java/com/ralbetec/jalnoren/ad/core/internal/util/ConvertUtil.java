/*
 * Converts advertiser ids to provider types, and provider style ids to the SDK's hybrid render
 * codes 0 to 3. It also turns a hybrid code into a display name.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

public class ConvertUtil {
    public static AdProviderType convertAdVertiserIdToAdProviderType(int advertiserId){
        return AdProviderType.getAdProvider(advertiserId);
    }

    /**
     * 根据广告平台和广告平台返回的样式Id，换算出对应的混合类型
     */
    public static int convertStyleIdToHybridType(AdProviderType adProviderType, int adProviderSubType, int adProviderTemplateStyleId) {
        int hybridType = 0;

        switch (adProviderTemplateStyleId) {
            case 7: {
                //友盟自渲染视频
                if (adProviderType == AdProviderType.UMENG && adProviderSubType == 0) {
                    hybridType = 1;
                }
            } break;
            case 11: {
                //信息流模板渲染
                hybridType = 3;
            } break;
            case 3:
            case 5:{
                //自渲染
                hybridType = 1;
            } break;
            case 10:{
                if (adProviderType == AdProviderType.CSJ
                        && (adProviderSubType == 0 || adProviderSubType == 2 || adProviderSubType == 1)) {
                    //穿山甲本地模板走标准类型
                    hybridType = 0;
                }else {
                    //其它走模板渲染
                    hybridType = 2;
                }
            }break;
            case 17:{
                if (adProviderType == AdProviderType.GDT && adProviderSubType == 6) {
                    //模板渲染
                    hybridType = 2;
                }
            }break;
            case 15:{
                //自渲染
                hybridType = 1;
            }break;
            default:{
                //其余样式使用标准类型
            }break;
        }

        return hybridType;
    }

    /**
     * Unknown codes fall back to the same name as code 0.
     */
    public static String getHybridTypeName(int hybridType) {
        switch (hybridType) {
            case 3:{
                return "信息流模板渲染";
            }
            case 2:{
                return "模板渲染";
            }
            case 1:{
                return "自渲染";
            }
            case 0:{
                return "标准";
            }
            default:{
                return "标准";
            }
        }
    }
}
