/*
 * Sends the broadcast explicitly to AlarmReceiver and then runs the main looper until it is idle,
 * so onReceive has run before the checks. The checks are: exactly one notification posted, its
 * channel registered, its title and text strings, and a content intent that starts the launcher
 * activity.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void alarmPostsAReminderThatOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.reminder_text), notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // getLaunchIntentForPackage gives the manifest's launcher, which here is the splash
        // VoiceGoActivity.
        assertEquals(app.getPackageName() + ".VoiceGoActivity", opened.getComponent().getClassName());
    }
}
