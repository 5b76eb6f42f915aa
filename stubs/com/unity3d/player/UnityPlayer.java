package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player. The engine is not part of this project, so a message
 * sent to it is logged under the tag "UnityPlayer" as object.method(text).
 */
public class UnityPlayer {
    /**
     * Logs only; Unity invokes the method.
     */
    public static void UnitySendMessage(String gameObject, String method, String text) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + text + ")");
    }
}
