/*
 * Signs in for the first time with nothing stored and drives the terms screen that follows. One
 * test follows the screen as it fetches the terms asset, shows it in a web view and saves it to a
 * file that later opens load. Accepting stores the agreed-terms flag and opens the tabs, while
 * declining leaves the flag unset and returns to login. A third test switches the content service
 * off and runs the download timer's task by hand to reach the unable-to-connect dialog.
 */
package com.teldavia.fca.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.teldavia.fca.R;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.stubs.StandInServer;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import com.teldavia.TestSupport;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static com.teldavia.TestSupport.server;
import static com.teldavia.fca.activity.SignInTest.dialogText;
import static com.teldavia.fca.activity.SignInTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terms of service after a first sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TermsOfServiceTest {

    /**
     * Used only to read the agreed-terms flag that the screens store.
     */
    private final RealmHelper realm = new RealmHelper();

    @Before
    public void clean() {
        TestSupport.nothingStored();
    }

    /**
     * Signs in through the login screen helpers and opens the next screen that sign-in starts,
     * which the return type requires to be the terms screen.
     */
    private static TermsOfServiceActivity termsAfterSignIn() throws Exception {
        logIn("john@example.com", "Passw0rd1");
        return open(nextScreen());
    }

    @Test
    public void termsAreFetchedShownAndAccepted() throws Exception {
        final TermsOfServiceActivity terms = termsAfterSignIn();
        // The checks below read recorded requests and the web view, so the test first waits until
        // both buttons are shown.
        await(() -> terms.findViewById(R.id.btn_toc_accept).isShown() && terms.findViewById(R.id.btn_toc_decline).isShown());
        // The first request recorded on the assets path must go to the content host on the space
        // path, with the asset id in its query and the bearer token header.
        StandInServer.Recorded asset = server().requests("/assets").get(0);
        assertEquals("cdn.contentful.com", asset.host);
        assertEquals("/spaces/YOUR_CONTENTFUL_SPACE_ID/environments/master/assets", asset.path);
        assertTrue(asset.query.contains("sys.id=3DUnzXgByUEgqG2aqGK26Q"));
        assertEquals("Bearer YOUR_CONTENTFUL_ACCESS_TOKEN", asset.header("Authorization"));
        WebView page = terms.findViewById(R.id.wv_terms_of_service);
        // On a first open, the web view loads the terms address from the network.
        assertEquals("https://service.example/terms.html", shadowOf(page).getLastLoadedUrl());
        final File file = new File(terms.getFilesDir(), "FCATerms.html");
        // The saved file appears later, so the test polls until it has content before reading it
        // as UTF-8.
        await(() -> file.length() > 0);
        assertTrue(FileUtils.readFileToString(file, "UTF-8").contains("<h1>Terms of Service</h1>"));
        // Once downloaded, the terms come from the file.
        TermsOfServiceActivity again = open(terms.getIntent());
        // A second terms screen opened with the same intent loads a URL ending in the saved file's
        // path.
        assertTrue(shadowOf((WebView) again.findViewById(R.id.wv_terms_of_service)).getLastLoadedUrl().endsWith(file.getPath()));
        assertTrue(again.findViewById(R.id.btn_toc_accept).isShown());

        // Accepting on the first screen must open the tabs and set the stored terms flag.
        terms.findViewById(R.id.btn_toc_accept).performClick();
        assertEquals(TabActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(realm.checkDetail(RealmHelper.IS_TOS, null));
    }

    @Test
    public void declineReturnsToTheLoginScreenWithTheDisagreeText() throws Exception {
        final TermsOfServiceActivity terms = termsAfterSignIn();
        await(() -> terms.findViewById(R.id.btn_toc_decline).isShown());
        // Declining must open the login flow, whose dialog shows the disagree text, and must leave
        // the flag unset.
        terms.findViewById(R.id.btn_toc_decline).performClick();
        LoginFlowActivity login = open(nextScreen());
        assertEquals(login.getString(R.string.disagree_txt), dialogText());
        assertFalse(realm.checkDetail(RealmHelper.IS_TOS, null));
    }

    @Test
    public void withTheContentServiceDownTheTimerSaysUnableToConnect() throws Exception {
        // contentDown is state on the shared server, so the finally block switches it back for
        // later tests.
        server().contentDown(true);
        try {
            TermsOfServiceActivity terms = termsAfterSignIn();
            // Waits until the screen has asked for locales before it touches the screen's timer.
            await(() -> !server().requests("/locales").isEmpty());
            // The 20 s timer is a java.util.Timer (wall clock): its task is run now instead.
            Field timer = TermsOfServiceActivity.class.getDeclaredField("mTimer");
            // mTimer is private; cancelling it stops the wall-clock task from firing later in the
            // run.
            timer.setAccessible(true);
            ((Timer) timer.get(terms)).cancel();
            // DownloadTimer is an inner class, so its constructor takes the activity as its first
            // argument.
            Constructor<?> task = Class.forName(TermsOfServiceActivity.class.getName() + "$DownloadTimer")
                    .getDeclaredConstructor(TermsOfServiceActivity.class);
            task.setAccessible(true);
            ((TimerTask) task.newInstance(terms)).run();
            // Idling the main looper runs any work the task posted, so the screen and the dialog
            // are up to date.
            ShadowLooper.idleMainLooper();
            assertFalse(terms.findViewById(R.id.btn_toc_accept).isShown());
            assertEquals(terms.getString(R.string.unable_to_connect), dialogText());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the dialog must return to the login flow.
            assertEquals(LoginFlowActivity.class.getName(), nextScreen().getComponent().getClassName());
        } finally {
            server().contentDown(false);
        }
    }
}
