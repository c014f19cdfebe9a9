/*
 * Records itself as the current activity and copies a tapped notification's three extras into
 * NotificationsManagerAndroid's static fields, both on create and on every later intent.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's launch activity. A tapped notification creates it or brings it forward with the
 * GameObject, function and param extras, which GetClickedAction later sends to the game.
 */
public class UnityPlayerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        HandClickedAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Android keeps the first intent in getIntent(), so the new one must be read here or a
        // second tap would report the first tap's extras.
        HandClickedAction(intent);
    }

    private static void HandClickedAction(Intent intent)
    {
        // An absent extra yields null, so a launch without these extras clears an earlier tap.
        NotificationsManagerAndroid.gameobject = intent.getStringExtra("GameObject");
        NotificationsManagerAndroid.function = intent.getStringExtra("function");
        NotificationsManagerAndroid.parameter = intent.getStringExtra("param");
    }
}
