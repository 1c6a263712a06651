/*
 * Drives app startup from the launch screen. onCreate sets up App, exits the process if no
 * instance results, then posts runStartupFlow through HandlerUtil. That flow saves launch
 * parameters and restarts the app when processId was already recorded and
 * isAndroidVersionBelow13() is false. It finishes if a main activity exists, and otherwise walks
 * through the privacy agreement and runtime permissions. Every branch that goes on ends in
 * initSdkThenLaunch, which waits for SDK init, builds the cache frame and hands the intent extras
 * to StartProcessManager.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.plugins.pao.VideoViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ExtendPermissonUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

/**
 * 应用启动初始化
 */
public class SplashAct extends Activity {

    /**
     * Request code of the system permission request, matched in onRequestPermissionsResult to
     * resume the launch.
     */
    private static final int REQUEST_PERMISSIONS = 10011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the startup state for SDK initialization first, so any crash from here on
        // carries it.
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "应用启动初始化SDK");

        // 设置全面屏显示
        NotchScreenUtil.openNotchSupport(this);

        App.get(this);
        // App.get(this) must run first; if App.get() is still null the process exits and return
        // stops the rest of onCreate.
        if (App.get() == null) {
            System.exit(0);
            return;
        }

        // Deferred through HandlerUtil.post instead of running inside onCreate.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                runStartupFlow();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchScreenUtil.updateCutModeHeight(this);
    }

    /**
     * 处理启动流程
     */
    private void runStartupFlow() {
        ApkUtil.setIsNormalStart();
        // The splash view is added only when no CharactersLoadingPao plugin exists.
        if (!CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
            UIUtil.addSplashView(SplashAct.this);
        }

        // Records an analytics event carrying NetUtil.getNetString(), then passes the launch
        // intent to SchemeManager.
        AnalysisManager.recordEvent("16A67553E89D6A3A8E893958E6A581F2", NetUtil.getNetString());
        SchemeManager.get().startSplashAct(getIntent());

        initLaunchAppParams();

        // processId is set just below, so a nonzero value means this App instance already went
        // through this flow. Then, unless isAndroidVersionBelow13() is true, the splash is started
        // again, App.restart() is called and nothing further runs here.
        if (!DeviceUtil.isAndroidVersionBelow13() && App.get().processId != 0) {
            ApkUtil.startSplashAct();
            App.get().restart();
            return;
        }
        App.get().processId = android.os.Process.myPid();
        BBLogUtil.startupFlow("App.get().processId = " + App.get().processId);
        // 主界面已存在时直接结束当前页面
        if (App.get(SplashAct.this).mainActivity != null) {
            finish();
            return;
        }

        // Google channel builds skip the privacy and permission steps. Otherwise, if
        // firstToPrivacyAgreement returns true, only the explore event is sent and
        // onActivityResult handles the REQUEST_PRIVACY result; if it returns false, the flow goes
        // on to requestPermissions.
        if (ApkUtil.isGoogleChannelApp()) {
            initSdkThenLaunch();
        } else {
            // 第一次进入隐私协议流程
            if (WebAgreementManager.firstToPrivacyAgreement(this)) {
                // 首次进入隐私弹窗
                AnalyticsManager.sendPrivateExploreEvent();
            } else {
                // 进去申请用户权限流程
                requestPermissions();
            }
        }
    }

    /**
     * Always writes LAUNCH_APP_PARAMS to SpUtil, storing an empty string when there is no intent
     * or no such extra, so an earlier launch's value is overwritten. A present value is
     * URL-decoded as UTF-8, e.g. a%3Db+c becomes "a=b c"; a malformed escape such as a trailing %
     * throws IllegalArgumentException and the raw value is stored.
     */
    public void initLaunchAppParams() {
        if (getIntent() != null) {
            String launchAppParams = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            if (TextUtils.isEmpty(launchAppParams)) {
                SpUtil.putString("LAUNCH_APP_PARAMS", "");
            } else {
                try {
                    BBLogUtil.e("SplashAct " + launchAppParams);
                    launchAppParams = URLDecoder.decode(launchAppParams, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                BBLogUtil.e("SplashAct decode " + launchAppParams);
                SpUtil.putString("LAUNCH_APP_PARAMS", launchAppParams);
            }
        } else {
            SpUtil.putString("LAUNCH_APP_PARAMS", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the privacy result, acceptance is saved under privacy_agreement and leads to the
        // permission step; any other result code exits the app through exitImmediately.
        if (requestCode == WebAgreementManager.REQUEST_PRIVACY) {
            if (resultCode == Activity.RESULT_OK) {
                AnalyticsManager.sendPrivateClickEvent(true);
                SpUtil.putBoolean("privacy_agreement", true);
                requestPermissions();
            } else {
                AnalyticsManager.sendPrivateClickEvent(false);
                App.get().exitImmediately();
            }
        } else if (requestCode == WebAgreementManager.REQUEST_PERMISSION_DIALOG) {
            // On the permission dialog result, OK calls checkManifestPermissions(false) so the
            // system request follows without the dialog again; otherwise the request is marked as
            // done and the launch continues without asking.
            if (resultCode == Activity.RESULT_OK) {
                checkManifestPermissions(false);
            } else {
                ApkUtil.saveIsRequestedPermission();
                initSdkThenLaunch();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded to BBPermissionRequestManager, but only REQUEST_PERMISSIONS
        // resumes the launch, whatever was granted or denied.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            initSdkThenLaunch();
        }
    }

    public void requestPermissions() {
        // International builds, and devices where isOverMarshmallow() is false, skip runtime
        // permissions; otherwise isShowPermissionDialog() decides whether the explaining dialog
        // comes first.
        if (ApkUtil.isInternationalApp() || !ExtendPermissonUtil.isOverMarshmallow()) {
            initSdkThenLaunch();
        } else {
            checkManifestPermissions(WebAgreementManager.isShowPermissionDialog());
        }
    }

    /**
     * SDK 初始化完成后继续启动流程
     */
    private void launchAfterSdkInit() {
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "SDK初始化完成");
        // StartProcessManager is reached only after the cache frame reports completion, and then
        // on a task posted with a 1 ms delay.
        VideoViewPao.createCacheFrame(new CreateCacheFrameListener() {
            @Override
            public void onCreateComplete() {
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        StartProcessManager.getInstance().startProcess(SplashAct.this, getIntent().getExtras());
                    }
                }, 1);
            }
        });
    }
    
    private void initSdkThenLaunch() {
        // If the SDK is already initialized the launch continues at once; otherwise a callback
        // registered with AppModuleManager continues it from afterSDKInit.
        App.get().dealInfo();
        AppModuleManager.get().initSDK();
        if (AppModuleManager.get().hasInitSDK()) {
            launchAfterSdkInit();
        } else {
            AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
                @Override
                public void beforeSDKInit() {
                }

                @Override
                public void afterSDKInit() {
                    launchAfterSdkInit();
                }
            });
        }
    }

    private void checkManifestPermissions(boolean showPermissionDialog) {
        // Goes straight to the SDK launch when permissions were already requested, the manifest
        // lists none, or none of them is missing.
        if (ApkUtil.isRequestedPermissions()) {
            initSdkThenLaunch();
            return;
        }

        // 需要校验的权限
        List<String> shouldCheckPermissions = ExtendPermissonUtil.getManifestPermissions(this);
        if (shouldCheckPermissions == null || shouldCheckPermissions.isEmpty()) {
            initSdkThenLaunch();
            return;
        }

        List<String> failPermissions = ExtendPermissonUtil.getFailPermissions(this, shouldCheckPermissions);
        if (failPermissions == null || failPermissions.isEmpty()) {
            initSdkThenLaunch();
            return;
        }

        // 申请过权限，已经拒绝且选择不再询问的权限, 不用再申请
        if (ApkUtil.isRequestedPermissionsBefore()) {
            // After an earlier request, a missing permission whose
            // shouldShowRequestPermissionRationale is false has been denied with don't-ask-again,
            // so it is dropped. Iterator.remove allows removal during the loop, and
            // getFailPermissions must return a modifiable list.
            for (Iterator<String> iterator = failPermissions.iterator(); iterator.hasNext();) {
                String permission = iterator.next();
                boolean requestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                if (!requestPermission) {
                    // 不允许再去申请
                    iterator.remove();
                }
            }
        }

        if (failPermissions.isEmpty()) {
            initSdkThenLaunch();
            return;
        }

        // Every path ends in initSdkThenLaunch, except the two requests: the dialog continues
        // through onActivityResult, the system's request through onRequestPermissionsResult.
        if (showPermissionDialog) {
            // The dialog only precedes the system request; its OK comes back through
            // onActivityResult, which calls this method with false.
            WebAgreementManager.showPermissionDialog(this);
        } else {
            // The flag is saved before the request, so on a later launch the filter above drops
            // permissions denied for good.
            ApkUtil.saveIsRequestedPermissionsBefore();
            ActivityCompat.requestPermissions(this, failPermissions.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

}
