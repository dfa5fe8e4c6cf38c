/*
 * Drives the Remote tab's lock, unlock, engine start and stop, and horn-and-lights commands
 * through the PIN screen. It checks the POSTs the server records, the status switchers, the
 * progress rings and the stored service-status rows. A PIN screen is built from the intent the tab
 * started, and its result is handed back with receiveResult. Polling is stepped by hand: pollTask
 * takes the timer task the app scheduled and remembers it in taken so the next call waits for a
 * new one, and poll advances the looper 15 s, runs the task and waits for its request. Each test
 * signs in fresh with an empty store and a reset server.
 */
package com.teldavia.fca.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.teldavia.TestSupport;
import com.teldavia.fca.R;
import com.teldavia.fca.activity.InfoActivity;
import com.teldavia.fca.activity.LoginFlowActivity;
import com.teldavia.fca.activity.PinScreen;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.component.DonutProgress;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Remote tab's commands with the PIN, against the stand-in, on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandsTest {

    /**
     * Path prefix of the signed-in vehicle's command endpoints.
     */
    private static final String VEHICLE = "/vehicles/1C4RJFAG0KC000001/";
    private TabActivity tab;
    /**
     * Holds tasks already taken off the app's timers. It is seeded with null so that pollTask also
     * waits while the timer field is still unset.
     */
    private final Set<Object> taken = new HashSet<>(Collections.singleton(null));

    @Before
    public void signIn() throws Exception {
        VehicleDetails.getInstance().clearVehicle();
        new RealmHelper().clearCache();
        server().reset();
        tab = TestSupport.signInFromLoginScreen("john@example.com", "Passw0rd1");
        // The lock button showing means the Remote tab is ready for taps.
        await(() -> tab.findViewById(R.id.lock_frame_layout).isShown());
    }

    @After
    public void logOut() {
        // Undoes leavePending(true), set by the tests that keep commands pending, before logging
        // out.
        server().leavePending(false);
        tab.forceLogout();
    }

    @Test
    public void eachCommandIsSentWithThePinAndPolledUntilSent() throws Exception {
        tab.findViewById(R.id.lock_frame_layout).performClick();
        // The first command asks for the PIN.
        type(pinScreen(PinScreen.ACTION_ENTER_PIN), "1234");
        StandInServer.Recorded sent = sent(VEHICLE + "remote-door", 1);
        assertTrue(sent.body, sent.body.contains("\"command\":\"LOCK\"") && sent.body.contains("\"pin\":\"1234\""));
        assertTrue(said(R.id.tv_remote_progress).contains("Door Lock\nSending request"));
        // The ring runs while the request is pending and is back at 0 once the request is sent.
        assertTrue(ring(R.id.lock_prgressbar) > 0);
        String id = pollUntilSaid("timerHandlerForLockDoor", R.id.tv_remote_progress, "Door Lock\nRequest sent");
        assertEquals(0, ring(R.id.lock_prgressbar));
        assertEquals(4, row(id).getServiceCode());
        // Status 1 goes with Request sent; the poll-window test shows status 2 going with Request
        // not sent.
        assertEquals(1, row(id).getStatus());

        // Each row holds: button, endpoint, command, timer field, status switcher, label.
        Object[][] others = {
                {R.id.unlock_frame_layout, "remote-door", "UNLOCK", "timerHandlerForUnLockDoor", R.id.tv_remote_progress, "Door Unlock"},
                {R.id.start_frame_layout, "remote-engine", "START", "timerHandlerForRemoteStart", R.id.tv_start_progress, "Engine Start"},
                {R.id.stop_frame_layout, "remote-engine", "STOP", "timerHandlerForRemoteStop", R.id.tv_start_progress, "Engine Stop"},
                {R.id.horn_frame_layout, "remote-horn-and-lights", "HORN_LIGHT", "timerHandlerForFlashLight", R.id.tv_vehicle_progress, "Horn & Lights"}};
        for (Object[] c : others) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Counting first matters because lock and unlock share remote-door, so the next POST
            // there is number before + 1.
            int before = posted(VEHICLE + c[1]).size();
            tab.findViewById((int) c[0]).performClick();
            // The PIN entered for the first command is reused; askedForPin also drains the
            // started-activity queue.
            assertFalse("PIN asked again", askedForPin());
            sent = sent(VEHICLE + c[1], before + 1);
            assertTrue(sent.body, sent.body.contains("\"command\":\"" + c[2] + "\"") && sent.body.contains("\"pin\":\"1234\""));
            assertEquals(1, row(pollUntilSaid((String) c[3], (int) c[4], c[5] + "\nRequest sent")).getStatus());
        }
    }

    @Test
    public void wrongPinsAskAgainThenLogOutAndThePinIsLockedOut() throws Exception {
        tab.findViewById(R.id.lock_frame_layout).performClick();
        PinScreen screen = pinScreen(PinScreen.ACTION_ENTER_PIN);
        // The first two wrong PINs each bring the PIN screen back with the invalid-PIN action, and
        // the command is reported as not sent.
        for (int wrong = 1; wrong <= 2; wrong++) {
            type(screen, "0000");
            screen = pinScreen(PinScreen.ACTION_INVALID_PIN);
            assertTrue(screen.findViewById(R.id.tv_invalid_pin).isShown());
            assertTrue(said(R.id.tv_remote_progress).contains("Door Lock\nRequest not sent"));
        }
        // The third wrong PIN ends in a logout dialog instead.
        type(screen, "0000");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tab.getString(R.string.invalid_pin_log_out), ((TextView) logout.findViewById(android.R.id.message)).getText().toString());
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginFlowActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        // All three wrong PINs were posted.
        assertEquals(3, posted(VEHICLE + "remote-door").size());

        tab = TestSupport.signInFromLoginScreen("john@example.com", "Passw0rd1");
        await(() -> tab.findViewById(R.id.lock_frame_layout).isShown());
        tab.findViewById(R.id.lock_frame_layout).performClick();
        // After signing in again, even the right PIN gets the locked-out screen, with the entry
        // box disabled.
        type(pinScreen(PinScreen.ACTION_ENTER_PIN), "1234");
        screen = pinScreen(PinScreen.ACTION_LOCKED_OUT);
        assertEquals(tab.getString(R.string.locked_out_msg), ((TextView) screen.findViewById(R.id.tv_invalid_pin)).getText().toString());
        assertFalse(screen.findViewById(R.id.remote_edittext).isEnabled());
        assertTrue(said(R.id.tv_remote_progress).contains("Door Lock\nRequest not sent"));
    }

    @Test
    public void aCommandNeverFinishedIsNotSentWhenThePollWindowEnds() throws Exception {
        // The server keeps the command pending, so every poll finds it unfinished.
        server().leavePending(true);
        tab.findViewById(R.id.horn_frame_layout).performClick();
        type(pinScreen(PinScreen.ACTION_ENTER_PIN), "1234");
        sent(VEHICLE + "remote-horn-and-lights", 1);
        TimerTask task = pollTask("timerHandlerForFlashLight");
        // Polls 1 to 6 read Sending request; from the 7th on, the text says the request is taking
        // longer than usual.
        for (int polls = 1; polls <= 12; polls++) {
            poll(task);
            assertTrue(said(R.id.tv_vehicle_progress).contains(polls < 7 ? "Sending request" : "taking longer than usual"));
        }
        assertEquals(12, server().requests(VEHICLE + "remote-horn-and-lights/").size());
        // After another 15 s the ring is past 200, and the next run of the task ends the poll
        // window.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(ring(R.id.horn_prgressbar) > 200);
        task.run();
        assertTrue(said(R.id.tv_vehicle_progress).contains("Horn & Lights\nRequest not sent"));
        assertEquals(0, ring(R.id.horn_prgressbar));
        // Index 1 under /remote/ is the first poll; its id selects the stored row, which has
        // status 2.
        assertEquals(2, row(polled(1)).getStatus());
    }

    @Test
    public void aPendingCommandIsPolledAgainWhenTheScreenIsRebuilt() throws Exception {
        server().leavePending(true);
        tab.findViewById(R.id.start_frame_layout).performClick();
        type(pinScreen(PinScreen.ACTION_ENTER_PIN), "1234");
        sent(VEHICLE + "remote-engine", 1);
        poll(pollTask("timerHandlerForRemoteStart"));
        // The shadow's controller is kept to reach the new activity, because recreate leaves tab
        // pointing at the old one.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(tab), "controller");
        tab.recreate();
        ShadowLooper.idleMainLooper();
        tab = (TabActivity) controller.get();
        // The rebuilt screen still shows the pending start with its ring running.
        assertTrue(said(R.id.tv_start_progress).contains("Engine Start\nSending request"));
        assertTrue(ring(R.id.start_prgressbar) > 0);
        server().leavePending(false);
        String id = pollUntilSaid("timerHandlerForRemoteStart", R.id.tv_start_progress, "Engine Start\nRequest sent");
        // Polling after the rebuild goes on with the first poll's id, so no new command was sent.
        assertEquals(polled(1), id);
        assertEquals(1, row(id).getStatus());
    }

    @Test
    public void theLoginLogoOpensTheInfoScreenWithTheLastCommandsRequestId() throws Exception {
        tab.findViewById(R.id.lock_frame_layout).performClick();
        type(pinScreen(PinScreen.ACTION_ENTER_PIN), "1234");
        String id = pollUntilSaid("timerHandlerForLockDoor", R.id.tv_remote_progress, "Door Lock\nRequest sent");
        tab.forceLogout();
        // A fresh login screen is built; its logo opens the info screen.
        Robolectric.buildActivity(LoginFlowActivity.class).setup().get().findViewById(R.id.fca_login_logo).performClick();
        InfoActivity info = TestSupport.open(TestSupport.nextScreen());
        assertEquals(tab.getString(R.string.HOST_URL), ((TextView) info.findViewById(R.id.txt_account_id_value)).getText().toString());
        // The info screen shows the id of the last command's request.
        assertEquals(id, ((TextView) info.findViewById(R.id.txt_service_req_id_value)).getText().toString());
    }

    /** The PIN screen the tab opened, with the action it was given. */
    private PinScreen pinScreen(String action) throws Exception {
        Intent asked = TestSupport.nextScreen();
        // Fails if the tab opened the PIN screen with any other action.
        assertEquals(action, asked.getAction());
        return Robolectric.buildActivity(PinScreen.class, asked).setup().get();
    }

    /** Types the PIN and hands the screen's result back to the tab. */
    private void type(PinScreen screen, String pin) {
        ((EditText) screen.findViewById(R.id.remote_edittext)).setText(pin);
        // RESULT_OK is passed whatever was typed; the data is the result intent the screen itself
        // set.
        shadowOf(tab).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private boolean askedForPin() {
        // Drains every activity started from the application, reporting whether any was a
        // PinScreen and leaving the queue empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(PinScreen.class.getName())) return true;
        return false;
    }

    /** The count-th command posted to the path, once it has arrived. */
    private StandInServer.Recorded sent(String path, int count) throws Exception {
        await(() -> posted(path).size() >= count);
        // count is 1-based, so count 1 is the first POST to the path.
        return posted(path).get(count - 1);
    }

    private List<StandInServer.Recorded> posted(String path) {
        List<StandInServer.Recorded> list = server().requests(path);
        // Keeps only POST requests, so other requests to the path are left out.
        list.removeIf(r -> !r.method.equals("POST"));
        return list;
    }

    /**
     * The app polls from a java.util.Timer, which keeps real time: once the app has scheduled its task, the test
     * takes it off that Timer and runs it at each 15 s of Robolectric's clock until the text shows. Gives the
     * serviceRequestId polled.
     */
    private String pollUntilSaid(String timerField, int switcher, String text) throws Exception {
        TimerTask task = pollTask(timerField);
        // Fails after 12 polls without the text; the id returned is taken from the newest request
        // under /remote/.
        for (int polls = 0; !said(switcher).contains(text); polls++) {
            assertTrue("no " + text + " after " + polls + " polls", polls < 12);
            poll(task);
        }
        return polled(server().requests("/remote/").size() - 1);
    }

    /** The serviceRequestId of the n-th request under /remote/ (a command, then its polls). */
    private String polled(int n) {
        String path = server().requests("/remote/").get(n).path;
        // Takes the last path segment: a path ending in /remote/X gives X.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private TimerTask pollTask(String timerField) throws Exception {
        Object handler = ReflectionHelpers.getField(tab.getSendRequest(), "successHandler");
        // Waits for a task not yet taken; because null is in taken, an unset field also keeps it
        // waiting.
        await(() -> !taken.contains(ReflectionHelpers.getField(handler, timerField)));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        TimerTask task = ReflectionHelpers.getField(handler, timerField);
        // Cancelling takes the task off its real-time Timer, so only the test runs it.
        task.cancel();
        taken.add(task);
        return task;
    }

    private void poll(TimerTask task) throws Exception {
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // Counts requests before running the task, so the wait below sees this poll's own request.
        int sent = server().requests().size();
        task.run();
        await(() -> server().requests().size() > sent);
        // Twenty rounds of idling, 10 ms apart, let work that the reply posts to the main looper
        // run before the caller checks the screen.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Both lines of a status switcher, as shown ("" when hidden). */
    private String said(int switcher) {
        TextSwitcher view = tab.findViewById(switcher);
        // A hidden switcher counts as empty.
        if (!view.isShown()) return "";
        // The two children are joined with no separator, so the line break in a text like Door
        // Lock\nSending request comes from the texts themselves.
        return ((TextView) view.getChildAt(0)).getText() + "" + ((TextView) view.getChildAt(1)).getText();
    }

    private int ring(int id) {
        return ((DonutProgress) tab.findViewById(id)).getProgress();
    }

    private ServiceStatus row(String serviceRequestId) {
        HashMap<String, Object> by = new HashMap<>();
        by.put("serviceRequestId", serviceRequestId);
        // Returns the first stored ServiceStatus with this serviceRequestId; get(0) throws when
        // there is none.
        return (ServiceStatus) new RealmHelper().getDatas(18, by).get(0);
    }
}
