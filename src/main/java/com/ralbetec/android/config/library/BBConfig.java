/*
 * Exposes the config module as a process-wide singleton registered with BBModuleManager under the
 * name "config". Every call is forwarded to one of two lazily created strategies: BBConfigImpl for
 * config requests and getters, and BBReportImpl for reports. The config strategy exists only after
 * initModuleApp, so before that call the request methods and setters do nothing and the getters
 * return null. The report methods instead create their strategy on first use. Request callbacks
 * typed for the config map are wrapped by mapCallback, because the strategy answers with JSON
 * text.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.interfaces.IRequestResultCallback;
import com.ralbetec.android.config.library.report.BBReportImpl;
import com.ralbetec.android.config.library.report.IBBReport;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBConfig extends BaseModule implements IBBConfig<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>, IBBReport {

    /**
     * Both strategies are static, so every BBConfig reference shares them, and mImpl stays null
     * until initModuleApp runs.
     */
    private static volatile IBBConfigImplStrategy mImpl;
    private static volatile IBBReport mReportImpl;

    private static volatile BBConfig instance;

    private BBConfig() {
        super(BBModuleManager.getContext());
    }

    /**
     * Double-checked locking over the volatile instance. Registration sits inside the lock but
     * outside the inner null check. A thread that passed the outer check and then waited on the
     * lock therefore calls addModule a second time, and any ModuleExistException from that call is
     * only printed.
     */
    public static BBConfig getInstance() {
        if (instance == null) {
            synchronized (BBConfig.class) {
                if (instance == null) {
                    instance = new BBConfig();
                }
                // 添加模块到Cache中
                try {
                    BBModuleManager.addModule(instance.getModuleName(), instance);
                } catch (ModuleExistException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    /**
     * Both initImpl and initV2Impl create one BBConfigImpl on first call and return that same
     * object afterwards.
     */
    private IBBConfigImplStrategy initImpl() {
        if (mImpl == null) {
            mImpl = new BBConfigImpl();
        }
        return mImpl;
    }

    private IBBConfigImplStrategy initV2Impl() {
        if (mImpl == null) {
            mImpl = new BBConfigImpl();
        }
        return mImpl;
    }

    private IBBReport initReportImpl() {
        if (mReportImpl == null) {
            mReportImpl = new BBReportImpl();
        }
        return mReportImpl;
    }

    /**
     * Creates the strategy if needed, then passes the flags through; calling it again keeps the
     * existing strategy and only re-runs its init.
     */
    @Override
    public void initModuleApp(int type, boolean showLog, boolean skipNetwork) {
        initV2Impl();
        if (mImpl != null) {
            mImpl.initModuleApp(type, showLog, skipNetwork);
        }
    }

    @Override
    public void initModuleApp(int type, boolean showLog, boolean skipNetwork, boolean isNeedSign) {
        initV2Impl();
        if (mImpl != null) {
            mImpl.initModuleApp(type, showLog, skipNetwork, isNeedSign);
        }
    }

    /**
     * Each request overload is a no-op before initModuleApp and never invokes the callback in that
     * case; the caller's callback is wrapped so the strategy's String result becomes the config
     * map.
     */
    @Override
    public void request(IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> iConfigCallback, String other) {
        if (mImpl != null) {
            mImpl.request(mapCallback(iConfigCallback), other);
        }
    }

    @Override
    public void request(IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> iConfigCallback) {
        if (mImpl != null) {
            mImpl.request(mapCallback(iConfigCallback));
        }
    }

    /**
     * With BBConfigImpl as the strategy, this overload and the next one throw a RuntimeException
     * back to the caller.
     */
    @Override
    public void request(String key, String value, IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> iConfigCallback) {
        if (mImpl != null) {
            mImpl.request(key, value, mapCallback(iConfigCallback));
        }
    }

    @Override
    public void request(String other, IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> iConfigCallback) {
        if (mImpl != null) {
            mImpl.request(other, mapCallback(iConfigCallback));
        }
    }


    /**
     * The strategy answers with the config's JSON text; this module's callers get the config map.
     */
    private IConfigCallback<String> mapCallback(IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // A null callback stays null, and BBConfigImpl checks for null before each callback call.
        if (callback == null) {
            return null;
        }
        return new IConfigCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // The JSON argument is dropped. BBConfigImpl stores the parsed map through
                // setConfig before calling onSuccess, so getConfig already returns the new data
                // here.
                callback.onSuccess(getConfig());
            }

            @Override
            public void onSuccessVerData(VerData verData) {
                callback.onSuccessVerData(verData);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        };
    }

    /**
     * This getter and the ones after it return null until initModuleApp has created the strategy.
     */
    @Override
    public BasicPackageInfoBean getBasicPackageInfoBean() {
        if (mImpl != null) {
            return mImpl.getBasicPackageInfoBean();
        }
        return null;
    }

    @Override
    public UpdateConfigBean getUpdateConfig() {
        if (mImpl != null) {
            return mImpl.getUpdateConfig();
        }
        return null;
    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        if (mImpl != null) {
            return mImpl.getGrayReleaseConfig();
        }
        return null;
    }

    @Override
    public CommentConfigBean getCommentConfigBean() {
        if (mImpl != null) {
            return mImpl.getCommentConfigBean();
        }
        return null;
    }

    @Override
    public PushConfigBean getPushConfigBean() {
        if (mImpl != null) {
            return mImpl.getPushConfigBean();
        }
        return null;
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        if (mImpl != null) {
            return mImpl.getConfig();
        }
        return null;
    }

    /**
     * Both setters are silently dropped if initModuleApp has not run yet.
     */
    @Override
    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        if (mImpl != null) {
            mImpl.setConfigDataProcessSwitch(configDataProcessSwitch);
        }
    }

    @Override
    public void setRequestResultCallback(IRequestResultCallback iRequestResultCallback) {
        if (mImpl != null) {
            mImpl.setRequestResultCallback(iRequestResultCallback);
        }
    }

    /**
     * Report calls create BBReportImpl on first use, independent of initModuleApp, so they work
     * before the config strategy exists.
     */
    @Override
    public void reportSystem(IReportBean iReportBean) {
        initReportImpl();
        mReportImpl.reportSystem(iReportBean);
    }

    @Override
    public void reportSystemConfigByShow(String otherData) {
        initReportImpl();
        mReportImpl.reportSystemConfigByShow(otherData);
    }

    @Override
    public void reportSystemConfigByClick(String otherData) {
        initReportImpl();
        mReportImpl.reportSystemConfigByClick(otherData);
    }

    /**
     * This name is the key passed to BBModuleManager.addModule in getInstance.
     */
    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public String desc() {
        return "config全局接口";
    }

    @Override
    public int getModuleVersion() {
        return ConfigConstants.MODULE_VERSION;
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public void release() {

    }
}
