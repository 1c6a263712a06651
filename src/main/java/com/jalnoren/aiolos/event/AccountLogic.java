/*
 * Singleton holding account data. init parses the JSON stored under "user_account" into an
 * AccountBean and locates the "account.cache" file; saveModuleCache and flushModuleCache have the
 * bean write its module cache to that file; getAccountList reads the file back as one JSON object
 * per line. init must run first, because the other methods use the context, bean or file it sets.
 * Failures in init and in writing are printed and swallowed.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.util.FileUtil;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.pojo.AccountBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLogic {
    private static final AccountLogic INSTANCE = new AccountLogic();
    private Context context;
    private String cacheFileName = "account.cache";
    private AccountBean accountBean;
    private File cacheFile;

    private AccountLogic() {
    }

    private void initCacheFile() {
        cacheFile = FileUtil.getFile(context, cacheFileName);
    }

    public static synchronized AccountLogic getInstance() {
        return INSTANCE;
    }

    private AccountBean parseAccount() throws JSONException {
        String accountStr = LocalStorage.getStringWithContext(context, "user_account", "");
        JSONObject obj = null;
        // An empty or missing entry yields an empty JSON object, so a bean is still built.
        if (TextUtils.isEmpty(accountStr)) {
            obj = new JSONObject();
        } else {
            obj = new JSONObject(accountStr);
        }
        return new AccountBean(obj);
    }

    public void init(Context ctx, String appKey, String channel) {
        context = ctx;
        try {
            // If parsing throws, initCacheFile is skipped and cacheFile stays unset.
            accountBean = parseAccount();
            initCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveModuleCache() {
        try {
            accountBean.writeModuleCache(context, cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flushModuleCache() {
        try {
            accountBean.writeModuleCache(context, cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONArray getAccountList() {
        JSONArray l = null;
        try {
            ArrayList<String> cacheDataS = FileUtil.readLines(cacheFile);
            // Returns null, not an empty array, when the file yields no lines; e.g. two lines give
            // a two-element array.
            if (cacheDataS != null && cacheDataS.size() > 0) {
                l = new JSONArray();
                for (int i = 0; i < cacheDataS.size(); i++) {
                    JSONObject accountJson = new JSONObject(cacheDataS.get(i));
                    l.put(accountJson);
                }
                LogUtil.log("AccountLogic" + l.toString());
                return l;
            } else {
                return null;
            }
        } catch (JSONException e) {
            // 解析失败时原样抛出，不在签名中声明受检异常
            throw AccountLogic.<RuntimeException>sneakyThrow(e);
        }
    }

    public void putAccountField(String key, String value) {
        try {
            // Only keys the bean accepts through csBelong are written; other keys are ignored
            // without notice.
            if (accountBean.csBelong(key)) {
                accountBean.getJSONObject().put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCache() {
        FileUtil.deleteFile(cacheFile);
    }

    /**
     * Casts the checked exception to an unchecked type parameter so it propagates without a throws
     * clause; it never returns normally, and the RuntimeException return type lets callers write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
