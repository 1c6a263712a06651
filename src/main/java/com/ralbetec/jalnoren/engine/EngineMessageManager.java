/*
 * Receives key/value messages from the game layer and routes each one by key. Game status goes to
 * the registered status handlers, openProtocol to a single protocol handler, commonAction to
 * CommonActionHelper, and any other key to a custom message handler. Handlers are installed
 * through the static setters and held in static fields shared by all callers. Any status dispatch,
 * including the one from EngineHelper.startSplash, marks the engine as started so that handlers
 * added later get engineStart at once.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.CustomMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;
import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;
import com.ralbetec.jalnoren.engine.template.ICustomMessageManager;
import com.ralbetec.jalnoren.engine.template.IGameStatusHandler;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EngineMessageManager {
	public static final String EVENT_GAME_STATUS = "gameStatus";
	public static final String EVENT_OPEN_PROTOCOL = "openProtocol";
	public static final String EVENT_ACTION_COMMON = "commonAction";

	static String TAG = "EngineMessage";

	public static final String sendMessage(String key, String value)
	{
		// A null result from routing, including the empty-key case, becomes an empty string, so
		// the game layer never receives null.
		String s = dispatchMessage(key, value);
		if (s == null) {
			return "";
		} else {
			return s;
		}
	}

	private static String dispatchMessage(String key, String value)
	{
		if (TextUtils.isEmpty(key)) {
			EngineLogHelper.printLog(TAG, "收到游戏层发送的消息:key = null");
			return null;
		}
		String desc = getDesc(key, value);
		EngineLogHelper.printLog(TAG, "收到游戏层发送的消息:" + desc, "key=" + key, "value=" + value);
		String result;
		if (TextUtils.equals(EVENT_GAME_STATUS, key)) {
			result = dispatchGameStatus(value);
		} else if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
			result = dispatchProtocol(value);
		} else if (TextUtils.equals(EVENT_ACTION_COMMON, key)) {
			result = CommonActionHelper.dispatch(value);
		} else {
			result = dispatchCustomMessage(key, value);
		}
		EngineLogHelper.printLog(TAG, desc + "处理结果", "key=" + key, "value=" + value, "结果：" + result);

		return result;
	}

	/**
	 * Set by the first dispatchGameStatus and never cleared in this class.
	 */
	static private boolean isEngineStarted = false;
	/**
	 * The copy-on-write list lets handlers be added or removed while a dispatch is iterating.
	 */
	private static List<IGameStatusHandler> gameStatusHandlerList = new CopyOnWriteArrayList<>();

	public static String dispatchGameStatus(String value)
	{
		// The flag is set before the empty check, so a status that arrives with no handlers still
		// counts as engine start.
		isEngineStarted = true;
		if (gameStatusHandlerList == null || gameStatusHandlerList.size() == 0) {
			return null;
		}

		// The try wraps the whole loop, so an exception from one handler skips the handlers after
		// it; the method returns null in every case.
		try {
			for (IGameStatusHandler handler : gameStatusHandlerList) {
				if (handler == null) {
					continue;
				}
				handler.gameStatus(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	static private IProtocolHandler protocolHandler;

	private static String dispatchProtocol(String value)
	{
		String result = null;
		try {
			// With no protocol handler set, openProtocol yields null, which sendMessage turns into
			// an empty string.
			if (protocolHandler != null) {
				result = protocolHandler.dispatchProtocol(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	static private ICustomMessageManager customMessageHandler;

	private static String dispatchCustomMessage(String key, String value)
	{
		String result;
		try {
			// With no custom handler set, the singleton manager answers and its result is
			// returned; otherwise the set handler's result is returned.
			if (customMessageHandler == null) {
				result = CustomMessageManager.getInstance().dispatchMessage(key, value);
			} else {
				result = customMessageHandler.dispatchMessage(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	////////////外部可以设置的地方
	public static void setProtocolHandler(IProtocolHandler handler)
	{
		protocolHandler = handler;
	}

	public static void setCustomMessageHandler(ICustomMessageManager customMessageHandler)
	{
		EngineMessageManager.customMessageHandler = customMessageHandler;
	}

	public static void setCommonActionHandler(ICommonActionHandler commonActionHandler)
	{
		CommonActionHelper.setCommonActionHandler(commonActionHandler);
	}

	public static void setCommonActionHandler(String type, ICommonActionHandler commonActionHandler)
	{
		CommonActionHelper.setCommonActionHandler(type, commonActionHandler);
	}

	public static void removeCommonActionHandler(String type)
	{
		CommonActionHelper.removeCommonActionHandler(type);
	}

	/**
	 * 添加游戏状态的处理器
	 */
	public static void addGameStatusHandler(GameStatusHandler handler)
	{
		if (handler == null) {
			return;
		}
		// A handler already in the list (by equals) is ignored, and a new one added after engine
		// start gets engineStart right away.
		if (gameStatusHandlerList.contains(handler)) {
			return;
		}
		gameStatusHandlerList.add(handler);
		if (isEngineStarted) {
			handler.engineStart();
		}
	}

	/**
	 * 移除游戏状态的处理器
	 */
	public static void removeGameStatusHandler(GameStatusHandler handler)
	{
		if (handler == null) {
			return;
		}
		gameStatusHandlerList.remove(handler);
	}

	private static String getDesc(String key, String value)
	{
		if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
			return "路由";
		} else if (TextUtils.equals(EVENT_GAME_STATUS, key) && value != null) {
			// These labels only feed the log; e.g. value "12" logs as game cleared, and an unknown
			// status code falls through to the custom message label.
			switch (value) {
				case "0":
					return "游戏引擎启动";
				case "1":
					return "游戏加载完成";
				case "2":
					return "开始游戏";
				case "10":
					return "触发退出游戏";
				case "11":
					return "游戏通关请求退出";
				case "12":
					return "游戏通关";
				case "13":
					return "游戏暂停";
				case "100":
					return "游戏释放完成";
			}
		}
		return "自定义消息";
	}
}
