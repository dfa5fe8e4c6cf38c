/*
 * Turns a broadcast carrying a service type and a status into a local notification. onReceive
 * accepts only the remote-notification action named in app resources, and only when both extras
 * are present. It then passes them to Utils.sendNotification and logs whether the notification was
 * posted.
 */
package com.teldavia.fca.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.teldavia.fca.R;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationReceiver";

    private static final String SERVICE_TYPE = "SERVICE_TYPE";
    private static final String STATUS = "STATUS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(FcaApplication.getInstance()
                .getString(R.string.action_remote_notification))) {

            // An intent missing either extra is ignored. Otherwise the service type becomes the
            // title, and the text is the localized prefix, a space, then the status.
            if (intent.hasExtra(SERVICE_TYPE) && intent.hasExtra(STATUS)) {
                // Null channel arguments select the default channel, and DEFAULT_ALL asks for
                // all default sound, vibration and lights.
                boolean notificationSent = Utils.sendNotification(null, null,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_fca_launcher),
                        R.mipmap.icon, intent.getStringExtra(SERVICE_TYPE),
                        FcaApplication.getInstance().getString(R.string.local_notification_text) + " " +
                                intent.getStringExtra(STATUS), NotificationCompat.DEFAULT_ALL ,null, null, false);
                // The logged result is false only when no NotificationManager was available.
                Log.d(TAG, "Notification Sent? " + notificationSent);
            }
        }
    }
}
