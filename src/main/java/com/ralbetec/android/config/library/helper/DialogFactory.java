/*
 * Decides whether one of three dialog kinds may be shown on an activity: 1 is update, 2 is gray
 * release, 3 is comment. It also handles their button clicks. Each show method first asks a lazily
 * created helper whether the dialog is eligible. It then reads veto values from the activity's
 * @Subscribe boolean methods, which are cached per activity class, and only when there is no veto
 * does it call listener.showDialog(type). Clicks pass non-update actions to the listener and store
 * "no remind" flags in the appGlobalConfig preferences. Update actions fetch update details in the
 * background before the listener is called.
 */
package com.ralbetec.android.config.library.helper;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.annotation.Subscribe;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.SubscribeMethod;
import com.ralbetec.android.config.library.interfaces.IDialogClickListener;
import com.ralbetec.android.config.library.interfaces.IShowDialogListener;
import com.ralbetec.android.config.library.mvp.model.SoftUpdateModel;
import com.ralbetec.android.util.GsonUtils;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 弹框工厂类
 */
public class DialogFactory {

    private static final String TAG = "DialogFactory";

    private Map<String, List<SubscribeMethod>> mAnnotationMethods;

    private UpdateDialogHelper mUpdateDialogHelper;

    /**
     * This helper is built with whatever mUpdateDialogHelper holds at that moment, which is null
     * unless isCanShowUpdateDialog ran first.
     */
    private GrayReleaseDialogHelper mGrayReleaseDialogHelper;

    private CommentDialogHelper mCommentDialogHelper;

    /**
     * Class initialisation of the holder creates the one instance on the first getInstance call.
     */
    private static class SingletonHolder {
        public static final DialogFactory instance = new DialogFactory();
    }

    private DialogFactory() {
        mAnnotationMethods = new ArrayMap<>();
    }

    public static DialogFactory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 展示升级弹框
     *
     * @param activity 当前 activity
     * @param listener 展示弹框回调
     */
    public void showUpdateDialog(FragmentActivity activity,
                                 IShowDialogListener listener) {
        if (activity == null) return;
        // The eligibility check comes before the annotation scan, so an ineligible dialog never
        // invokes the activity's methods.
        if (!isCanShowUpdateDialog()) {
            L.i(TAG, " [showUpdateDialog] update dialog has intercepted ");
            return;
        }
        // The scan must run first, because getInterceptValue reads only the cache.
        getAnnotation(activity);
        boolean intercept = getInterceptValue(activity.getClass().getName(),
                1);
        if (intercept) {
            L.i(TAG, " [showUpdateDialog] update dialog intercept by user ");
            return;
        }
        L.i(TAG, " [showUpdateDialog] update dialog show");
        // With no listener nothing is shown, even though the checks passed.
        if (listener != null) {
            listener.showDialog(1);
        }
    }

    /**
     * 是否可以展示升级弹框
     *
     * @return 是否可以展示
     */
    public boolean isCanShowUpdateDialog() {
        if (mUpdateDialogHelper == null) {
            mUpdateDialogHelper = new UpdateDialogHelper();
        }
        return mUpdateDialogHelper.isCanShowUpdateDialog();
    }

    /**
     * 展示灰度升级弹框
     *
     * @param activity 当前 activity
     * @param listener 展示弹框回调
     */
    public void showGrayReleaseDialog(FragmentActivity activity,
                                      IShowDialogListener listener) {
        if (activity == null) return;

        if (mGrayReleaseDialogHelper == null) {
            mGrayReleaseDialogHelper = new GrayReleaseDialogHelper(mUpdateDialogHelper);
        }
        if (!isCanShowGrayReleaseDialog()) {
            L.i(TAG, " [showGrayDialog] gray dialog has intercepted ");
            return;
        }
        getAnnotation(activity);
        boolean intercept = getInterceptValue(activity.getClass().getName(),
                2);
        if (intercept) {
            L.i(TAG, " [showGrayDialog] gray dialog intercept by user ");
            return;
        }
        L.i(TAG, " [showGrayDialog] gray dialog show");
        if (listener != null) {
            // The remind counter goes up only when a listener actually receives the show request.
            listener.showDialog(2);
            mGrayReleaseDialogHelper.releaseRemindTimesAdd();
        }
    }

    /**
     * 是否可以展示灰度升级弹框
     *
     * @return 是否可以展示
     */
    public boolean isCanShowGrayReleaseDialog() {
        if (mGrayReleaseDialogHelper == null) {
            mGrayReleaseDialogHelper = new GrayReleaseDialogHelper(mUpdateDialogHelper);
        }
        return mGrayReleaseDialogHelper.isCanShowGrayReleaseDialog();
    }

    /**
     * 展示评论弹框
     *
     * @param activity 当前 activity
     * @param source   引导源
     * @param listener 展示弹框回调
     */
    public void showCommentDialog(FragmentActivity activity,
                                  String source,
                                  IShowDialogListener listener) {
        showCommentDialog(activity, source, listener, false, false);
    }

    /**
     * 展示评论弹框
     *
     * @param activity 当前 activity
     * @param source   引导源
     * @param listener 展示弹框回调
     */
    public void showCommentDialog(FragmentActivity activity,
                                  String source,
                                  IShowDialogListener listener,
                                  boolean force) {
        showCommentDialog(activity, source, listener, force, false);
    }

    /**
     * 展示评论弹框
     *
     * @param activity 当前 activity
     * @param source   引导源
     * @param listener 展示弹框回调
     */
    public void showCommentDialog(FragmentActivity activity,
                                  String source,
                                  IShowDialogListener listener,
                                  boolean force,
                                  boolean isTest) {
        if (activity == null) return;

        // This call also creates mCommentDialogHelper when it is missing, which the calls at the
        // end of this method rely on.
        if (!isCanShowCommentDialog(source)) return;

        getAnnotation(activity);
        boolean intercept = getInterceptValue(activity.getClass().getName(),
                3);
        if (intercept) {
            L.i(TAG, " [showCommentDialog] comment dialog intercept by user ");
            return;
        }
        L.i(TAG, " [showCommentDialog] comment dialog show");
        if (listener != null) {
            listener.showDialog(3);
            // Both helper updates happen only when a listener is present.
            mCommentDialogHelper.commentRemindTimesAdd();
            mCommentDialogHelper.noShowThisTime();
        }
    }

    /**
     * 是否可以展示评论弹框
     *
     * @return 是否可以展示
     */
    public boolean isCanShowCommentDialog(String source) {
        if (mCommentDialogHelper == null) {
            mCommentDialogHelper = new CommentDialogHelper();
        }
        return mCommentDialogHelper.isCanShowCommentDialog(source);
    }

    /**
     * 重新设置评论弹框展示情况
     */
    public void reSetCommentDialogShow() {
        if (mCommentDialogHelper == null) {
            mCommentDialogHelper = new CommentDialogHelper();
        }
        mCommentDialogHelper.reSetCommentDialogShow();
    }

    /**
     * 按钮点击方法
     * 处理公共
     * 根据 IDialogClickListener 判断 是传出 action 还是支持处理action
     *
     * @param showType 1:升级弹框 2:灰度弹框 3:引导评论弹框
     * @param button   按钮实体类
     * @param listener 点击回调
     */
    public void buttonClick(int showType,
                            ServerButtonBean button,
                            IDialogClickListener listener) {
        if (button == null) {
            return;
        }
        // Any action other than the two update codes goes to the listener right away, with an
        // empty fourth argument. handleAction still runs for every action, so "NoRemind" is both
        // forwarded and stored. The update codes reach the listener later, from getUpdateInfo.
        if (isTransportAction(button, listener)) {
            listener.onAction(button.getActionCode(), button.getArg1(), button.getArg2(), "");
        }
        handleAction(showType, button.getActionCode(), button.getArg1(), button.getArg2(),
                listener);
    }

    // 是否是可以处理的公共行为
    private boolean isTransportAction(ServerButtonBean button,
                                      IDialogClickListener listener) {
        // The action code must not be null, because equals is called on it here and handleAction
        // switches on it.
        return listener != null &&
                (!button.getActionCode().equals("SoftUpdate") &&
                        !button.getActionCode().equals("MandatoryUpdate"));
    }

    private void handleAction(int showType,
                              String actionCode,
                              String arg1,
                              String arg2,
                              IDialogClickListener listener) {
        // A showType outside 1 to 3 has no side effect. For type 3, "TargetComment" and "NoRemind"
        // both clear the marketCommentIsRemind flag.
        switch (showType) {
            case 1:
                switch (actionCode) {
                    case "NoRemind":
                        SpUtil
                                .getInstance("appGlobalConfig")
                                .set("SoftUpdateIsRemind", false);
                        break;
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        getUpdateInfo(actionCode, arg1, arg2, listener);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (actionCode) {
                    case "NoRemind":
                        SpUtil
                                .getInstance("appGlobalConfig")
                                .set("grayReleaseIsRemind", false);
                        break;
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        getUpdateInfo(actionCode, arg1, arg2, listener);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (actionCode) {
                    case "TargetComment":
                    case "NoRemind":
                        SpUtil
                                .getInstance("appGlobalConfig")
                                .set("marketCommentIsRemind", false);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void getUpdateInfo(String actionCode, String arg1, String arg2,
                               IDialogClickListener listener) {
        // With an empty arg1 no request is made and the listener is never called back.
        if (TextUtils.isEmpty(arg1)) {
            return;
        }
        SoftUpdateModel updateModel = new SoftUpdateModel();
        // Both subscribeOn and observeOn use the io scheduler, so listener callbacks arrive on a
        // background thread. Callers must switch threads before touching UI.
        updateModel
                .getSoftUpdate(arg1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> {
                    L.i("Config", " soft onSuccess = " + GsonUtils.toJson(response));
                    if (listener != null) {
                        if (response.getData() != null) {
                            // On success, arg1 is replaced by the download URL from the response,
                            // arg2 passes through, and the channel code fills the fourth slot.
                            // With no data or on error, all three are empty strings.
                            listener.onAction(actionCode,
                                    response.getData().getDownLoUrl(), arg2,
                                    response.getData().getChannelCode());
                        } else {
                            listener.onAction(actionCode,
                                    "", "", "");
                        }
                    }
                }, e -> {
                    L.i("Config", " soft onFailure = " + e.getMessage());
                    if (listener != null) {
                        listener.onAction(actionCode,
                                "", "", "");
                    }
                });
    }

    private void getAnnotation(FragmentActivity activity) {
        List<SubscribeMethod> subscribeMethodList = mAnnotationMethods.get(activity.getClass().getName());
        // An activity class is scanned only once. Later calls reuse the cached values until
        // onDestroy clears them, so a method whose return value changes is not re-read in the
        // meantime.
        if (subscribeMethodList != null) return;

        subscribeMethodList = new ArrayList<>();
        // getMethods returns only public methods, including inherited ones, so @Subscribe on a
        // non-public method is ignored.
        Method[] methods = activity.getClass().getMethods();
        for (Method method : methods) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null) {
                // Only the primitive boolean matches. A Boolean wrapper's type string is "class
                // java.lang.Boolean", so it takes the early return below.
                boolean isReturnBoolean = method.
                        getGenericReturnType().
                        toString().
                        equals("boolean");
                if (!isReturnBoolean) {
                    L.i(TAG, " [getAnnotation] method return type must boolean ");
                    // Returning here drops the whole list without caching it, so the next show
                    // call scans the class again.
                    return;
                }
                SubscribeMethod subscribeMethod = new SubscribeMethod();

                int type = subscribe.type();

                boolean value = false;

                try {
                    method.setAccessible(true);
                    // The method is invoked with no arguments, so annotated methods must take
                    // none. If invocation fails, value stays false, which means no veto.
                    value = (boolean) (method.invoke(activity));
                    L.i(TAG, " [getAnnotation] return type = " + type +
                            " return value = " + value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeMethod.setType(type);
                subscribeMethod.setIntercept(value);
                subscribeMethodList.add(subscribeMethod);
            }
        }
        mAnnotationMethods.put(activity.getClass().getName(), subscribeMethodList);
    }

    private boolean getInterceptValue(String name, int type) {
        boolean intercept = false;
        // This is a linear search of the cache for the class name. A missing class, or no method
        // of the given type, gives false. When several methods share a type, the first one in
        // getMethods order wins, and that order is not specified.
        for (Map.Entry<String, List<SubscribeMethod>> entry : mAnnotationMethods.entrySet()) {
            if (entry.getKey().equals(name)) {
                for (SubscribeMethod subscribeMethod : entry.getValue()) {
                    if (subscribeMethod.getType() == type) {
                        intercept = subscribeMethod.isIntercept();
                        break;
                    }
                }
                break;
            }
        }
        return intercept;
    }

    /**
     * activity 销毁时调用，清空缓存的注解方法
     */
    public void onDestroy() {
        // This empties the cache for every activity class, not only the one being destroyed, so
        // each class is scanned again on its next show call.
        if (mAnnotationMethods.size() != 0) {
            mAnnotationMethods.clear();
        }
    }
}
