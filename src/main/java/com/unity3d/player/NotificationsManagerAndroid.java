/*
 * Schedules, shows and cancels local notifications for the Unity player. The Unity-facing
 * SetNotification either builds a notification at once (time 0 or less) or packs every option into
 * extras and sets an AlarmManager alarm whose broadcast comes back to this receiver. onReceive
 * then rebuilds the notification from those extras through the Context overload, or cancels it
 * when the extras carry CancelNotif. Both builders call CreateNotificationChannel before notify,
 * so on Android 8.0 and later the channel named by channelID, or "Default" when that is empty,
 * exists first. The notification ID is the key shared by the notify call, the alarm request code
 * and both CancelNotification overloads.
 */
package com.unity3d.player;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Every alarm and action-button intent built below names this class explicitly, so all of them
 * arrive in onReceive.
 */
public class NotificationsManagerAndroid extends BroadcastReceiver
{
    /**
     * Tells three broadcasts apart by their extras: the dismiss alarm (CancelNotif true), an
     * action button (CustomAction "ima"), and the show alarm. notIntent copies every extra of the
     * broadcast, so an activity launched from it receives the same ID, GameObject, function and
     * param.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        Intent notIntent = new Intent(context,UnityPlayerActivity.class);
        notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notIntent.putExtras(bundle);

        Log.d("Unity", "Alarm receiver primio poruku");
        // getBoolean returns false when the key is absent, and only the dismiss alarm puts
        // CancelNotif, so show alarms and buttons fall through to the else branch.
        boolean cancel = bundle.getBoolean("CancelNotif");
        if(cancel)
        {
            int ID = bundle.getInt("ID");
            CancelNotification(ID,context);
        }
        else
        {
            // The default "nema" means any broadcast without CustomAction, such as a show alarm,
            // fails the equals("ima") test.
            String customAction = bundle.getString("CustomAction","nema");

            // Action buttons only bring the game to the front; everything else is a scheduled notification
            if(customAction.equals("ima"))
            {
                context.startActivity(notIntent);
            }
            else
            {
                // notIntent becomes the content intent of the rebuilt notification, so tapping it
                // opens UnityPlayerActivity with all the scheduled extras.
                SetNotification(context,notIntent,bundle);
            }
        }



    }

    /**
     * time and durationTime are in seconds; a positive time schedules the notification, and 0 or
     * less shows it now. sound is a RingtoneManager type. ledColor, bgTitleColor and
     * bgContentColor take six hex digits, and "#FF" is prepended to make them opaque, e.g.
     * "00FF00" becomes "#FF00FF00".
     */
    public static void SetNotification(int ID,String channelID,long time,boolean isRepatable,int importance, int visibility,String title,String content,  boolean usesBigStyle,int bigStyletype,  String bigStyleText,  String bigPictureName,  String largeIcon, String smallIcon, boolean hasNotificationbackground, String notificationBackground, String bgTitleColor, String bgContentColor, boolean autoCancel,boolean usesLedIndicator,String ledColor, boolean vibrationPattern, boolean hasSound, int sound,boolean customSound,String customSoundName,long durationTime,String GameObject,String function,String parameter,
                                      String cAction1Btn,String cAction1ID,String cAction2Btn,String cAction2ID,String cAction3Btn,String cAction3ID)
    {
        // Icons, pictures and sounds are looked up by name among the app's "raw" resources through
        // this object.
        Resources activityRes = UnityPlayer.currentActivity.getResources();
        // The delay is converted to epoch milliseconds, e.g. time 10 sets the alarm for
        // System.currentTimeMillis() + 10000.
        if(time>0)
        {
            // Delayed notification: the alarm fires this receiver, which then builds it from the extras
            AlarmManager alarmManager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
            // The receiver rebuilds the notification from these extras and its own Context, so
            // each option the builder needs must be put here under the key the Context overload
            // reads.
            Intent intent = new Intent(UnityPlayer.currentActivity,NotificationsManagerAndroid.class);
            intent.putExtra("ID",ID);
            intent.putExtra("channelID",channelID);
            intent.putExtra("time",time);
            intent.putExtra("importance",importance);
            intent.putExtra("visibility",visibility);
            intent.putExtra("title",title);
            intent.putExtra("content",content);
            intent.putExtra("expandable",usesBigStyle);
            intent.putExtra("expandableType",bigStyletype);
            intent.putExtra("bigTextContent",bigStyleText);
            intent.putExtra("bigPicture",bigPictureName);
            intent.putExtra("largeIcon",largeIcon);
            intent.putExtra("smallIcon",smallIcon);
            intent.putExtra("autocancel",autoCancel);
            intent.putExtra("usesLedIndicator",usesLedIndicator);
            intent.putExtra("ledColor",ledColor);
            intent.putExtra("vibrate",vibrationPattern);
            intent.putExtra("hassound",hasSound);
            intent.putExtra("sound",sound);
            intent.putExtra("customsound",customSound);
            intent.putExtra("customSoundResourceName",customSoundName);
            intent.putExtra("GameObject",GameObject);
            intent.putExtra("function",function);
            intent.putExtra("param",parameter);
            intent.putExtra("cAction1Btn",cAction1Btn);
            intent.putExtra("cAction1ID",cAction1ID);
            intent.putExtra("cAction2Btn",cAction2Btn);
            intent.putExtra("cAction2ID",cAction2ID);
            intent.putExtra("cAction3Btn",cAction3Btn);
            intent.putExtra("cAction3ID",cAction3ID);
            // The background options are read only by the Context overload, so only scheduled
            // notifications can get the custom layout.
            intent.putExtra("hasNotificationBackground",hasNotificationbackground);
            intent.putExtra("notificationBackground",notificationBackground);
            intent.putExtra("bgTitleColor",bgTitleColor);
            intent.putExtra("bgContentColor",bgContentColor);
            intent.putExtra("duration",durationTime);
            // With request code ID and FLAG_UPDATE_CURRENT, scheduling the same ID again rewrites
            // the extras of the existing PendingIntent, and the new alarm replaces the earlier
            // one.
            PendingIntent pendingInten = PendingIntent.getBroadcast(UnityPlayer.currentActivity,ID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            // A repeating alarm uses time as both the first delay and the interval, e.g. time 3600
            // fires about hourly after one hour; setInexactRepeating lets the system shift it.
            if(!isRepatable)
                alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + time*1000, pendingInten);
            else
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + time*1000,time*1000,pendingInten);
            // The dismiss alarm is set once, even for a repeating show alarm.
            if(durationTime>0)
            {
                Intent cancelIntent = new Intent(UnityPlayer.currentActivity,NotificationsManagerAndroid.class);
                cancelIntent.putExtra("CancelNotif",true);
                cancelIntent.putExtra("ID",ID);
                cancelIntent.setAction("CancelNotif");
                // Offsetting the request code by 1234 keeps this dismiss alarm separate from the
                // show alarm for the same ID, e.g. ID 7 uses 1241, and its action keeps it apart
                // from the show alarm of ID 1241.
                PendingIntent cancelPending = PendingIntent.getBroadcast(UnityPlayer.currentActivity,ID+1234,cancelIntent,PendingIntent.FLAG_UPDATE_CURRENT);

                // The dismiss fires duration seconds after the show, e.g. time 60 and durationTime
                // 30 give now + 90000 ms.
                alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + (time+durationTime)*1000,cancelPending);
            }



        }
        else
        {
            // The immediate content intent carries only GameObject, function and param, unlike the
            // scheduled path, where every extra reaches the activity.
            Intent intent = new Intent(UnityPlayer.currentActivity,UnityPlayerActivity.class);
            intent.putExtra("GameObject",GameObject);
            intent.putExtra("function",function);
            intent.putExtra("param",parameter);
            
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            // The request code ID gives each notification its own content intent; a shared one
            // would carry the extras of the latest notification to every tap.
            PendingIntent pendingIntent = PendingIntent.getActivity(UnityPlayer.currentActivity,ID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            String cName = "Default";
            if(!channelID.isEmpty())
                cName = channelID;
            // importance travels as a string and is parsed back to an int there. The same value is
            // also passed to setPriority below.
            CreateNotificationChannel(UnityPlayer.currentActivity,cName,cName,Integer.toString(importance),vibrationPattern,usesLedIndicator,ledColor,visibility,hasSound,sound,customSound,customSoundName);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(UnityPlayer.currentActivity,cName)
                    .setContentTitle(title) 
                    .setPriority(importance)
                    .setAutoCancel(autoCancel) 
                    .setVisibility(visibility)
                    .setContentIntent(pendingIntent)
                    .setContentText(content); 

            if(usesBigStyle)
            {
                // Type 0 selects expandable text; any other value selects a big picture decoded
                // from the raw resource bigPictureName.
                if(bigStyletype == 0)
                {
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle().bigText(bigStyleText);
                    builder.setStyle(bigText);
                }
                else
                {
                    NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(UnityPlayer.currentActivity.getResources(),activityRes.getIdentifier(bigPictureName,"raw",UnityPlayer.currentActivity.getPackageName())));
                    builder.setStyle(bigPicture);
                }
            }

            // An empty name skips the call, so no small icon is set on the builder.
            if(!smallIcon.isEmpty())
                builder.setSmallIcon(activityRes.getIdentifier(smallIcon,"raw",UnityPlayer.currentActivity.getPackageName()));

            if(!largeIcon.isEmpty())
                builder.setLargeIcon(BitmapFactory.decodeResource(UnityPlayer.currentActivity.getResources(),activityRes.getIdentifier(largeIcon,"raw",UnityPlayer.currentActivity.getPackageName())));

            // The light blinks 1000 ms on and 1000 ms off. On Android 8.0 and later the channel's
            // light, vibration and sound settings apply instead of these builder values.
            if(usesLedIndicator)
                builder.setLights(Color.parseColor("#FF" + ledColor),1000,1000);

            if(vibrationPattern)
                builder.setVibrate(new long[]{0,500});

            if(hasSound)
               builder.setSound(RingtoneManager.getDefaultUri(sound));

            if(hasSound && customSound)
                builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ UnityPlayer.currentActivity.getPackageName()+ "/raw/" +customSoundName));



            // Each button broadcasts back to this receiver, which only brings the activity
            // forward. Its ID string is parsed as the request code, so it must be an integer and
            // distinct per button, or the buttons share one PendingIntent. Their action keeps them
            // apart from the alarms, whose request codes may be the same.
            if(!cAction1Btn.isEmpty())
            {
                Intent cIntent = new Intent(UnityPlayer.currentActivity,NotificationsManagerAndroid.class);
                cIntent.putExtra("CustomAction","ima");
                cIntent.setAction("CustomAction");
                cIntent.putExtra("CustomActionID",cAction1ID);
                PendingIntent cPending = PendingIntent.getBroadcast(UnityPlayer.currentActivity,Integer.parseInt(cAction1ID),cIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(0,cAction1Btn,cPending);
            }

            if(!cAction2Btn.isEmpty())
            {
                Intent cIntent = new Intent(UnityPlayer.currentActivity,NotificationsManagerAndroid.class);
                cIntent.putExtra("CustomAction","ima");
                cIntent.setAction("CustomAction");
                cIntent.putExtra("CustomActionID",cAction2ID);
                PendingIntent cPending = PendingIntent.getBroadcast(UnityPlayer.currentActivity,Integer.parseInt(cAction2ID),cIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(0,cAction2Btn,cPending);
            }

            if(!cAction3Btn.isEmpty())
            {
                Intent cIntent = new Intent(UnityPlayer.currentActivity,NotificationsManagerAndroid.class);
                cIntent.putExtra("CustomAction","ima");
                cIntent.setAction("CustomAction");
                cIntent.putExtra("CustomActionID",cAction3ID);
                PendingIntent cPending = PendingIntent.getBroadcast(UnityPlayer.currentActivity,Integer.parseInt(cAction3ID),cIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(0,cAction3Btn,cPending);
            }
            // setTimeoutAfter takes milliseconds, e.g. durationTime 30 removes the shown
            // notification after 30000 ms.
            if(durationTime>0)
            {
                builder.setTimeoutAfter(durationTime*1000);
            }




            NotificationManagerCompat mgn = NotificationManagerCompat.from(UnityPlayer.currentActivity);

            // Posting with an ID already shown replaces that notification, and CancelNotification
            // with the same ID removes it.
            mgn.notify(ID,builder.build());
        }
    }
    /**
     * In this class these fields are only read, by GetClickedAction.
     */
    public static String gameobject,function,parameter;
    /**
     * Sends the three values to the Unity object "NotificationManager", joined by '#', e.g.
     * "Player#OnTap#5". A null field appears as the text "null", and the values can be split back
     * apart only if none of them contains '#'.
     */
    public static void GetClickedAction()
    {
        UnityPlayer.UnitySendMessage("NotificationManager","ActionReturnedSuccesfully",gameobject+"#"+function+"#"+parameter);
    }
    /**
     * Runs inside the receiver. It reads the extras written by the scheduling path and builds with
     * the given Context rather than UnityPlayer.currentActivity. intent is onReceive's notIntent.
     */
    public static void SetNotification(Context context, Intent intent, Bundle bundle)
    {
        Resources activityRes = context.getResources();
        // The request code is the notification ID, read directly from the bundle before the local
        // ID is taken.
        PendingIntent pendingInten = PendingIntent.getActivity(context,bundle.getInt("ID"),intent,PendingIntent.FLAG_UPDATE_CURRENT);
        int ID = bundle.getInt("ID",0);
        String channelID = bundle.getString("channelID");
        long time = bundle.getLong("time",5);
        // These defaults apply only to a bundle lacking the key. The scheduling path puts every
        // key, so its own values win there.
        int importance = bundle.getInt("importance",NotificationManager.IMPORTANCE_DEFAULT);
        int visibility = bundle.getInt("visibility",NotificationCompat.VISIBILITY_PUBLIC);
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        boolean usesBigStyle = bundle.getBoolean("expandable");
        int bigStyletype = bundle.getInt("expandableType");
        String bigStyleText = bundle.getString("bigTextContent");
        String bigPictureName = bundle.getString("bigPicture");
        String largeIcon = bundle.getString("largeIcon");
        String smallIcon = bundle.getString("smallIcon");
        boolean autoCancel = bundle.getBoolean("autocancel",true);
        boolean usesLedIndicator = bundle.getBoolean("usesLedIndicator",false);
        String ledColor = bundle.getString("ledColor");
        boolean vibrationPattern = bundle.getBoolean("vibrate",true);
        boolean hasSound = bundle.getBoolean("hassound",false);
        int sound = bundle.getInt("sound",RingtoneManager.TYPE_RINGTONE);
        boolean customSound = bundle.getBoolean("customsound",false);
        String customSoundName = bundle.getString("customSoundResourceName");
        String cAction1Btn = bundle.getString("cAction1Btn");
        String cAction1ID = bundle.getString("cAction1ID");
        String cAction2Btn = bundle.getString("cAction2Btn");
        String cAction2ID = bundle.getString("cAction2ID");
        String cAction3Btn = bundle.getString("cAction3Btn");
        String cAction3ID = bundle.getString("cAction3ID");
        long duration = bundle.getLong("duration");
        String cName = "Default";
        // channelID must be non-null here; an empty one falls back to the "Default" channel.
        if(!channelID.isEmpty())
            cName = channelID;
        CreateNotificationChannel(context,cName,cName,Integer.toString(importance),vibrationPattern,usesLedIndicator,ledColor,visibility,hasSound,sound,customSound,customSoundName);
        
        boolean hasNotificationbackground = bundle.getBoolean("hasNotificationBackground",false);
        String notificationBackground = bundle.getString("notificationBackground");
        String bgTitleColor = bundle.getString("bgTitleColor");
        String bgContentColor = bundle.getString("bgContentColor");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,cName)
                .setContentTitle(title)
                .setPriority(importance)
                .setAutoCancel(autoCancel)
                .setVisibility(visibility)
                .setContentIntent(pendingInten)
                .setContentText(content);

        if(usesBigStyle)
        {
            if(bigStyletype == 0)
            {
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle().bigText(bigStyleText);
                builder.setStyle(bigText);
            }
            else
            {
                NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(context.getResources(),activityRes.getIdentifier(bigPictureName,"raw",context.getPackageName())));
                builder.setStyle(bigPicture);
            }
        }

        if(!smallIcon.isEmpty())
            builder.setSmallIcon(activityRes.getIdentifier(smallIcon,"raw",context.getPackageName()));

        if(!largeIcon.isEmpty())
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),activityRes.getIdentifier(largeIcon,"raw",context.getPackageName())));

        if(usesLedIndicator)
            builder.setLights(Color.parseColor("#FF" + ledColor),1000,1000);

        if(vibrationPattern)
            builder.setVibrate(new long[]{0,500});

        if(hasSound)
            builder.setSound(RingtoneManager.getDefaultUri(sound));

        if(hasSound && customSound)
            builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ context.getPackageName()+ "/raw/" +customSoundName));



        if(!cAction1Btn.isEmpty())
        {
            Intent cIntent = new Intent(context,NotificationsManagerAndroid.class);
            cIntent.putExtra("CustomAction","ima");
            cIntent.setAction("CustomAction");
            cIntent.putExtra("CustomActionID",cAction1ID);
            PendingIntent cPending = PendingIntent.getBroadcast(context,Integer.parseInt(cAction1ID),cIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(0,cAction1Btn,cPending);
        }

        if(!cAction2Btn.isEmpty())
        {
            Intent cIntent = new Intent(context,NotificationsManagerAndroid.class);
            cIntent.putExtra("CustomAction","ima");
            cIntent.setAction("CustomAction");
            cIntent.putExtra("CustomActionID",cAction2ID);
            PendingIntent cPending = PendingIntent.getBroadcast(context,Integer.parseInt(cAction2ID),cIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(0,cAction2Btn,cPending);
        }

        if(!cAction3Btn.isEmpty())
        {
            Intent cIntent = new Intent(context,NotificationsManagerAndroid.class);
            cIntent.putExtra("CustomAction","ima");
            cIntent.setAction("CustomAction");
            cIntent.putExtra("CustomActionID",cAction3ID);
            PendingIntent cPending = PendingIntent.getBroadcast(context,Integer.parseInt(cAction3ID),cIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(0,cAction3Btn,cPending);
        }

        
        // Replaces the collapsed content with the custom_notification layout: title and content
        // text in their colors, the background bitmap, and an icon decoded from largeIcon. Without
        // a background option the standard layout is kept.
        if(hasNotificationbackground) {

            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(),activityRes.getIdentifier(notificationBackground,"raw",context.getPackageName()));
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
            views.setTextViewText(R.id.notifikacija_naslov, title);
            views.setTextViewText(R.id.notifikacija_kontent, content);
            int bgWidth = mBitmap.getWidth();
            int bgHeight = mBitmap.getHeight();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int dpi = context.getResources().getDisplayMetrics().densityDpi;
            views.setImageViewBitmap(R.id.notifikacija_pozadina, mBitmap);
            // The icon view is filled from the largeIcon name, so a background notification needs
            // that raw resource too.
            views.setImageViewBitmap(R.id.notifikacija_ikonica_aplikacije,BitmapFactory.decodeResource(context.getResources(),activityRes.getIdentifier(largeIcon,"raw",context.getPackageName())));
            views.setTextColor(R.id.notifikacija_naslov, Color.parseColor("#FF" + bgTitleColor));
            views.setTextColor(R.id.notifikacija_kontent, Color.parseColor("#FF" + bgContentColor));


            // Only the collapsed view is replaced; a big text or big picture style set above still
            // shapes the expanded view.
            builder.setCustomContentView(views);

        }
        if(duration>0)
        {
            builder.setTimeoutAfter(duration*1000);
        }




        NotificationManagerCompat mgn = NotificationManagerCompat.from(context);

        mgn.notify(ID,builder.build());
    }
    /**
     * Cancels the pending show alarm and removes any displayed notification for Id. The dismiss
     * alarm at Id+1234 is left alone. When a dismiss broadcast runs this with an activity current,
     * the show alarm for that ID is cancelled as well.
     */
    public static void CancelNotification(int Id,Context context)
    {
        Log.v("Unity","Pozvao sam da mi canceluje notif");
        // The alarm step needs a current activity. Without one, as when a broadcast arrives with
        // no activity current, only the displayed notification is removed.
        if(UnityPlayer.currentActivity != null)
        {
            AlarmManager alarmManager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(UnityPlayer.currentActivity,NotificationsManagerAndroid.class);
            // AlarmManager matches on the same component, the same request code and no action, so
            // this PendingIntent equals the show alarm's and cancel removes it. Extras play no
            // part in the match.
            PendingIntent pendingInten = PendingIntent.getBroadcast(UnityPlayer.currentActivity,Id,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingInten);
        }
        if(context != null)
        {
            NotificationManagerCompat mgn = NotificationManagerCompat.from(context);
            mgn.cancel(Id);
        }

    }
    /**
     * Only the pending show alarm is cancelled; a notification already on screen stays.
     * UnityPlayer.currentActivity must be non-null.
     */
    public static void CancelNotification(int Id)
    {
        AlarmManager alarmManager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(UnityPlayer.currentActivity,NotificationsManagerAndroid.class);
        PendingIntent pendingInten = PendingIntent.getBroadcast(UnityPlayer.currentActivity,Id,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingInten);
    }
    /**
     * Does nothing below Android 8.0. Creating a channel ID that already exists updates only its
     * name and description, so sound, vibration and lights keep their first settings, and
     * importance can only be lowered.
     */
    private static void CreateNotificationChannel(Context context,String cName, String cDescription,String importance,boolean vibrationPattern, boolean usesLedIndicator, String ledColor, int visibility, boolean hasSound, int sound, boolean customSound, String customSoundName)
    {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
        {
            // The string is an importance constant, e.g. "3" is
            // NotificationManager.IMPORTANCE_DEFAULT.
            int imp = Integer.parseInt(importance);


            NotificationChannel channel = new NotificationChannel(cName,cName,imp);
            channel.setDescription(cDescription);

            if(usesLedIndicator)
            {
                channel.enableLights(true);
                channel.setLightColor(Color.parseColor("#FF" + ledColor));
                
            }
            if(vibrationPattern)
            {
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[] {0,500});

            }
            if(hasSound)
            {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // The default URI for the given RingtoneManager type is used, e.g.
                // TYPE_NOTIFICATION gives the system notification sound.
                channel.setSound(RingtoneManager.getDefaultUri(sound),audioAttributes);
            }
            if(hasSound && customSound)
            {
                // A custom sound replaces the default one only when a resource name is given; an
                // empty name keeps the default sound.
                if(!customSoundName.isEmpty())
                {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    channel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ context.getPackageName()+ "/raw/" +customSoundName),audioAttributes);
                }
            }
             
             
            channel.setName(cName);
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(channel);
        }
    }
}
