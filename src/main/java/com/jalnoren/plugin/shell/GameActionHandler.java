/*
 * Turns each game commonAction into a call on the shell's managers. dispatchAction parses params
 * once, picks the case by action name and reads every argument with opt getters, so a missing key
 * gives an empty string, 0, NaN or false instead of an error. Query actions return their answer as
 * text: Gson JSON, a JSON array, a number, or "1"/"0". Actions whose outcome comes later return
 * null and report through callbackName or the managers' own callbacks.
 */
package com.jalnoren.plugin.shell;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnoren.activity.CommonVideoWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.managers.BBFileManager;
import com.jalnoren.managers.CommonLoginManager;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.managers.WeMediaFlowVerifyLogic;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.googlewebview.utils.InstalledAppUtil;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;
import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;
import com.ralbetec.jalnoren.pc.main.ParentCenterActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏动作: the native work the game asks for in a commonAction message, by its action, with the
 * action's arguments as the JSON object params. What an action answers at once goes back as the
 * message's result; results that come later go to the game through its callbacks.
 */
public class GameActionHandler implements ICommonActionHandler {

    @Override
    public String dispatchAction(String action, String params) {
        JSONObject p;
        try {
            // Empty or null params become an empty object, so actions without arguments need no
            // JSON from the game.
            p = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            // Malformed params end the call with null before any action runs, which is the same
            // answer as an unknown action gets.
            return null;
        }
        // A null action is mapped to the empty string. That string matches no case and falls to
        // default, because a switch on a null String would throw.
        switch (action == null ? "" : action) {
            case "pay": {
                String sku = p.optString("sku");
                PayMethodData data = JalnorenPayManager.INSTANCE.createPayMethodData(sku);
                // If the manager builds no pay data for the sku, purchasing data made from the sku
                // alone is used instead.
                JalnorenPayManager.INSTANCE.pay(data != null ? data : PayMethodData.createPurchasingData(sku));
                return null;
            }
            case "getSkuDetails": {
                JSONArray skus = p.optJSONArray("skus");
                List<String> list = new ArrayList<>();
                // A missing skus array still sends an empty list to getSkuDetails.
                for (int i = 0; skus != null && i < skus.length(); i++) {
                    list.add(skus.optString(i));
                }
                JalnorenPayManager.INSTANCE.getSkuDetails(list);
                return null;
            }
            case "queryPurchases":
                // Answered at once with the current purchases as Gson JSON. The Async variant
                // below returns null and reports later.
                return new Gson().toJson(JalnorenPayManager.INSTANCE.queryPurchases());
            case "queryPurchasesAsync":
                JalnorenPayManager.INSTANCE.queryPurchasesAsync();
                return null;
            case "querySubscribePurchases":
                return new Gson().toJson(JalnorenPayManager.INSTANCE.querySubscribePurchases());
            case "getPurchaseType":
                return JalnorenPayManager.INSTANCE.getPurchaseType();
            case "getUnlockTime":
                return String.valueOf(JalnorenPayManager.INSTANCE.getUnlockTime());
            case "showLogin":
                // Missing keys arrive as empty strings, and a missing style arrives as 0.
                CommonLoginManager.showLogin(p.optString("gameType"), p.optInt("style"), p.optString("gotoUrl"), p.optString("eventKey"));
                return null;
            case "showSetupPasswordDialog":
                CommonLoginManager.showSetupPasswordDialog(p.optInt("style"));
                return null;
            case "showModifyPasswordDialog":
                CommonLoginManager.showModifyPasswordDialog(p.optInt("style"));
                return null;
            case "copyFile":
                BBFileManager.get().copyFile(p.optString("filePath"), p.optString("desPath"), p.optString("callbackName"));
                return null;
            case "imageScale":
                // A missing width or height reaches imageScale as NaN from optDouble.
                BBFileManager.get().imageScale(p.optString("sourceImagePath"), p.optString("desImagePath"),
                        p.optDouble("width"), p.optDouble("height"), p.optString("callbackName"));
                return null;
            case "unzip":
                BBFileManager.get().unzip(p.optString("sourceFilePath"), p.optString("desFilesPath"), p.optString("callbackName"), p.optInt("type"));
                return null;
            case "saveImageToAlbumWithLocal":
                SaveImageToAlbumManager.get().saveImageToAlbumWithLocal(p.optString("path"), p.optString("platform"));
                return null;
            case "saveImageToAlbumWithOnline":
                SaveImageToAlbumManager.get().saveImageToAlbumWithOnline(p.optString("url"), p.optString("platform"));
                return null;
            case "openVideoWeb":
                // A missing isVertical is read as false.
                CommonVideoWebViewActivity.Companion.toActivity(App.get().getCurAct(), p.optBoolean("isVertical"), p.optString("url"));
                return null;
            // Reads its data from the raw params string with Gson instead of from p, so
            // VideoData's field names must match the game's JSON keys.
            case "playLocalVideo":
                // the page answers the game with PLAY_LOCAL_VIDEO_RESULT
                FullScreenVideoActivity.Companion.launch(App.get().getCurAct(), new Gson().fromJson(params, VideoOlFullScreenViewModel.VideoData.class));
                return null;
            case "openParentCenter":
                // menuId is -1 when the game leaves it out. The intent is built on the application
                // context but started from the current activity.
                App.get().getCurAct().startActivity(new Intent(App.get(), ParentCenterActivity.class).putExtra(ParentCenterActivity.MENU_ID, p.optInt("menuId", -1)));
                return null;
            case "getInstalledAppList":
                // The list is wrapped in a JSONArray so that the game gets JSON text.
                return new JSONArray(InstalledAppUtil.getInstalledAppList()).toString();
            case "isShowFlowVerify":
                return bool(WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify());
            case "isShowFlowVerifySetting":
                return bool(WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerifySetting());
            case "setShowFlowVerifySetting":
                // A missing value is read as false.
                WeMediaFlowVerifyLogic.INSTANCE.setShowFlowVerifySetting(p.optBoolean("value"));
                return null;
            case "flowVerifySettingComplete":
                WeMediaFlowVerifyLogic.INSTANCE.flowVerifySettingComplete(p.optBoolean("value"));
                return null;
            case "flowVerifySucceed":
                WeMediaFlowVerifyLogic.INSTANCE.flowVerifySucceed();
                return null;
            default:
                return null;
        }
    }

    /**
     * Encodes a flag the way the game reads it: true is "1" and false is "0", never "true" or
     * "false".
     */
    private static String bool(boolean value) {
        return value ? "1" : "0";
    }
}
