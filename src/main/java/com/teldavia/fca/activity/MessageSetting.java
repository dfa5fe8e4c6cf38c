/*
 * Hosts the message-settings fragment and saves its changes. The fragment calls updateActionBar on
 * each change, which enables Save. Save turns the fragment's static preferences into a JSON string
 * through NotificationSettings.changePreference. That string is parsed into
 * ContactReceiveNotifications and sent. On success the fragment's isSave flag is set and Save is
 * disabled again.
 */
package com.teldavia.fca.activity;

import android.view.View;

import com.google.gson.Gson;
import com.teldavia.fca.R;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.model.NotificationSettings;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;

/**
 * Hosts the message settings fragment. Save is enabled once a setting changes, and sends the changed
 * notification preferences (UPDATE_NOTIFICATION_PREFERENCES).
 */
public class MessageSetting extends BaseAppCompatActivity {

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_message_setting);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.title_message_settings), getString(R.string.save),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        // The changed preferences are read from the fragment's static field, so
                        // the fragment must have been created before Save is pressed.
                        String preferences = NotificationSettings.getInstance()
                                .changePreference(com.teldavia.fca.fragment.MessageSetting.preferences);
                        // Gson parses the JSON into the request model the API call expects.
                        getSendRequest().sendAPIRequest(SendRequest.UPDATE_NOTIFICATION_PREFERENCES, new Gson().fromJson(preferences, ContactReceiveNotifications.class));
                    }
                });
        // replace keeps a single fragment in the container if init runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_message_setting_container, new com.teldavia.fca.fragment.MessageSetting()).commit();
    }

    /**
     * Called by the fragment whenever a setting changes: enables Save.
     */
    public void updateActionBar() {
        disableClearButton(true);
    }

    @Override
    public void onSuccessApi(int requestType, String response) {
        // Only the preferences update is handled; other successful requests are ignored here.
        if (requestType == SendRequest.UPDATE_NOTIFICATION_PREFERENCES) {
            dismissDialog();
            // isSave is set before Save is disabled; Save stays disabled until the next change
            // calls updateActionBar.
            com.teldavia.fca.fragment.MessageSetting.isSave = true;
            disableClearButton(false);
            displayToast(getString(R.string.saved));
        }
    }

    @Override
    public void onNetworkError(int serVal) {
        // Each failure dismisses the dialog and shows a message for the kind of error; Save stays
        // enabled, so the user can retry.
        dismissDialog();
        showPopUp(getString(R.string.network_issue));
    }

    @Override
    public void onServerError(int serVal, String error) {
        dismissDialog();
        showPopUp(getString(R.string.auth_issue));
    }

    @Override
    public void onInvalidError(int serVal, String error, String desc) {
        dismissDialog();
        showPopUp(getString(R.string.unable_to_communicate));
    }
}
