/*
 * Opens each static help-type screen from the control that launches it, then checks its content
 * and its back button. The helpers read text, pick a settings-menu item by label, and press the
 * action bar back arrow, expecting the screen to finish. Screens are built from the intents the
 * app starts, so the tests also cover the extras those intents carry.
 */
package com.teldavia.fca.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.fca.R;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import com.teldavia.TestSupport;

import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static com.teldavia.TestSupport.signInFromLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The static screens open from where the code opens them, and their back control returns. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Before
    public void nothingStored() {
        TestSupport.nothingStored();
    }


    /**
     * Reads the text of the view with that id; a view at that id that is not a TextView raises
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only when the string resource appears in some view and the first match is on screen; a
     * hidden first match counts as not shown even if a later match is visible.
     */
    private static boolean shows(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    /**
     * Waits for the list's adapter, which may be set only after data arrives, then clicks every
     * row whose item equals the label. With no match no click happens, and nextScreen fails its
     * 20-second wait.
     */
    private static Intent menu(TabActivity tab, String item) throws Exception {
        ListView menu = tab.findViewById(R.id.lv_settings);
        TestSupport.await(() -> menu.getAdapter() != null);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (item.equals(menu.getAdapter().getItem(i))) {
                // performItemClick goes through the list's item click listener as a tap would; the
                // row view comes from the adapter because the list may have no child for it yet.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        return nextScreen();
    }

    private static void back(AppCompatActivity screen) {
        // The back arrow is a custom action-bar view, not the home-as-up item; finishing is the
        // only effect checked.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void versionLogoOfLoginAndResetOpensContextualHelp() throws Exception {
        LoginFlowActivity login = Robolectric.buildActivity(LoginFlowActivity.class).setup().get();
        login.findViewById(R.id.version_info_logo).performClick();
        IContextualHelp help = open(nextScreen());
        // The version logo on the login screen opens contextual help whose text ends with the
        // version label.
        assertTrue(text(help, R.id.tv_contextual_help).endsWith("Version 1.0"));
        back(help);
        login.findViewById(R.id.txt_forgot_password).performClick();
        ResetActivity reset = open(nextScreen());
        reset.findViewById(R.id.version_info_logo).performClick();
        // For the reset screen only the class of the started screen is checked; that screen is not
        // opened.
        assertEquals(IContextualHelp.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void helpFaqEnrollmentAndLegalFromTheMainScreenMenu() throws Exception {
        // A full sign-in with terms acceptance lands on TabActivity, whose settings list holds the
        // labels used below.
        TabActivity tab = signInFromLoginScreen("john@example.com", "Passw0rd1");
        LegalActivity legal = open(menu(tab, "Legal"));
        assertTrue(shows(legal, R.string.legal_text));
        back(legal);

        HelpActivity help = open(menu(tab, "Help"));
        assertTrue(shows(help, R.string.help_text));
        help.findViewById(R.id.tv_help_faq).performClick();
        Intent faq = nextScreen();
        // The default of true makes this fail when the extra is missing, so HOME must be sent and
        // must be false.
        assertFalse(faq.getBooleanExtra("HOME", true));
        FrequentlyAskedQuestionsActivity questions = open(faq);
        assertTrue(shows(questions, R.string.faq_text));
        back(questions);
        help.findViewById(R.id.tv_help_enrollment).performClick();
        EnrollmentStepsActivity steps = open(nextScreen());
        assertTrue(shows(steps, R.string.enrollment_steps_text));
        back(steps);
        // Help stays open beneath the screens it started, so its own back button is checked last.
        back(help);
    }

    @Test
    public void pinInfoFromThePinScreenAndTheInfoScreen() throws Exception {
        // PinScreen is started with the enter-PIN action set, and its info icon is tested in that
        // mode.
        PinScreen pin = Robolectric.buildActivity(PinScreen.class, new Intent(RuntimeEnvironment.getApplication(),
                PinScreen.class).setAction(PinScreen.ACTION_ENTER_PIN)).setup().get();
        pin.findViewById(R.id.pin_info_img).performClick();
        PinInfoActivity pinInfo = open(nextScreen());
        // The info page loads a bundled asset, checked both by the loaded URL and by reading the
        // file itself for its heading.
        assertEquals("file:///android_asset/PinInfo.html", shadowOf((WebView) pinInfo.findViewById(R.id.sWebView)).getLastLoadedUrl());
        assertTrue(IOUtils.toString(pinInfo.getAssets().open("PinInfo.html"), "UTF-8").contains("What is my PIN?"));
        back(pinInfo);

        // The screen reads this static field, so it must be set before the activity is built; the
        // value also stays set for later tests in the same process.
        InfoActivity.serviceRequestID = "SR-1";
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The account id field shows the HOST_URL string resource, so the test compares it with
        // that resource.
        assertEquals(info.getString(R.string.HOST_URL), text(info, R.id.txt_account_id_value));
        assertEquals("SR-1", text(info, R.id.txt_service_req_id_value));
        back(info);
    }
}
