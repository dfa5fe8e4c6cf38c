/*
 * Hosts the notification history in one fragment, with back and "clear all" buttons on a custom
 * action bar. The fragment is added under a tag built from a string resource. The clear-all
 * confirmation later finds the fragment by that same tag to empty its list, so the tag used in
 * init and the one looked up must stay the same.
 */
package com.teldavia.fca.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.fragment.NotificationTrayFragment;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.utils.FCAPreferences;

public class NotificationTrayActivity extends BaseAppCompatActivity{
    /**
     * Main method to override the contentview
     */
    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_notification_tray);
    }

    /**
     * Main method to initialise the views and activities
     */
    @Override
    protected void init() {
        setNotificationCustomActionBar(getString(R.string.back), getString(R.string.my_vehicle), getString(R.string.btn_clear_all), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNegativePopUp(getString(R.string.clear_all_history), getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the stored history in Realm and the saved vehicle locator
                        // details are wiped first. Then the fragment's visible list is cleared and
                        // the clear button is disabled, since nothing is left to clear.
                        getRealmHelper().deleteData(RealmHelper.DELETE_FULL_HISTORY, null);
                        FCAPreferences.deleteAllVehicleLocatorDetails(NotificationTrayActivity.this);
                        ((NotificationTrayFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.full_alert_history))).clearAllNotification();
                        disableClearButton(false);
                    }
                }, null);

            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_notification_tray_container, new NotificationTrayFragment(), getString(R.string.full_alert_history)).commit();
    }

    public void changeTitle(String title){
        // Does nothing when no support action bar is set; otherwise it expects the custom view to
        // hold the title text view.
        if(getSupportActionBar() != null){
            TextView textView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title);
            textView.setText(title);
        }
    }
}
