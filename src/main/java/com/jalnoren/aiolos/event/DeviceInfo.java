/*
 * Builds a DevBean that describes the device for reporting. It combines Build fields, the default
 * display's size, the language from DeviceIdUtil, and the id, type, device type and system type
 * already held in AiolosConfig. init only stores the context. It must run before getDeviceInfo,
 * which needs that context for the resolution and for the old-mode identifiers. In the old device
 * id mode the bean also gets the MAC address, Android ID and OAID, with the bitmap id set empty.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.util.DeviceIdUtil;
import com.jalnoren.aiolos.util.DeviceUtil;

/**
 * 【设备信息管理类】
 * 功能：提供设备和应用相关信息的获取接口
 * 说明：收集设备型号、系统版本、屏幕分辨率等基本信息
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo(); // 单例实例

    /**
     * Stays null until init; getResolution calls getSystemService on it.
     */
    private Context context;

    /**
     * 获取屏幕分辨率
     * 通过WindowManager获取当前设备的屏幕分辨率
     * 返回格式为 "宽x高"，如 "1080x1920"
     * 
     * @return 屏幕分辨率字符串
     */
    private String getResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        
        // 确保 width > height，统一格式
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }
        return width + "x" + height;
    }

    /**
     * 构造方法 - 私有化以防止外部实例化
     * 单例模式保证全局只有一个实例
     */
    private DeviceInfo() {}

    /**
     * 获取单例实例
     * 
     * @return DeviceInfo实例
     */
    public static synchronized DeviceInfo getInstance() {
        return instance;
    }

    /**
     * 初始化设备信息管理
     * 
     * @param appContext 应用上下文对象
     * @param appKey 应用AppKey
     * @param channelName 渠道名称
     */
    public void init(Context appContext, String appKey, String channelName) {
        // Replaces any earlier context; later getDeviceInfo calls use the latest one.
        this.context = appContext;
    }

    /**
     * 获取设备基本信息
     * 收集设备品牌、型号、系统版本、分辨率、语言等信息
     * 可选地收集MAC地址、Android ID等（根据设备ID模式决定）
     * 
     * @return DevBean对象包含所有设备信息
     */
    public DevBean getDeviceInfo() {
        // 设备品牌和型号
        String devType = Build.BRAND + "_" + Build.MODEL;
        
        // ID相关信息
        String deviceId = AiolosConfig.deviceId;
        // Read from AiolosConfig on each call, so the bean holds whatever DeviceIdLogic assigned
        // last.
        String deviceType = AiolosConfig.bid;
        
        // 设备信息
        String os = AiolosConfig.devType;
        String systemType = AiolosConfig.systemType;
        String osVersion = Build.VERSION.RELEASE;
        String resolution = getResolution();
        String language = DeviceIdUtil.getLanguageCountry();
        
        // 构建设备信息对象
        DevBean devBean = new DevBean();
        devBean.setDevid(deviceId);           // 设备ID
        devBean.setBid(deviceType);           // ID类型
        devBean.setBrand(devType);            // 设备品牌型号
        devBean.setDevType(os);               // 设备类型
        devBean.setSystemType(systemType);    // 系统类型
        devBean.setSystemVersion(osVersion);  // 系统版本
        devBean.setResolution(resolution);    // 屏幕分辨率
        devBean.setLanguage(language);        // 系统语言

        // 根据设备ID模式决定是否收集特殊ID
        if (!DeviceUtil.isNewDeviceIdMode()) {
            // 收集MAC地址和Android ID
            String mac = DeviceIdUtil.getMacAddress(context);
            String androidId = DeviceIdUtil.getAndroidId(context);
            // These four fields are set only in the old device id mode; in the new mode this
            // method leaves them unset.
            devBean.setBitmapid("");    // 位图ID（置空）
            devBean.setMac(mac);        // MAC地址
            devBean.setAndroidid(androidId);    // Android ID
            devBean.setOaid(AiolosConfig.oaid);   // OAID
        }
        return devBean;
    }
}
