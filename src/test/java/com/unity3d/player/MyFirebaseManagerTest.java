/*
 * Checks that the manifest routes Firebase messaging events to MyFirebaseManager and that a new
 * token is forwarded to Singular.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseManagerTest
{
    @Test
    public void newTokenIsHandedToSingular()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Resolving the event's action proves the service is declared with that intent filter.
        assertEquals(MyFirebaseManager.class.getName(), context.getPackageManager().resolveService(event, 0).serviceInfo.name);

        Robolectric.buildService(MyFirebaseManager.class, event).create().get().onNewToken("token-1");
        // The Singular stub only logs, so its first log line shows the token arrived unchanged.
        assertEquals("FCM device token: token-1", ShadowLog.getLogsForTag("Singular").get(0).msg);
    }
}
