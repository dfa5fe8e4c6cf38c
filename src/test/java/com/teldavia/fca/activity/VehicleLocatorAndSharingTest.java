/*
 * Drives vehicle location, the vehicle detail screen and place sharing through signed-in screens
 * against the shared test server. A Robolectric shadow replaces the platform geocoder. Each test
 * starts from an empty store, with fine location granted, GPS on and a fixed last-known position.
 * Each test ends by clearing the store and the vehicle singleton. The helpers chain: locationTab
 * signs in and picks a vehicle and the tab, enterPin fills in the PIN screen that an activity
 * starts and feeds its result back, and poll runs by hand the status check that a real-time timer
 * would run.
 */
package com.teldavia.fca.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teldavia.TestSupport;
import com.teldavia.fca.R;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.handler.SuccessHandler;
import com.teldavia.fca.interfaces.BingMapManager;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Locate the vehicle from the Location tab, the vehicle's detail screen, sharing a place into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VehicleLocatorAndSharingTest.Places.class)
public class VehicleLocatorAndSharingTest {

    /**
     * The phone's geocoder: answers every position with the addresses a test sets. While hold is
     * set, it answers only once hold opens, and keeps the asking thread and what that thread throws.
     */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Every lookup returns this list; the test fills it before the screens ask, and setUp
         * clears it.
         */
        static final List<Address> ADDRESSES = new ArrayList<>();
        static CountDownLatch hold;
        static Thread asking;
        static Throwable thrown;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws InterruptedException {
            if (hold != null) {
                // The handler is set on the asking thread, so anything that thread throws after
                // the latch opens is kept in thrown for the test to check.
                Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown = e);
                asking = Thread.currentThread();
                // Blocks the asking thread until the test counts the latch down.
                hold.await();
            }
            return ADDRESSES;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    /** Nothing stored and no vehicles, as on a fresh start (other test classes expect it too). */
    @After
    public void forgetAll() {
        new RealmHelper().clearDB();
        VehicleDetails.getInstance().clearVehicle();
    }

    @Before
    public void setUp() {
        TestSupport.nothingStored();
        server = TestSupport.server();
        // The fields of Places are static and outlive each test, so they are reset before every
        // test.
        Places.ADDRESSES.clear();
        Places.hold = null;
        Places.asking = null;
        Places.thrown = null;
        // The permission, the enabled GPS provider and a last-known fix at 42.64, -83.25 give the
        // screens a current position; those coordinates come back in the expected map calls below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.64);
        here.setLongitude(-83.25);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static Address address(String line, String city, String state, String country) {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, line);
        a.setLocality(city);
        a.setAdminArea(state);
        a.setCountryCode(country);
        return a;
    }

    /** Signs in as john, picks the vehicle in the pager and opens the Location tab. */
    private TabActivity locationTab(int vehicle) throws Exception {
        TabActivity tab = TestSupport.signInFromLoginScreen("john@example.com", "Passw0rd1");
        final WebView map = tab.findViewById(R.id.wv_bing_map);
        // Waits until the map web view has its MapListener bridge, which detailScreen later calls
        // directly.
        TestSupport.await(() -> shadowOf(map).getJavascriptInterface("MapListener") != null);
        ((ViewPager) tab.findViewById(R.id.view_pager_vehicles)).setCurrentItem(vehicle);
        ((FragmentTabHost) tab.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // One second of looper time lets the vehicle and tab switches and the work they post
        // settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return tab;
    }

    /** Waits for the PIN screen the activity opens (other screens it starts are skipped). */
    private static Intent pinScreen(final Activity from) throws Exception {
        final Intent[] pin = new Intent[1];
        TestSupport.await(() -> {
            // Each started-for-result intent is taken off the queue, so any screen other than the
            // PIN screen that was started meanwhile is used up here.
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && PinScreen.class.getName().equals(next.intent.getComponent().getClassName())) {
                pin[0] = next.intent;
            }
            return pin[0] != null;
        });
        return pin[0];
    }

    /** Enters the PIN on the PIN screen the activity opened and hands its result back. */
    private static void enterPin(Activity from, int request, String pin) throws Exception {
        Intent intent = pinScreen(from);
        // The request extra must match the caller: 21 for locating and 34 for horn and lights in
        // the tests below.
        assertEquals(request, intent.getIntExtra("Request", -1));
        PinScreen screen = Robolectric.buildActivity(PinScreen.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.remote_edittext)).setText(pin);
        // Feeds the PIN screen's own result intent back to the caller with RESULT_OK, as a return
        // from that screen would.
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** Runs the status poll that SuccessHandler's java.util.Timer would run 15 s later in real time. */
    private static void poll(BaseAppCompatActivity activity, String timer) throws Exception {
        // Fifteen seconds of looper time first let any delayed main-thread work run.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // The private fields successHandler and the named timer task are read by reflection, so
        // renaming either breaks these tests.
        Field handler = SendRequest.class.getDeclaredField("successHandler");
        handler.setAccessible(true);
        Field task = SuccessHandler.class.getDeclaredField(timer);
        task.setAccessible(true);
        ((TimerTask) task.get(handler.get(activity.getSendRequest()))).run();
    }

    private static String mapUrl(Activity activity, int id) {
        // Pending main-thread work runs first, so loads already posted reach the web view before
        // its last URL is read.
        ShadowLooper.idleMainLooper();
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    private int posts(String path) {
        int n = 0;
        // Only POSTs are counted; other methods on the same path are ignored.
        for (StandInServer.Recorded r : server.requests(path)) n += r.method.equals("POST") ? 1 : 0;
        return n;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void locatesTheVehicleFromTheLocationTab() throws Exception {
        Places.ADDRESSES.add(address("1000 Chrysler Dr", "Auburn Hills", "MI", "US"));
        // Vehicle 0 in the pager has the locator; noLocatorWithoutTheService shows that vehicle 1
        // does not.
        final TabActivity tab = locationTab(0);
        tab.findViewById(R.id.btn_locate_vehicle).performClick();
        enterPin(tab, 21, "1234");
        TestSupport.await(() -> posts("/telemetry/location") == 1);
        // The PIN entered on the PIN screen travels in the request body.
        assertTrue(server.requests("/telemetry/location").get(0).body.contains("\"pin\":\"1234\""));
        poll(tab, "timerHandlerForLocationRequestToVehicle");
        // The call carries the vehicle's position and the geocoder's street line with its state.
        // It also carries the phone's position from setUp, the distance 1.18 in mi and the
        // vehicle's nickname.
        final String located = "javascript:setVehicleAndCurrentLocation('VehicleCurrentLocation',42.6526,-83.2343,"
                + "'1000 Chrysler Dr, MI',42.64,-83.25,'1.18','mi',true,'Family Jeep')";
        TestSupport.await(() -> located.equals(mapUrl(tab, R.id.wv_bing_map)));
        assertTrue(text(tab, R.id.tv_vehicle_req_time).startsWith("VEHICLE LAST LOCATED "));
        assertTrue(text(tab, R.id.tv_vehicle_loc_status).endsWith("Request sent"));

        // within a minute the result is reused: no PIN, no request
        tab.setMapView(0);
        tab.findViewById(R.id.btn_locate_vehicle).performClick();
        TestSupport.await(() -> located.equals(mapUrl(tab, R.id.wv_bing_map)));
        // The count is still one, so the earlier result was reused without a PIN or a request.
        assertEquals(1, posts("/telemetry/location"));

        // two minutes on, the dialog offers the last location or a new request (the cached PIN)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("VEHICLE_LOCATOR_TIME_1C4RJFAG0KC000001", System.currentTimeMillis() - 120000).commit();
        tab.setMapView(0);
        tab.findViewById(R.id.btn_locate_vehicle).performClick();
        // Choosing the last result shows the earlier location again without a new POST.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pre_last_req_vehicle_locator).performClick();
        TestSupport.await(() -> located.equals(mapUrl(tab, R.id.wv_bing_map)));
        tab.findViewById(R.id.btn_locate_vehicle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_last_known_location_req)).getText().toString()
                .startsWith("Your vehicle was last located "));
        // Choosing a new request sends a second POST and starts no PIN screen.
        dialog.findViewById(R.id.btn_new_last_req_vehicle_locator).performClick();
        TestSupport.await(() -> posts("/telemetry/location") == 2);
    }

    /** Asks for the vehicle's location from the Location tab with the right PIN and runs the status poll. */
    private TabActivity locate() throws Exception {
        Places.ADDRESSES.add(address("1000 Chrysler Dr", "Auburn Hills", "MI", "US"));
        TabActivity tab = locationTab(0);
        tab.findViewById(R.id.btn_locate_vehicle).performClick();
        enterPin(tab, 21, "1234");
        TestSupport.await(() -> posts("/telemetry/location") == 1);
        poll(tab, "timerHandlerForLocationRequestToVehicle");
        return tab;
    }

    @Test
    public void locatesTheVehicleWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so the previous one is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            final TabActivity tab = locate();
            // Waiting for either the map call or the failure toast means a failed fetch shows up
            // as a mismatch in the assertion below.
            TestSupport.await(() -> String.valueOf(mapUrl(tab, R.id.wv_bing_map)).startsWith("javascript:setVehicleAndCurrentLocation")
                    || app.getString(R.string.failed_to_fetch_vehicle_location).equals(ShadowToast.getTextOfLatestToast()));
            // Under the German locale only the distance becomes '1,18'; the coordinates keep their
            // dots.
            assertEquals("javascript:setVehicleAndCurrentLocation('VehicleCurrentLocation',42.6526,-83.2343,"
                    + "'1000 Chrysler Dr, MI',42.64,-83.25,'1,18','mi',true,'Family Jeep')", mapUrl(tab, R.id.wv_bing_map));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void leavingTheAppWhileTheVehicleAddressIsLookedUp() throws Exception {
        // A closed latch makes the geocoder block inside the lookup that the locate result
        // triggers.
        Places.hold = new CountDownLatch(1);
        TabActivity tab = locate();
        // Once asking is set, the lookup is under way on its own thread and is blocked.
        TestSupport.await(() -> Places.asking != null);
        // The activity is finished and taken through pause, stop and destroy while the lookup is
        // still blocked.
        tab.finish();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(tab);
        instrumentation.callActivityOnStop(tab);
        instrumentation.callActivityOnDestroy(tab);
        // Releasing the latch lets the lookup return after the activity is gone. Joining for up to
        // 5 s and then checking thrown shows that this late finish threw nothing on that thread.
        Places.hold.countDown();
        Places.asking.join(5000);
        assertNull(Places.thrown);
    }

    @Test
    public void noLocatorWithoutTheService() throws Exception {
        // The second vehicle in the pager hides the locate button entirely.
        assertEquals(View.GONE, locationTab(1).findViewById(R.id.btn_locate_vehicle).getVisibility());
    }

    @Test
    public void vehicleDetailFromItsPin() throws Exception {
        // With metric units, the 1.18 mi passed to the detail screen must show as 1.90 km, since
        // 1.18 × 1.609 ≈ 1.899.
        FCAPreferences.setUnit(app, app.getString(R.string.unit_metric));
        final VehicleLocatorActivity detail = detailScreen();
        // The address is split into the street line and a city-and-state line, which keeps its
        // trailing space.
        assertEquals("1000 Chrysler Dr\nAuburn Hills MI ", text(detail, R.id.txt_vehicle_detail_address));
        assertEquals("1.90 km", text(detail, R.id.txt_vehicle_detail_distance));

        detail.findViewById(R.id.btn_find_route_vehicle_locator).performClick();
        // The route runs from the phone's position set in setUp to the vehicle's position.
        assertEquals("javascript:MakeRouteByLatLng(42.64,-83.25,42.6526,-83.2343)", mapUrl(detail, R.id.wv_vehicle_detail_bing_map));

        detail.findViewById(R.id.btn_horn_light_vehicle_locator).performClick();
        enterPin(detail, 34, "1234");
        TestSupport.await(() -> posts("/remote-horn-and-lights") == 1);
        poll(detail, "timerHandlerForFlashLight");
        // The status shows the request as sent only after the horn-and-lights timer task has run.
        TestSupport.await(() -> text(detail, R.id.txt_vehicle_detail_progress_status).equals("Horn & Lights\nRequest sent"));

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, asking for a route shows the turn-on alert instead of loading a map call.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        detail.findViewById(R.id.btn_find_route_vehicle_locator).performClick();
        assertEquals("Turn on location services to get directions.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void hornAndLightsWithAWrongPinAsksAgain() throws Exception {
        VehicleLocatorActivity detail = detailScreen();
        detail.findViewById(R.id.btn_horn_light_vehicle_locator).performClick();
        enterPin(detail, 34, "9999");
        // A wrong PIN makes the detail screen start the PIN screen again, with action
        // ACTION_INVALID_PIN and the same request code.
        Intent again = pinScreen(detail);
        assertEquals("ACTION_INVALID_PIN", again.getAction());
        assertEquals(34, again.getIntExtra("Request", -1));
        assertTrue(text(detail, R.id.txt_vehicle_detail_progress_status).endsWith("Request not sent"));
    }

    @Test
    public void sharesAPlaceIntoTheApp() throws Exception {
        Places.ADDRESSES.add(address("2500 University Dr", "Auburn Hills", "MI", "US"));
        locationTab(0);
        // Sharing opens after sign-in, so the screen finds a signed-in account with vehicles.
        final SharingActivity sharing = TestSupport.open(share());
        final ListView vehicles = sharing.findViewById(R.id.lst_multi_vehicle);
        TestSupport.await(() -> vehicles.isShown());
        // Both vehicles of the account are listed, and item 1, the second, is chosen.
        assertEquals(2, vehicles.getCount());
        vehicles.performItemClick(vehicles.getAdapter().getView(1, null, vehicles), 1, 1);
        assertEquals("Hills Fuel Stop", text(sharing, R.id.tv_poi_name));
        // The address comes from the decoded addr parameter and is split after its first comma.
        assertEquals("2500 University Dr,\n Auburn Hills, MI 48326", text(sharing, R.id.tv_poi_address));
        sharing.findViewById(R.id.btn_send_vehicle).performClick();
        TestSupport.await(() -> text(sharing, R.id.tv_progress_status).endsWith("Request sent"));
        // The POST goes to the chosen second vehicle's path and carries the subject name, the
        // street and the ll coordinates.
        String body = server.requests("/vehicles/2C3CDXCT0HH000002/poi").get(0).body;
        assertTrue(body, body.contains("\"name\":\"Hills Fuel Stop\"") && body.contains("\"street\":\"2500 University Dr\"")
                && body.contains("\"latitude\":42.6675,\"longitude\":-83.209"));
        // Two seconds of looper time after the sent status, the sharing screen finishes itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(sharing.isFinishing());
    }

    @Test
    public void sharesAPlaceWhoseNameHasBrackets() throws Exception {
        Places.ADDRESSES.add(address("2500 University Dr", "Auburn Hills", "MI", "US"));
        locationTab(0);
        // The brackets come URL-encoded as %28 and %29 in q, while the name shown must match the
        // plain subject.
        final SharingActivity sharing = TestSupport.open(share("Hills Fuel Stop (North)", "Hills+Fuel+Stop+%28North%29"));
        final ListView vehicles = sharing.findViewById(R.id.lst_multi_vehicle);
        final View message = sharing.findViewById(R.id.txt_sharing_message);
        TestSupport.await(() -> vehicles.isShown() || message.isShown());
        // The message text is the assertion message, so if the error shows instead of the list,
        // that error appears in the failure.
        assertTrue(text(sharing, R.id.txt_sharing_message), vehicles.isShown());
        vehicles.performItemClick(vehicles.getAdapter().getView(1, null, vehicles), 1, 1);
        assertEquals("Hills Fuel Stop (North)", text(sharing, R.id.tv_poi_name));
        assertEquals("2500 University Dr,\n Auburn Hills, MI 48326", text(sharing, R.id.tv_poi_address));
    }

    @Test
    public void sharingNeedsSignInAVehicleAndAKnownCountry() throws Exception {
        Places.ADDRESSES.add(address("1 Rue de Rivoli", "Paris", "IDF", "FR"));
        // Before any sign-in, the share screen only shows the not-logged-in message.
        assertEquals("You are not logged in.", text(TestSupport.open(share()), R.id.txt_sharing_message));
        locationTab(0);
        final SharingActivity sharing = TestSupport.open(share());
        TestSupport.await(() -> sharing.findViewById(R.id.txt_sharing_message).isShown());
        // A geocoded address with country code FR is refused for the vehicle.
        assertEquals("This address cannot be sent to your vehicle.", text(sharing, R.id.txt_sharing_message));
        // Clearing the store and the vehicle singleton lets the next sign-in start fresh as the
        // account with no vehicles.
        forgetAll();
        TestSupport.signInFromLoginScreen("empty@example.com", "Passw0rd2");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("No vehicle linked to your account can receive this address.",
                text(TestSupport.open(share()), R.id.txt_sharing_message));
    }

    private VehicleLocatorActivity detailScreen() throws Exception {
        TabActivity tab = locationTab(0);
        // Calls the bridge method directly, as the map page would. The arguments are the label,
        // the full address, the distance, the vehicle's latitude and longitude, an empty value and
        // the unit.
        WebView map = tab.findViewById(R.id.wv_bing_map);
        ((BingMapManager) shadowOf(map).getJavascriptInterface("MapListener")).onMapSelectedLocationDetail(
                "VehicleCurrentLocation", "1000 Chrysler Dr, Auburn Hills, MI", "1.18", "42.6526", "-83.2343", "", "mi");
        // The detail screen is built from the next intent that the tab started for a result.
        return TestSupport.open(shadowOf(tab).getNextStartedActivityForResult().intent);
    }

    private Intent share() {
        return share("Hills Fuel Stop", "Hills+Fuel+Stop");
    }

    private Intent share(String name, String query) {
        // The subject is the place name, and the text is the name plus a link whose ll, q and addr
        // parameters carry the coordinates, the encoded name and the encoded address.
        return new Intent(app, SharingActivity.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, name)
                .putExtra(Intent.EXTRA_TEXT, name + "\nhttp://service.example/maps?ll=42.6675,-83.209"
                        + "&q=" + query + "&addr=2500+University+Dr%2C+Auburn+Hills%2C+MI+48326");
    }
}
