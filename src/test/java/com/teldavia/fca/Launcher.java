/*
 * Drives the app screen by screen. start builds each activity, waitForNextScreen polls the main
 * looper for the activity it launches, and show dumps the visible texts and an image before the
 * loop moves on. Sign-in and terms acceptance each happen at most once, because signIn and
 * acceptTerms are cleared after their click. The loop stops after ten screens or when no further
 * screen appears.
 */
package com.teldavia.fca;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavia.fca.activity.LoginFlowActivity;
import com.teldavia.fca.activity.SplashActivity;
import com.teldavia.fca.activity.TermsOfServiceActivity;
import com.teldavia.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app in Robolectric from its launcher with the stand-ins up, follows the
 * screens it opens, prints each screen's activity and visible texts and writes a PNG of each to
 * target/screens/. With -Dsignin=user:password it signs in on the login screen and accepts the terms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String signIn = System.getProperty("signin");
        // Terms are accepted only when a sign-in is asked for; without -Dsignin a terms screen is
        // only shown, and the run ends once no new screen appears within the waits.
        boolean acceptTerms = signIn != null;
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            // Waiting before show lets the screen's posted work run, so the printed texts and
            // image reflect its state after up to 3 seconds; this intent is kept unless a click
            // below replaces it.
            Intent next = waitForNextScreen(3);
            show(screen, activity);
            if (signIn != null && activity instanceof LoginFlowActivity) {
                // Splits on the first colon only, so a password may contain colons: "a:b:c" gives
                // "a" and "b:c". The property must contain a colon for parts[1] to exist.
                String[] parts = signIn.split(":", 2);
                ((TextView) activity.findViewById(R.id.username_txt)).setText(parts[0]);
                ((TextView) activity.findViewById(R.id.password_txt)).setText(parts[1]);
                activity.findViewById(R.id.login_btn).performClick();
                // Cleared so a later login screen is only displayed and not signed into again.
                signIn = null;
                // The intent from the 3-second wait is replaced; after the click the next screen
                // depends on the sign-in reply, which gets up to 20 seconds.
                next = waitForNextScreen(20);
            } else if (acceptTerms && activity instanceof TermsOfServiceActivity) {
                activity.findViewById(R.id.btn_toc_accept).performClick();
                acceptTerms = false;
                next = waitForNextScreen(20);
            } else if (next == null) {
                // Nothing was launched within 3 seconds, so the screen gets up to 20 more before
                // the run ends.
                next = waitForNextScreen(20);
            }
            // A null intent ends the loop. Otherwise the named class is built with the intent
            // itself, so its extras reach the new activity.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Polls seconds*10 times, so 3 gives 30 polls. Each poll advances the looper by 100 ms and
     * sleeps 20 ms of real time so replies from other threads can arrive. Intents with no
     * component, which go outside the app, are printed and skipped while polling continues.
     */
    private static Intent waitForNextScreen(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("  (intent outside the app: " + next + ")");
            } else if (next != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Prints the activity's visible texts, then those of the latest dialog if it is still showing.
     * It then saves the decor view as a PNG named by screen number and simple class name, e.g.
     * target/screens/2-LoginFlowActivity.png.
     */
    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, so this relies on the decor view
        // having been laid out at the configured screen size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + name + ".png");
        // mkdirs creates target/screens on first use and does nothing once the folder exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file);
    }

    /**
     * Walks the view tree depth first. A hidden view cuts off its whole subtree, which matches
     * isShown, since isShown is false for any view with a non-visible ancestor.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Empty text views, including empty input fields, print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
