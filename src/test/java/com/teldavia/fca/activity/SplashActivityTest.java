/*
 * Starts the splash screen with nothing stored and checks that it shows version text. It then lets
 * the splash delay pass on the main looper and follows the first started intent that names a
 * screen class. That intent must be the login flow, which must show the username, password and
 * login views.
 */
package com.teldavia.fca.activity;

import android.content.Intent;
import android.widget.TextView;

import com.teldavia.TestSupport;
import com.teldavia.fca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: from the launcher with nothing stored to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensLoginAfterItsDelay() {
        TestSupport.nothingStored();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(((TextView) splash.findViewById(R.id.version_info_text)).getText().toString().isEmpty());

        // Advancing the main looper clock by two seconds runs the splash screen's delayed step
        // without waiting in real time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started intents with no component are skipped until one that names a screen class turns
        // up.
        while (next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginFlowActivity.class.getName(), next.getComponent().getClassName());
        LoginFlowActivity login = Robolectric.buildActivity(LoginFlowActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.username_txt));
        assertNotNull(login.findViewById(R.id.password_txt));
        assertNotNull(login.findViewById(R.id.login_btn));
    }
}
