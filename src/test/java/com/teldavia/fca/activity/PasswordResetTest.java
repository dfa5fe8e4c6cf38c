/*
 * Walks the reset screen through three addresses in one test. A malformed address is rejected on
 * the device with a toast and no request. An unknown one gets the invalid-credential dialog, and a
 * known one shows the sent message with an OK button that finishes the screen.
 */
package com.teldavia.fca.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldavia.fca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static com.teldavia.TestSupport.server;
import static com.teldavia.fca.activity.SignInTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The forgotten password, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void malformedUnknownAndKnownEmail() throws Exception {
        // Clears earlier requests, so positions in the resetPassword list count only this test's
        // requests.
        server().clearRequests();
        LoginFlowActivity login = Robolectric.buildActivity(LoginFlowActivity.class).setup().get();
        login.findViewById(R.id.txt_forgot_password).performClick();
        final ResetActivity reset = open(nextScreen());
        EditText mail = reset.findViewById(R.id.edt_reset_mail);
        final View send = reset.findViewById(R.id.txt_reset_send);

        mail.setText("john.example.com");
        send.performClick();
        assertEquals(reset.getString(R.string.empty_email), ShadowToast.getTextOfLatestToast());
        // An address without @ is refused before any request is sent.
        assertTrue(server().requests("/lnrws/resetPassword").isEmpty());

        mail.setText("nobody@example.com");
        send.performClick();
        await(() -> dialogText() != null);
        assertEquals(reset.getString(R.string.invalid_credential), dialogText());
        // After the refusal the send button still shows, so the same screen can try again.
        assertTrue(send.isShown());
        ShadowDialog.getLatestDialog().dismiss();

        mail.setText("john@example.com");
        send.performClick();
        await(() -> reset.findViewById(R.id.txt_reset_ok).isShown());
        assertEquals(reset.getString(R.string.forgot_password_email_sent_txt),
                ((TextView) reset.findViewById(R.id.forgot_password_message_txt)).getText().toString());
        // Index 1 is the second request, from the known address; index 0 came from the unknown
        // one.
        assertTrue(server().requests("/lnrws/resetPassword").get(1).body.contains("\"username\":\"john@example.com\""));
        reset.findViewById(R.id.txt_reset_ok).performClick();
        assertTrue(reset.isFinishing());
    }
}
