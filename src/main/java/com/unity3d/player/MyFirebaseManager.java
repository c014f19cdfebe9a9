/*
 * Receives each refreshed Firebase Cloud Messaging token, logs it, and hands it to the Singular
 * SDK before the base class handles it.
 */
package com.unity3d.player;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.singular.sdk.Singular;

public class MyFirebaseManager extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        Singular.setFCMDeviceToken(token);

        super.onNewToken(token);
    }
}
