/*
 * Feeds FCAMessagingService push payloads shaped like the server's messages and checks the
 * notification it posts, the intent that notification opens, the local broadcasts sent and the
 * service-status row written. push is the shared path: it clears earlier notifications and
 * recorded broadcasts, delivers the message, drains the main looper, then checks title and text
 * before returning the content intent. setUp resets receivers, the database and the vehicle list,
 * then registers one local receiver that records four actions in arrival order. Tests that sign in
 * keep their TabActivity in tab, which tap replays intents into and tearDown pauses.
 */
package com.teldavia.fca.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.teldavia.TestSupport;
import com.teldavia.fca.R;
import com.teldavia.fca.activity.FrequentlyAskedQuestionsActivity;
import com.teldavia.fca.activity.NotificationTrayActivity;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.fragment.LocationFragment;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as Firebase hands them to the app's service, and the notification each one posts. */
@RunWith(RobolectricTestRunner.class)
public class FCAMessagingServiceTest {

    /**
     * V3 stands for a VIN not among the vehicles loaded after sign-in; tapping its notification
     * shows the empty-vehicle dialog.
     */
    private static final String V1 = "1C4RJFAG0KC000001", V2 = "2C3CDXCT0HH000002", V3 = "1C3CCCAB0FN000003";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final RealmHelper realm = new RealmHelper();
    /**
     * Filled by the receiver registered in setUp and cleared by push, so it holds only the latest
     * message's broadcasts.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private FCAMessagingService service;
    private TabActivity tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.forgetReceivers();
        realm.clearDB();
        VehicleDetails.getInstance().clearVehicle();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"CANCEL_POLLING", "UPDATE_NOTIFICATION", "PUSH_NOTIFICATION", "NAV_VEHICLE_LOCATOR"})
            filter.addAction(action);
        // Only the four actions in the filter are recorded, and actions() compares their order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // Robolectric creates the service and runs onCreate before any message is delivered.
        service = Robolectric.buildService(FCAMessagingService.class).create().get();
    }

    /** A signed-in TabActivity leaves the foreground, so its receiver hears no later test's broadcasts. */
    @After
    public void tearDown() {
        if (tab != null) InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
    }

    /** Hands the service a message with the keys the server sends; gives the intent its notification opens. */
    private Intent push(String alert, String category, String type, String status, String vin, String srId) {
        Map<String, String> data = new HashMap<>();
        data.put("alert", alert);
        // SXM carries the fields the service reads. VEHICLE is the nickname copied into
        // broadcasts, and STATUSCHANGE_DATETIME is what a theft-alarm row stores as its response.
        data.put("user-data", "{\"SXM\":{\"CATEGORY\":\"" + category + "\",\"SERVICETYPE\":\"" + type
                + "\",\"STATUS\":\"" + status + "\",\"VIN\":\"" + vin + "\",\"SRID\":\"" + srId
                + "\",\"VEHICLE\":\"Family Jeep\",\"STATUSCHANGE_DATETIME\":\"2026-12-12T20:00:00+0000\"}}");
        // Clearing first makes get(0) this message's notification and leaves actions() listing
        // only its broadcasts.
        notifications.cancelAll();
        broadcasts.clear();
        service.onMessageReceived(new RemoteMessage(data));
        // Runs the work the service queued on the main looper so its broadcasts and notification
        // exist before the checks.
        ShadowLooper.idleMainLooper();
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("FCA", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(alert, n.extras.getString(Notification.EXTRA_TEXT));
        // Every message kind opens TabActivity; where it should lead is carried in the intent's
        // extras.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(TabActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    private String actions() {
        StringBuilder s = new StringBuilder();
        // Joins action names with commas; two broadcasts give, for example,
        // "CANCEL_POLLING,UPDATE_NOTIFICATION".
        for (Intent i : broadcasts) s.append(s.length() == 0 ? "" : ",").append(i.getAction());
        return s.toString();
    }

    private ServiceStatus row(String srId) {
        // A double-brace anonymous map holding the one request-ID key.
        return (ServiceStatus) realm.getDatas(RealmHelper.GET_SERVICE_STATUS, new HashMap<String, Object>() {{
            put("serviceRequestId", srId);
        }}).get(0);
    }

    @Test
    public void remoteCommandSuccessCompletesItsRequestAndOpensTheTray() {
        // A pending lock request with code 4 exists before the push, so the success message
        // completes that row.
        ServiceStatus sent = new ServiceStatus();
        sent.setServiceRequestID("SR-LOCK");
        sent.setVin(V1);
        sent.setServiceCode(4);
        realm.insertData(RealmHelper.INSERT_SERVICE_STATUS, sent);

        Intent open = push("Your Remote Lock request for Family Jeep was successful.", "SERVICE", "REMOTE_DOOR_LOCK",
                "SUCCESS", V1, "SR-LOCK");
        assertEquals("GOTO_NOTIFICATION_TRAY", open.getStringExtra("NOTIFICATION_KEY"));
        assertEquals(V1, open.getStringExtra("vin"));
        // Success sends CANCEL_POLLING first and no PUSH_NOTIFICATION.
        assertEquals("CANCEL_POLLING,UPDATE_NOTIFICATION", actions());
        assertEquals("REMOTE_DOOR_LOCK", broadcasts.get(0).getStringExtra("SERVICE_NAME"));
        assertEquals("SR-LOCK", broadcasts.get(0).getStringExtra("SR_ID"));
        ServiceStatus done = row("SR-LOCK");
        assertEquals(1, done.getStatus());
        assertEquals("Request received", done.getSubTitle());
        // The row keeps the whole user-data payload as its response.
        assertTrue(done.getServiceResponse().contains("\"SRID\":\"SR-LOCK\""));
    }

    @Test
    public void remoteCommandFailureIsRecordedAndOpensTheFaq() {
        // No row exists beforehand, so the failure creates one with status 2 and code 8.
        Intent open = push("Your Remote Start request for Family Jeep could not be completed.", "SERVICE", "REMOTE_START",
                "FAILURE", V1, "SR-START");
        assertEquals("GOTO_FAQ", open.getStringExtra("NOTIFICATION_KEY"));
        // A failure adds PUSH_NOTIFICATION between cancelling polling and updating the list.
        assertEquals("CANCEL_POLLING,PUSH_NOTIFICATION,UPDATE_NOTIFICATION", actions());
        ServiceStatus failed = row("SR-START");
        assertEquals(2, failed.getStatus());
        assertEquals(8, failed.getServiceCode());
        assertEquals("Remote Start", failed.getServiceName());
        assertEquals("Request failed", failed.getSubTitle());
    }

    @Test
    public void theftAlarmKeepsOneSuccessfulRowPerVehicle() {
        push("The theft alarm of Family Jeep went off.", "ALERT", "ALARM_NOTIFICATION", "SUCCESS", V1, "SR-ALARM-1");
        // The second alarm differs in type, status and request ID but still ends up as the
        // vehicle's only row.
        Intent open = push("The theft alarm of Family Jeep went off.", "ALERT", "Theft Alarm", "FAILURE", V1, "SR-ALARM-2");
        assertEquals("FOR_THEFT_ALARM", open.getStringExtra("NOTIFICATION_KEY"));
        // Alarms send only UPDATE_NOTIFICATION, with no polling to cancel.
        assertEquals("UPDATE_NOTIFICATION", actions());
        List<?> rows = realm.getDatas(RealmHelper.GET_ALL_SERVICE_BY_VIN, new HashMap<String, Object>() {{
            put("vin", V1);
        }});
        assertEquals(1, rows.size());
        ServiceStatus alarm = (ServiceStatus) rows.get(0);
        assertEquals("SR-ALARM-2", alarm.getServiceRequestID());
        assertEquals("Theft Alarm", alarm.getServiceName());
        // Status is 1 even though the latest alarm reported FAILURE.
        assertEquals(1, alarm.getStatus());
        assertEquals("Alarm triggered", alarm.getSubTitle());
        // For alarms the response is the change time from the payload, not the payload itself.
        assertEquals("2026-12-12T20:00:00+0000", alarm.getServiceResponse());
    }

    @Test
    public void stolenVehicleMessageIsBroadcastAndItsAlertSetsTheSubtitle() {
        Intent open = push("Your Stolen Vehicle Assist request for Family Jeep will expire on 12/31/2026.", "SERVICE",
                "STOLEN_VEHICLE_LOCATOR", "SUCCESS", V1, "SR-SVL");
        assertEquals("FOR_STOLEN_VEHICLE", open.getStringExtra("NOTIFICATION_KEY"));
        // The stolen-vehicle flow sends PUSH_NOTIFICATION with no CANCEL_POLLING before it.
        assertEquals("PUSH_NOTIFICATION,UPDATE_NOTIFICATION", actions());
        Intent stolen = broadcasts.get(0);
        assertEquals("FOR_STOLEN_VEHICLE", stolen.getStringExtra("NOTIFICATION_KEY"));
        assertEquals(V1, stolen.getStringExtra("vin"));
        assertEquals("SR-SVL", stolen.getStringExtra("SR_ID"));
        assertEquals("Family Jeep", stolen.getStringExtra("VehicleName"));
        ServiceStatus svl = row("SR-SVL");
        assertEquals("Stolen Vehicle Assist", svl.getServiceName());
        // The subtitle is built from the alert: the text after "expire on", trailing period
        // dropped, prefixed with "Expiring on".
        assertEquals("Expiring on 12/31/2026", svl.getSubTitle());
    }

    @Test
    public void vehicleLocatorResultPinsTheVehicleAndAFailureLeavesPollingOn() {
        // The flag is static and would keep a value from an earlier test, so it is cleared first.
        LocationFragment.pinVehicleFinder = false;
        Intent open = push("Family Jeep was located.", "SERVICE", "VEHICLE_LOCATOR", "SUCCESS", V1, "SR-FIND");
        assertEquals("GOTO_LOCATION_SCREEN", open.getStringExtra("NOTIFICATION_KEY"));
        assertEquals("SR-FIND", open.getStringExtra("SR_ID"));
        assertTrue(LocationFragment.pinVehicleFinder);
        // NAV_VEHICLE_LOCATOR is the second broadcast, hence get(1) below.
        assertEquals("CANCEL_POLLING,NAV_VEHICLE_LOCATOR,UPDATE_NOTIFICATION", actions());
        assertEquals("SR-FIND", broadcasts.get(1).getStringExtra("SR_ID"));
        // The locator row is stored under code 21 and named Vehicle Finder.
        assertEquals(21, row("SR-FIND").getServiceCode());
        assertEquals("Vehicle Finder", row("SR-FIND").getServiceName());

        push("Family Jeep could not be located.", "SERVICE", "VEHICLE_LOCATOR", "FAILURE", V1, "SR-FIND-2");
        // A failed locate sends no CANCEL_POLLING, so polling stays on, and it adds
        // PUSH_NOTIFICATION instead.
        assertEquals("PUSH_NOTIFICATION,UPDATE_NOTIFICATION", actions());
    }

    /** Tapping delivers the notification's intent to the running TabActivity (SINGLE_TOP | CLEAR_TOP). */
    private String tap(Intent open) {
        // Empties the started-activity queue so the next started activity can only come from this
        // tap.
        shadowOf(app).clearNextStartedActivities();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(tab, open);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null means the tab handled the intent in place without starting another activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tappedNotificationsRouteTabActivityByTheirKey() throws Exception {
        tab = TestSupport.signInFromLoginScreen("john@example.com", "Passw0rd1");
        // Routing depends on the loaded vehicles, so the test waits until both are present.
        TestSupport.await(() -> VehicleDetails.getInstance().getVehicleCount() == 2);
        StandInServer server = TestSupport.server();

        assertEquals(NotificationTrayActivity.class.getName(),
                tap(push("Remote Lock done.", "SERVICE", "REMOTE_DOOR_LOCK", "SUCCESS", V1, "SR-1")));
        assertEquals(FrequentlyAskedQuestionsActivity.class.getName(),
                tap(push("Remote Start failed.", "SERVICE", "REMOTE_START", "FAILURE", V1, "SR-2")));
        // Recorded requests are cleared so the wait below sees only the vehicle fetch triggered by
        // this tap.
        server.clearRequests();
        assertEquals(NotificationTrayActivity.class.getName(), tap(push("Stolen Vehicle Assist request has been received.",
                "SERVICE", "STOLEN_VEHICLE_LOCATOR", "SUCCESS", V1, "SR-3")));
        TestSupport.await(() -> !server.requests("/vehicles/" + V1).isEmpty());

        // A VIN missing from the account starts no activity and shows the empty-vehicle dialog
        // instead.
        assertNull(tap(push("Remote Lock done.", "SERVICE", "REMOTE_DOOR_LOCK", "SUCCESS", V3, "SR-4")));
        assertEquals(app.getString(R.string.empty_vehicle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A locator result for V2 stays in TabActivity: it switches to tab 1, pages to vehicle 1
        // and requests the location for SR-5.
        assertNull(tap(push("Charger was located.", "SERVICE", "VEHICLE_LOCATOR", "SUCCESS", V2, "SR-5")));
        assertEquals(1, ((FragmentTabHost) tab.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.view_pager_vehicles)).getCurrentItem());
        TestSupport.await(() -> !server.requests("/telemetry/location/SR-5").isEmpty());
    }

    @Test
    public void newTokenIsRegisteredForEachVehicleOnTheNextVehicleLoad() throws Exception {
        service.onNewToken("fcm-token-1");
        // The new token is kept on the application until vehicles are next loaded.
        assertEquals("fcm-token-1", FcaApplication.getInstance().getFCM_Token());
        // Clearing before sign-in keeps any earlier registration out of the counts below.
        TestSupport.server().clearRequests();
        tab = TestSupport.signInFromLoginScreen("john@example.com", "Passw0rd1");
        // Two registration posts, one per loaded vehicle, each carrying the new token.
        TestSupport.await(() -> TestSupport.server().requests("/push-notifications").size() == 2);
        for (StandInServer.Recorded r : TestSupport.server().requests("/push-notifications")) {
            assertEquals("POST", r.method);
            assertTrue(r.body.contains("\"deviceToken\":\"fcm-token-1\""));
        }
        // Each VIN gets its own registration path, so V2's path is hit exactly once.
        assertEquals(1, TestSupport.server().requests("/vehicles/" + V2 + "/push-notifications").size());
    }
}
