/*
 * Sets up the device identifier and its type code, keeps both in local storage under two keys, and
 * copies them into the static fields AiolosConfig.deviceId and AiolosConfig.bid. onCreate works
 * once per instance and picks a path by DeviceUtil.isNewDeviceIdMode(). ensureDeviceId reuses a
 * stored id or creates a random "bb-" UUID with type "1". initDeviceId reuses a stored id or
 * creates either a DeviceIdUtil key with type "4" or a "bb-" UUID with type "1". setContext must
 * come before onCreate and the getters, since every storage read and write goes through that
 * context.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.util.DeviceIdUtil;
import com.jalnoren.aiolos.util.DeviceUtil;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;

import java.util.UUID;

/**
 * 【设备ID逻辑管理类】
 * 功能：负责设备唯一标识的生成、获取和持久化存储
 * 说明：采用单例模式
 */
public class DeviceIdLogic {
    private static final DeviceIdLogic instance = new DeviceIdLogic(); // 单例实例
    /**
     * Storage key for the id; getDeviceId and saveDeviceId must use the same key, or a stored id
     * is not found and a new one is made on each start.
     */
    private String deviceKey = "dl_d";  // 设备ID存储key
    /**
     * Storage key for the type code, written alongside the id so the two stay paired.
     */
    private String typeKey = "dl_t";    // 设备ID类型存储key
    /**
     * Set at the start of onCreate before any work, so a second call returns at once even if the
     * first one threw.
     */
    private boolean initialized;        // 标记是否已初始化
    private Context context;

    /**
     * 构造方法 - 私有化以防止外部实例化
     * 单例模式保证全局只有一个实例
     */
    private DeviceIdLogic() {}

    /**
     * 确保设备ID已初始化（新设备ID模式）
     * 已保存的设备ID优先，没有则随机生成并保存
     */
    private void ensureDeviceId() {
        // Both config fields are overwritten from storage first; an empty stored id is what marks
        // a first install below.
        AiolosConfig.deviceId = getDeviceId();  // 尝试获取已保存的deviceId
        AiolosConfig.bid = getIdType();         // 尝试获取已保存的ID类型
        
        // getDeviceId defaults to "", so a missing stored entry lands in this branch.
        if ("".equals(AiolosConfig.deviceId)) {
            // 首次安装，需要生成deviceId
            if (AiolosConfig.useDeviceKey) {
                // Both branches create the same kind of id with type "1"; only this one also
                // passes the new id to InitManager.onGaidFetched.
                AiolosConfig.deviceId = "bb-" + UUID.randomUUID().toString();
                AiolosConfig.bid = "1";
                // The id and type are saved together, so a later getIdType matches the stored id.
                saveDeviceId(context, AiolosConfig.deviceId);
                saveIdType(context, AiolosConfig.bid);
                
                // 通知新生成的deviceId
                InitManager.getInstance().onGaidFetched(AiolosConfig.deviceId);
            } else {
                // 直接使用系统生成的ID
                AiolosConfig.deviceId = "bb-" + UUID.randomUUID().toString();
                AiolosConfig.bid = "1";
                saveDeviceId(context, AiolosConfig.deviceId);
                saveIdType(context, AiolosConfig.bid);
            }
        }
    }

    /**
     * 获取单例实例
     * 
     * @return DeviceIdLogic实例
     */
    public static synchronized DeviceIdLogic getInstance() {
        return instance;
    }

    /**
     * 初始化设备ID（旧设备ID模式）
     * 获取已保存的设备ID，如果没有则生成新的
     * 此方法会在onCreate()中调用
     */
    private void initDeviceId() {
        String deviceId = getDeviceId();
        String bid = getIdType();
        
        // 如果设备ID为空（首次安装）
        if (TextUtils.isEmpty(deviceId)) {
            // The source is chosen only on first install; a stored id keeps its saved type even if
            // useDeviceKey has changed since.
            if (AiolosConfig.useDeviceKey) {
                // 获取设备标识
                deviceId = DeviceIdUtil.getDeviceKey(context);
                bid = "4";
            } else {
                // 生成随机UUID作为设备ID
                deviceId = "bb-" + UUID.randomUUID().toString();
                bid = "1";
            }
            // 持久化保存设备ID和类型
            saveDeviceId(context, deviceId);
            saveIdType(context, bid);
        }
        
        // 将获取到的值赋值给配置对象
        AiolosConfig.deviceId = deviceId;
        // Assigned on every call, so the config fields also carry an id stored by an earlier run.
        AiolosConfig.bid = bid;
    }

    /**
     * 设置上下文
     * 必须在获取设备ID之前调用
     * 
     * @param context 应用上下文对象
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置试用设备ID
     * 仅在新设备ID模式下且ID非空时生效
     * 
     * @param tryDeviceId 试用设备ID
     */
    public void setTryDeviceId(String tryDeviceId) {
        // Ignored outside the new id mode and for null or empty input, which leaves any earlier
        // tryDeviceId in place.
        if (DeviceUtil.isNewDeviceIdMode() && !TextUtils.isEmpty(tryDeviceId)) {
            AiolosConfig.tryDeviceId = tryDeviceId;
        }
    }

    /**
     * 获取已保存的设备ID
     * 
     * @return 设备ID字符串，如果未设置则返回空字符串
     */
    public String getDeviceId() {
        // Reads storage on each call and returns "" when nothing is stored.
        return LocalStorage.getStringWithContext(context, deviceKey, "");
    }

    /**
     * 保存设备ID
     * 保存后各方法可通过getDeviceId()一致获取
     * 
     * @param context 应用上下文对象
     * @param deviceId 设备ID字符串
     */
    private void saveDeviceId(Context context, String deviceId) {
        LocalStorage.putStringWithContext(context, deviceKey, deviceId);
    }

    /**
     * 判断是否已获取到设备ID
     * 
     * @return true表示已有设备ID，false表示未有
     */
    public boolean hasDeviceId() {
        // Reads the config field rather than storage, so it reports what onCreate last assigned.
        return !"".equals(AiolosConfig.deviceId);
    }

    /**
     * 获取设备ID类型
     * bid=1:系统随机, 4:设备标识
     * 
     * @return 设备ID类型字符串
     */
    public String getIdType() {
        // Returns "" when no type has been stored; stored values are "1" for a random id and "4"
        // for a DeviceIdUtil key.
        return LocalStorage.getStringWithContext(context, typeKey, "");
    }

    /**
     * 保存设备ID类型
     * 
     * @param context 应用上下文对象
     * @param idType 设备ID类型
     */
    private void saveIdType(Context context, String idType) {
        LocalStorage.putStringWithContext(context, typeKey, idType);
    }

    /**
     * 初始化方法
     * 内部判断是否已初始化，避免重复初始化
     */
    public void onCreate() {
        if (initialized) { return; }
        initialized = true;
        
        try {
            // 根据设备ID模式选择初始化方法
            if (DeviceUtil.isNewDeviceIdMode()) {
                ensureDeviceId();
            } else {
                initDeviceId();
                DeviceIdUtil.getAndroidId(context);
            }
            LogUtil.log("DeviceidLogic onCreate");
        } catch (Exception e) {
            // Any exception from storage or id creation is printed and swallowed; initialized
            // stays true, so onCreate does not try again.
            e.printStackTrace();
        }
    }


}
