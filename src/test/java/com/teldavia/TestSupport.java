package com.teldavia;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.activity.LoginFlowActivity;
import com.teldavia.fca.activity.TermsOfServiceActivity;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.retrofit.RetrofitClient;
import com.teldavia.fca.retrofit.model.AuthToken;
import com.teldavia.fca.retrofit.model.Login;
import com.teldavia.stubs.StandInServer;
import com.teldavia.sxmtelematics.service.SXMTelematicsManagers;
import com.teldavia.sxmtelematics.service.SXMTelematicsServiceProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in server, signing in, and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Every helper here calls this before using the server, so a test need not start it itself.
     */
    public static StandInServer server() {
        return StandInServer.start();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        // 20 s limit: a condition that never holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the callbacks posted to the main looper, where the app's replies are handled;
            // without this the condition would never change.
            ShadowLooper.idleMainLooper();
            // A real pause gives background threads time to post their replies.
            Thread.sleep(10);
        }
    }

    /** Signs in through the app's RetrofitClient; returns the token, or null when refused. */
    public static AuthToken signIn(String user, String password) throws Exception {
        server();
        Login login = new Login();
        login.setUsername(user);
        login.setPasswd(password);
        // An array so the anonymous callback can write to it; it ends up holding the token or the
        // RetrofitError.
        final Object[] result = new Object[1];
        new RetrofitClient().getToken(login, new Callback<AuthToken>() {
            @Override
            public void success(AuthToken authToken, Response response) {
                result[0] = authToken;
            }

            @Override
            public void failure(RetrofitError error) {
                result[0] = error;
            }
        });
        await(() -> result[0] != null);
        // Any failure, whether a refusal or a network error, gives null.
        return result[0] instanceof AuthToken ? (AuthToken) result[0] : null;
    }

    /** Robolectric keeps the app's static state from test to test: starts again with nothing stored. */
    public static void nothingStored() {
        // Clears the server's state first, then the stored rows, then the in-memory vehicle.
        server().reset();
        new RealmHelper().clearDB();
        VehicleDetails.getInstance().clearVehicle();
        // A static field, so it is set back to the first vehicle here.
        VehicleDetails.vehicleSelectedPosition = 0;
    }

    /** Drops the receivers that screens of earlier tests left on the app-wide LocalBroadcastManager. */
    public static void forgetReceivers() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the library renames this private field.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The target is null because the field is static; the next getInstance builds a fresh
        // manager with no receivers.
        instance.set(null, null);
    }

    /** Starts the library as the app does after john@example.com signs in, on his first vehicle. */
    public static SXMTelematicsManagers startLibrary() throws Exception {
        // Throws NullPointerException here if the sign-in is refused, since signIn then gives
        // null.
        String token = signIn("john@example.com", "Passw0rd1").getAccess_token();
        // The token is handed to the provider before the managers are started with it.
        SXMTelematicsServiceProvider.getInstance().setAuthorization(token);
        SXMTelematicsManagers.setContecxt(RuntimeEnvironment.getApplication());
        SXMTelematicsManagers managers = SXMTelematicsManagers.getInstance();
        managers.startServicesWithBearerToken(token, "https://service.example/m");
        managers.setRegistrationId("ACC1001");
        managers.setVin("1C4RJFAG0KC000001");
        return managers;
    }

    /** Waits for the next screen the app starts (intents outside the app are skipped). */
    public static Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A null component means an intent aimed outside the app; it has been taken off the
            // queue and is skipped.
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    /** Builds and shows the screen an intent names. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // Unchecked cast: the caller's T must match the intent's class, or ClassCastException is
        // thrown at the caller's assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible in turn.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Signs in from the login screen, accepts the terms when asked, and gives the screen that follows. */
    public static <T extends Activity> T signInFromLoginScreen(String user, String password) throws Exception {
        server();
        LoginFlowActivity login = Robolectric.buildActivity(LoginFlowActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username_txt)).setText(user);
        ((TextView) login.findViewById(R.id.password_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Activity next = open(nextScreen());
        // The terms screen may come in between; after it is accepted, the screen that follows is
        // taken instead.
        if (next instanceof TermsOfServiceActivity) {
            final Activity terms = next;
            // The click is made only once the button is shown.
            await(() -> terms.findViewById(R.id.btn_toc_accept).isShown());
            terms.findViewById(R.id.btn_toc_accept).performClick();
            next = open(nextScreen());
        }
        // Unchecked cast: a T that differs from the real screen fails at the caller.
        return (T) next;
    }
}
