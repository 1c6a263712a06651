/*
 * Reads debug switches from Android system properties in init and stores them in public static
 * fields. Each property is read by running getprop in its own child process. The log level, the
 * http flag and the clear-ignore flag are also pushed into LogUtil. Fields keep their defaults
 * until init is called.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DebugUtil {
    /**
     * 0 means off. Only property values 1 or 2 set another level.
     */
    public static int enableLog = 0;
    public static boolean enableHttp = false;
    /**
     * Keeps its previous value when the property is empty or not an integer.
     */
    public static int delayBidding = 0;
    public static boolean enableDemoId = false;
    public static boolean clearIgnore = false;
    /**
     * Assigned straight from getProp, so it can become null when the read fails or produces no
     * output.
     */
    public static String selftAdGaid="";
    public static String gaid="";
    public static String admobTestId = "";
    public static boolean appLovinDebug = false;

    /**
     * Returns the first line of getprop output for the key, or null on IOException or when there
     * is no output line.
     */
    private static String getProp(String key){
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            bufferedReader.close();
            return line;
        } catch (IOException e) {
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public static void init(){
        String enableLogVal = getProp("debug.babybusadenablelog");
        String enableHttpVal = getProp("debug.babybusadenablehttp");
        String getDelayBiddingVal = getProp("debug.babybusaddelaybidding");
        String clearIgnoreVal = getProp("debug.babybusadclearignore");
        String applovindebugVal = getProp("debug.babybusadapplovindebug");
        selftAdGaid = getProp("debug.babybusadgaid");
        gaid = getProp("debug.babybusgaid");
        admobTestId = getProp("debug.admobtestid");
        String getEnableDemoIdVal = getProp("debug.babybusaddemo");
        LogUtil.e("JalnoRenAd",()->"babybusadenablelog " + enableLogVal + ",babybusadenablehttp " + enableHttpVal + ",babybusaddelaybidding " +
                getDelayBiddingVal + ",babybusaddemo " + getEnableDemoIdVal + ",admobTestId " + DebugUtil.admobTestId + ",selftAdGaid "+ DebugUtil.selftAdGaid +",gaid "+
                DebugUtil.gaid+",applovindebug "+ applovindebugVal);
        // Only exactly "1" or "2" enable logging; null or any other text resets the level to 0.
        if ("1".equals(enableLogVal)) {
            DebugUtil.enableLog = 1;
        }else if ("2".equals(enableLogVal)) {
            DebugUtil.enableLog = 2;
        }else {
            DebugUtil.enableLog = 0;
        }
        if ("1".equals(enableHttpVal)) {
            DebugUtil.enableHttp = true;
        }else {
            DebugUtil.enableHttp = false;
        }
        try {
            // A parse failure is logged, and delayBidding keeps its previous value.
            if (!TextUtils.isEmpty(getDelayBiddingVal)) {
                DebugUtil.delayBidding = Integer.parseInt(getDelayBiddingVal);
            }
        }catch (Exception e){
            LogUtil.e(() -> "debug.babybusdelaybidding " + e.getMessage());
        }
        if ("1".equals(getEnableDemoIdVal)) {
            DebugUtil.enableDemoId = true;
        }else {
            DebugUtil.enableDemoId = false;
        }
        if ("1".equals(clearIgnoreVal)) {
            DebugUtil.clearIgnore = true;
        }else {
            DebugUtil.clearIgnore = false;
        }

        // Copies the parsed values into LogUtil. clearIgnoreLog is called on every init, including
        // when the flag is false.
        LogUtil.enableLog = DebugUtil.enableLog;
        if (DebugUtil.enableLog == 1 || DebugUtil.enableLog == 2) {
            LogUtil.e("JalnoRenAd", ()-> "enableLog " + DebugUtil.enableLog);
        }

        LogUtil.enableHttp = DebugUtil.enableHttp;
        if (DebugUtil.enableHttp) {
            LogUtil.e("JalnoRenAd",()-> "enableHttp " + DebugUtil.enableHttp);
        }

        if (DebugUtil.clearIgnore) {
            LogUtil.e("JalnoRenAd",()-> "clearIgnore " + DebugUtil.clearIgnore);
        }
        LogUtil.clearIgnoreLog(DebugUtil.clearIgnore);

        // appLovinDebug is set only here and, unlike the log flags, is not passed to LogUtil. Any
        // value other than exactly "1" turns it off.
        if ("1".equals(applovindebugVal)) {
            DebugUtil.appLovinDebug = true;
        }else {
            DebugUtil.appLovinDebug = false;
        }
    }
}
