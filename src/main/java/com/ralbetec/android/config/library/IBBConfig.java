/*
 * Declares the config module contract. A caller initialises it with an environment and flags,
 * requests the config through four overloads whose callbacks carry results of type R, and then
 * reads the update, gray release, comment and push views or the whole map of ServerCommonBean
 * lists. BBConfig fixes R to that map type.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.interfaces.IRequestResultCallback;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据请求层
 * 中间件实现层基础接口，实现类需要自行实现
 */
public interface IBBConfig<R> {
    void initModuleApp(int env, boolean isLog, boolean useDefaultEnv);

    void initModuleApp(int env, boolean isLog, boolean useDefaultEnv, boolean isOpenSign);

    /**
     * Through BBConfig only this overload and the next reach a working request; the key/value form
     * and the clientValue-first form end in a RuntimeException from BBConfigImpl.
     */
    void request(IConfigCallback<R> iConfigCallback, String clientValue);

    void request(IConfigCallback<R> iConfigCallback);

    void request(String clientKey, String clientValue, IConfigCallback<R> iConfigCallback);

    void request(String clientValue, IConfigCallback<R> iConfigCallback);

    /**
     * 获取app的基础信息
     */
    BasicPackageInfoBean getBasicPackageInfoBean();

    /**
     * 获取更新相关的配置项 {@link UpdateConfigBean}
     *
     * @return UpdateConfigBean
     */
    UpdateConfigBean getUpdateConfig();

    /**
     * 获取灰度发布的数据相关配置项 {@link GrayReleaseConfigBean}
     *
     * @return GrayReleaseConfigBean
     */
    GrayReleaseConfigBean getGrayReleaseConfig();

    /**
     * 获取应用内好评相关配置项 {@link CommentConfigBean}
     *
     * @return CommentConfigBean
     */
    CommentConfigBean getCommentConfigBean();


    PushConfigBean getPushConfigBean();


    /**
     * 获取服务端返回的数据
     */
    Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig();

    /**
     * configDataProcess 开关赋值
     * true 开启
     * false 关闭
     */
    void setConfigDataProcessSwitch(boolean configDataProcessSwitch);

    void setRequestResultCallback(IRequestResultCallback requestResultCallback);
}
