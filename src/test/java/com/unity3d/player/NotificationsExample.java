/*
 * Walks one run of the notification bridge under Robolectric: it posts a notification at once,
 * schedules another by alarm, fires that alarm, then taps the first and lets the game pick up the
 * tap. Results are printed rather than asserted, read from the shadow notification and alarm
 * managers that the real calls fill.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The example: plays the game scripts' part against the running game activity under Robolectric.
 * Run it alone with `mvn -q test -Dtest=NotificationsExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsExample
{
    @Test
    public void run() throws Exception
    {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowNotificationManager notifications = shadowOf(game.get().getSystemService(NotificationManager.class));
        ShadowAlarmManager alarms = shadowOf(game.get().getSystemService(AlarmManager.class));

        // Time 0 posts at once, the empty channel becomes "Default", and of the three button slots
        // only the two with text get buttons.
        NotificationsManagerAndroid.SetNotification(1, "", 0, false, 3, 1, "Match ready", "Your opponent is waiting", true, 0,
                "Tap to jump back into the court.", "", "large_icon", "small_icon", false, "", "", "", true, false, "", true, true, 2,
                false, "", 0, "MatchMenu", "OpenMatch", "42", "Play", "101", "Later", "102", "", "");
        print("posted now", notifications.getNotification(1));

        // Scheduled 3600 s out with a 600 s lifetime, so this sets a show alarm with request code
        // 2 and a dismiss alarm with code 1236 (2 + 1234) at 4200 s.
        NotificationsManagerAndroid.SetNotification(2, "Rewards", 3600, false, 4, 1, "Daily reward", "Your chest is open", false, 0,
                "", "", "large_icon", "small_icon", true, "notification_background", "FFFFFF", "CFD8DC", true, true, "FF8800", true, false, 2,
                false, "", 600, "Shop", "OpenChest", "daily", "", "", "", "", "", "");
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
            System.out.println("scheduled: request code " + shadowOf(alarm.operation).getRequestCode() + " in "
                    + (alarm.triggerAtTime - System.currentTimeMillis() + 500) / 1000 + " s");

        // The earliest alarm is the show alarm, and idling the main looper lets its broadcast
        // build and post notification 2.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        print("built by the alarm", notifications.getNotification(2));

        notifications.getNotification(1).contentIntent.send();
        // The tap only records a started activity; handing it to the running activity triggers
        // onNewIntent, which stores the extras.
        game.newIntent(shadowOf(game.get().getApplication()).getNextStartedActivity());
        NotificationsManagerAndroid.GetClickedAction();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            if (item.msg.startsWith("UnitySendMessage"))
                System.out.println("sent to the game after the tap: " + item.msg);
    }

    private static void print(String what, Notification notification)
    {
        System.out.println(what + ": \"" + notification.extras.getString(Notification.EXTRA_TITLE) + "\" / \""
                + notification.extras.getString(Notification.EXTRA_TEXT) + "\" on channel " + notification.getChannelId()
                + ", " + (notification.actions == null ? 0 : notification.actions.length) + " button(s)"
                + (notification.contentView != null ? ", custom background view" : ""));
    }
}
