package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game engine's player, which is not part of this project: it holds the running
 * activity and logs each message sent to the game's scripts instead of delivering it.
 */
public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
