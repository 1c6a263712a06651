package com.jalnoren.plugins.interfaces;

/**
 * Description : 广告service接口
 */

public interface IAdBase extends IAdParentCenterInsert {
    /**
     * 发送数据
     */
    void sendDataWhenExit(IADSendDataCallback adSendDataCallback);

    /**
     * 退出游戏跳转WeMedia
     *
     * @param position     位置
     * @param className    className
     * @param packageName  packageName
     * @param isPriExecute 是否是孩子端退出游戏拉取的链接
     */
    void weMediaNext(String position, String className, String packageName, boolean isPriExecute);

    /***
     * 初始化广告sdk
     ***/
    void initAdSDK();

    /***
     * 请求广告配置数据
     *
     ***/
    void requestAdConfig();

    /**
     * 判断广告是否可加载显示
     */
    boolean isAdCanLoad(int type);
}
