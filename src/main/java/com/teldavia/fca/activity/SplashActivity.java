/*
 * Launch screen that shows version text and then blocks or routes the user. On a device that the
 * root checks flag, it shows a dialog that cannot be cancelled, whose only button closes the
 * activity. Otherwise it clears the cached PIN and, after two seconds, opens the login screen or
 * the remote screen, depending on whether terms of service were accepted and a login record
 * exists. All pending handler tasks are removed in onDestroy so a delayed navigation cannot fire
 * after the activity is gone.
 */
package com.teldavia.fca.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.SystemUtils;

import java.io.File;
import java.util.HashMap;

public class SplashActivity extends BaseAppCompatActivity {

    /**
     * These are local codes for goToNextScreen; fcaNextScreen itself takes the screen numbers 0
     * and 3.
     */
    private static final int LOGIN_SCREEN = 1;
    private static final int REMOTE_SCREEN = 2;
    private Handler handler = new Handler();

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void init() {
        getSupportActionBar().hide();
        String versionInfo = SystemUtils.getVersionWithTypeNDate(FcaApplication.getInstance());
        TextView tv_text_info = (TextView) findViewById(R.id.version_info_text);
        tv_text_info.setText(versionInfo);
        if (isRooted()) {
            final AlertDialog.Builder rootAlertBuilder = new AlertDialog.Builder(SplashActivity.this);
            rootAlertBuilder.setCancelable(false);
            rootAlertBuilder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            final AlertDialog alertDialog = rootAlertBuilder.create();
            if (alertDialog != null) {
                alertDialog.setMessage(getString(R.string.root_message));
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        } else {
            // The PIN is cleared from both Realm and preferences every time this screen starts
            // normally.
            getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
            FCAPreferences.deletePIN();
            /*Loading Authentication details*/
            Login login = (Login) getRealmHelper().getData(RealmHelper.LOGIN_DATA_BY_STATUS, null);
            // The terms-of-service check comes first, so without accepted terms the login screen
            // opens even when a login record exists.
            if (!getRealmHelper().checkDetail(RealmHelper.IS_TOS, null)) {
                goToNextScreen(LOGIN_SCREEN);
            } else if (login != null) {
                goToNextScreen(REMOTE_SCREEN);
            } else {
                goToNextScreen(LOGIN_SCREEN);
            }
        }
    }

    private void goToNextScreen(final int nextScreen) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (nextScreen) {
                    case LOGIN_SCREEN:
                        fcaNextScreen(0, null);
                        break;
                    case REMOTE_SCREEN:
                        HashMap<String, Object> condition = new HashMap<>();
                        // The remote screen is opened with the reset_framework flag set to true.
                        condition.put(getString(R.string.reset_framework), true);
                        fcaNextScreen(3, condition);
                        break;
                }
                // The fade transition applies to leaving the splash, and finish removes it from
                // the back stack.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }, 2 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private boolean isRooted() {
        // Three checks, and the first positive one wins: build tags containing "test-keys", the
        // Superuser.apk file existing, or "su" being startable.
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return checkRoot("su");
    }

    private boolean checkRoot(String RootedDeviceName) {
        boolean result = true;
        // exec throws when the binary cannot be started, which gives false. If it starts, the
        // process is destroyed at once and the result stays true.
        try {
            Runtime.getRuntime().exec(RootedDeviceName).destroy();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
