/*
 * Checks that a broadcast with the remote-notification action posts a notification only once it
 * carries both the SERVICE_TYPE and STATUS extras, and checks what that notification holds.
 */
package com.teldavia.fca.component;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teldavia.fca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void postsTheLocalStatusNotificationOnlyWithTypeAndStatus() {
        Application app = RuntimeEnvironment.getApplication();
        String action = app.getString(R.string.action_remote_notification);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        app.sendBroadcast(new Intent(action).putExtra("SERVICE_TYPE", "Remote Start"));
        // In Robolectric, broadcasts reach receivers through the main looper, so the looper must
        // be idled before notifications are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, notifications.size());

        app.sendBroadcast(new Intent(action).putExtra("SERVICE_TYPE", "Remote Start").putExtra("STATUS", "SUCCESS"));
        ShadowLooper.idleMainLooper();
        // Index 0 is this broadcast's notification, because the first broadcast, which had no
        // STATUS extra, posted none.
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Remote Start", n.extras.getString(Notification.EXTRA_TITLE));
        // The status is prefixed, so a STATUS of "SUCCESS" shows as "Status: SUCCESS".
        assertEquals("Status: SUCCESS", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("fca_notifications", n.getChannelId());
        // There is no content intent, so tapping the notification opens nothing.
        assertNull(n.contentIntent);
    }
}
