/*
 * Holds project-wide network settings in static fields. Most getters load their value lazily from
 * manifest meta-data when unset, then cache it; setters override it directly. Platform and extra
 * headers have no fallback and stay null until set.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

public class ProjectUtil {
    private static int productId;

    private static int projectId;

    private static String appId;

    private static String channel;

    private static String platform;

    private static Map<String, String> extraHeaders;

    private static String securedServerKey;

    public static String getAppId() {
        // The value is re-read from meta-data on every call while it remains empty.
        if (TextUtils.isEmpty(appId)) {
            Context context = BBHelper.getAppContext();
            // With no app context yet, the current value, possibly null, is returned and loading
            // is retried on a later call.
            if (context != null) {
                appId = String.valueOf(
                        ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_id)));
            }
        }
        return appId;
    }

    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                channel = String.valueOf(
                        ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_channel)));
            }
        }
        return channel;
    }

    public static Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public static String getPlatform() {
        return platform;
    }

    public static int getProductId() {
        // Zero means unset, so setProductId(0) makes the next call reload from meta-data.
        if (productId == 0) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                // Integer.parseInt throws NumberFormatException when the meta-data value is not a
                // number.
                productId = Integer.parseInt(String.valueOf(
                        ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_product_id))));
            }
        }
        return productId;
    }

    public static int getProjectId() {
        // As with productId, zero triggers a reload, and non-numeric meta-data throws from
        // parseInt.
        if (projectId == 0) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                projectId = Integer.parseInt(String.valueOf(
                        ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_project_id))));
            }
        }
        return projectId;
    }

    public static String getSecuredServerKey() {
        // Like appId, this is loaded from meta-data only while it is empty; a value set through
        // setSecuredServerKey takes precedence.
        if (TextUtils.isEmpty(securedServerKey)) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                securedServerKey = String.valueOf(
                        ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_secured_server_key)));
            }
        }
        return securedServerKey;
    }

    public static void setAppId(String appIdx) {
        appId = appIdx;
    }

    public static void setChannel(String channelx) {
        channel = channelx;
    }

    public static void setExtraHeaders(Map<String, String> extraHeaders) {
        ProjectUtil.extraHeaders = extraHeaders;
    }

    public static void setPlatForm(String plat) {
        platform = plat;
    }

    public static void setProductId(int pid) {
        productId = pid;
    }

    public static void setProjectId(int pid) {
        projectId = pid;
    }

    public static void setSecuredServerKey(String key) {
        securedServerKey = key;
    }

}
