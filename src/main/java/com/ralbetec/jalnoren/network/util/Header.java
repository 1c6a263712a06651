/*
 * Supplies the device fields for the header info and renders a string map either as JSON or as
 * query-style pairs. The flag is static, so one setting covers every header built afterwards.
 */
package com.ralbetec.jalnoren.network.util;

import android.os.Build;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The device part of the request header info, and its text form.
 */
public class Header {

    /**
     * When set, device details (model, brand) are left out of the header info.
     */
    private static boolean shieldedInformationAcquisition;

    public static void setShieldedInformationAcquisition(boolean shielded) {
        shieldedInformationAcquisition = shielded;
    }

    public static void putDeviceInfo(Map<String, String> map) {
        map.put("OSVer", String.valueOf(Build.VERSION.SDK_INT));
        // Lang uses Locale.toString, such as "en_US"; TimeZone is the zone id.
        map.put("Lang", Locale.getDefault().toString());
        map.put("TimeZone", TimeZone.getDefault().getID());
        if (!shieldedInformationAcquisition) {
            map.put("Model", String.valueOf(Build.MODEL));
            map.put("Brand", String.valueOf(Build.BRAND));
        }
    }

    /**
     * As a JSON object when asJson is set, else as key=value pairs joined by "&", values
     * URL-encoded when urlEncode is set. Null keys and values are left out.
     */
    public static String mapToString(boolean urlEncode, Map<String, String> map, boolean asJson) {
        // A null map gives "" in both modes, not "{}".
        if (map == null) {
            return "";
        }
        // Both builders are made, but only the one asJson picks is returned; urlEncode has no
        // effect on JSON.
        JSONObject json = new JSONObject();
        StringBuilder pairs = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            try {
                if (asJson) {
                    json.put(entry.getKey(), entry.getValue());
                } else {
                    // Example: {a="1 2"} with urlEncode gives "a=1+2"; keys are never encoded, and
                    // pair order follows the map's iteration.
                    if (pairs.length() > 0) {
                        pairs.append('&');
                    }
                    pairs.append(entry.getKey()).append('=')
                            .append(urlEncode ? URLEncoder.encode(entry.getValue(), "UTF-8") : entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return asJson ? json.toString() : pairs.toString();
    }
}
