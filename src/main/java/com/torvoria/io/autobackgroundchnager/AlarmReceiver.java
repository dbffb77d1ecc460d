/*
 * Builds the reminder in one pass: it makes sure the channel exists, wraps the app's launch intent
 * in a PendingIntent and posts one notification under a fixed ID.
 */
package com.torvoria.io.autobackgroundchnager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Fired by the daily alarm that ListGridViewScreen sets; posts a reminder notification that opens
 * the app at its launcher screen.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_reminder";
    public static final int NOTIFICATION_ID = 1010;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and a notification posted there needs one. Creating
        // a channel whose ID already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The package manager resolves this to the activity the manifest marks as launcher, so a
        // tap starts the app as the home screen icon would.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // A fixed ID means a later alarm replaces a reminder that is still shown. setAutoCancel
        // removes the reminder once it is tapped.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
