/*
 * Holds process-wide engine state in static fields (splash flag, game config, graft type) and
 * offers helpers to build action JSON and to run tasks through ThreadUtil. startSplash sets the
 * splash flag and dispatches game status "0". checkEndSplash later clears the flag once and emits
 * END_SPLASH, which is how EngineCallbackManager.startGame gets diverted.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineHelper {
	private static boolean needEndSplash;
	private static String mGameConfig;
	private static String graftType;

	public static void setGraftType(String graftType)
	{
		EngineHelper.graftType = graftType;
	}

	public static String getGraftType()
	{
		return graftType;
	}

	public static void setGameConfig(String gameConfig)
	{
		EngineHelper.mGameConfig = gameConfig;
	}

	public static void checkEndSplash()
	{
		// The flag makes END_SPLASH fire at most once per startSplash.
		if (needEndSplash) {
			needEndSplash = false;
			EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发END_SPLASH");
			OldEngineCallbackManager.gameCallback("END_SPLASH");
		}
	}

	public static boolean needEndSplash()
	{
		return needEndSplash;
	}

	public static String getGameConfig()
	{
		return mGameConfig;
	}

	public static void startSplash()
	{
		needEndSplash = true;
		EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发START_SPLASH");
		EngineMessageManager.dispatchGameStatus("0");
	}

	public static void gameStatus(int status)
	{
		// Status 1 is dispatched as "2" and status 2 as "10"; other values send nothing.
		if (status == 1) {
			EngineMessageManager.dispatchGameStatus("2");
		} else if (status == 2) {
			EngineMessageManager.dispatchGameStatus("10");
		}
	}


	public static String createActionStr(String actionType, String action, String params)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			// An empty actionType defaults to CommonAction and empty action or params are omitted,
			// e.g. ("CommonAction", "LoadGame", null) gives
			// {"actionType":"CommonAction","action":"LoadGame"}.
			jsonObject.put("actionType", TextUtils.isEmpty(actionType) ? "CommonAction"
					: actionType);

			if (!TextUtils.isEmpty(action)) {
				jsonObject.put("action", action);
			}
			if (!TextUtils.isEmpty(params)) {
				jsonObject.put("params", params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return jsonObject.toString();
	}


	public static void run(final Runnable runnable)
	{
		// Wraps the runnable in a task whose result is null and whose onSuccess does nothing;
		// delay does the same with the delay given in milliseconds.
		ThreadUtil.executeByCached(new ThreadUtil.SimpleTask<Object>() {
			@Override
			public Object doInBackground() throws Throwable
			{
				runnable.run();
				return null;
			}

			@Override
			public void onSuccess(Object result)
			{

			}
		});
	}

	public static void delay(final Runnable runnable, long delayMillis)
	{
		ThreadUtil.executeByCachedWithDelay(new ThreadUtil.SimpleTask<Object>() {
			@Override
			public Object doInBackground() throws Throwable
			{
				runnable.run();
				return null;
			}

			@Override
			public void onSuccess(Object result)
			{

			}
		}, delayMillis, TimeUnit.MILLISECONDS);
	}

}
