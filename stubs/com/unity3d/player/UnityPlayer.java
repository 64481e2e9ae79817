// Stand-in for the Unity engine's player (Unity is not part of this project): UnitySendMessage
// writes each message it gets to the log under the tag "UnityPlayer", as "object.method: message".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
