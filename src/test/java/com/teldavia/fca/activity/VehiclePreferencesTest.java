/*
 * Signs in before each test and opens settings screens with the tab screen as their context, as
 * the drawer does. It then checks what they show, what they send to the shared test server and how
 * the rest of the app uses the result. Message channel switches are saved as a PUT of opt-ins for
 * each service and read back on reopening. A blank nickname is refused and a saved one shows in
 * the tab title. The metric unit reaches place search. Assistance numbers for the current vehicle
 * are listed and dialled after a confirm dialog.
 */
package com.teldavia.fca.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teldavia.fca.R;
import com.teldavia.fca.model.NotificationSettings;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.POISearchDetail;
import com.teldavia.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static com.teldavia.TestSupport.server;
import static com.teldavia.TestSupport.signInFromLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message settings, nickname, distance unit and assistance numbers, opened as the drawer opens them. */
@RunWith(RobolectricTestRunner.class)
public class VehiclePreferencesTest {

    /**
     * The tab screen from sign-in; each drawer screen is opened with it as the intent's context,
     * and the nickname and place search tests read it back.
     */
    private TabActivity tab;

    @Before
    public void signIn() throws Exception {
        // Resetting the server and clearing the vehicle singleton before sign-in keeps state from
        // earlier tests out.
        server().reset();
        VehicleDetails.getInstance().clearVehicle();
        tab = signInFromLoginScreen("john@example.com", "Passw0rd1");
        // The title shows the first vehicle's nickname once the vehicles have loaded.
        await(() -> "Family Jeep".equals(text(tab, R.id.title)));
    }

    @After
    public void forgetSignIn() {
        tab.getRealmHelper().clearDB();
    }

    /** Opens a screen of the drawer menu as TabActivity starts it. */
    private <T extends Activity> T fromDrawer(Class<T> screen) throws Exception {
        return open(new Intent(tab, screen));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView save(AppCompatActivity a) {
        // The save action is the tv_clear_all view inside the action bar's custom view.
        return (TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.tv_clear_all);
    }

    private MessageSetting openMessageSettings() throws Exception {
        VehiclePreferencesActivity preferences = fromDrawer(VehiclePreferencesActivity.class);
        // Waits for the notifications request and the contact list before clicking, so the message
        // settings screen opens with both loaded.
        await(() -> server().requests("/notifications").size() > 0 && NotificationSettings.contactDetail.size() > 0);
        preferences.findViewById(R.id.txt_message_settings).performClick();
        return open(nextScreen());
    }

    @Test
    public void messageSettingsAreSavedAndComeBack() throws Exception {
        MessageSetting settings = openMessageSettings();
        assertEquals("John Example", text(settings, R.id.tv_name));
        assertEquals("248-555-0101", text(settings, R.id.tv_mobile_no));
        assertEquals("Push Notification", text(settings, R.id.txt_remote_service_setting_status));
        // Save starts disabled and turns on only after a change.
        assertFalse(save(settings).isEnabled());

        // Edit opens the remote panel, and its label turns to Close.
        settings.findViewById(R.id.txt_edit_remote_service).performClick();
        assertEquals("Close", text(settings, R.id.txt_edit_remote_service));
        settings.findViewById(R.id.switch_email).performClick();
        // The status lists each channel that is on, joined by ", ".
        assertEquals("Push Notification, Email", text(settings, R.id.txt_remote_service_setting_status));
        assertTrue(save(settings).isEnabled());
        // Turning the door messages off closes the open panel, whose label reads "Edit" again.
        settings.findViewById(R.id.switch_parent_door_service).performClick();
        assertEquals("Edit", text(settings, R.id.txt_edit_remote_service));
        assertEquals("", text(settings, R.id.txt_door_service_setting_status));

        // Clearing the recorded requests makes get(0) below the save's PUT.
        server().clearRequests();
        save(settings).performClick();
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Recorded put = server().requests("/notifications").get(0);
        assertEquals("PUT", put.method);
        assertTrue(put.path.endsWith("ACC1001/vehicles/1C4RJFAG0KC000001/notifications"));
        // Remote start now has push and email on and text off; the door unlock service, now
        // switched off, has every channel off.
        assertTrue(put.body, put.body.contains("{\"notificationTypes\":[{\"optIn\":true,\"type\":\"PushNotificationAddress\"},"
                + "{\"optIn\":true,\"type\":\"EmailContact\"},{\"optIn\":false,\"type\":\"TelephoneNumber\"}],\"serviceName\":\"REMOTE_START\"}"));
        assertTrue(put.body, put.body.contains("{\"notificationTypes\":[{\"optIn\":false,\"type\":\"PushNotificationAddress\"},"
                + "{\"optIn\":false,\"type\":\"EmailContact\"},{\"optIn\":false,\"type\":\"TelephoneNumber\"}],\"serviceName\":\"REMOTE_DOOR_UNLOCK\"}"));
        // After a save, the button is disabled again.
        assertFalse(save(settings).isEnabled());

        settings.finish();
        NotificationSettings.getInstance().setNewNotificationSetting();
        server().clearRequests();
        // Reopening must send a new notifications request, and the screen must show the saved
        // choices while the untouched horn-and-lights service still shows push only.
        settings = openMessageSettings();
        assertEquals("Push Notification, Email", text(settings, R.id.txt_remote_service_setting_status));
        assertFalse(((CompoundButton) settings.findViewById(R.id.switch_parent_door_service)).isChecked());
        assertEquals("Push Notification", text(settings, R.id.txt_horn_light_service_setting_status));
    }

    @Test
    public void doorChannelsAreSetForLockAndUnlockAndTheStatusKeepsEachChannel() throws Exception {
        MessageSetting settings = openMessageSettings();
        settings.findViewById(R.id.txt_edit_door_service).performClick();
        settings.findViewById(R.id.switch_email).performClick();
        settings.findViewById(R.id.switch_push_notification).performClick();
        settings.findViewById(R.id.switch_text_message).performClick();
        // From push only, switching email on, push off and text on leaves "Email, Text Message".
        assertEquals("Email, Text Message", text(settings, R.id.txt_door_service_setting_status));

        server().clearRequests();
        save(settings).performClick();
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        String body = server().requests("/notifications").get(0).body;
        // One door panel sets the lock and unlock services alike.
        for (String service : new String[]{"REMOTE_DOOR_LOCK", "REMOTE_DOOR_UNLOCK"})
            assertTrue(body, body.contains("{\"notificationTypes\":[{\"optIn\":false,\"type\":\"PushNotificationAddress\"},"
                    + "{\"optIn\":true,\"type\":\"EmailContact\"},{\"optIn\":true,\"type\":\"TelephoneNumber\"}],\"serviceName\":\"" + service + "\"}"));
    }

    @Test
    public void nicknameIsRefusedWhenEmptyAndShownWhenSaved() throws Exception {
        VehiclePreferencesActivity preferences = fromDrawer(VehiclePreferencesActivity.class);
        preferences.findViewById(R.id.txt_change_nickname).performClick();
        ChangeNicknameActivity nickname = open(nextScreen());
        assertEquals("Family Jeep", text(nickname, R.id.edt_nickname));

        server().clearRequests();
        ((TextView) nickname.findViewById(R.id.edt_nickname)).setText("  ");
        // A whitespace-only nickname counts as empty: it shows a toast and sends no request.
        save(nickname).performClick();
        assertEquals("Please enter a nickname.", ShadowToast.getTextOfLatestToast());
        assertTrue(server().requests("/subscription/").isEmpty());

        ((TextView) nickname.findViewById(R.id.edt_nickname)).setText("Trail Jeep");
        save(nickname).performClick();
        // The screen finishes once the save succeeds, and the PUT to the vehicle carries the new
        // nickname.
        await(nickname::isFinishing);
        StandInServer.Recorded put = server().requests("/vehicles/1C4RJFAG0KC000001").get(0);
        assertEquals("PUT", put.method);
        assertTrue(put.body, put.body.contains("\"nickName\":\"Trail Jeep\""));
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        // Idling the main looper and then calling onStart on the tab mimics returning to it, which
        // must refresh the title.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(tab);
        assertEquals("Trail Jeep", text(tab, R.id.title));
    }

    @Test
    public void distanceUnitIsUsedByPlaceSearch() throws Exception {
        AppSettings settings = fromDrawer(AppSettings.class);
        // The US unit is the default choice.
        assertEquals(R.id.rb_unit_us, ((RadioGroup) settings.findViewById(R.id.rg_distance_unit)).getCheckedRadioButtonId());
        settings.findViewById(R.id.rb_unit_metric).performClick();
        settings.finish();

        server().clearRequests();
        // The place search is asked of the tab directly, and its results land in the local store.
        tab.onZoomLocationForPOISearch("42.65", "-83.24", "Gasoline");
        await(() -> !tab.getRealmHelper().getDatas(RealmHelper.GET_POI_SEARCH_DETAIL, null).isEmpty());
        // The metric choice must reach the request as KILOMETER and the stored result as km.
        assertTrue(server().requests("/location/poi").get(0).body.contains("\"unit\":\"KILOMETER\""));
        assertEquals("km", ((POISearchDetail) tab.getRealmHelper().getDatas(RealmHelper.GET_POI_SEARCH_DETAIL, null).get(0)).getUnit());
    }

    @Test
    public void assistNumbersAreListedByServiceForTheVehiclesBrandAndCalled() throws Exception {
        // The next arrow moves to the second vehicle, so the numbers listed are the ones for that
        // vehicle.
        tab.findViewById(R.id.iv_next_btn).performClick();
        assertEquals("Charger", text(tab, R.id.title));
        AssistCallActivity assist = fromDrawer(AssistCallActivity.class);
        ListView numbers = (ListView) assist.findViewById(R.id.lv_assist_numbers);
        await(() -> numbers.getAdapter().getCount() == 2);
        assertEquals("/m/ref/tsp/FCA_MY17/helpTelnos", server().requests("/helpTelnos").get(0).path);
        // Each item holds the service name and its number on two lines.
        assertEquals("Roadside Assistance\n8005550111", numbers.getAdapter().getItem(0));
        assertEquals("Customer Care\n8005550211", numbers.getAdapter().getItem(1));

        // The call permission is granted before the tap on item 1, the second number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        numbers.performItemClick(null, 1, 1);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Call 8005550211?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the looper is idled so the started call intent can be read with its
        // tel: URI.
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        Intent call = shadowOf(assist).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8005550211", call.getDataString());
    }
}
