package com.unity3d.player;

/**
 * Stand-in for the Unity player's lifecycle callbacks (the Unity engine is not rebuilt).
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
