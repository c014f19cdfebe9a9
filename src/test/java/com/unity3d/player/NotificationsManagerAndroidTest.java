/*
 * Unit tests for NotificationsManagerAndroid that drive it as the game scripts would against a
 * running UnityPlayerActivity and check the results in Robolectric's shadow notification and alarm
 * managers. Each test starts a fresh activity and calls SetNotification through a helper that
 * fixes most arguments. For scheduled cases, a test fires alarms by request code and drains the
 * main looper so their broadcasts run. Show alarms use the notification ID as request code, and
 * dismiss alarms use the ID plus 1234.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
public class NotificationsManagerAndroidTest
{
    private ActivityController<UnityPlayerActivity> game;
    private ShadowNotificationManager notifications;
    private ShadowAlarmManager alarms;

    @Before
    public void startGame()
    {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        notifications = shadowOf(game.get().getSystemService(NotificationManager.class));
        alarms = shadowOf(game.get().getSystemService(AlarmManager.class));
    }

    /** The game scripts' call, with big style, icons, LED, vibration, default sound and one button slot. */
    static void setNotification(int id, String channel, long time, boolean repeat, int bigType, boolean background, long duration, String button)
    {
        // Only channel, timing, repeat, big style type, background, duration, the param suffix and
        // the first button text vary; the button IDs are "11", "12" and "13", and slots two and
        // three stay empty.
        NotificationsManagerAndroid.SetNotification(id, channel, time, repeat, NotificationManager.IMPORTANCE_HIGH, NotificationCompat.VISIBILITY_PUBLIC,
                "Title " + id, "Content " + id, true, bigType, "Big text", "big_picture", "large_icon", "small_icon",
                background, "notification_background", "FFFFFF", "CFD8DC", true, true, "00FF00", true, true, RingtoneManager.TYPE_NOTIFICATION,
                false, "", duration, "Obj", "Func", "Param" + id, button, "11", "", "12", "", "13");
    }

    /**
     * Matches on the PendingIntent's request code, so pass the ID for a show alarm or ID + 1234
     * for a dismiss alarm; gives null when none is scheduled.
     */
    private ScheduledAlarm alarm(int requestCode)
    {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (shadowOf(alarm.operation).getRequestCode() == requestCode)
                return alarm;
        return null;
    }

    private void fire(int requestCode)
    {
        alarms.fireAlarm(alarm(requestCode));
        // The alarm sends a broadcast, which is delivered only when the main looper runs.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherStartsTheGameActivity()
    {
        Intent launch = game.get().getPackageManager().getLaunchIntentForPackage(game.get().getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        // onCreate overwrites the field set by the activity from startGame, so the latest activity
        // wins.
        assertSame(started, UnityPlayer.currentActivity);
    }

    @Test
    public void timeZeroPostsTheNotificationNow()
    {
        setNotification(1, "Game", 0, false, 0, false, 0, "Play");
        Notification notification = notifications.getNotification(1);
        assertEquals("Title 1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content 1", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Big text", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Game", notification.getChannelId());
        assertNotNull(game.get().getSystemService(NotificationManager.class).getNotificationChannel("Game"));
        // The small icon is found as a raw resource with the given name.
        assertEquals(R.raw.small_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // Only the first button slot has text, so exactly one action is added.
        assertEquals(1, notification.actions.length);
        assertEquals("Play", notification.actions[0].title.toString());
    }

    @Test
    public void emptyChannelGivesDefaultEmptyButtonTextNoButtonAndPictureStyleAPicture()
    {
        setNotification(2, "", 0, false, 1, false, 0, "");
        Notification notification = notifications.getNotification(2);
        assertEquals("Default", notification.getChannelId());
        // With no button text no actions are added, leaving the array null rather than empty; big
        // style type 1 gives a picture instead of big text.
        assertNull(notification.actions);
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void positiveTimeSchedulesShowAndDismissAlarms()
    {
        long now = System.currentTimeMillis();
        setNotification(3, "Game", 60, false, 0, false, 30, "");
        assertNull(notifications.getNotification(3));
        assertEquals(2, alarms.getScheduledAlarms().size());
        ScheduledAlarm show = alarm(3);
        // 60 s becomes 60000 ms from the call, and the 1 s window absorbs the time spent in the
        // call.
        assertTrue(show.triggerAtTime >= now + 60000 && show.triggerAtTime < now + 61000);
        assertEquals("Title 3", shadowOf(show.operation).getSavedIntent().getStringExtra("title"));
        // The dismiss alarm fires at time plus duration, 60 + 30 = 90 s, under request code 3 +
        // 1234 = 1237.
        ScheduledAlarm dismiss = alarm(3 + 1234);
        assertTrue(dismiss.triggerAtTime >= now + 90000 && dismiss.triggerAtTime < now + 91000);
        assertTrue(shadowOf(dismiss.operation).getSavedIntent().getBooleanExtra("CancelNotif", false));
    }

    @Test
    public void repeatableScheduleRepeatsAtTime()
    {
        setNotification(4, "Game", 3600, true, 0, false, 0, "");
        // A zero duration schedules no dismiss alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The repeat interval equals the delay: 3600 s × 1000 = 3600000 ms.
        assertEquals(3600000, alarm(4).interval);
    }

    @Test
    public void firedAlarmPostsNotificationWithBackground()
    {
        setNotification(5, "Game", 60, false, 0, true, 30, "");
        fire(5);
        Notification notification = notifications.getNotification(5);
        // A true background flag makes the posted notification use custom RemoteViews, which are
        // inflated here to read the title and content fields.
        View view = notification.contentView.apply(game.get(), new FrameLayout(game.get()));
        assertEquals("Title 5", ((TextView) view.findViewById(R.id.notifikacija_naslov)).getText().toString());
        assertEquals("Content 5", ((TextView) view.findViewById(R.id.notifikacija_kontent)).getText().toString());
    }

    @Test
    public void dismissAlarmRemovesNotificationAndShowAlarm()
    {
        setNotification(6, "Game", 60, true, 0, false, 30, "");
        fire(6);
        assertNotNull(notifications.getNotification(6));
        fire(6 + 1234);
        assertNull(notifications.getNotification(6));
        // Firing the dismiss alarm also cancels the repeating show alarm, so nothing comes back.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void actionButtonStartsTheGameWithItsID() throws Exception
    {
        setNotification(7, "Game", 0, false, 0, false, 0, "Play");
        notifications.getNotification(7).actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(game.get().getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The button's intent carries the first slot's ID, "11", as CustomActionID.
        assertEquals("11", started.getStringExtra("CustomActionID"));
    }

    @Test
    public void cancelFromGameKeepsShownNotification()
    {
        setNotification(8, "Game", 60, false, 0, false, 0, "");
        // The same ID is posted at once after being scheduled; CancelNotification then clears the
        // alarms but leaves the shown notification up.
        setNotification(8, "Game", 0, false, 0, false, 0, "");
        NotificationsManagerAndroid.CancelNotification(8);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNotNull(notifications.getNotification(8));
    }

    @Test
    public void tappedNotificationIsReportedToTheGame() throws Exception
    {
        setNotification(9, "Game", 0, false, 0, false, 0, "");
        setNotification(10, "Game", 60, false, 0, false, 0, "");
        // Firing notification 10 after 9 was posted checks that the tap reports 9's own extras,
        // not those of the latest notification built.
        fire(10);
        notifications.getNotification(9).contentIntent.send();
        game.newIntent(shadowOf(game.get().getApplication()).getNextStartedActivity());
        NotificationsManagerAndroid.GetClickedAction();
        String sent = ShadowLog.getLogsForTag("Unity").get(ShadowLog.getLogsForTag("Unity").size() - 1).msg;
        // GetClickedAction joins the stored GameObject, function and param with '#' and sends them
        // to NotificationManager.ActionReturnedSuccesfully through the UnitySendMessage stub,
        // which logs the call.
        assertEquals("UnitySendMessage NotificationManager.ActionReturnedSuccesfully: Obj#Func#Param9", sent);
    }
}
