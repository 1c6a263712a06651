/*
 * Fetches the app config from the server, turns it into a map from key to a list of
 * ServerCommonBean, and keeps it both in memory and in the global_config preference store. A
 * request takes the config data from the response and rejects empty data. It then parses the raw
 * JSON directly or, when the data-process switch is on, runs the base class's data processing,
 * reusing a stored processed copy when the raw JSON has not changed. setConfig and
 * loadLocalConfigBeforeReq both fill the single serverDataBean map and pass it to
 * handleConfigForBeans. A failed request falls back to storage.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBConfigImpl extends IBBConfigImplStrategy<ConfigDataProcess, String> {
    /**
     * 服务器返回的数据结构解析后的数据bean
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverDataBean;

    public BBConfigImpl() {
    }

    @Override
    public void request(IConfigCallback<String> iConfigCallback) {
        request(iConfigCallback, "");
    }

    @Override
    public void request(IConfigCallback<String> iConfigCallback, String other) {

        // Without basic package info there is no base URL, so the request ends here and the
        // callback is never called.
        if (getBasicPackageInfoBean() == null) {
            return;
        }
        if (other == null) {
            other = "";
        }
        // Subscription and observation both use the io scheduler, so every callback method runs on
        // a background thread.
        new AppConfigModel()
                .getNewAppConfig(getBasicPackageInfoBean().getBaseUrl(), other)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<ServerData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ServerData> value) {
                        L.i("ConfigFactory", " get server data success ");
                        // Null data, null config data, an empty string, the text {} and an empty
                        // map all end in onError with the server message, and the stored config is
                        // left untouched.
                        if (value.getData() != null) {
                            Object configData = value.getData().getConfigData();
                            if (configData != null) {
                                if (configData instanceof String) {
                                    String configBean = (String) configData;
                                    if (TextUtils.isEmpty(configBean) || configBean.equals("{}")) {
                                        if (iConfigCallback != null) {
                                            iConfigCallback.onError(value.getMsg());
                                        }
                                        return;
                                    }
                                } else if (configData instanceof LinkedTreeMap) {
                                    // Gson yields a LinkedTreeMap when a JSON object is read into
                                    // an Object, so an object payload arrives here as a map rather
                                    // than as text.
                                    if (((LinkedTreeMap) configData).isEmpty()) {
                                        if (iConfigCallback != null) {
                                            iConfigCallback.onError(value.getMsg());
                                        }
                                        return;
                                    }
                                }
                                // Serialised to one JSON text, which is both compared with and
                                // stored under the raw key.
                                String configBeanSp = GsonUtils.toJson(configData);
                                L.i("ConfigFactory Gson Data :", configBeanSp);
                                if (getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
                                    //开关打开
                                    String verDataSp = SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).get(ConfigConstants.SP_KEY_APP_CONFIG, "");
                                    // On first launch the raw key holds an empty string, so the
                                    // data is processed and stored; on a later launch with
                                    // identical JSON the else branch below runs instead.
                                    if (TextUtils.isEmpty(verDataSp) || !verDataSp.equals(configBeanSp)) {
                                        //第一次启动或数据不一致
                                        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils
                                                .fromJson(configBeanSp, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                                }.getType());
                                        //数据处理层，本地和服务端数据的逻辑处理层
                                        startConfigDataProcess(config, ConfigDataProcess.class);
                                        setConfig(config);
                                        SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).set(ConfigConstants.SP_KEY_APP_CONFIG, configBeanSp);
                                        if (iConfigCallback != null) {
                                            iConfigCallback.onSuccess(configBeanSp);
                                            iConfigCallback.onSuccessVerData(value.getData().getVerData());
                                        }
                                    } else {
                                        // The raw JSON is unchanged here: the stored processed
                                        // copy is reused if there is one, otherwise the data is
                                        // processed again.
                                        String verConfigSp = SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).get(ConfigConstants.SP_KEY_APP_CONFIG_DATA_PROCESS, "");
                                        if (TextUtils.isEmpty(verConfigSp)) {
                                            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils
                                                    .fromJson(configBeanSp, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                                    }.getType());
                                            //数据处理层，本地和服务端数据的逻辑处理层
                                            startConfigDataProcess(config, ConfigDataProcess.class);
                                            setConfig(config);
                                            if (iConfigCallback != null) {
                                                iConfigCallback.onSuccess(configBeanSp);
                                                iConfigCallback.onSuccessVerData(value.getData().getVerData());
                                            }
                                        } else {
                                            //读取本地存储的数据
                                            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils
                                                    .fromJson(verConfigSp, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                                    }.getType());
                                            setConfig(config);
                                            SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).set(ConfigConstants.SP_KEY_APP_CONFIG, configBeanSp);
                                            if (iConfigCallback != null) {
                                                iConfigCallback.onSuccess(configBeanSp);
                                                iConfigCallback.onSuccessVerData(value.getData().getVerData());
                                            }
                                        }
                                    }
                                } else {
                                    //关闭数据处理层
                                    ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = GsonUtils
                                            .fromJson(configBeanSp, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                            }.getType());
                                    // With the switch off, the parsed map is applied unprocessed
                                    // and the processed key is not touched.
                                    setConfig(config);
                                    SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).set(ConfigConstants.SP_KEY_APP_CONFIG, configBeanSp);
                                    if (iConfigCallback != null) {
                                        iConfigCallback.onSuccess(configBeanSp);
                                        iConfigCallback.onSuccessVerData(value.getData().getVerData());
                                    }
                                }
                            } else {
                                //请求返回空数据
                                if (iConfigCallback != null) {
                                    iConfigCallback.onError(value.getMsg());
                                }
                            }
                        } else {
                            //data为null时
                            if (iConfigCallback != null) {
                                iConfigCallback.onError(value.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On network failure the in-memory config is reloaded from storage before
                        // the error message is reported, so getConfig still returns the last saved
                        // data.
                        loadLocalConfigBeforeReq();
                        if (iConfigCallback != null) {
                            iConfigCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void request(String s, String s1, IConfigCallback<String> iConfigCallback) {
        // super.request runs first and then the call always throws, so callers reaching this
        // overload or the next one through BBConfig get a RuntimeException.
        super.request(s, s1, iConfigCallback);
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public void request(String s, IConfigCallback<String> iConfigCallback) {
        super.request(s, iConfigCallback);
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // serverDataBean is null until the first load or request. The first call here loads it
        // from storage, and because loadLocalConfigBeforeReq creates the map when it is missing,
        // the result is never null afterwards, though it may be empty.
        if (serverDataBean == null) {
            loadLocalConfigBeforeReq();
        }
        return serverDataBean;
    }


    @Override
    public ConfigDataProcess assmebleConfigData() {
        return new ConfigDataProcess();
    }

    /**
     * 设置服务端配置的数据
     *
     * @param serverDataStr 服务端下发的数据
     */
    private void setConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverDataStr) {
        // A null map, or one equal to the current map, is ignored, so handleConfigForBeans runs
        // only when the content changes.
        if (serverDataStr == null || (serverDataBean != null && serverDataBean.equals(serverDataStr))) {
            L.e("数据测试", "信息一致不做处理");
            return;
        }
        if (serverDataBean == null) {
            serverDataBean = new ConcurrentHashMap<>();
        }
        // The map is cleared and refilled in place rather than replaced, so a map returned earlier
        // by getConfig sees the new content.
        serverDataBean.clear();
        serverDataBean.putAll(serverDataStr);

        handleConfigForBeans(serverDataBean);
    }

    /**
     * 读取本地存储的数据
     */
    private void loadLocalConfigBeforeReq() {
        if (serverDataBean == null) {
            serverDataBean = new ConcurrentHashMap<>();
        }
        try {
            String configBeanSp;
            //开启数据处理需要读取处理后的数据
            if (getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
                // With the switch on the processed copy is read, and with it off the raw copy,
                // matching what request stores in each mode.
                configBeanSp = SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).get(ConfigConstants.SP_KEY_APP_CONFIG_DATA_PROCESS, "");
            } else {
                configBeanSp = SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).get(ConfigConstants.SP_KEY_APP_CONFIG, "");
            }
            if (!TextUtils.isEmpty(configBeanSp)) {
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverDataBeanSp = GsonUtils
                        .fromJson(configBeanSp, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                        }.getType());
                // An empty stored map leaves the current content in place.
                if (serverDataBeanSp != null && !serverDataBeanSp.isEmpty()) {
                    serverDataBean.clear();
                    serverDataBean.putAll(serverDataBeanSp);
                }
            }

        } catch (Exception e) {
            L.i("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            // Any exception while reading or parsing, including one thrown by a missing basic
            // package info, clears the whole global_config store, dropping both the raw and the
            // processed copies.
            SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG).clear();
        }

        // The loaded map is handed to the beans directly, since setConfig would compare it with
        // itself and return early.
        handleConfigForBeans(serverDataBean);
    }

    @Override
    protected void handleAfterCalculateConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        // Applies the processed map to the beans and stores it as JSON under the processed key,
        // which loadLocalConfigBeforeReq and the unchanged-data branch of request read back.
        handleConfigForBeans(data);
        SpUtil.getInstance(ConfigConstants.SP_GLOBAL_CONFIG)
                .set(ConfigConstants.SP_KEY_APP_CONFIG_DATA_PROCESS, GsonUtils.toJson(data));
    }
}
