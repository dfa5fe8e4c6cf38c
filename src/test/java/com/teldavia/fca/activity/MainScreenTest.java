/*
 * Drives the signed-in main screen under Robolectric. Each test reaches a TabActivity through
 * mainScreen, which signs in from the login screen and waits until the drawer menu has an adapter.
 * The test then checks the pager, tabs, menu and dialogs, and the requests that server() recorded.
 * The static helpers read views by id, list and click drawer labels, fetch the latest dialog, and
 * advance the main looper while polling. Vehicle state lives in the VehicleDetails singleton and
 * in TabActivity.CURRENT_VIN, so tests that build a second activity first clear the vehicle.
 */
package com.teldavia.fca.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.teldavia.fca.R;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.service.FCAMessagingService;
import com.teldavia.fca.utils.Globals;
import com.teldavia.stubs.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.teldavia.TestSupport;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static com.teldavia.TestSupport.server;
import static com.teldavia.TestSupport.signInFromLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen after sign-in: vehicles, pager, drawer menu, log out, push registration, gates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * The main account's two vehicles: V1 is page 0 of the pager and V2 is page 1.
     */
    private static final String V1 = "1C4RJFAG0KC000001", V2 = "2C3CDXCT0HH000002";

    @Before
    public void freshStart() {
        // Runs before every test; showsTheVehiclesInThePagerAndTheRemoteTab calls it again
        // mid-test before signing in as a second account.
        TestSupport.nothingStored();
    }

    /**
     * Returns only once the drawer menu has an adapter, because callers read the menu, title and
     * pager straight away and would otherwise race the screen's setup.
     */
    static TabActivity mainScreen(String user, String password) throws Exception {
        final TabActivity tab = signInFromLoginScreen(user, password);
        await(() -> ((ListView) tab.findViewById(R.id.lv_settings)).getAdapter() != null);
        return tab;
    }

    /** Like TestSupport.await, but lets the clock run too (Volley hands images over after a delay). */
    static void awaitWithClock(Callable<Boolean> done) throws Exception {
        // Polls at most 200 times. Each round advances the looper clock by 100 ms and sleeps 10 ms
        // of real time so background threads can post their results, a ceiling of about 20 seconds
        // of looper time.
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that turned true on the last round still
        // passes; otherwise the test fails with "timed out".
        assertTrue("timed out", done.call());
    }

    static String text(TabActivity tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    static List<String> menu(TabActivity tab) {
        ListView menu = tab.findViewById(R.id.lv_settings);
        String[] items = new String[menu.getAdapter().getCount()];
        // Reads the labels in adapter order; the cast assumes the adapter holds Strings.
        for (int i = 0; i < items.length; i++) items[i] = (String) menu.getAdapter().getItem(i);
        return Arrays.asList(items);
    }

    static void clickMenu(TabActivity tab, String label) {
        ListView menu = tab.findViewById(R.id.lv_settings);
        // Finds the item by its exact text, so callers pass labels exactly as menu returns them.
        int i = menu(tab).indexOf(label);
        // Builds the row view and passes the index as both position and id, the way a tap reaches
        // the ListView's item click listener.
        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
    }

    static AlertDialog dialog() {
        // Takes the newest dialog Robolectric recorded and requires it to be showing, so an
        // earlier, dismissed dialog can't satisfy a check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    static boolean tabEnabled(TabActivity tab, int index) {
        return ((TabHost) tab.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(index).isEnabled();
    }

    @Test
    public void showsTheVehiclesInThePagerAndTheRemoteTab() throws Exception {
        final TabActivity tab = mainScreen("john@example.com", "Passw0rd1");
        ViewPager pager = tab.findViewById(R.id.view_pager_vehicles);
        // Exactly one vehicle-list request, made under the account id stored at sign-in.
        assertEquals(1, server().requests("/subscription/accounts/chrycust:ACC1001/vehicles").size());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Family Jeep", text(tab, R.id.title));
        // One indicator dot per pager page, matching the two vehicles.
        assertEquals(2, ((LinearLayout) tab.findViewById(R.id.ll_pager_indicator)).getChildCount());
        assertEquals("Family Jeep", ((TextView) ((LinearLayout) tab.findViewById(R.id.ll_pager_nick_name_indicator)).getChildAt(0)).getText().toString());
        assertEquals("john@example.com", text(tab, R.id.username_info));
        // With vehicles, Vehicle Preferences leads the menu; the empty account below gets a
        // different order without it.
        assertEquals(Arrays.asList("Vehicle Preferences", "App Settings", "Assist Call Centers", "Help", "Legal", "Log Out"), menu(tab));
        TabHost tabs = tab.findViewById(android.R.id.tabhost);
        assertEquals(2, tabs.getTabWidget().getTabCount());
        assertEquals(getString(R.string.remote_screen), tabs.getCurrentTabTag());
        assertTrue(tabEnabled(tab, 0) && tabEnabled(tab, 1));
        // The page shows the default drawable, then the stand-in's picture (160x90, fitted into the page).
        final NetworkImageView image = pager.getChildAt(0).findViewById(R.id.iv_vehicle_image);
        // Before the picture arrives the view holds the default drawable, whose bitmap is 96 wide,
        // and the wait below ends as soon as that width changes.
        assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        awaitWithClock(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 96);
        // The picture is fetched once, from a path named after V1, the VIN of page 0.
        assertEquals(1, server().requests("/images/" + V1 + ".png").size());
        assertEquals(88, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        // Clears storage again so the second sign-in, as a different account, starts from nothing.
        TestSupport.nothingStored();
        final TabActivity empty = mainScreen("empty@example.com", "Passw0rd2");
        assertEquals("", text(empty, R.id.title));
        // An account without vehicles loses Vehicle Preferences and lists Assist Call Centers
        // first.
        assertEquals(Arrays.asList("Assist Call Centers", "App Settings", "Help", "Legal", "Log Out"), menu(empty));
        assertTrue(empty.findViewById(R.id.rl_no_vehicle_for_account).isShown());
        assertTrue(text(empty, R.id.account_with_no_vehicle_txt).startsWith(getString(R.string.account_with_no_vehicle_1)));
        // With no vehicles, the second tab is off.
        assertFalse(tabEnabled(empty, 1));
    }

    @Test
    public void switchingVehicleChangesTitleVinAndSession() throws Exception {
        final TabActivity tab = mainScreen("john@example.com", "Passw0rd1");
        ViewPager pager = tab.findViewById(R.id.view_pager_vehicles);
        // A swipe from right to left.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 40, 0));
        // The drag goes from x=200 to x=20 at y=40: down at 200, moves every 10 ms at 170, 140,
        // 110, 80, 50 and 20, then up at 20.
        for (int x = 170; x >= 20; x -= 30) pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 40, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 40, 0));
        // Lets the pager finish settling before its current item is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Charger", text(tab, R.id.title));
        assertEquals(V2, TabActivity.CURRENT_VIN);
        // With two vehicles, page 1 is the last, so the next arrow is hidden.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.iv_next_btn).getVisibility());

        // Back with the arrow to a vehicle being located as stolen: it is read again by VIN, with its own session.
        VehicleDetails.getInstance().changeVehicleStatus(V1, "SVL_IN_PROGRESS");
        // Clears recorded requests so the read by VIN below is the first one recorded.
        server().clearRequests();
        tab.findViewById(R.id.iv_previous_btn).performClick();
        assertEquals(V1, TabActivity.CURRENT_VIN);
        // Until that read returns, the title is empty and the second tab is off.
        assertEquals("", text(tab, R.id.title));
        assertFalse(tabEnabled(tab, 1));
        await(() -> !server().requests("/vehicles/" + V1).isEmpty());
        StandInServer.Recorded byVin = server().requests("/vehicles/" + V1).get(0);
        assertEquals("GET", byVin.method);
        assertTrue(byVin.header("CV-SessionId").endsWith("-0"));
        await(() -> "Family Jeep".equals(text(tab, R.id.title)));
        // The reply replaces the SVL_IN_PROGRESS status set above with ACTIVE, and the second tab
        // is enabled again.
        assertEquals("ACTIVE", VehicleDetails.getInstance().getVehicleStatus());
        assertTrue(tabEnabled(tab, 1));

        // Checked at once, with no wait; V2's status was not changed the way V1's was.
        tab.findViewById(R.id.iv_next_btn).performClick();
        assertEquals("Charger", text(tab, R.id.title));
        assertEquals(V2, TabActivity.CURRENT_VIN);
    }

    @Test
    public void afterARestartASwipeIsHandledOnceAndLeavingWithoutLocationLetsGoOfTheDrawer() throws Exception {
        // Signs in so the account and its vehicles are stored, then empties the singleton so the
        // new activity has to load them itself.
        mainScreen("john@example.com", "Passw0rd1");
        VehicleDetails.getInstance().clearVehicle();
        ActivityController<TabActivity> again = Robolectric.buildActivity(TabActivity.class).setup();
        final TabActivity tab = again.get();
        // The pager adapter appearing shows that the vehicles were loaded again.
        await(() -> ((ViewPager) tab.findViewById(R.id.view_pager_vehicles)).getAdapter() != null);
        // Takes the same activity through a full pause-to-resume cycle before the arrow click; the
        // count below checks that the change is still handled only once afterwards.
        again.pause().stop().restart().start().resume();
        // To a vehicle being located as stolen: it is read once.
        VehicleDetails.getInstance().changeVehicleStatus(V2, "SVL_IN_PROGRESS");
        server().clearRequests();
        tab.findViewById(R.id.iv_next_btn).performClick();
        await(() -> "Charger".equals(text(tab, R.id.title)));
        // Gives any duplicate request 300 ms of real time to show up before counting.
        Thread.sleep(300);
        // Matches on the path suffix across all requests, so exactly one read of V2 is allowed.
        assertEquals(1, server().requests().stream().filter(r -> r.path.endsWith("/vehicles/" + V2)).count());

        // The Location tab opened with no location permission given: the screen still lets go of its drawer when it goes.
        ((TabHost) tab.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Runs posted work so the tab switch completes before the activity is torn down.
        ShadowLooper.idleMainLooper();
        again.pause().stop().destroy();
        assertNull(Globals.get().drawer_layout);
    }

    @Test
    public void drawerMenuOpensEachItem() throws Exception {
        TabActivity tab = mainScreen("john@example.com", "Passw0rd1");
        DrawerLayout drawer = tab.findViewById(R.id.drawer_layout);
        // Opens without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The expected screens, in menu order for an account with vehicles: the first five items,
        // without Log Out.
        Class<?>[] screens = {VehiclePreferencesActivity.class, AppSettings.class, AssistCallActivity.class,
                HelpActivity.class, LegalActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Clicks by position through the current labels; nextScreen gives the intent that the
            // click started.
            clickMenu(tab, menu(tab).get(i));
            Intent next = nextScreen();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // open launches that screen, which must not finish itself straight away.
            assertFalse(open(next).isFinishing());
        }
        clickMenu(tab, "Log Out");
        // Log Out starts no screen; it shows a confirmation dialog.
        assertEquals("Are you sure you want to log out?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void logOutUnregistersPushClearsDataAndShowsLogin() throws Exception {
        // Gives the messaging service a token before sign-in, so the main screen has one to
        // register.
        Robolectric.setupService(FCAMessagingService.class).onNewToken("fcm-token-1");
        final TabActivity tab = mainScreen("john@example.com", "Passw0rd1");
        // Waits for two recorded push-notification requests, one per vehicle, before logging out.
        await(() -> server().requests("/push-notifications").size() == 2);

        // Back on the Remote tab asks first; Cancel stays.
        tab.onBackPressed();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(tab.isFinishing());

        clickMenu(tab, "Log Out");
        // Confirming logs out: the login screen starts and the main screen finishes.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginFlowActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(tab.isFinishing());
        // Two requests on the token's path, one per vehicle, each a DELETE as checked below.
        await(() -> server().requests("/push-notifications/fcm-token-1").size() == 2);
        for (String vin : new String[]{V1, V2})
            assertEquals("DELETE", server().requests("/vehicles/" + vin + "/push-notifications/fcm-token-1").get(0).method);
        // Afterwards the vehicle list is empty and the stored record read back here is gone.
        assertEquals(0, VehicleDetails.getInstance().getVehicleCount());
        assertNull(new RealmHelper().getData(5, null));
    }

    @Test
    public void registersThePushTokenOncePerVehicle() throws Exception {
        // Uses a different token from the log-out test, so the body check below can only match
        // this registration.
        Robolectric.setupService(FCAMessagingService.class).onNewToken("fcm-token-2");
        mainScreen("john@example.com", "Passw0rd1");
        await(() -> server().requests("/push-notifications").size() == 2);
        for (String vin : new String[]{V1, V2}) {
            StandInServer.Recorded post = server().requests("/vehicles/" + vin + "/push-notifications").get(0);
            assertEquals("POST", post.method);
            // Each body carries the token under deviceToken.
            assertTrue(post.body.contains("\"deviceToken\":\"fcm-token-2\""));
        }

        // The app starts again with the same stored data: the vehicles load, the registration is not repeated.
        VehicleDetails.getInstance().clearVehicle();
        server().clearRequests();
        final TabActivity again = Robolectric.buildActivity(TabActivity.class).setup().get();
        await(() -> ((ViewPager) again.findViewById(R.id.view_pager_vehicles)).getAdapter() != null);
        // One more second of looper time, so any late registration would have been recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The vehicle list is read again exactly once.
        assertEquals(1, server().requests("/vehicles").size());
        assertTrue(server().requests("/push-notifications").isEmpty());
    }

    @Test
    public void expiredPackageShowsNoSubscriptionAndLocksTheTabs() throws Exception {
        TabActivity tab = mainScreen("expired@example.com", "Passw0rd3");
        // The expired account still shows its vehicle's name.
        assertEquals("Old 200", text(tab, R.id.title));
        final View noSubscription = tab.findViewById(R.id.rl_subscription_invalid_layout);
        // The no-subscription panel appears only after loading, so it is awaited.
        await(noSubscription::isShown);
        assertFalse(tabEnabled(tab, 0) || tabEnabled(tab, 1));
        // Only four items: the menu has neither Vehicle Preferences nor Assist Call Centers.
        assertEquals(Arrays.asList("App Settings", "Help", "Legal", "Log Out"), menu(tab));
    }

    private static String getString(int id) {
        // Resolves a string resource from the application, so expected texts follow the app's own
        // resources.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
