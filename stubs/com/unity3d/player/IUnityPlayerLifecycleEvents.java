/*
 * Stand-in for the Unity engine's player lifecycle listener (the engine is not served here): what the
 * player tells its host activity.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
