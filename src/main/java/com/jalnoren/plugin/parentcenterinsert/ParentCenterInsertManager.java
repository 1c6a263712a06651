/*
 * Singleton that runs an interstitial ad for the parent center through AdBasePao. load requests an
 * ad when the network is up and loading is allowed. The callback's onLoad sets adLoaded, which
 * isLoaded reports. show opens an AdMediaDialog on the UI thread, hands its content view to the ad
 * once the dialog shows, and clears adLoaded. Ad click, close and fail, plus dialog dismissal, all
 * go through release, which closes the ad, resets both flags and dismisses the dialog. onPause,
 * onResume and releaseAudio forward to the ad only while adShowing is true.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.parentcenterinsert.dialog.AdMediaDialog;
import com.jalnoren.plugins.interfaces.IWeMediaCallback;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.WeakReference;

/**
 * 家长中心插屏广告管理类
 */
public class ParentCenterInsertManager {

    private static volatile ParentCenterInsertManager instance;

    private ParentCenterInsertManager() {
    }

    /**
     * True only from the onLoad callback until show, a fail or release clears it.
     */
    private boolean adLoaded = false;

    /**
     * The dialog's show listener sets this, and release clears it. The pause, resume and audio
     * calls are gated on it.
     */
    private boolean adShowing = false;

    public static final String logTag = "ParentCenterInsert_TAG";

    /**
     * 弱引用持有当前弹窗
     */
    private WeakReference<AdMediaDialog> dialogRef;

    private void release() {
        logDebug("主动调用closeParentCenterInsert");
        AdBasePao.Companion.closeParentCenterInsert(App.get());
        adShowing = false;
        adLoaded = false;
        // Dismissing the dialog fires its dismiss listener, which calls release again. These
        // checks let a repeat call skip the dialog steps once the reference is cleared or
        // collected.
        if (null == dialogRef) {
            return;
        }
        final AdMediaDialog adMediaDialog = dialogRef.get();
        if (null == adMediaDialog) {
            return;
        }
        if (adMediaDialog.isShowing()) {
            adMediaDialog.dismiss();
        }
        dialogRef.clear();
        dialogRef = null;
    }

    public void releaseAudio() {
        if (adShowing) {
            AdBasePao.Companion.parentCenterInsertReleaseAudio();
        }
    }

    public boolean isLoaded() {
        // The permission is checked again on each call, so a revoked permission clears a stale
        // adLoaded before it is reported.
        if (!AdBasePao.Companion.isAdParentCenterInsertCanLoad()) {
            adLoaded = false;
        }
        logDebug("isLoad，加载结果：" + adLoaded);
        return adLoaded;
    }

    public void load() {
        logDebug("load");
        if (!NetUtil.isNetActive()) {
            logDebug("load，无网络");
            return;
        }
        if (!AdBasePao.Companion.isAdParentCenterInsertCanLoad()) {
            adLoaded = false;
            return;
        }
        // An ad that is loaded but not yet shown is not requested again. Only show, a fail or
        // release clears the flag.
        if (adLoaded) {
            logDebug("load, 已经加载过了");
            return;
        }
        adLoaded = false;
        AdBasePao.Companion.loadAdParentCenterInsert(new IWeMediaCallback() {
            @Override
            public void onClick(ADMediaBean adMediaBean) {
                logDebug("onClick");
                release();
            }

            @Override
            public void onClose(ADMediaBean adMediaBean) {
                logDebug("onClose");
                release();
            }

            @Override
            public void onFail(String s) {
                logDebug("onFail, msg: " + s);
                adLoaded = false;
                release();
            }

            @Override
            public void onLoad(ADMediaBean adMediaBean) {
                logDebug("onLoad，请求成功");
                adLoaded = true;
            }

            @Override
            public void onRequest() {
                logDebug("onRequest");
            }

            @Override
            public void onShow(ADMediaBean adMediaBean) {
                logDebug("onShow");
            }

        });
    }

    public static ParentCenterInsertManager getInstance() {
        if (instance == null) {
            synchronized (ParentCenterInsertManager.class) {
                if (instance == null) {
                    instance = new ParentCenterInsertManager();
                }
            }
        }
        return instance;
    }

    public void close() {
        release();
    }

    public void onPause(Activity activity) {
        if (activity == null) {
            return;
        }
        if (adShowing) {
            AdBasePao.Companion.parentCenterInsertOnPause(activity);
        }
    }

    private void logDebug(String s) {
        BBLogUtil.d(logTag, s);
    }

    /**
     * @return activity 可用并已发起展示时为 true
     */
    public boolean show(Activity activity) {
        logDebug("show");
        // Returning here leaves adLoaded untouched, so the loaded ad can still be shown later on a
        // live activity.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            logDebug("show，activity已销毁，不展示家长中心-插屏");
            return false;
        }
        // The dialog is built and shown asynchronously on the UI thread. The true below is
        // returned before the dialog actually appears.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AdMediaDialog adMediaDialog = new AdMediaDialog(activity);
                dialogRef = new WeakReference<>(adMediaDialog);
                adMediaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        logDebug("BBAdDialog.onDismiss");
                        release();
                        adShowing = false;
                    }
                });
                adMediaDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        logDebug("BBAdDialog.onShow");
                        // The ad is rendered into the dialog's content view only after the dialog
                        // is on screen.
                        AdBasePao.Companion.showAdParentCenterInsert(adMediaDialog.getContentView());
                        adShowing = true;
                    }
                });
                adMediaDialog.show();
                logDebug("show，展示成功");
            }
        });
        // adLoaded is cleared as soon as the show is issued, so isLoaded reports false and the
        // next load can request a fresh ad.
        adLoaded = false;
        return true;
    }

    /**
     * A null activity is ignored. The resume call goes to the ad only while it is showing.
     */
    public void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        if (adShowing) {
            AdBasePao.Companion.parentCenterInsertOnResume(activity);
        }
    }

}
