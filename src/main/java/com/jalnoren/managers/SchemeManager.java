/*
 * Routes incoming link intents whose host equals the app's package name and whose path carries a
 * push route. handlerScheme validates and URL-decodes the intent data, then sends "/hwdeeplink…"
 * paths to dealWithDeepLink and all others to dealWithDefault. dealWithDefault rewrites the link
 * into hwpush form and passes it on to dealWithPush. Both routes record an analytics event on the
 * way. Each route then either cold-starts the app with the target in the SCHEME_OPEN_URL extra or
 * hands it to startSplashAct. The target is kept in openUrl and opened only once onWelcomeScene
 * has run, whichever of the two calls comes first.
 */
package com.jalnoren.managers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 描述：第三方渠道url schema 统一入口(九：管理器)
 */
public class SchemeManager {

    private static final String SCHEME = "jalnoren:";
    private final static String PATH_SUB = "/";

    /**
     * 华为渠道的 push 与 deeplink 路径
     */
    private static final String PATH_PUSH = "hwpush";
    private static final String PATH_DEEPLINK = "hwdeeplink";

    private static final String HOST = App.get().packName;
    private static final String HOST_WITH_SUB = HOST + PATH_SUB;
    private static final String URL = SCHEME + "//" + HOST + PATH_SUB;
    private static final String ROUTE_START = "push/";
    /**
     * The route segment as it appears inside a path, "/push/".
     */
    private static final String ROUTE_MID = PATH_SUB + ROUTE_START;

    /**
     * The pending target, held until the welcome scene. isWelcomeScene is only ever set to true,
     * so after the first welcome every later target opens at once.
     */
    private CharSequence openUrl;
    private boolean isWelcomeScene;

    private SchemeManager() {

    }

    /**
     * volatile is needed for the double-checked locking in get() to publish a fully built
     * instance.
     */
    private static volatile SchemeManager instance;

    public static SchemeManager get() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "SchemeManager";
    public static final String SCHEME_OPEN_URL = "SCHEME_OPEN_URL";
    public static final String KEY_DEEPLINK = "J477E8767_8D0E_4A90_BC85_7A4D8E57CB76";
    public static final String KEY_DEFAULT = "W920B5E36_738F_17F1_8728_DABF3D65F6C1";


    /**
     * @return whether the link was a push or deep link and is routed
     */
    public boolean handlerScheme(Intent schemeIntent) {
        Uri loadDataUri = schemeIntent.getData();
        if (loadDataUri != null) {
            // 解析
            String scheme = loadDataUri.getScheme();
            String host = loadDataUri.getHost();
            String path = loadDataUri.getPath();

            Log.e(TAG, "SchemeManager: scheme =" + scheme + ",host = " + host + ",path = " + path);
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || !HOST.equals(host) || TextUtils.isEmpty(path) || PATH_SUB.equals(path)) {
                return false;
            }

            // Matches "/push/123" as well as "/hwdeeplink/push/123", and both are routed.
            if (path.contains(ROUTE_MID) || path.startsWith(ROUTE_START)) {
                //从新拼装url，需要进行decode
                String encodeUrl = null;
                try {
                    // Turns every "%" not followed by two hex digits into "%25", so URLDecoder
                    // does not throw on a malformed escape. For example, "a%zz%41" becomes
                    // "a%25zz%41" and then decodes to "a%zzA". URLDecoder also turns "+" into a
                    // space.
                    encodeUrl = URLDecoder.decode(schemeIntent.getData().toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                schemeIntent.setData(Uri.parse(encodeUrl));
                //分发不同场景下的url schemal
                if (path.startsWith(PATH_SUB + PATH_DEEPLINK)) {
                    dealWithDeepLink(schemeIntent);
                } else {
                    dealWithDefault(schemeIntent);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 欢迎页回调
     */
    public void onWelcomeScene() {
        // Opens any pending target before setting the flag. Later startSplashAct calls then open
        // their target immediately.
        openProtocolUrl();
        isWelcomeScene = true; // 代表已经进入了欢迎环节
    }

    public void startSplashAct(Intent screenIntent) {
        if (screenIntent == null) {
            return;
        }
        // Blanking the extra stops a redelivered intent from opening the target again.
        // openProtocolUrl ignores an empty string.
        openUrl = screenIntent.getStringExtra(SCHEME_OPEN_URL);
        screenIntent.putExtra(SCHEME_OPEN_URL, ""); // 移除代表已经使用过一次了
        // 进入的不是欢迎时，待欢迎回调后再打开
        if (isWelcomeScene) { // 进入的是欢迎
            openProtocolUrl();
        }
    }

    /**
     * deeplink方式
     * path : /push/appId 跳转 如果当前未启动 先启动app 再拉起链接，如果已经启动，打开APP事件记录，然后再跳转链接
     *
     * @param schemeIntent
     */
    public void dealWithDefault(Intent schemeIntent) {
        try {
            //统计
            String url = schemeIntent.getData().toString();
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEFAULT, url);
            StringBuilder sb = new StringBuilder(url);
            int startIndex = sb.indexOf(ROUTE_START);
            String str = sb.substring(startIndex);
            schemeIntent.setData(Uri.parse(URL + PATH_PUSH + PATH_SUB + str));
            Log.e(TAG, "dealWithDefault: " + schemeIntent.getData().toString());
            dealWithPush(schemeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deeplink方式
     * 移除hwdeeplink/路由，如果当前未启动 先启动app 再拉起链接，如果已经启动，打开APP事件记录，然后再跳转链接
     *
     * @param deepLinkIntent
     */
    public void dealWithDeepLink(Intent deepLinkIntent) {
        // Only the "hwdeeplink/" segment is removed. The rest of the link goes unchanged to
        // startApp or hotStart.
        String url = deepLinkIntent.getData().toString().replace(PATH_DEEPLINK + PATH_SUB, "");
        try {
            //统计
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEEPLINK, url);
            // Nothing is opened when there is no current activity. A cold start uses the launch
            // intent, and a hot start goes through startSplashAct.
            if (App.get().getCurrentAct() != null) {
                //应用未启动 或者 应用未启动主Act
                if (!AppGlobal.hasMain) {
                    startApp(url);
                } else {
                    hotStart(deepLinkIntent, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * push 路由
     *
     * @param pushIntent
     */
    public void dealWithPush(Intent pushIntent) {
        String url = pushIntent.getData().toString().replace(PATH_PUSH + PATH_SUB, "");
        try {
            if (App.get().getCurrentAct() != null) {
                //应用未启动 或者 应用未启动主Act
                if (App.get().mainActivity == null) {
                    startApp(url);
                } else {
                    hotStart(pushIntent, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hotStart(Intent deepLinkIntent, String url) {
        deepLinkIntent.putExtra(SCHEME_OPEN_URL, url.replace(HOST_WITH_SUB, ""));
        startSplashAct(deepLinkIntent);
    }

    private void startApp(String url) {
        // The launch intent with FLAG_ACTIVITY_CLEAR_TOP carries the target in its extra.
        // startSplashAct later consumes it from the delivered intent.
        Intent newIntent = App.get().getBaseContext().getPackageManager().getLaunchIntentForPackage(App.get().getPackageName());
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra(SCHEME_OPEN_URL, url.replace(HOST_WITH_SUB, ""));
        App.get().getCurrentAct().startActivity(newIntent);
    }

    /**
     * Calls the static PlatformSystem.openProtocol(target, "4") by reflection. openUrl is cleared
     * even when the call throws, so each target is tried at most once.
     */
    private void openProtocolUrl() {
        if (!TextUtils.isEmpty(openUrl)) {
            try {
                Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem")
                        .getMethod("openProtocol", new Class[]{String.class, String.class})
                        .invoke(null, openUrl, "4");
            } catch (Exception e) {
                e.printStackTrace();
            }
            openUrl = null;
        }
    }

}
