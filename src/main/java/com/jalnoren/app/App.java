/*
 * Application subclass that sets up the process-wide state in onCreate. It reads the package's
 * meta-data and version, registers lifecycle callbacks, then starts the network layer, the app
 * modules and the verify helper. The callbacks keep the list of live activities and the current
 * one, and forward resume and pause to the modules. They also count started activities to tell
 * AppModuleManager when the whole app goes to the background or comes back. restart and
 * exitImmediately finish the tracked activities and kill the process.
 */
package com.jalnoren.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.verify.VerifyFormHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: holds the app-wide state, tracks the activities and tells the modules when the app
 * goes to the background or comes back.
 */
public class App extends Application {

    /**
     * Set in onCreate, or earlier by get(Context); null before either has run.
     */
    private static App instance;
    private static final GameConf GAME_CONF = new GameConf();
    private static final PhoneConf PHONE_CONF = new PhoneConf();
    private static final AppInfo APP_INFO = new AppInfo();
    /** Whether the app may write its files to the SD card. */
    public static boolean writeSDCard;

    /** The pid of the process that ran the start flow; 0 until it has run. */
    public int processId;
    /** The game screen while it is alive. */
    public Activity mainActivity;
    public Activity curAct;
    public boolean u3d;
    public boolean isFromWonderland;
    public boolean isScreenVertical;
    public boolean isLockGameBackPress;
    public boolean mDeviceIsPad;
    public String packName;
    /** When the last page-opening click was accepted (ApkUtil.clickLock). */
    public long lastTime;
    public String versionName;
    public Bundle METADATA = new Bundle();
    /** Whether this is a debuggable build; its version code and store channel. */
    public boolean debug;
    public int versionCode;
    public String channel;

    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    public static App get() {
        return instance;
    }

    /**
     * Lets code holding any Context reach the App before onCreate has set instance; a null context
     * or another Application type leaves instance unchanged.
     */
    public static App get(Context context) {
        if (instance == null && context != null && context.getApplicationContext() instanceof App) {
            instance = (App) context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Dereferences instance, so onCreate or get(Context) must have run first.
     */
    public static Bundle getMetaData() {
        return instance.METADATA;
    }

    public static GameConf getGameConf() {
        return GAME_CONF;
    }

    public static PhoneConf getPhoneConf() {
        return PHONE_CONF;
    }

    public static AppInfo getAppInfo() {
        return APP_INFO;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the callbacks and module code started below can already call App.get().
        instance = this;
        packName = getPackageName();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            // METADATA keeps its empty Bundle when the manifest has no meta-data.
            if (info.metaData != null) {
                METADATA = info.metaData;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packName, 0);
            APP_INFO.versionCode = packageInfo.versionCode;
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup, versionCode stays 0 and versionName stays null.
            e.printStackTrace();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are kept in creation order, which onActivityDestroyed relies on to
                // pick the newest remaining one.
                activities.add(activity);
                curAct = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // startedCount counts activities between start and stop. Example: A starts (0->1,
                // foreground), B starts (2), A stops (1), B stops (0, background). The count moves
                // even before SDK init, so only transitions after init are reported.
                if (startedCount++ == 0 && AppModuleManager.get().hasInitSDK()) {
                    AppModuleManager.get().onAppForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume also sets curAct, so returning to an older activity makes it current
                // again.
                curAct = activity;
                AppModuleManager.get().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppModuleManager.get().onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0 && AppModuleManager.get().hasInitSDK()) {
                    AppModuleManager.get().onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (curAct == activity) {
                    // Falls back to the newest activity still alive, or null when none is left.
                    curAct = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
                // A destroyed game screen is no longer the live main activity.
                if (mainActivity == activity) {
                    mainActivity = null;
                }
            }
        });
        // Read before the modules start, so both are already set during their onApplicationCreate.
        debug = BBHelper.isDebug();
        channel = ProjectUtil.getChannel();
        // The network's keys, ids and platform, before anything requests.
        NetworkManager.init(getString(R.string.bb_network_platform), null);
        AppModuleManager.get().onApplicationCreate();
        VerifyFormHelper.get().init();
    }

    public Activity getCurAct() {
        return curAct;
    }

    /**
     * Returns the same value as getCurAct.
     */
    public Activity getCurrentAct() {
        return curAct;
    }

    /**
     * Reads the screen and storage facts the start needs.
     */
    public void dealInfo() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width takes the long side and height the short side, whatever the current rotation. A
        // vertical app swaps them. Example: 1080x2340 gives 2340x1080, or 1080x2340 when
        // isScreenVertical is set.
        PHONE_CONF.width = Math.max(metrics.widthPixels, metrics.heightPixels);
        PHONE_CONF.height = Math.min(metrics.widthPixels, metrics.heightPixels);
        // isScreenVertical has to be set before dealInfo runs, or the sizes stay in landscape
        // order.
        if (isScreenVertical) {
            int width = PHONE_CONF.width;
            PHONE_CONF.width = PHONE_CONF.height;
            PHONE_CONF.height = width;
        }
        writeSDCard = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the app anew from its launcher and ends this process.
     */
    public void restart() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packName);
        if (intent != null) {
            // NEW_TASK is needed to start from the application context, and CLEAR_TASK drops the
            // old task so the launcher screen starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs even when there is no launch intent, so the process ends either way.
        exitImmediately();
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exitImmediately() {
        // Walks a copy, because finishing can lead to onActivityDestroyed removing entries from
        // the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Kills the process right after the finish calls, without waiting for the activities to be
        // destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** 游戏配置 */
    public static class GameConf {
        /**
         * Starts true, and this class offers no setter.
         */
        private boolean closeRotate = true;

        /** Whether the game screen stays in the orientation it starts in. */
        public boolean isCloseRotate() {
            return closeRotate;
        }
    }

    /** 屏幕尺寸, the long side as width unless the app is vertical. */
    public static class PhoneConf {
        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** 应用信息 */
    public static class AppInfo {
        /**
         * Private, but App.onCreate writes it directly, because an outer class can reach the
         * private fields of its nested class.
         */
        private int versionCode;
        /** Shown in the agreement texts: the app's plug-ins, certificate type and company. */
        public String plugins = "";
        public String certType = "";
        public String companySign = "";

        public int getVersionCode() {
            return versionCode;
        }
    }
}
