/*
 * Singleton that remembers the app key and channel given to init and combines them with the
 * package name and version name from AiolosConfig into a new AppBean on each buildAppBean call.
 * Before init runs, the key and channel in the bean are null.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.AppBean;

public class AppInfoLogic {
    private static final AppInfoLogic INSTANCE = new AppInfoLogic();
    private String appKey;
    private String channel;

    private AppInfoLogic() {
    }

    public static synchronized AppInfoLogic getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }

    public AppBean buildAppBean() {
        // 构建AppBean 基本App信息
        String appKey = this.appKey;
        String packageName = AiolosConfig.packageName;
        String version = AiolosConfig.versionName;
        String channel = this.channel;
        AppBean bean = new AppBean();
        bean.setAppkey(appKey);
        bean.setPackagename(packageName);
        bean.setVersion(version);
        bean.setChannel(channel);
        return bean;
    }
}
