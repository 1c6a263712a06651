package com.jalnoren.plugin.adbase.welcomeinsert;

/**
 * 描述：欢迎插屏页面的回调接口
 */
public interface IWelcomeInsertPageListener {

    /**
     * 页面的点击回调
     */
    public void onClickPage();

    /**
     * 页面的关闭回调
     */
    public void onFinishPage();
}
