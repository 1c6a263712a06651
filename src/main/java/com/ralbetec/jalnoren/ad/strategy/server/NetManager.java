/*
 * Makes the SDK's two server calls, fetching placement configuration and uploading statistics,
 * through the AdProtocol from NetApi, and reports results through two small callback interfaces.
 * Both calls are asynchronous through enqueue, with results arriving in BBCallback's onSuccess or
 * onFail. A response whose body is not marked successful, or that throws while being read, is
 * reported as a failure. getAds first logs a device-level analytics event, then refuses to send
 * when supportNetLib reports an incompatible network library. The singleton registers itself with
 * NetManagerBridge when it is first created, so core code can reach it through that bridge.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import android.widget.Toast;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ReflectUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceLimit;
import com.ralbetec.jalnoren.ad.strategy.server.base.BBCallback;
import com.ralbetec.jalnoren.ad.strategy.server.base.CommonErrorCode;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetManager implements NetManagerBridge.INetManager {
    private static final String TAG = "Send";
    private static NetManager mInstance;

    private NetManager() {
    }

    public static NetManager getInstance() {
        // Locks on every call. Registration with the bridge happens inside the lock, exactly once,
        // when the instance is created.
        synchronized (NetManager.class) {
            if (mInstance == null) {
                mInstance = new NetManager();
                NetManagerBridge.getInstance().setNetManager(mInstance);
            }
            return mInstance;
        }
    }



    public void getAds(IThirdAnalyticsEventRecorder recorder, IGetPlacesCallback listener) {
        // The device-level event is logged before the library check, so it is recorded even when
        // the request is refused.
        if (recorder != null) {
            Map<String, String> params = new HashMap<>();
            params.put("Level", "" + DeviceLimit.getPhoneLevel());
            params.put("Condition", "" + DeviceLimit.getCondition());
            recorder.logEvent("AD_Devicelevel_0B9302022PA", params);
        }

        // Refuses the request when supportNetLib is false: the listener receives a
        // NET_LIB_UNSUPPORTED message, and debug builds also show a toast.
        if (!supportNetLib()) {
            LogUtil.i(TAG, () -> "Server getAds supportNetLib is false");
            if (listener != null) {
                listener.onFail(CommonErrorCode.getErrorMessage(CommonErrorCode.NET_LIB_UNSUPPORTED, "supportNetLib is false"));
            }
            if (LogUtil.isDebug()) {
                // The toast is posted to the UI thread. Exceptions are swallowed, for example when
                // there is no current activity.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(UIUtil.getCurrentActivity(), "网络库版本过低", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            return;
        }
        LogUtil.i(TAG, () -> "Server getAds");
        // This second map holds the parameters sent to the server: the device metrics from
        // DeviceLimit plus the user's age.
        Map<String, String> params = new HashMap<>();
        params.put("PhoneLevel", String.valueOf(DeviceLimit.getPhoneLevel()));
        params.put("CPUFreq", String.valueOf(DeviceLimit.getFormatCPUFreq()));
        params.put("TotalMemory", String.valueOf(DeviceLimit.getFormatTotalMemory()));
        params.put("ProcessCount", String.valueOf(DeviceLimit.getProcessCount()));
        AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
        // The age is sent as "-1" when no AdConfig is set.
        params.put("Age", adConfig != null ? String.valueOf(adConfig.getAge()) : "-1");
        NetApi.get().getPlaces(NetApi.getPlacesUrl(), params).enqueue(new BBCallback<AdPlacementResponse>() {

            @Override
            protected void onFail(int code, String msg) {
                LogUtil.e(TAG, () -> "Server onFail network error:" + msg);
                if (listener != null) {
                    listener.onFail(CommonErrorCode.getErrorMessage(code, msg));
                }
            }

            @Override
            protected void onSuccess(Call<AdPlacementResponse> call, Response<AdPlacementResponse> t) {
                try {
                    // A null body throws here, and the catch below reports it as
                    // RESULT_PARSE_ERROR.
                    if (t.body().isSuccess()) {
                        AdPlacementResponse adPlacementResponse = t.body();
                        if (listener != null) {
                            listener.onSuccess(adPlacementResponse);
                        }
                    } else {
                        if (listener != null) {
                            // A failed result is reported as RESULT_FAIL, carrying the server's
                            // result code as the message.
                            listener.onFail(CommonErrorCode.getErrorMessage(CommonErrorCode.RESULT_FAIL, t.body().getResultCode()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail(CommonErrorCode.getErrorMessage(CommonErrorCode.RESULT_PARSE_ERROR, e.getMessage()));
                    }
                }

            }
        });
    }

    @Override
    public void getUrl(String url) {
        // Fire-and-forget request to the given URL. Both outcomes are only logged and nothing is
        // returned to the caller.
        NetApi.get().reportAd(url).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e(TAG, () -> "下载上报Success");
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, () -> "下载上报Success");
            }
        });
    }

    /**
     * Checks the network library through reflection. If the class is absent, the library is
     * treated as supported. If the class is present, getVersion must exist and return a non-null
     * value.
     */
    public boolean supportNetLib() {
        Class<?> networkManagerClass = null;
        try {
            networkManagerClass = Class.forName("com.ralbetec.jalnoren.bbnetwork.NetworkManager");
        } catch (Exception e) {
        }

        if (networkManagerClass == null) {
            // No NetworkManager class on the classpath counts as supported.
            return true;
        }

        Object version = null;

        try {
            version = ReflectUtil.invokeStaticMethod("com.ralbetec.jalnoren.bbnetwork.NetworkManager",
                    "getVersion");
        } catch (Exception e) {
        }

        // A missing getVersion method, an exception while calling it, or a null result all give
        // false.
        return version != null;
    }


    /**
     * The listener receives no detail about failures; network errors, unsuccessful bodies and
     * exceptions all call onFail.
     */
    public void uploadStats(AdStatBean adStatBean, IPostStatsCallback listener) {
        LogUtil.i(TAG, () -> "Server postStats");

        NetApi.get().postStats(NetApi.getUploadStatsUrl(), adStatBean).enqueue(new BBCallback<BaseResponseBean>() {

            @Override
            protected void onFail(int code, String msg) {
                LogUtil.e(TAG, () -> "Server onFail network error:" + msg);
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            protected void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> t) {
                try {
                    if (t.body().isSuccess()) {
                        LogUtil.i(TAG, () -> "uploadStats onSuccess");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail();
                    }
                }

            }
        });
    }


    /**
     * Receives the parsed placement response on success, or a message built by CommonErrorCode on
     * any failure.
     */
    public interface IGetPlacesCallback {
        void onSuccess(AdPlacementResponse AdPlacementResponse);

        void onFail(String errorMessage);
    }


    /**
     * Receives a plain success or failure signal for a statistics upload.
     */
    public interface IPostStatsCallback {
        void onSuccess();

        void onFail();
    }
}
