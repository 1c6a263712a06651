/*
 * Static helpers for own ads: choosing one material from a group by strategy, finding a finished
 * audio download for a URL, detecting large screens, and expanding device macros in tracking URLs.
 * Material choice is random, least-exposed or weighted; the audio lookup checks a download
 * database record, the file on disk and the downloader status in turn. The class holds no state.
 */
package com.ralbetec.jalnoren.ad.own.internal.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

public class OwnUtil {
    /**
     * 按策略从素材组中选取素材.
     *
     * @param strategy 策略.
     * @param vecOwn   组中素材.
     * @return 素材.
     */
    public static AdOwnMaterialConfig getAdOwnImage(int strategy, List<AdOwnMaterialConfig> vecOwn) {
        // An empty group returns null; a null list throws here.
        if (!vecOwn.isEmpty()) {
            int index = 0;
            int size = vecOwn.size();
            AdOwnMaterialConfig mc = null;
            switch (strategy){
                case 1://1- 随机
                    // Math.random is below 1, so the product floors to 0..size-1; with size 3 and
                    // 0.7 the index is 2.
                    index = (int) (Math.random() * size);
                    mc = vecOwn.get(index);
                    break;
                case 2://2- 曝光最少
                    index=0;
                    int temp = vecOwn.get(index).materialValue;
                    // Strict greater-than keeps the earliest minimum: materialValue 5, 2, 2 picks
                    // index 1.
                    for(int i=1;i<size;i++){
                        if(temp>vecOwn.get(i).materialValue){
                            index=i;
                            temp=vecOwn.get(i).materialValue;
                        }
                    }
                    mc = vecOwn.get(index);
                    break;
                case 3://3- 权重排期
                // Strategy 3 and every unrecognized value fall through to the weighted choice.
                default:
                    mc=getAdOwnMaterialConfig(vecOwn,size);
                    break;
            }
            return mc;
        }
        return null;
    }

    /**
     * 获取指定权重的广告素材
     */
    private static AdOwnMaterialConfig getAdOwnMaterialConfig(List<AdOwnMaterialConfig> vecOwn,int size) {
        AdOwnMaterialConfig mc;
        WeightHelper<AdOwnMaterialConfig> weightRandom = new WeightHelper<>();
        int sum = weightRandom.getSum(vecOwn);
        // With a weight sum of zero the weighted draw has nothing to go on, so one material is
        // picked uniformly instead.
        if (0 == sum) {
            int index = (int) (Math.random() * size);
            mc = vecOwn.get(index);
        } else {
            //选中那个图片
            mc = weightRandom.getRandomWithWeight(vecOwn);
        }
        return mc;
    }

    /**
     * Returns the stored path for the type 2 download record of url only if the file exists and
     * the record state is 8 or the downloader reports COMPLETED; any other case, including an
     * exception, gives null.
     */
    public static String getAudioDownloadPath(Context context, String url) {
        try {
            DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
            AdDownloadBean bean = downloadDao.queryAdDownloadBean(2, "", url);
            if (bean != null) {
                String path = bean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        if (bean.state == 8 || DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(url)) {
                            return path;
                        } else {
                            // An existing file that passes neither check is deleted, and the call
                            // still returns null.
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPad(Context context) {
        // Screen size classes are ordered constants, so a masked value at or above LARGE covers
        // large and xlarge screens.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getOwnAdUrl(Context context, String url) {
        String result = "";
        if (url == null || url.isEmpty()) return result;
        if (!url.startsWith("http://")&&!url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }

        // result doubles as the OAID value: it takes the callback's OAID only when that is
        // non-empty, and is overwritten below with the finished URL.
        AdConfig.IOaidCallBack oaidCallBack = JalnoRenAd.getInstance().getAdConfig().getOaidCallBack();
        if (null != oaidCallBack) {
            String oaid = oaidCallBack.getOaid();
            if (!TextUtils.isEmpty(oaid)) result = oaid;
        }
        String imeiValue = DeviceHelper.getIMEI();
        String macValue = DeviceHelper.getMacAddress();
        String didValue = DeviceHelper.getAndroidID(context);
        // Every occurrence of each macro is replaced: raw values are URL-encoded, the MD5 forms
        // hash the unencoded value with EncryptUtils, and the package name is inserted as is.
        result = url.replace("{_OAID_}", URLEncoder.encode(result))
                //oaid_md5
                .replace("{_OAIDMD5_}", EncryptUtils.encryptMD5ToString(result))
                //imei
                .replace("{_IMEI_}", URLEncoder.encode(imeiValue))
                //imei_md5
                .replace("{_IMEIMD5_}", EncryptUtils.encryptMD5ToString(imeiValue))
                //mac
                .replace("{_MAC_}", URLEncoder.encode(macValue))
                //mac_md5
                .replace("{_MACMD5_}", EncryptUtils.encryptMD5ToString(macValue))
                //did
                .replace("{_DID_}", URLEncoder.encode(didValue))
                //did_md5
                .replace("{_DIDMD5_}", EncryptUtils.encryptMD5ToString(didValue))
                //替换包名
                .replace("{_Package_}", context.getPackageName());
        return result;
    }
}
