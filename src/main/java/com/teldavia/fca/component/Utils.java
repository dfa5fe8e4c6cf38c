/*
 * Static helpers for unit conversion, screen checks, default vehicle images, version gating and
 * posting notifications. They read shared state: display metrics, the VehicleDetails singleton,
 * stored preferences and FcaApplication.getInstance(). sendNotification fills in channel defaults
 * from resources, builds the notification and posts it through the system NotificationManager.
 */
package com.teldavia.fca.component;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teldavia.fca.R;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.SystemUtils;

public class Utils {


    /**
     * Multiplies by display density and adds 0.5 so that a later int cast rounds to the nearest
     * value; at density 1.5, 1dp gives 2.0.
     */
    public static float dp2px(Resources r, float dp) {
        final float scale = r.getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }


    /**
     * Uses scaledDensity, which includes the user's font scale, and returns the raw product
     * without dp2px's rounding offset.
     */
    public static float sp2px(Resources r, float sp) {
        final float scale = r.getDisplayMetrics().scaledDensity;
        return (sp * scale);
    }

    /**
     * Reads the system display metrics rather than a context's. It is true when density exceeds
     * 1.5 or height/width exceeds 1.5; a 1080x1920 portrait screen gives 1.78 and passes at any
     * density.
     */
    public static boolean isAspectRatioFine(){
        double width = Resources.getSystem().getDisplayMetrics().widthPixels;
        double height = Resources.getSystem().getDisplayMetrics().heightPixels;
        double aspectRatio = height/width;
        if (Resources.getSystem().getDisplayMetrics().density > 1.5 || aspectRatio > 1.5){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Starts from the steering wheel image and checks the vehicle at this position against four
     * 2017 rules in order, so a later match overrides an earlier one. The year must equal "2017"
     * exactly and the make matches ignoring case. The Chrysler model check is case sensitive; the
     * others lowercase both sides.
     */
    public static int getDefaultVehicleImage(int position){
        VehicleDetails vehicleDetails = VehicleDetails.getInstance();
        int defaultImage = R.drawable.img_steering_wheel;
        if (vehicleDetails.getModelYear(position).equals("2017")
                && vehicleDetails.getMakeName(position).equalsIgnoreCase("Chrysler")
                && vehicleDetails.getModelName(position).contains("300")){
            defaultImage = R.drawable.chrysler_300;
        }

        if (vehicleDetails.getModelYear(position).equals("2017")
                && vehicleDetails.getMakeName(position).equalsIgnoreCase("Dodge")
                && vehicleDetails.getModelName(position).toLowerCase().contains("Challenger".toLowerCase())){
            defaultImage = R.drawable.dodge_challenger;
        }

        if (vehicleDetails.getModelYear(position).equals("2017")
                && vehicleDetails.getMakeName(position).equalsIgnoreCase("Dodge")
                && vehicleDetails.getModelName(position).toLowerCase().contains("Charger".toLowerCase())){
            defaultImage = R.drawable.dodge_charger;
        }

        if (vehicleDetails.getModelYear(position).equals("2017")
                && vehicleDetails.getMakeName(position).equalsIgnoreCase("Jeep")
                && vehicleDetails.getModelName(position).toLowerCase().contains("Compass".toLowerCase())){
            defaultImage = R.drawable.jeep;
        }
        return defaultImage;
    }

    /**
     * Returns 1 when no minimum version is stored. Otherwise it returns -1, 0 or 1 as the app
     * version is below, equal to or above the minimum.
     */
    public static int compareAppVesionVsMinSupportedVersion() {
        if (FCAPreferences.getMinSupportVersion().isEmpty()) {
            return 1;
        } else {
            String[] vals1 = null;
            String[] vals2 = null;

            vals1 = SystemUtils.getAppVersionName(FcaApplication.getInstance()).split("\\.");
            vals2 = FCAPreferences.getMinSupportVersion().split("\\.");


            int vals = Math.min(vals1.length, vals2.length);
            if (vals > 2) {
                vals = 2;
            }
            // Only the first two version parts are compared numerically
            int result = 0;
            for (int i = 0; i < vals; i++) {
                // Integer.valueOf throws NumberFormatException for a part that is not a plain
                // integer.
                int appPart = Integer.valueOf(vals1[i]);
                int minPart = Integer.valueOf(vals2[i]);
                if (appPart < minPart) {
                    result = -1;
                    break;
                }
                if (appPart > minPart) {
                    result = 1;
                    break;
                }
            }

            // When the compared parts tie, the version with more parts counts as newer. App
            // "3.2.1" against "3.2" gives 1, while "3.2.0" against "3.2.5" gives 0 because third
            // parts are never compared.
            if (result == 0 && vals1.length != vals2.length) {
                if (vals1.length > vals2.length) {
                    result = 1;
                } else {
                    result = -1;
                }
            }
            return result;
        }
    }

    /**
     * Posts one notification and returns true once notify has been called; it returns false only
     * when no NotificationManager is available. A null channel id or name falls back to the
     * resource default. A null icon, style or intent, or a zero small icon, leaves that builder
     * field unset.
     */
    public static boolean sendNotification(String channelId, String channelName,
            Bitmap largeIcon, int smallIcon, String title,  String text, int defaults,
            NotificationCompat.Style style, PendingIntent pendingIntent, boolean enableAutoCancel) {
        Context context = FcaApplication.getInstance();

        if (channelId == null) {
            channelId = context.getString(R.string.default_notification_channel_id);
        }

        if (channelName == null) {
            channelName = context.getString(R.string.default_notification_channel_name);
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null)
            return false;

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId);

        if (largeIcon != null)
            notificationBuilder.setLargeIcon(largeIcon);

        if (smallIcon != 0)
            notificationBuilder.setSmallIcon(smallIcon);

        if(null != style)
            notificationBuilder.setStyle(style);

        if (null != pendingIntent)
            notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setContentTitle(title).setContentText(text)
                .setDefaults(defaults).setAutoCancel(enableAutoCancel);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call with default importance, using the same id
            // given to the builder.
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The id comes from SystemUtils.getUniqueNotificationId on each call rather than from a
        // fixed constant.
        notificationManager.notify(SystemUtils.getUniqueNotificationId(),
                notificationBuilder.build());
        return true;
    }
}
