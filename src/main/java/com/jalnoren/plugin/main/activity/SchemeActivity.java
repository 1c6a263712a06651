package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 描述:scheme跳转类
 *
 */
public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parsed parameters are always saved, even empty, which overwrites any earlier value.
        SpUtil.putString("SCHEME_URL_PARAMS", parseSchemeUrl(getIntent()));
        // Push and deep links are routed by SchemeManager, which starts the app itself. For other
        // links the splash is launched only on a cold start. A running main activity is expected to
        // read the saved parameters itself.
        if (!SchemeManager.get().handlerScheme(getIntent()) && App.get().mainActivity == null) {
            startActivity(new Intent(this, SplashAct.class));
        }
        finish();
    }

    /**
     * 解析schemeUrl
     */
    private String parseSchemeUrl(Intent intent) {
        if (intent != null) {
            String schemeUrl = intent.getDataString();
            BBLogUtil.e("SchemeUrl：" + schemeUrl);
            if (!TextUtils.isEmpty(schemeUrl)) {
                // Keeps everything after "://". With no "://", indexOf gives -1, so the cut starts
                // at index 2; "ab" would become "".
                String pramUrl = schemeUrl.substring(schemeUrl.indexOf("://") + 3);
                try {
                    // The result is URL-decoded, so "a%20b" becomes "a b". If decoding is
                    // unsupported or the text is malformed, the raw text is returned.
                    return URLDecoder.decode(pramUrl, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    return pramUrl;
                }
            }
        }
        return "";
    }
}
