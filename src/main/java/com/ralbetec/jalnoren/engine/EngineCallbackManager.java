/*
 * Builds JSON action messages for the game layer and delivers them to engines. Every convenience
 * overload funnels into the four-argument gameCallback. That method fills in a missing actionType,
 * rejects a message that still has none, serializes it with EngineHelper.createActionStr, logs it
 * and hands it to commonGameCallback to route by engine number. While EngineHelper reports a
 * pending splash end, starting a game is diverted, so the splash flag shared with EngineHelper
 * decides which message goes out.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.IEngine;

public class EngineCallbackManager {

    protected static final String ACTION_TYPE_COMMON_CALLBACK = "CommonCallback";
    protected static final String ACTION_TYPE = "CommonAction";
    private static final String TAG = "EngineCallback";

    public static void commonCallback(String action)
    {
        // Engine 0 means both engines, and the null actionType with a non-empty action makes this
        // a CommonCallback message.
        commonCallback(0, null, action, null);
    }

    public static void commonCallback(String action, String params)
    {
        commonCallback(0, null, action, params);
    }

    public static void commonCallback(String actionType, String action, String params)
    {
        commonCallback(0, actionType, action, params);
    }

    public static void commonCallback(int engineType, String actionType, String action, String params)
    {
        gameCallback(engineType, actionType, action, params);
    }

    public static void loadGame()
    {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    private static final String GAME_CALLBACK_LOADGAME = "LoadGame";

    public static void loadGame(String params)
    {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME, params);
    }

    private static final String GAME_CALLBACK_STARTGAME = "StartGame";

    public static void startGame()
    {
        // While a splash end is pending, checkEndSplash clears the flag and sends END_SPLASH
        // through the old callback path, and StartGame is not sent on this call.
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
        } else {
            gameCallback(ACTION_TYPE, GAME_CALLBACK_STARTGAME);
        }
    }

    private static final String GAME_CALLBACK_EXITGAME = "ExitGame";

    public static void existGame()
    {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    public static void loadGame(int engineType)
    {
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    public static void loadGame(int engineType, String params)
    {
        // Only this overload stores params as the game config before sending, so getGameConfig
        // returns what the latest call here passed.
        EngineHelper.setGameConfig(params);
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_LOADGAME, params);
    }

    public static void startGame(int engineType)
    {
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
        } else {
            gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_STARTGAME);
        }
    }

    public static void existGame(int engineType)
    {
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }


    public static void gameCallback(String actionType)
    {
        gameCallback(0, actionType);
    }

    public static void gameCallback(String actionType, String action)
    {
        gameCallback(0, actionType, action);
    }


    public static void gameCallback(String actionType, String action, String params)
    {
        gameCallback(0, actionType, action, params);
    }

    public static void gameCallback(int engineType, String actionType)
    {
        gameCallback(engineType, actionType, null);
    }

    public static void gameCallback(int engineType, String actionType, String action)
    {
        gameCallback(engineType, actionType, action, null);
    }


    /**
     * 向游戏层发送消息
     * <p>
     * engineType:表示发送哪个引擎,0表示全部引擎
     * actionType:表示动作类型,主要包括自定义回调---ACTION_TYPE_COMMON_CALLBACK、引擎的动作---ACTION_TYPE
     * action:是具体的动作
     * params:动作携带的数据
     */
    public static void gameCallback(int engineType, String actionType, String action, String params)
    {

        // Example: actionType null and action "Pay" becomes actionType CommonCallback, while both
        // empty is logged and dropped below.
        if (TextUtils.isEmpty(actionType)) {
            if (!TextUtils.isEmpty(action)) {
                actionType = ACTION_TYPE_COMMON_CALLBACK;//如果action不为空，但是actionType为空，当成自定义回调
            }
        }

        if (TextUtils.isEmpty(actionType)) {//如果actionType为空，不让发送
            EngineLogHelper.printLog(TAG, "给游戏层发送消息：", "engineType = " + engineType, "actionType = " + actionType, "action = " + action, "params = " + params, "参数异常：gameCallback 参数不能为空");
            return;
        }

        // createActionStr returns an empty string if JSON building throws, and that string is
        // still logged and delivered.
        String actionStr = EngineHelper.createActionStr(actionType, action, params);
        EngineLogHelper.printLog(TAG, "给游戏层发送消息：", actionStr, getDesc(actionType, action, params));
        commonGameCallback(engineType, actionStr);
    }

    private static String getDesc(String actionType, String action, String params)
    {
        // Only LoadGame, StartGame and ExitGame under CommonAction get a specific log label;
        // everything else is labelled as a custom callback.
        if (TextUtils.equals(ACTION_TYPE, actionType) && action != null) {
            switch (action) {
                case GAME_CALLBACK_EXITGAME:
                    return "通知游戏层退出游戏";
                case GAME_CALLBACK_STARTGAME:
                    return "通知游戏层开始游戏";
                case GAME_CALLBACK_LOADGAME:
                    return "通知游戏层加载游戏";
            }
        }
        return "自定义回调";
    }

    private static void commonGameCallback(int engineType, String actionStr)
    {
        // 0 表示发送给引擎 1 和引擎 2
        if (engineType == 0) {
            // Engine 0 fans out to engine 1 and then engine 2; any other value, including numbers
            // with no engine, goes straight to the factory lookup.
            commonGameCallbackImpl(1, actionStr);
            commonGameCallbackImpl(2, actionStr);
        } else {
            commonGameCallbackImpl(engineType, actionStr);
        }
    }

    private static void commonGameCallbackImpl(int engineType, String actionStr)
    {
        // A missing engine or an exception from lookup or delivery is swallowed here, so a failure
        // on engine 1 does not stop delivery to engine 2.
        try {
            IEngine engine = EngineFactory.getEngine(engineType);
            if (engine == null) {
                return;//不存在就当成不存在这个引擎
            }
            engine.commonGameCallback(actionStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
