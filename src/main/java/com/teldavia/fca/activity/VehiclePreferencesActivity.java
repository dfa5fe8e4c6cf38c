/*
 * Shows the vehicle preference choices: two text rows open message settings and the nickname
 * change screen. Each time the screen starts, it shows a progress dialog and requests the
 * notification preferences. Every outcome of that request dismisses the dialog. The four error
 * callbacks also show a popup, while the success callback does nothing with the returned
 * preferences.
 */
package com.teldavia.fca.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;

/**
 * Activity for shows the vehicle preferences options.
 */

public class VehiclePreferencesActivity extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_vehicle_preferences);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.vehicle_preferences), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        TextView txtMessageSetting = (TextView) findViewById(R.id.txt_message_settings);
        TextView txtChangeNickname = (TextView) findViewById(R.id.txt_change_nickname);

        // Both rows use this activity as click listener, and onClick tells them apart by view id.
        txtMessageSetting.setOnClickListener(this);
        txtChangeNickname.setOnClickListener(this);
    }

    /**
     * onStart runs again on return from either child screen, so the preferences are requested on
     * each return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showDialog();
        getSendRequest().sendAPIRequest(SendRequest.RETRIEVE_NOTIFICATION_PREFERENCES);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_message_settings:
                Intent intent = new Intent(this, MessageSetting.class);
                startActivity(intent);
                break;
            case R.id.txt_change_nickname:
                startActivity(new Intent(this, ChangeNicknameActivity.class));
                break;
        }
    }

    @Override
    public void onNetworkError(int serVal) {
        dismissDialog();
        showPopUp(getString(R.string.network_issue));
    }

    /**
     * Server errors show the auth message and invalid errors the communication message, while
     * network and timeout errors share the network message.
     */
    @Override
    public void onServerError(int serVal, String error) {
        dismissDialog();
        showPopUp(getString(R.string.auth_issue));
    }

    @Override
    public void onTimeoutError(int serVal) {
        dismissDialog();
        showPopUp(getString(R.string.network_issue));
    }

    @Override
    public void onInvalidError(int serVal, String error, String desc) {
        dismissDialog();
        showPopUp(getString(R.string.unable_to_communicate));
    }



    @Override
    public void onSuccessNotificationPreference(ContactReceiveNotifications notificationPreference) {
        dismissDialog();
    }


}
