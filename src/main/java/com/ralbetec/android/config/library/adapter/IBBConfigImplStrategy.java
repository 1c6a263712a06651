/*
 * Base class of the config strategies. It picks the server base URL from the environment, keeps
 * the package info with its data-process switch, and turns the server's config map into four typed
 * beans. startConfigDataProcess is the path for new config: it builds the subclass's data process
 * layer, lets that layer process the map when it is a ConfigDataProcess, then fills the beans from
 * the first shown item of each key. The beans are volatile, so other threads see a new bean as
 * soon as it is set. The two request methods do nothing here.
 */
package com.ralbetec.android.config.library.adapter;

import com.ralbetec.android.config.library.ConfigConstants;
import com.ralbetec.android.config.library.IBBConfig;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.interfaces.IRequestResultCallback;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The common part of a config strategy: the environment it was started in, the dialog configs
 * taken out of the config, and the data process layer.
 *
 * @param <T> the data process layer
 * @param <R> what the request callback receives
 */
public abstract class IBBConfigImplStrategy<T, R> implements IBBConfig<R> {

    /**
     * Environment codes read by initModuleApp; any other value gives the release server.
     */
    public static final int ENV_DEBUG = 1;
    public static final int ENV_EXTERNAL_DEBUG = 2;

    /**
     * Keys in the server's config map for the four beans that handleConfigForBeans fills.
     */
    public static final String KEY_SOFT_UPDATE = "matrix_Soft_Update";
    public static final String KEY_GRAY_RELEASE = "matrix_Gray_Release";
    public static final String KEY_MARKET_COMMENT = "matrix_Market_Comment";
    public static final String KEY_PUSH = "matrix_Push";

    /**
     * Replaced on each initModuleApp; null until initModuleApp or setConfigDataProcessSwitch has
     * run.
     */
    private BasicPackageInfoBean basicPackageInfoBean;
    private IRequestResultCallback requestResultCallback;
    private volatile UpdateConfigBean updateConfigBean;
    private volatile GrayReleaseConfigBean grayReleaseConfigBean;
    private volatile CommentConfigBean commentConfigBean;
    private volatile PushConfigBean pushConfigBean;

    public abstract T assmebleConfigData();

    @Override
    public void initModuleApp(int env, boolean isLog, boolean useDefaultEnv) {
        // Same as the four-argument form with isOpenSign false.
        initModuleApp(env, isLog, useDefaultEnv, false);
    }

    /**
     * env 1 is the debug server, 2 the external debug one, any other (or useDefaultEnv) the
     * release server.
     */
    @Override
    public void initModuleApp(int env, boolean isLog, boolean useDefaultEnv, boolean isOpenSign) {
        String baseUrl = ConfigConstants.RELEASE_BASE_URL;
        // useDefaultEnv overrides env: when it is set, even env 1 gives the release URL.
        if (!useDefaultEnv && env == ENV_DEBUG) {
            baseUrl = ConfigConstants.DEBUG_BASE_URL;
        } else if (!useDefaultEnv && env == ENV_EXTERNAL_DEBUG) {
            baseUrl = ConfigConstants.EXTERNAL_DEBUG_BASE_URL;
        }
        // The switch is read from the old bean before that bean is replaced, so a switch set
        // earlier survives a re-init, while the base URL is chosen afresh.
        boolean processSwitch = basicPackageInfoBean != null && basicPackageInfoBean.isConfigDataProcessSwitch();
        basicPackageInfoBean = new BasicPackageInfoBean(baseUrl);
        basicPackageInfoBean.setConfigDataProcessSwitch(processSwitch);
    }

    @Override
    public void request(String clientKey, String clientValue, IConfigCallback<R> iConfigCallback) {
    }

    @Override
    public void request(String clientValue, IConfigCallback<R> iConfigCallback) {
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfoBean() {
        return basicPackageInfoBean;
    }

    @Override
    public UpdateConfigBean getUpdateConfig() {
        return updateConfigBean;
    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfigBean;
    }

    @Override
    public CommentConfigBean getCommentConfigBean() {
        return commentConfigBean;
    }

    @Override
    public PushConfigBean getPushConfigBean() {
        return pushConfigBean;
    }

    @Override
    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        // Called before initModuleApp, this makes a release-URL bean to hold the switch. A later
        // initModuleApp keeps the switch but sets its own URL.
        if (basicPackageInfoBean == null) {
            basicPackageInfoBean = new BasicPackageInfoBean(ConfigConstants.RELEASE_BASE_URL);
        }
        basicPackageInfoBean.setConfigDataProcessSwitch(configDataProcessSwitch);
    }

    @Override
    public void setRequestResultCallback(IRequestResultCallback requestResultCallback) {
        this.requestResultCallback = requestResultCallback;
    }

    /**
     * Runs the data process layer over the server's config, then hands the result on.
     */
    public void startConfigDataProcess(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data, Class<T> type) {
        // A new process layer is built on every call.
        T process = assmebleConfigData();
        // Only a ConfigDataProcess gets the map; for any other layer type the map passes on
        // unchanged.
        if (process instanceof ConfigDataProcess) {
            ((ConfigDataProcess) process).process(data);
        }
        // The beans are filled after processing, so they reflect whatever the layer changed in the
        // map.
        handleAfterCalculateConfig(data);
    }

    /**
     * Hook for subclasses that need more work after the process step; by default it only fills the
     * beans.
     */
    protected void handleAfterCalculateConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        handleConfigForBeans(data);
    }

    /**
     * Takes the dialog and push configs out of the config: the first shown item of each key.
     */
    public void handleConfigForBeans(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        // A null map leaves the previous beans in place, while a map without a given key sets that
        // bean to null.
        if (data == null) {
            return;
        }
        updateConfigBean = firstShown(data.get(KEY_SOFT_UPDATE), UpdateConfigBean.class);
        grayReleaseConfigBean = firstShown(data.get(KEY_GRAY_RELEASE), GrayReleaseConfigBean.class);
        commentConfigBean = firstShown(data.get(KEY_MARKET_COMMENT), CommentConfigBean.class);
        pushConfigBean = firstShown(data.get(KEY_PUSH), PushConfigBean.class);
    }

    /**
     * Items are checked in list order. The first one with showData set and non-null data is
     * parsed, and later items are never looked at, even if parsing fails.
     */
    private static <B> B firstShown(List<ServerCommonBean> beans, Type type) {
        if (beans == null) {
            return null;
        }
        for (ServerCommonBean bean : beans) {
            if (bean.isShowData() && bean.getData() != null) {
                try {
                    return GsonUtils.fromJson(bean.getData(), type);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
