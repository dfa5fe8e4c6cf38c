/*
 * Signs in through LoginFlowActivity and checks what follows: the stored Login record,
 * preferences, the next screen, the lock-out count and the refusal on an old version. logIn fills
 * the fields and clicks without waiting, so tests await the dialog or state they expect.
 * startFromSplash starts SplashActivity and reports which screen it opens, showing how the stored
 * sign-in decides where the app starts.
 */
package com.teldavia.fca.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import com.teldavia.TestSupport;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.server;
import static com.teldavia.TestSupport.signInFromLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign in from the login screen, and the start with a saved sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final RealmHelper realm = new RealmHelper();

    @Before
    public void clean() {
        TestSupport.nothingStored();
    }

    static LoginFlowActivity logIn(String user, String password) {
        server();
        LoginFlowActivity login = Robolectric.buildActivity(LoginFlowActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username_txt)).setText(user);
        ((TextView) login.findViewById(R.id.password_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** The message of the dialog on top, or null when none shows. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when it has been dismissed, when it has no message view or
        // when the message is empty, so await can poll it until a message appears.
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    private static String startFromSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The next screen is read only after two seconds of looper time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return nextScreen().getComponent().getClassName();
    }

    @Test
    public void goodSignInStoresTheLoginAndOpensTheTerms() throws Exception {
        logIn("john@example.com", "Passw0rd1");
        assertEquals(TermsOfServiceActivity.class.getName(), nextScreen().getComponent().getClassName());
        Login login = (Login) realm.getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        assertEquals("chrycust:ACC1001", login.getUserId());
        assertEquals("john@example.com", login.getEmail());
        assertEquals("Passw0rd1", login.getPassword());
        // The encrypted user id decrypts back to the same account id.
        assertEquals("chrycust:ACC1001", SystemUtils.decryptString(login.getEncryptedUserId()));
        assertTrue(login.isCredentialSaved());
        assertFalse(FCAPreferences.getCVAPIKey().isEmpty());
        assertEquals("1.0", FCAPreferences.getMinSupportVersion());
        // Saved, but the terms were never accepted: a new start opens the login screen.
        assertEquals(LoginFlowActivity.class.getName(), startFromSplash());
    }

    @Test
    public void savedSignInWithAcceptedTermsStartsOnTheMainScreen() throws Exception {
        assertTrue(signInFromLoginScreen("john@example.com", "Passw0rd1") instanceof TabActivity);
        Login login = (Login) realm.getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        await(() -> !server().requests("/vehicles").isEmpty());
        // The vehicles request carries the stored authorization as a Bearer token.
        assertEquals("Bearer " + login.getAuthorization(), server().requests("/vehicles").get(0).header("Authorization"));
        assertEquals(TabActivity.class.getName(), startFromSplash());
        // Signing in again once the terms are accepted goes straight to the main screen.
        logIn("john@example.com", "Passw0rd1");
        assertEquals(TabActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void refusedSignInShowsThePopupAndCountsTowardsTheLockOut() throws Exception {
        LoginFlowActivity login = logIn("john@example.com", "wrong");
        await(() -> dialogText() != null);
        assertEquals(login.getString(R.string.invalid_credential), dialogText());
        // The first refusal counts as 1, empties the password field and leaves the button enabled.
        assertEquals(1, FCAPreferences.getInvalidLoginCount(login));
        assertEquals("", ((TextView) login.findViewById(R.id.password_txt)).getText().toString());
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        // Four calls raise the count from 1 to 5 without sending any requests.
        for (int i = 2; i <= 5; i++) {
            FCAPreferences.setInvalidLoginCount(login);
        }
        // The sixth refusal locks the button, here and on the next login screen.
        final LoginFlowActivity sixth = logIn("john@example.com", "wrong");
        // The sixth refusal brings the count to 6.
        await(() -> FCAPreferences.getInvalidLoginCount(sixth) == 6);
        assertFalse(sixth.findViewById(R.id.login_btn).isEnabled());
        assertFalse(Robolectric.buildActivity(LoginFlowActivity.class).setup().get().findViewById(R.id.login_btn).isEnabled());
        // No active user is stored after the refusals.
        assertNull(realm.getData(RealmHelper.GET_ACTIVE_USER_ID, null));
    }

    @Test
    public void emptyFieldAndForbiddenCharacterSendNothing() {
        // A blank password sends nothing and shows the toast.
        logIn("john@example.com", " ");
        assertEquals("Please enter your email id and password.", ShadowToast.getTextOfLatestToast());
        // A $ in the email brings the invalid-credential dialog without any token request.
        LoginFlowActivity login = logIn("john$@example.com", "Passw0rd1");
        assertEquals(login.getString(R.string.invalid_credential), dialogText());
        assertTrue(server().requests("/as/access_token").isEmpty());
    }

    @Test
    public void minimumVersionAboveTheAppsLogsOutAndAsksToUpdate() throws Exception {
        // Raises the server's minimum version above the app's; the finally block restores 1.0, the
        // value goodSignIn reads back, so other tests never see 99.0.
        server().minVersion("99.0");
        try {
            LoginFlowActivity login = logIn("john@example.com", "Passw0rd1");
            await(() -> dialogText() != null);
            assertEquals(login.getString(R.string.update_message), dialogText());
            // The refused sign-in leaves no active user stored.
            assertNull(realm.getData(RealmHelper.GET_ACTIVE_USER_ID, null));
        } finally {
            server().minVersion("1.0");
        }
    }
}
