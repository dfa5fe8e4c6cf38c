/*
 * Checks the notification tray and the count badge on the main screen. commandEnded writes a
 * remote command's result through RealmHelper and broadcasts UPDATE_NOTIFICATION.
 * mainScreenWithResults signs in and records three results, two for V1 and one for V2. openTray
 * taps the main screen's notification button and opens the tray. The helpers then read the outer
 * RecyclerView of vehicles, each row's inner RecyclerView of results, and the custom action bar
 * title. Rows are found by adapter position, so they must already be laid out when a helper is
 * called.
 */
package com.teldavia.fca.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.utils.SystemUtils;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.teldavia.TestSupport;

import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification tray: badge, vehicles with their results, expand, swipe to delete, clear all, taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationTrayTest {

    /**
     * The same two VINs as the main account in MainScreenTest.
     */
    private static final String V1 = "1C4RJFAG0KC000001", V2 = "2C3CDXCT0HH000002";
    /**
     * Taken once when the class loads, and results are timed relative to it, so their order is
     * fixed: SR-1 two minutes ago, SR-2 one minute ago, SR-3 thirty seconds ago.
     */
    private static final long NOW = System.currentTimeMillis();

    @Before
    public void freshStart() {
        TestSupport.nothingStored();
    }

    /** A remote command's result as SuccessHandler keeps it: the open row when sent, then its final status. */
    private static void commandEnded(String vin, String srId, int code, int status, long when, String response) {
        // Inserts the row in its open state, finds it again from the reply map and updates it with
        // the final status, time and response, then sends UPDATE_NOTIFICATION through the local
        // broadcast manager.
        RealmHelper realm = new RealmHelper();
        ServiceStatus open = new ServiceStatus();
        open.setVin(vin);
        open.setServiceRequestID(srId);
        open.setServiceCode(code);
        open.setServiceName(SystemUtils.getServiceName(code));
        open.setStatus(0);
        realm.insertData(16, open);
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("serviceRequestId", srId);
        reply.put("SERVICE_STATUS", status);
        reply.put("STATUS_UPDATE_TIME", new Date(when));
        reply.put("SERVICE_RESPONSE", response);
        // Only status 1 gives "Request received"; every other status gives "Request failed".
        reply.put("message", status == 1 ? "Request received" : "Request failed");
        // Updates the first stored row that matches the reply.
        realm.updateData(17, realm.getDatas(18, reply).get(0), reply);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("UPDATE_NOTIFICATION"));
    }

    private static TabActivity mainScreenWithResults() throws Exception {
        TabActivity tab = MainScreenTest.mainScreen("john@example.com", "Passw0rd1");
        // Results in time order: SR-1 succeeds for V1 with a location, SR-2 fails for V1, SR-3
        // succeeds for V2.
        commandEnded(V1, "SR-1", 21, 1, NOW - 120000, "{\"status\":\"SUCCESS\",\"location\":{\"latitude\":42.6526,\"longitude\":-83.2343}}");
        commandEnded(V1, "SR-2", 4, 2, NOW - 60000, "{\"status\":\"FAILED\"}");
        commandEnded(V2, "SR-3", 12, 1, NOW - 30000, "{\"status\":\"SUCCESS\"}");
        // Lets the broadcast receivers run before the badge is read.
        ShadowLooper.idleMainLooper();
        return tab;
    }

    private static NotificationTrayActivity openTray(TabActivity tab) throws Exception {
        // The intent started by the notification button must name NotificationTrayActivity.
        tab.findViewById(R.id.rl_notification_btn).performClick();
        Intent next = nextScreen();
        assertEquals(NotificationTrayActivity.class.getName(), next.getComponent().getClassName());
        NotificationTrayActivity tray = open(next);
        // A second of looper time lets both lists lay out, so rows can be found by position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return tray;
    }

    private static RecyclerView vehicles(Activity tray) {
        return tray.findViewById(R.id.lv_vehicles);
    }

    private static View row(Activity tray, int vehicle) {
        // Works only for rows that are currently bound; position 0 is the first vehicle.
        return vehicles(tray).findViewHolderForAdapterPosition(vehicle).itemView;
    }

    private static RecyclerView results(Activity tray, int vehicle) {
        // Each vehicle row holds its own inner list of results.
        return row(tray, vehicle).findViewById(R.id.rv_notif_vin);
    }

    private static String result(Activity tray, int vehicle, int i, int id) {
        return ((TextView) results(tray, vehicle).findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    private static String title(Activity tray) {
        // The title sits in a custom action bar view and names the vehicle whose row is open.
        return ((TextView) ((NotificationTrayActivity) tray).getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title)).getText().toString();
    }

    @Test
    public void trayListsResultsNewestFirstSwipeDeletesAndClearAllEmpties() throws Exception {
        TabActivity tab = mainScreenWithResults();
        TextView badge = tab.findViewById(R.id.tv_notification_count);
        assertTrue(badge.isShown());
        // Three unread results give a badge of 3.
        assertEquals("3", badge.getText().toString());

        NotificationTrayActivity tray = openTray(tab);
        // One row per vehicle of the account.
        assertEquals(2, vehicles(tray).getAdapter().getItemCount());
        assertEquals("Family Jeep", title(tray));
        assertEquals("Charger", ((TextView) row(tray, 1).findViewById(R.id.tv_vehicle_name)).getText().toString());
        // The selected vehicle is open, newest result first, each with its icon and time.
        assertEquals(2, results(tray, 0).getAdapter().getItemCount());
        // The newest V1 result is SR-2, code 4, shown as Remote Lock.
        assertEquals("Remote Lock", result(tray, 0, 0, R.id.tv_remote_type));
        // The subtitle joins the reply message with the time in MM/dd hh:mm a, here SR-2's time of
        // one minute ago.
        assertEquals("Request failed " + new SimpleDateFormat("MM/dd hh:mm a").format(new Date(NOW - 60000)), result(tray, 0, 0, R.id.tv_remote_subtitle));
        // The failed command gets the failure icon and the successful one the success icon,
        // compared by the resource each drawable was created from.
        assertEquals(R.drawable.ic_status_failure, shadowOf(((ImageView) results(tray, 0).getChildAt(0).findViewById(R.id.iv_status_indicator)).getDrawable()).getCreatedFromResId());
        assertEquals(getString(R.string.vehicle_Finder_camel_case), result(tray, 0, 1, R.id.tv_remote_type));
        assertEquals(R.drawable.ic_status_success, shadowOf(((ImageView) results(tray, 0).getChildAt(1).findViewById(R.id.iv_status_indicator)).getDrawable()).getCreatedFromResId());
        // Opening the tray read them all.
        assertEquals(0, Realm.getDefaultInstance().where(ServiceStatus.class).equalTo("isRead", false).findAll().size());

        // Another vehicle's row opens and the first closes.
        row(tray, 1).findViewById(R.id.rl_vehicles).performClick();
        // Runs the row animations, so the first row's history is hidden when it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Charger", title(tray));
        assertFalse(row(tray, 0).findViewById(R.id.rl_remote_history).isShown());
        // V2 has a single result, SR-3.
        assertEquals(1, results(tray, 1).getAdapter().getItemCount());

        // A swipe to the left shows Delete; tapping it deletes the result.
        RecyclerView list = results(tray, 1);
        View item = list.getChildAt(0);
        // The vertical middle of the first result row, where the drag happens.
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getRight() - 10, y, 0));
        // Drags from 10 px inside the right edge leftwards, in 30 px steps every 10 ms, while x
        // stays above 0, then releases at x=0.
        for (int x = item.getRight() - 40; x > 0; x -= 30) list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, y, 0));
        // Two seconds let the swipe settle, so the Delete icon is showing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View delete = list.getChildAt(0).findViewById(R.id.iv_delete_icon);
        assertTrue(delete.isShown());
        delete.performClick();
        // A second quick tap, on the row on its way out, deletes nothing more.
        delete.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The list is empty after one deletion plus the repeated tap.
        assertEquals(0, list.getAdapter().getItemCount());
        // Two of the three results remain, V1's, which the deletion did not touch.
        assertEquals(2, new RealmHelper().getAllNotificationCount().size());

        // Clear all, after confirming.
        tray.getSupportActionBar().getCustomView().findViewById(R.id.tv_clear_all).performClick();
        // Clear all first asks with the clear_all_history message.
        assertEquals(getString(R.string.clear_all_history), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, new RealmHelper().getAllNotificationCount().size());
        // With nothing stored, the open row shows its no-history text.
        assertTrue(row(tray, 0).findViewById(R.id.tv_no_history).isShown());
    }

    @Test
    public void rowsReusedWhileScrollingShowOnlyTheirOwnVehicle() throws Exception {
        // An account with more vehicles than the screen holds; only the first has results.
        JSONArray many = new JSONArray();
        // Twelve vehicles, VIN1 to VIN12 named Car 1 to Car 12, set directly on the singleton with
        // no sign-in.
        for (int i = 1; i <= 12; i++) many.put(new JSONObject().put("vin", "VIN" + i).put("nickName", "Car " + i));
        VehicleDetails.getInstance().setVehicleResponse(many.toString());
        // Only VIN1 gets results: one failed and one successful.
        commandEnded("VIN1", "SR-1", 4, 2, NOW - 60000, "{\"status\":\"FAILED\"}");
        commandEnded("VIN1", "SR-2", 12, 1, NOW - 30000, "{\"status\":\"SUCCESS\"}");
        // Opens the tray directly, and the first row, VIN1, is open with its two results.
        NotificationTrayActivity tray = Robolectric.buildActivity(NotificationTrayActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = vehicles(tray);
        assertEquals(2, results(tray, 0).getAdapter().getItemCount());
        // Scrolls 100 px twenty times, 2000 px in all, so the first rows leave the screen and
        // their views get reused.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 100);
            ShadowLooper.idleMainLooper();
        }
        // The row that showed Car 1's results now shows another vehicle, closed.
        View reused = null;
        // Every visible row must be closed, and some row must still carry an inner adapter with
        // items; that marks a view once bound to Car 1.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertFalse(row.findViewById(R.id.rl_remote_history).isShown());
            RecyclerView.Adapter<?> inner = ((RecyclerView) row.findViewById(R.id.rv_notif_vin)).getAdapter();
            if (inner != null && inner.getItemCount() > 0) reused = row;
        }
        assertNotNull(reused);
        // Opened, that vehicle shows that it has no results, and none of Car 1's.
        reused.findViewById(R.id.rl_vehicles).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(reused.findViewById(R.id.tv_no_history).isShown());
        RecyclerView.Adapter<?> inner = ((RecyclerView) reused.findViewById(R.id.rv_notif_vin)).getAdapter();
        assertEquals(0, inner == null ? 0 : inner.getItemCount());
    }

    @Test
    public void tappingALocatorResultShowsTheMapAndAFailureTheFaq() throws Exception {
        TabActivity tab = mainScreenWithResults();
        NotificationTrayActivity tray = openTray(tab);
        // Child 0 is the newest result, the failed lock, and tapping it opens the FAQ screen.
        results(tray, 0).getChildAt(0).performClick();
        assertEquals(FrequentlyAskedQuestionsActivity.class.getName(), nextScreen().getComponent().getClassName());

        // Child 1 is the successful locator result: the tray finishes with RESULT_OK and hands
        // back the vehicle's VIN.
        results(tray, 0).getChildAt(1).performClick();
        assertTrue(tray.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tray).getResultCode());
        Intent back = shadowOf(tray).getResultIntent();
        assertEquals(V1, back.getStringExtra("vin"));
        // Passes that result to the main screen as the tray's return, which switches it to the
        // Location tab.
        shadowOf(tab).receiveResult(new Intent(tab, NotificationTrayActivity.class), Activity.RESULT_OK, back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(getString(R.string.location_screen), ((TabHost) tab.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    private static String getString(int id) {
        // The same resource lookup as in MainScreenTest.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
