/*
 * Checks that a token the server does not recognise ends the session. After signing in and
 * accepting the terms, the test swaps the saved token and relaunches from the splash screen. It
 * expects the main tab screen, then the expired screen, with the saved user gone.
 */
package com.teldavia.fca.activity;

import android.view.View;

import com.teldavia.fca.R;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.teldavia.TestSupport;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static com.teldavia.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** After 2019-04-29 a 401 on a telematics call logs out and shows the expired screen. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryTest {

    /**
     * Runs before each test so data left by earlier tests in the same process cannot decide which
     * screen follows sign-in.
     */
    @Before
    public void clean() {
        TestSupport.nothingStored();
    }

    @Test
    public void unknownTokenOnTheVehicleListEndsOnTheExpiredScreen() throws Exception {
        SignInTest.logIn("john@example.com", "Passw0rd1");
        final TermsOfServiceActivity terms = open(nextScreen());
        await(() -> terms.findViewById(R.id.btn_toc_accept).isShown());
        terms.findViewById(R.id.btn_toc_accept).performClick();
        // Consumes the screen after the terms so the next nextScreen call sees only what the
        // relaunch starts.
        nextScreen();
        // The saved sign-in holds a token the server does not know.
        RealmHelper realm = new RealmHelper();
        Login login = (Login) realm.getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        HashMap<String, Object> stale = new HashMap<>();
        stale.put("CREDENTIAL_KEY", true);
        stale.put("SESSION_ID_KEY", login.getSessionID());
        stale.put("EMAIL", login.getEmail());
        stale.put("LOGIN_PASSWORD", login.getPassword());
        stale.put("AUTH_TOKEN", "stale-token");
        // The saved sign-in is rewritten with its session id, email and password kept, so only the
        // token differs from a real sign-in.
        realm.updateData(RealmHelper.LOGIN_DATA, login, stale);
        // Clears recorded requests so the /vehicles request checked below is the first one after
        // the relaunch.
        server().clearRequests();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper two seconds so work the splash screen posts with a delay runs
        // before the next screen is awaited.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The main screen opens first, and its vehicle list request, sent with the replaced token,
        // is checked below as the cause of the expired screen.
        assertTrue(open(nextScreen()) instanceof TabActivity);
        ExpiredAppActivity expired = open(nextScreen());
        assertEquals("Bearer stale-token", server().requests("/vehicles").get(0).header("Authorization"));
        // No active user remains, so the rejected request also removed the saved sign-in.
        assertNull(realm.getData(RealmHelper.GET_ACTIVE_USER_ID, null));
        ArrayList<View> shown = new ArrayList<>();
        expired.getWindow().getDecorView().findViewsWithText(shown, expired.getString(R.string.expired_app_text),
                View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches contained text without regard to case; the first match must be
        // on screen.
        assertTrue(shown.get(0).isShown());
    }
}
