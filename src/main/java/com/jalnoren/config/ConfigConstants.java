/*
 * Collects the string keys, all beginning with matrix_, that name backend configuration entries.
 * It holds no logic.
 */
package com.jalnoren.config;

/**
 * 后台参数配置类
 */
public class ConfigConstants {

    /**
     * Each constant's value is the exact entry name, so renaming a constant changes nothing at run
     * time, while editing its string changes which entry it refers to.
     */
    public static final String MATRIX_INAPPSHOP_COMMON = "matrix_InAppShop_Common";
    public static final String MATRIX_INAPPSHOP_VIPLINK = "matrix_InAppShop_VipLink";
    /**
     * 点击家长中心按钮跳转参数
     */
    public static final String PARENT_CENTER_ACTIVITY = "matrix_GP_PC_activity";
    /** 点击家长中心的联系我们跳转参数 */
    public static final String PARENT_CENTER_CONTACT = "matrix_GP_PC_contact";
    /** 去广告入口配置 */
    public static final String REMOVE_AD_ENTRY = "matrix_Remove_Ad_Entry";
    /**
     * 首页会员入口
     */
    public static final String HOME_VIP_ENTRY = "matrix_Overseas_Home_Vip_Entrance";
    /**
     * 是否显示评分弹窗
     */
    public static final String SHOW_RATE_DIALOG = "matrix_Show_Rate_Dialog";
    /**
     * 海外奖励去广告配置
     */
    public static final String REWARD_REMOVE_AD_CONFIG = "matrix_Overseas_Reward_Remove_Ad_Config";
    /**
     * 支付成功获取奖励类型
     */
    public static final String PURCHASE_REWARD_TYPE = "matrix_Overseas_Reward_Config";
    /**
     * Unlike the final keys, this and the other non-final fields below are plain static fields, so
     * other code may reassign them at run time.
     */
    public static String WALL_VIEW_BG = "matrix_GP_9Logo_bg";
    /**
     * 华为应用市场下载配置
     */
    public static String HW_MARKET_DOWNLOAD = "matrix_Hw_Market_Download";
    /**
     * 热更新相关配置
     */
    public static final String MATRIX_HOT_FIX = "matrix_Hot_Fix";
    public static final String MATRIX_BUS_BOX_URL = "matrix_Bus_Box_Url";

    /**
     * HomeAudioAlbum 开关配置
     */
    public static String HOME_AUDIO_ALBUM = "matrix_HomeAudioAlbum";

    public static String PC_QRCode = "matrix_PC_QRCode";
    public static String QIQI_INTRODUCTION_AUDIO = "matrix_QIQI_Introduction_audio";
    /**
     * 欢迎场景推送图标
     */
    public static String WelcomeScene_Push_Icon = "matrix_WelcomeScene_Push_Icon";
}
