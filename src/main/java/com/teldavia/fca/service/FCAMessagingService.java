/*
 * Handles incoming push data messages. The "user-data" JSON's SXM object is parsed into category,
 * service type, status, vehicle and request fields. One of four branches (theft alarm, stolen
 * vehicle locator, successful request, failed or unparsed request) then rewrites ServiceStatus
 * rows in Realm inside a transaction, sends local broadcasts to in-app receivers, and picks a
 * NOTIFICATION_KEY extra for the TabActivity intent. Each branch closes the Realm instance before
 * the notification is built. The intent is then wrapped in a one-shot PendingIntent and passed to
 * Utils.sendNotification with the alert text as the body, and new registration tokens go to the
 * application object.
 */
package com.teldavia.fca.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teldavia.fca.R;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.Utils;
import com.teldavia.fca.fragment.LocationFragment;
import com.teldavia.fca.realm.handler.FCAMigration;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.utils.SystemUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Receives Firebase Cloud Messaging push notifications, stores the service status and shows a notification.
 */
public class FCAMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCAMessagingService";

    /**
     * Received remote notification, handle it.
     *
     * @param remoteMessage - Object representing the information that was
     *                      received in a remote message.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; any notification part of the message is not used here.
        Map<String, String> data = remoteMessage.getData();

        createNotification(this,data);

    }

    /**
     * Returns without doing anything when the data map is null or empty. Any exception after that
     * check is printed and swallowed, so a failure anywhere before the final notification call
     * means no notification is shown.
     */
    private  void createNotification(final Context context, Map<String, String> data) {
        if (data == null || data.size() == 0) {
            return; //don't process if no payload
        }
        // These start empty and keep whatever was parsed before a failure, so a payload that lacks
        // a later key still carries the earlier values, for example vin set but serviceRequestId
        // still empty.
        String vin = "", serviceRequestId = "", vehicleName = "", statusChangeDateTime = "";
        String userData = null;
        try {
            String title, serviceType = "";
            String subTitle;
            int serviceStatus = -1; // -1:UNKNOWN 1:SUCCESS 2:FAIL
            // The "alert" text becomes the notification body and, for stolen-vehicle messages,
            // decides the stored subtitle.
            title = data.get("alert");
            userData = data.get("user-data");
            JSONObject sxmObj = null;
            String category = "";
            try {
                // A null user-data string, a missing SXM object or any missing key throws here and
                // lands in the catch below.
                sxmObj = new JSONObject(userData).getJSONObject("SXM");
                category = sxmObj.getString("CATEGORY");
                serviceType = sxmObj.getString("SERVICETYPE");
                // STATUS must equal "SUCCESS" exactly, case included; any other value, such as
                // "success", gives 2. If STATUS itself is missing, serviceStatus stays -1 and the
                // message falls to the last branch.
                if (sxmObj.getString("STATUS").equals("SUCCESS")) {
                    serviceStatus = 1;
                } else {
                    serviceStatus = 2;
                }
                vin = sxmObj.getString("VIN");
                serviceRequestId = sxmObj.getString("SRID");
                vehicleName = sxmObj.getString("VEHICLE");
                statusChangeDateTime = sxmObj.getString("STATUSCHANGE_DATETIME");
                subTitle = serviceStatus == 1 ? "Request received" : "Request failed";
            } catch (Exception ex) {
                // On a parse failure the notification reads "Parsing Error" with no subtitle.
                // Category and service type may still be empty, so neither alert branch matches
                // and the message goes to the final branch.
                subTitle = "";
                title = "Parsing Error";
            }
            // Copies for the anonymous transactions below, which can only capture effectively
            // final locals. message is the raw user-data JSON, stored as the service response when
            // an existing row is updated.
            final int status = serviceStatus;
            final String message = userData;
            final String notificationTitle = title;

            // One intent carries the navigation choice; each branch adds its NOTIFICATION_KEY
            // extra before the intent is wrapped at the end. vin may be empty if parsing failed
            // before VIN was read.
            final Intent navigateTabActivity = new Intent(context, TabActivity.class);
            navigateTabActivity.putExtra("vin", vin);

            // Initialize Realm (just once per application)
            Realm realm;
            // If getting the default instance throws NullPointerException, a default configuration
            // is set and the instance is fetched again. deleteRealmIfMigrationNeeded makes a
            // schema mismatch delete the stored database file instead of migrating it.
            try {
                realm = Realm.getDefaultInstance();
            } catch (NullPointerException npException) {
                Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                        .name("FCA-Android")
                        .schemaVersion(0)
                        .migration(new FCAMigration())
                        .deleteRealmIfMigrationNeeded()
                        .build());
                realm = Realm.getDefaultInstance();
            }

            // Theft alarm: category ALERT with service type ALARM_NOTIFICATION or "Theft Alarm",
            // compared ignoring case. The stored row does not depend on the parsed status; it is
            // saved with status 1 and subtitle "Alarm triggered".
            if (category != null && category.equalsIgnoreCase("ALERT")
                    && (serviceType.equalsIgnoreCase("ALARM_NOTIFICATION")
                    ||
                    serviceType.equalsIgnoreCase("Theft Alarm")
            )) {
                navigateTabActivity.putExtra("NOTIFICATION_KEY", "FOR_THEFT_ALARM");
                final String finalVin = vin;
                final String finalVehicleName = vehicleName;
                final String finalServiceRequestId = serviceRequestId;
                final String finalStatusChangeDateTime = statusChangeDateTime;
                // Keeps one theft-alarm row per vehicle. All rows with this vin and the theft
                // alarm service name are deleted and the new one is written in the same
                // transaction.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Delete older records
                        realm.where(ServiceStatus.class).equalTo("vin", finalVin).equalTo("serviceName", context.getString(R.string.theft_alarm)).findAll().deleteAllFromRealm();
                        ServiceStatus serviceStatus = new ServiceStatus();
                        serviceStatus.setVin(finalVin);
                        serviceStatus.setNickName(finalVehicleName);
                        serviceStatus.setServiceName(context.getString(R.string.theft_alarm));
                        serviceStatus.setStatus(1);
                        serviceStatus.setServiceRequestID(finalServiceRequestId);
                        serviceStatus.setServiceResponse(finalStatusChangeDateTime);
                        serviceStatus.setStatusUpdateTime(new Date());
                        serviceStatus.setRead(false);
                        serviceStatus.setSubTitle("Alarm triggered");
                        // copyToRealmOrUpdate overwrites a row with the same primary key instead
                        // of failing on a duplicate.
                        realm.copyToRealmOrUpdate(serviceStatus);
                    }
                });
                // Each branch closes the instance right after its transaction; the notification
                // code below does not use Realm.
                realm.close();
            } else if (category != null && category.equalsIgnoreCase("SERVICE") &&
                    serviceType.equalsIgnoreCase("STOLEN_VEHICLE_LOCATOR")) {
                // Stolen vehicle locator: the full payload plus vin, request id, vehicle name and
                // change time are broadcast to any registered in-app receiver. A row is then kept
                // per vehicle in the same way as for theft alarms.
                navigateTabActivity.putExtra("NOTIFICATION_KEY", "FOR_STOLEN_VEHICLE");
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("PUSH_NOTIFICATION")
                                .putExtra("NOTIFICATION_KEY", "FOR_STOLEN_VEHICLE")
                                .putExtra("PUSH_NOTIFICATION_MESSAGE", userData)
                                .putExtra("vin", vin)  //send the last update vin to the activity
                                .putExtra("SR_ID", serviceRequestId)  //SR_ID to browse appropriate app-status
                                .putExtra("VehicleName", vehicleName)
                                .putExtra("statusChangeDateTime", statusChangeDateTime));
                // Realm database update for stolen vehicle
                final String finalVin = vin;
                final String finalVehicleName = vehicleName;
                final String finalServiceRequestId = serviceRequestId;
                final String finalStatusChangeDateTime = statusChangeDateTime;
                final String finalTitle = title;
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Delete older records
                        realm.where(ServiceStatus.class).equalTo("vin", finalVin).equalTo("serviceName", context.getString(R.string.stolen_vehicle_assist)).findAll().deleteAllFromRealm();

                        ServiceStatus serviceStatus = new ServiceStatus();
                        serviceStatus.setVin(finalVin);
                        serviceStatus.setNickName(finalVehicleName);
                        serviceStatus.setServiceName(context.getString(R.string.stolen_vehicle_assist));
                        serviceStatus.setStatus(1);
                        serviceStatus.setServiceRequestID(finalServiceRequestId);
                        serviceStatus.setServiceResponse(finalStatusChangeDateTime);
                        serviceStatus.setStatusUpdateTime(new Date());
                        // The subtitle comes from the first string resource found inside the alert
                        // text, checked in this order. Text matching none of them is stored as
                        // "Request failed". Message 2 appends the first date found in the alert,
                        // or today's date when there is none.
                        if (finalTitle.contains(getString(R.string.stolen_vehicle_message_1))) {
                            serviceStatus.setSubTitle("Request received");
                        } else if (finalTitle.contains(getString(R.string.stolen_vehicle_message_2))) {
                            serviceStatus.setSubTitle("Expiring on " + parseDateFromAlert(finalTitle));
                        } else if (finalTitle.contains(getString(R.string.stolen_vehicle_message_3))) {
                            serviceStatus.setSubTitle("Extension received");
                        } else if (finalTitle.contains(getString(R.string.stolen_vehicle_message_4)) || finalTitle.contains(getString(R.string.stolen_vehicle_message_4_1))) {
                            serviceStatus.setSubTitle("Cancellation received");
                        } else if (finalTitle.contains(getString(R.string.stolen_vehicle_message_5))) {
                            serviceStatus.setSubTitle("Request failed");
                        } else if (finalTitle.contains(getString(R.string.stolen_vehicle_message_6))) {
                            serviceStatus.setSubTitle("Request expired");
                        } else {
                            serviceStatus.setSubTitle("Request failed");
                        }
                        serviceStatus.setRead(false);
                        realm.copyToRealmOrUpdate(serviceStatus);
                    }
                });
                realm.close();
            } else if (status == 1) {
                if (serviceType != null) {
                    // Cancel polling action
                    LocalBroadcastManager.getInstance(this)
                            .sendBroadcast(new Intent("CANCEL_POLLING").putExtra("SERVICE_NAME", serviceType).putExtra("SR_ID", serviceRequestId));

                    final String finalSrID = serviceRequestId;
                    final String finalVin = vin;
                    final String finalService = serviceType;
                    final String finalSubTitle = subTitle;
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Rows are matched by request id. On both paths, older finished rows
                            // (status 1 or 2) for the same vin and service code but a different
                            // request id are removed first. Rows with other statuses stay.
                            RealmResults<ServiceStatus> serviceStatusList = realm.where(ServiceStatus.class)
                                    .equalTo("serviceRequestID", finalSrID).findAll();
                            if (!serviceStatusList.isEmpty()) {
                                // Remove old records
                                realm.where(ServiceStatus.class).equalTo("vin", finalVin).equalTo("serviceCode", SystemUtils.getServiceCode(finalService)).notEqualTo("serviceRequestID", finalSrID).beginGroup().equalTo("status", 1).or().equalTo("status", 2).endGroup().findAll().deleteAllFromRealm();
                                // The first match is a live Realm object, so the setters write
                                // directly inside the transaction.
                                ServiceStatus serviceStatus = serviceStatusList.get(0);
                                serviceStatus.setStatus(status);
                                serviceStatus.setStatusUpdateTime(new Date());
                                serviceStatus.setServiceResponse(message);
                                serviceStatus.setSubTitle(finalSubTitle);
                                serviceStatus.setRead(false);
                                serviceStatus.setTimeIn(System.currentTimeMillis());
                            } else {
                                // Remove old records
                                realm.where(ServiceStatus.class).equalTo("vin", finalVin).equalTo("serviceCode", SystemUtils.getServiceCode(finalService)).notEqualTo("serviceRequestID", finalSrID).beginGroup().equalTo("status", 1).or().equalTo("status", 2).endGroup().findAll().deleteAllFromRealm();

                                // createObject takes the request id as the primary key value.
                                // Service code and name are both derived from the service type
                                // through SystemUtils.
                                ServiceStatus serviceStatus = realm.createObject(ServiceStatus.class, finalSrID);
                                serviceStatus.setVin(finalVin);
                                serviceStatus.setStatusUpdateTime(new Date());
                                serviceStatus.setTimeIn(System.currentTimeMillis());
                                serviceStatus.setServiceCode(SystemUtils.getServiceCode(finalService));
                                serviceStatus.setServiceName(SystemUtils.getServiceName(finalService));
                                serviceStatus.setStatus(status);
                                serviceStatus.setSubTitle(finalSubTitle);
                                serviceStatus.setRead(false);
                            }
                        }
                    });

                    realm.close();

                    // Both spellings of each service name are matched. Vehicle locator opens the
                    // location screen with the request id, sets LocationFragment's static pin flag
                    // and broadcasts NAV_VEHICLE_LOCATOR. Remote commands open the notification
                    // tray. Any other type adds no NOTIFICATION_KEY, so the intent carries only
                    // vin.
                    switch (serviceType) {
                        case "VehicleLocator":
                        case "VEHICLE_LOCATOR":
                            navigateTabActivity.putExtra("NOTIFICATION_KEY", "GOTO_LOCATION_SCREEN");
                            navigateTabActivity.putExtra("SR_ID", serviceRequestId);
                            navigateTabActivity.putExtra("vin", vin);
                            LocationFragment.pinVehicleFinder = true;
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("NAV_VEHICLE_LOCATOR").putExtra(getString(R.string.vehicle_response), "").putExtra("SR_ID", serviceRequestId));
                            break;
                        case "RemoteStart":
                        case "REMOTE_START":
                        case "RemoteStop":
                        case "REMOTE_STOP":
                        case "RemoteDoorLock":
                        case "REMOTE_DOOR_LOCK":
                        case "RemoteDoorUnlock":
                        case "REMOTE_DOOR_UNLOCK":
                        case "RemoteHorn&Lights":
                        case "REMOTE_HORNBLOW_LIGHTFLASH":
                            navigateTabActivity.putExtra("NOTIFICATION_KEY", "GOTO_NOTIFICATION_TRAY");
                            break;
                    }
                }

            } else {
                // Failed or unknown status (2 or -1). Polling is cancelled for every type except
                // the vehicle locator, and the notification leads to the FAQ screen.
                if (!serviceType.equals("VEHICLE_LOCATOR") && !serviceType.equals("VehicleLocator")) {
                    // Cancel polling action
                    LocalBroadcastManager.getInstance(this)
                            .sendBroadcast(new Intent("CANCEL_POLLING").putExtra("SERVICE_NAME", serviceType).putExtra("SR_ID", serviceRequestId));
                }
                navigateTabActivity.putExtra("NOTIFICATION_KEY", "GOTO_FAQ");
                final String finalSrID = serviceRequestId;
                final String finalVin = vin;
                final String finalService = serviceType;
                final String finalSubTitle = subTitle;
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<ServiceStatus> serviceStatusList = realm.where(ServiceStatus.class)
                                .equalTo("serviceRequestID", finalSrID).findAll();
                        if (!serviceStatusList.isEmpty()) {
                            // Remove old records
                            realm.where(ServiceStatus.class).equalTo("vin", finalVin).equalTo("serviceCode", SystemUtils.getServiceCode(finalService)).notEqualTo("serviceRequestID", finalSrID).beginGroup().equalTo("status", 1).or().equalTo("status", 2).endGroup().findAll().deleteAllFromRealm();

                            // Here the last match by request id is updated rather than the first.
                            ServiceStatus serviceStatus = serviceStatusList.get(serviceStatusList.size()-1);
                            serviceStatus.setStatus(status);
                            serviceStatus.setStatusUpdateTime(new Date());
                            serviceStatus.setServiceResponse(message);
                            serviceStatus.setSubTitle(finalSubTitle);
                            serviceStatus.setRead(false);
                            serviceStatus.setTimeIn(System.currentTimeMillis());
                            realm.copyToRealmOrUpdate(serviceStatus);
                        } else {
                            // Remove old records
                            realm.where(ServiceStatus.class).equalTo("vin", finalVin).equalTo("serviceCode", SystemUtils.getServiceCode(finalService)).notEqualTo("serviceRequestID", finalSrID).beginGroup().equalTo("status", 1).or().equalTo("status", 2).endGroup().findAll().deleteAllFromRealm();

                            ServiceStatus serviceStatus = realm.createObject(ServiceStatus.class, finalSrID);
                            serviceStatus.setVin(finalVin);
                            serviceStatus.setStatusUpdateTime(new Date());
                            serviceStatus.setTimeIn(System.currentTimeMillis());
                            serviceStatus.setServiceCode(SystemUtils.getServiceCode(finalService));
                            serviceStatus.setServiceName(SystemUtils.getServiceName(finalService));
                            serviceStatus.setStatus(status);
                            serviceStatus.setSubTitle(finalSubTitle);
                            serviceStatus.setRead(false);
                        }
                        // A PUSH_NOTIFICATION broadcast with no extras is sent from inside the
                        // transaction, after the row is written.
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(new Intent("PUSH_NOTIFICATION"));
                    }
                });
                realm.close();
            }
            // SINGLE_TOP with CLEAR_TOP brings an existing TabActivity to the front and delivers
            // the intent to it instead of stacking a new copy.
            navigateTabActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntents whose intents differ only in extras are matched by request code. The
            // code from SystemUtils.getUniqueNotificationId keeps each notification's extras
            // separate whenever it differs between calls. ONE_SHOT lets the intent be used once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, SystemUtils.getUniqueNotificationId(), navigateTabActivity, PendingIntent.FLAG_ONE_SHOT);

            // The body and the big-text style both use the alert text, or "Parsing Error" when
            // parsing failed. The large icon is decoded from the launcher mipmap.
            Utils.sendNotification(null, null, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_fca_launcher), R.mipmap.icon, context.getString(R.string.application_name), notificationTitle, 1, new NotificationCompat.BigTextStyle().bigText(notificationTitle), pendingIntent, true);
            // Sent last, after every branch has closed Realm and the notification has been passed
            // on.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UPDATE_NOTIFICATION"));

        } catch (Exception ex) {
            // A failure is only printed; no retry follows.
            ex.printStackTrace();
        }
    }

    /**
     * Returns the first date-like token in the alert: one or two digits for each of the first two
     * parts, then a four- or two-digit year. The four-digit alternative comes first, so a
     * four-digit year is taken whole rather than cut after two digits. With no match, today's date
     * is formatted as MM/dd/yy in the device locale.
     */
    private String parseDateFromAlert(String alert) {
        String dateRegex = "(\\d{1,2}/\\d{1,2}/\\d{4}|\\d{1,2}/\\d{1,2}/\\d{2})";
        Pattern datePattern = Pattern.compile(dateRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = datePattern.matcher(alert);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
            return sdf.format(new Date());
        }
    }

    /**
     * Called when the registration token changes; the token is logged and kept on the application
     * object.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "New Token: " + token);
        //send FCM Token to application.
        FcaApplication.getInstance().setFCM_Token(token);
    }
}
