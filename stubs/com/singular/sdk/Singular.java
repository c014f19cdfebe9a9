package com.singular.sdk;

import android.util.Log;

/**
 * Stand-in for the Singular attribution SDK, which no registry here serves: it logs the push token
 * that it is handed instead of sending it.
 */
public class Singular
{
    public static void setFCMDeviceToken(String token)
    {
        Log.d("Singular", "FCM device token: " + token);
    }
}
