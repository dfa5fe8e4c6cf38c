/*
 * Shows a notification-settings screen for five services, each keyed in a shared preferences map
 * to a list of NotificationTypes entries that carry a channel type and a string opt-in flag. init
 * fills in contact details and gives each service a parent switch and a status text listing its
 * opted-in channels. Clicking a service's edit label opens a detail panel with three channel
 * switches. Channel switches change the status text and the matching entry, parent switches set
 * every entry of a service at once, and a TextWatcher on each status text keeps the parent switch
 * in step with it. Every change sets the static isSave flag to false.
 */
package com.teldavia.fca.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.component.Utils;
import com.teldavia.fca.model.NotificationSettings;
import com.teldavia.fca.model.NotificationTypes;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment built on BaseFragment: setFragmentView supplies the layout and init wires the views.
 * onClick is also overridden and passes each click to the base class before handling the five edit
 * labels. All state lives in view fields of this instance, apart from the two static fields, which
 * every instance shares.
 */
public class MessageSetting extends BaseFragment {

    /**
     * Section containers, one per service, that each hold that service's row. A detail panel is
     * added to a container when its service opens and removed from it when the service closes.
     */
    private LinearLayout ll_remote_service_setting, ll_remote_door_setting, ll_remote_horn_light_setting, ll_theft_alert_setting, ll_stolen_alert_setting;
    /**
     * The detail panel that is open for each service, or null while that service is closed.
     * removeView and removeOtherView test these fields to decide what to close. changeListener
     * tests them to decide whether child switches exist on screen. Because onClick runs removeView
     * before opening a panel, at most one of these is non-null once a click has been handled.
     */
    private LinearLayout linearRemoteService, linearDoorService, linearHornLightService, linearTheftAlert, linearStolenAlert;
    /**
     * Parent switches, one per service. A checked parent means at least one channel of that
     * service is opted in. Each one always carries changeListener, except for the short window
     * inside the status TextWatcher where the listener is detached.
     */
    private SwitchCompat switch_parent_remote_service, switch_parent_door_service, switch_parent_horn_light_service, switch_parent_theft_alert, switch_parent_stolen_alert;
    /**
     * Child switches for one service, assigned from the inflated panel each time that panel opens.
     * Closing a panel nulls only its panel field, not these. So they are null only until the first
     * open, and the null checks in setChildToggle and updateAllNotificationOptIN test exactly
     * that.
     */
    private SwitchCompat switch_push_notification_remote_service, switch_email_remote_service, switch_text_message_remote_service;
    private SwitchCompat switch_push_notification_door_service, switch_email_door_service, switch_text_message_door_service;
    private SwitchCompat switch_push_notification_horn_and_light_service, switch_email_horn_and_light_service, switch_text_message_horn_and_light_service;
    private SwitchCompat switch_push_notification_theft_alert, switch_email_theft_alert, switch_text_message_theft_alert;
    private SwitchCompat switch_push_notification_stolen_alert, switch_email_stolen_alert, switch_text_message_stolen_alert;
    private ImageView vehicle_image;
    /**
     * Static, so every instance of this fragment uses the same map. init points it at the map held
     * by NotificationSettings, so opt-in changes made here land in that same map object. Keys are
     * service names such as REMOTE_START, and values are lists of channel entries.
     */
    public static HashMap<String, ArrayList<NotificationTypes>> preferences;
    /**
     * Edit labels. Their text, "Edit" or "Close", is the only record onClick keeps of whether a
     * service's panel is open. Changing these strings, for example by localising them, changes
     * what the equals checks in onClick match.
     */
    private TextView txt_edit_remote_service, txt_edit_door_service, txt_edit_horn_light_service, txt_edit_theft_alert, txt_edit_stolen_alert;
    /**
     * Starts true and is set to false by every parent or child switch handler in this class.
     * Nothing in this class sets it back to true.
     */
    public static boolean isSave = true;
    /**
     * Detail captions of the open panel. Only one field set serves all five services, reassigned
     * whenever a panel opens; this works because only one panel is open at a time. setChildToggle
     * shows or hides each caption depending on whether the service's list has that channel.
     */
    private TextView txt_push_notification_detail, txt_email_detail, txt_text_message_detail;
    private TextView tv_name, tv_mobile_no, tv_email;
    /**
     * Status texts, one per service, holding a comma-separated list of opted-in channels such as
     * "Push Notification, Email". The text is both display and state: an empty string turns the
     * parent switch off through the TextWatcher, and any non-empty string turns it on.
     */
    private TextView txt_remote_service_setting_status, txt_door_service_setting_status, txt_horn_light_service_setting_status, txt_theft_alert_setting_status, txt_stolen_alert_setting_status;

    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is returned unattached and the layout root's
        // layout_ attributes are not resolved against container.
        return inflater.inflate(R.layout.message_setting_screen, null);
    }

    /**
     * Every lookup goes through getView(), so this must run after the view returned by
     * setFragmentView has been created. Otherwise getView() is null and the first lookup throws.
     */
    @Override
    protected void init() {

        tv_name = (TextView) getView().findViewById(R.id.tv_name);
        tv_mobile_no = (TextView) getView().findViewById(R.id.tv_mobile_no);
        tv_email = (TextView) getView().findViewById(R.id.tv_email);
        txt_edit_remote_service = (TextView) getView().findViewById(R.id.txt_edit_remote_service);
        txt_edit_door_service = (TextView) getView().findViewById(R.id.txt_edit_door_service);
        txt_edit_horn_light_service = (TextView) getView().findViewById(R.id.txt_edit_horn_light_service);
        txt_edit_theft_alert = (TextView) getView().findViewById(R.id.txt_edit_theft_alert);
        txt_edit_stolen_alert = (TextView) getView().findViewById(R.id.txt_edit_stolen_alert);
        txt_remote_service_setting_status = (TextView) getView().findViewById(R.id.txt_remote_service_setting_status);
        txt_door_service_setting_status = (TextView) getView().findViewById(R.id.txt_door_service_setting_status);
        txt_horn_light_service_setting_status = (TextView) getView().findViewById(R.id.txt_horn_light_service_setting_status);
        txt_theft_alert_setting_status = (TextView) getView().findViewById(R.id.txt_theft_alert_setting_status);
        txt_stolen_alert_setting_status = (TextView) getView().findViewById(R.id.txt_stolen_alert_setting_status);
        ll_remote_service_setting = (LinearLayout) getView().findViewById(R.id.ll_remote_service_setting);
        ll_remote_door_setting = (LinearLayout) getView().findViewById(R.id.ll_remote_door_setting);
        ll_remote_horn_light_setting = (LinearLayout) getView().findViewById(R.id.ll_remote_horn_light_setting);
        ll_theft_alert_setting = (LinearLayout) getView().findViewById(R.id.ll_theft_alert_setting);
        ll_stolen_alert_setting = (LinearLayout) getView().findViewById(R.id.ll_stolen_alert_setting);
        switch_parent_remote_service = (SwitchCompat) getView().findViewById(R.id.switch_parent_remote_service);
        switch_parent_door_service = (SwitchCompat) getView().findViewById(R.id.switch_parent_door_service);
        switch_parent_horn_light_service = (SwitchCompat) getView().findViewById(R.id.switch_parent_horn_light_service);
        switch_parent_theft_alert = (SwitchCompat) getView().findViewById(R.id.switch_parent_theft_alert);
        switch_parent_stolen_alert = (SwitchCompat) getView().findViewById(R.id.switch_parent_stolen_alert);
        // Parent switches get the track selector background here. The handlers reapply the same
        // background after every toggle.
        switch_parent_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
        switch_parent_door_service.setBackgroundResource(R.drawable.switch_track_selector);
        switch_parent_horn_light_service.setBackgroundResource(R.drawable.switch_track_selector);
        switch_parent_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
        switch_parent_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);

        vehicle_image = (ImageView) getView().findViewById(R.id.vehicle_image);
        // Picks the default image for the selected vehicle position. If that is the steering-wheel
        // drawable, it is swapped for the white steering-wheel icon before being shown.
        int imageResId = Utils.getDefaultVehicleImage(VehicleDetails.vehicleSelectedPosition);
        if (imageResId == R.drawable.img_steering_wheel) {
            imageResId = R.drawable.white_steering_wheel_icon;
        }
        vehicle_image.setImageResource(imageResId);

        //get contact and preferences detail
        HashMap<String, String> contactDetail = NotificationSettings.contactDetail;
        // Only a reference is stored, so this fragment and NotificationSettings read and write the
        // same map. The contact check below guards the whole interactive setup: with no contact
        // entries, no switch listener, TextWatcher or edit click listener is attached here.
        preferences = NotificationSettings.getInstance().preferences;
        if (contactDetail.size() != 0) {
            tv_name.setText(contactDetail.get("name"));
            // formatPhoneNumber returns "" for a null number, so a missing "number" entry shows as
            // blank. Any value that is not ten characters is shown unchanged.
            tv_mobile_no.setText(formatPhoneNumber(contactDetail.get("number")));
            tv_email.setText(contactDetail.get("email"));
            String remote_start = "REMOTE_START";
            String remote_door_lock = "REMOTE_DOOR_LOCK";
            String remote_horn_flash = "REMOTE_HORNBLOW_LIGHTFLASH";
            String alarm_notification = "ALARM_NOTIFICATION";
            String stolen_vehicle_locator = "STOLEN_VEHICLE_LOCATOR";
            // Initial parent state is set before changeListener is attached further down. These
            // setChecked calls therefore only set state and track colour, without closing panels
            // or rewriting opt-ins. A white MULTIPLY filter marks on and blue_color_text marks
            // off, a convention every handler in this class repeats.
            if (getParentToggleState(preferences.get(remote_start))) {
                switch_parent_remote_service.setChecked(true);
                switch_parent_remote_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else {
                switch_parent_remote_service.setChecked(false);
                switch_parent_remote_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
            }
            if (getParentToggleState(preferences.get(remote_door_lock))) {
                switch_parent_door_service.setChecked(true);
                switch_parent_door_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else {
                switch_parent_door_service.setChecked(false);
                switch_parent_door_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
            }
            if (getParentToggleState(preferences.get(remote_horn_flash))) {
                switch_parent_horn_light_service.setChecked(true);
                switch_parent_horn_light_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else {
                switch_parent_horn_light_service.setChecked(false);
                switch_parent_horn_light_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
            }
            if (getParentToggleState(preferences.get(alarm_notification))) {
                switch_parent_theft_alert.setChecked(true);
                switch_parent_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else {
                switch_parent_theft_alert.setChecked(false);
                switch_parent_theft_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
            }
            if (getParentToggleState(preferences.get(stolen_vehicle_locator))) {
                switch_parent_stolen_alert.setChecked(true);
                switch_parent_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else {
                switch_parent_stolen_alert.setChecked(false);
                switch_parent_stolen_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
            }
            // Status texts are filled before any TextWatcher is added, so these setText calls do
            // not reach the watchers or the activity's updateActionBar. getEditButtonStatus gives
            // "" when no entry of a service is opted in.
            txt_remote_service_setting_status.setText(getEditButtonStatus(preferences.get(remote_start)));
            txt_door_service_setting_status.setText(getEditButtonStatus(preferences.get(remote_door_lock)));
            txt_horn_light_service_setting_status.setText(getEditButtonStatus(preferences.get(remote_horn_flash)));
            txt_theft_alert_setting_status.setText(getEditButtonStatus(preferences.get(alarm_notification)));
            txt_stolen_alert_setting_status.setText(getEditButtonStatus(preferences.get(stolen_vehicle_locator)));
            // Keeps the remote-service parent switch in step with its status text. Every setText
            // on the status, whether from a child switch or from updateAllNotificationOptIN, ends
            // in afterTextChanged here.
            txt_remote_service_setting_status.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((com.teldavia.fca.activity.MessageSetting) getActivity()).updateActionBar();
                    switch_parent_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                    // First calls updateActionBar on the host activity, cast to the activity class
                    // of the same simple name; any other host makes the cast throw
                    // ClassCastException. An empty status means no channel is left, so the parent
                    // is set off with changeListener attached. If the parent was on, the listener
                    // then runs and clears all of the service's opt-ins. If it was already off,
                    // setChecked does not call the listener.
                    if (s.toString().isEmpty()) {
                        switch_parent_remote_service.setOnCheckedChangeListener(changeListener);
                        switch_parent_remote_service.setChecked(false);
                        switch_parent_remote_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                    } else {
                        // A non-empty status turns the parent on with changeListener detached.
                        // Without that, switching on the parent would run
                        // updateAllNotificationOptIN and opt in every channel, when the user
                        // enabled only one. The listener is reattached at once so that later user
                        // taps are handled.
                        switch_parent_remote_service.setOnCheckedChangeListener(null);
                        switch_parent_remote_service.setChecked(true);
                        switch_parent_remote_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        switch_parent_remote_service.setOnCheckedChangeListener(changeListener);
                    }
                }
            });
            // Same logic as the remote-service watcher, applied to the door-service status and
            // parent switch.
            txt_door_service_setting_status.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((com.teldavia.fca.activity.MessageSetting) getActivity()).updateActionBar();
                    switch_parent_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                    if (s.toString().isEmpty()) {
                        switch_parent_door_service.setOnCheckedChangeListener(changeListener);
                        switch_parent_door_service.setChecked(false);
                        switch_parent_door_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_door_service.setOnCheckedChangeListener(null);
                        switch_parent_door_service.setChecked(true);
                        switch_parent_door_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        switch_parent_door_service.setOnCheckedChangeListener(changeListener);
                    }
                }
            });
            // Same logic as the remote-service watcher, applied to the horn-and-light status and
            // parent switch.
            txt_horn_light_service_setting_status.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((com.teldavia.fca.activity.MessageSetting) getActivity()).updateActionBar();
                    switch_parent_horn_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                    if (s.toString().isEmpty()) {
                        switch_parent_horn_light_service.setOnCheckedChangeListener(changeListener);
                        switch_parent_horn_light_service.setChecked(false);
                        switch_parent_horn_light_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_horn_light_service.setOnCheckedChangeListener(null);
                        switch_parent_horn_light_service.setChecked(true);
                        switch_parent_horn_light_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        switch_parent_horn_light_service.setOnCheckedChangeListener(changeListener);
                    }
                }
            });
            // Same logic as the remote-service watcher, applied to the theft-alert status and
            // parent switch.
            txt_theft_alert_setting_status.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((com.teldavia.fca.activity.MessageSetting) getActivity()).updateActionBar();
                    switch_parent_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                    if (s.toString().isEmpty()) {
                        switch_parent_theft_alert.setOnCheckedChangeListener(changeListener);
                        switch_parent_theft_alert.setChecked(false);
                        switch_parent_theft_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_theft_alert.setOnCheckedChangeListener(null);
                        switch_parent_theft_alert.setChecked(true);
                        switch_parent_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        switch_parent_theft_alert.setOnCheckedChangeListener(changeListener);
                    }
                }
            });
            // Same logic as the remote-service watcher, applied to the stolen-alert status and
            // parent switch.
            txt_stolen_alert_setting_status.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((com.teldavia.fca.activity.MessageSetting) getActivity()).updateActionBar();
                    switch_parent_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                    if (s.toString().isEmpty()) {
                        switch_parent_stolen_alert.setOnCheckedChangeListener(changeListener);
                        switch_parent_stolen_alert.setChecked(false);
                        switch_parent_stolen_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_stolen_alert.setOnCheckedChangeListener(null);
                        switch_parent_stolen_alert.setChecked(true);
                        switch_parent_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        switch_parent_stolen_alert.setOnCheckedChangeListener(changeListener);
                    }
                }
            });
            // Attached only after the initial checked states above have been set, so loading the
            // screen does not count as a user change.
            switch_parent_remote_service.setOnCheckedChangeListener(changeListener);
            switch_parent_door_service.setOnCheckedChangeListener(changeListener);
            switch_parent_horn_light_service.setOnCheckedChangeListener(changeListener);
            switch_parent_theft_alert.setOnCheckedChangeListener(changeListener);
            switch_parent_stolen_alert.setOnCheckedChangeListener(changeListener);
            // The fragment itself handles edit-label clicks through onClick. They are registered
            // only when contact details exist, so the else branch below leaves the panels
            // unreachable from these labels.
            txt_edit_remote_service.setOnClickListener(this);
            txt_edit_door_service.setOnClickListener(this);
            txt_edit_horn_light_service.setOnClickListener(this);
            txt_edit_theft_alert.setOnClickListener(this);
            txt_edit_stolen_alert.setOnClickListener(this);
        } else {
            // With no contact details, every status is blanked and every parent is disabled. No
            // watcher is attached, so these blank texts do not reach the parent switches.
            txt_remote_service_setting_status.setText("");
            txt_door_service_setting_status.setText("");
            txt_horn_light_service_setting_status.setText("");
            txt_theft_alert_setting_status.setText("");
            txt_stolen_alert_setting_status.setText("");
            switch_parent_remote_service.setEnabled(false);
            switch_parent_door_service.setEnabled(false);
            switch_parent_horn_light_service.setEnabled(false);
            switch_parent_theft_alert.setEnabled(false);
            switch_parent_stolen_alert.setEnabled(false);
        }
    }

    /**
     * Dashes only a ten-character string. The first insert at index 3 shifts the rest right, so
     * index 7 falls after the sixth original character: "0123456789" becomes "012-3456789", then
     * "012-345-6789". Any other length, including an empty string, is returned as is, and null
     * gives "".
     */
    private String formatPhoneNumber(String number) {
        if (number != null) {
            if (number.length() == 10) {
                StringBuilder sb = new StringBuilder(number);
                sb.insert(3, "-");
                sb.insert(7, "-");
                return sb.toString();
            }
        } else {
            return "";
        }
        return number;
    }

    /**
     * Shared by all five parent switches and dispatched on the switch's view id. Each case closes
     * other panels, recolours its track and, when turned off with its own panel open, clears the
     * three children. It then writes every opt-in of the service, refreshes the status text and
     * marks the screen unsaved.
     */
    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.switch_parent_remote_service:
                    // Closes every open panel of the other services, so after a parent toggle only
                    // this service's own panel, if any, is still open.
                    removeOtherView("REMOTE_START");
                    if (isChecked) {
                        switch_parent_remote_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_remote_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        // Clearing each child fires that child's own listener, which removes its
                        // label from the status and sets its single opt-in to false.
                        // updateAllNotificationOptIN below then sets all entries again and
                        // replaces the status text anyway.
                        if (linearRemoteService != null) {
                            switch_push_notification_remote_service.setChecked(false);
                            switch_email_remote_service.setChecked(false);
                            switch_text_message_remote_service.setChecked(false);
                        }
                    }
                    switch_parent_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                    // Opts every entry of REMOTE_START in or out and rewrites its status from the
                    // list. That setText reaches the TextWatcher, which leaves the parent in the
                    // state just chosen: empty status means off, non-empty means on. isSave then
                    // records the change.
                    updateAllNotificationOptIN("REMOTE_START", isChecked);
                    isSave = false;
                    break;
                case R.id.switch_parent_door_service:
                    removeOtherView("REMOTE_DOOR_LOCK");
                    if (isChecked) {
                        switch_parent_door_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_door_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        if (linearDoorService != null) {
                            switch_push_notification_door_service.setChecked(false);
                            switch_email_door_service.setChecked(false);
                            switch_text_message_door_service.setChecked(false);
                        }
                    }
                    switch_parent_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                    // The door parent writes both REMOTE_DOOR_LOCK and REMOTE_DOOR_UNLOCK, so the
                    // two lists move together. Only the LOCK list drives this screen's panel and
                    // status text.
                    updateAllNotificationOptIN("REMOTE_DOOR_LOCK", isChecked);
                    updateAllNotificationOptIN("REMOTE_DOOR_UNLOCK", isChecked);
                    isSave = false;
                    break;
                case R.id.switch_parent_horn_light_service:
                    // Same sequence as the remote-service case, applied to
                    // REMOTE_HORNBLOW_LIGHTFLASH and its switches.
                    removeOtherView("REMOTE_HORNBLOW_LIGHTFLASH");
                    if (isChecked) {
                        switch_parent_horn_light_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_horn_light_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        if (linearHornLightService != null) {
                            switch_push_notification_horn_and_light_service.setChecked(false);
                            switch_email_horn_and_light_service.setChecked(false);
                            switch_text_message_horn_and_light_service.setChecked(false);
                        }
                    }
                    switch_parent_horn_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                    updateAllNotificationOptIN("REMOTE_HORNBLOW_LIGHTFLASH", isChecked);
                    isSave = false;
                    break;
                case R.id.switch_parent_theft_alert:
                    // Same sequence as the remote-service case, applied to ALARM_NOTIFICATION and
                    // the theft-alert switches.
                    removeOtherView("ALARM_NOTIFICATION");
                    if (isChecked) {
                        switch_parent_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_theft_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        if (linearTheftAlert != null) {
                            switch_push_notification_theft_alert.setChecked(false);
                            switch_email_theft_alert.setChecked(false);
                            switch_text_message_theft_alert.setChecked(false);
                        }
                    }
                    switch_parent_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                    updateAllNotificationOptIN("ALARM_NOTIFICATION", isChecked);
                    isSave = false;
                    break;
                case R.id.switch_parent_stolen_alert:
                    // Same sequence as the remote-service case, applied to STOLEN_VEHICLE_LOCATOR
                    // and the stolen-alert switches.
                    removeOtherView("STOLEN_VEHICLE_LOCATOR");
                    if (isChecked) {
                        switch_parent_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else {
                        switch_parent_stolen_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        if (linearStolenAlert != null) {
                            switch_push_notification_stolen_alert.setChecked(false);
                            switch_email_stolen_alert.setChecked(false);
                            switch_text_message_stolen_alert.setChecked(false);
                        }
                    }
                    switch_parent_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                    updateAllNotificationOptIN("STOLEN_VEHICLE_LOCATOR", isChecked);
                    isSave = false;
                    break;
            }
        }
    };

    /**
     * Each edit label toggles its service's panel, using the label text as the state. The base
     * class sees the click first. A label whose text is neither "Edit" nor "Close" is ignored.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == txt_edit_remote_service) {
            // Opening runs removeView first, which closes every panel and resets its label. That
            // keeps the shared detail caption fields pointing at this panel alone. A fresh panel
            // is inflated on each open, so no switch state carries over from an earlier open.
            if (txt_edit_remote_service.getText().toString().equals("Edit")) {
                removeView();
                txt_edit_remote_service.setText("Close");
                linearRemoteService = (LinearLayout) View.inflate(getActivity(), R.layout.message_setting_detail, null);
                ll_remote_service_setting.addView(linearRemoteService);
                // The panel's switches and captions are found inside the new panel rather than the
                // fragment view, because each panel inflates the same message_setting_detail
                // layout with the same ids.
                switch_push_notification_remote_service = (SwitchCompat) linearRemoteService.findViewById(R.id.switch_push_notification);
                switch_email_remote_service = (SwitchCompat) linearRemoteService.findViewById(R.id.switch_email);
                switch_text_message_remote_service = (SwitchCompat) linearRemoteService.findViewById(R.id.switch_text_message);
                txt_push_notification_detail = (TextView) linearRemoteService.findViewById(R.id.txt_push_notification_detail);
                txt_email_detail = (TextView) linearRemoteService.findViewById(R.id.txt_email_detail);
                txt_text_message_detail = (TextView) linearRemoteService.findViewById(R.id.txt_text_message_detail);
                switch_push_notification_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                switch_email_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                switch_text_message_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                // Sets visibility and initial checked state from the stored list before any child
                // listener is attached, so the initial setChecked calls leave the status text and
                // opt-ins untouched.
                setChildToggle("REMOTE_START", preferences.get("REMOTE_START"));
                switch_push_notification_remote_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Turning a channel on rebuilds the status text from its current
                            // value, and that setText reaches the parent's TextWatcher. The same
                            // setText also follows when updateAllNotificationOptIN sets the
                            // switch, but that method then overwrites the status from the list.
                            String selectedPushNotification = selectPushNotification(txt_remote_service_setting_status.getText().toString());
                            txt_remote_service_setting_status.setText(selectedPushNotification);
                            switch_push_notification_remote_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            // The label is cut out and the remainder trimmed before
                            // unSelectPushNotification drops a leading comma. For example, "Push
                            // Notification, Email" becomes ", Email" and then "Email". An empty
                            // result turns the parent off through the TextWatcher.
                            String unSelectedPushNotification = unSelectPushNotification(txt_remote_service_setting_status.getText().toString().replace("Push Notification", "").trim());
                            txt_remote_service_setting_status.setText(unSelectedPushNotification);
                            switch_push_notification_remote_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_push_notification_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                        // Writes only the entries whose type is PushNotificationAddress. The map
                        // key is the service name, and the type string must match the entry types
                        // that getEditButtonStatus and setChildToggle switch on.
                        updateNotificationOptIN("REMOTE_START", "PushNotificationAddress", isChecked);
                        isSave = false;
                    }
                });
                switch_email_remote_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectedEmail = selectEmail(txt_remote_service_setting_status.getText().toString());
                            txt_remote_service_setting_status.setText(selectedEmail);
                            switch_email_remote_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            // "Email" is cut and the remainder trimmed; unSelectEmail then drops
                            // the comma left on either side, or joins the two neighbours when
                            // Email sat in the middle.
                            String unSelectedEmail = unSelectEmail(txt_remote_service_setting_status.getText().toString().replace("Email", "").trim());
                            txt_remote_service_setting_status.setText(unSelectedEmail);
                            switch_email_remote_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_email_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("REMOTE_START", "EmailContact", isChecked);
                        isSave = false;
                    }
                });
                switch_text_message_remote_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectTextMessage = selectTextMessage(txt_remote_service_setting_status.getText().toString());
                            txt_remote_service_setting_status.setText(selectTextMessage);
                            switch_text_message_remote_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            // "Text Message" is cut and trimmed; unSelectTextMessage then drops a
                            // trailing comma, so "Email, Text Message" becomes "Email," and then
                            // "Email".
                            String unSelectedTextMessage = unSelectTextMessage(txt_remote_service_setting_status.getText().toString().replace("Text Message", "").trim());
                            txt_remote_service_setting_status.setText(unSelectedTextMessage);
                            switch_text_message_remote_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_text_message_remote_service.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("REMOTE_START", "TelephoneNumber", isChecked);
                        isSave = false;
                    }
                });
            } else if (txt_edit_remote_service.getText().toString().equals("Close")) {
                // Closing removes the panel and nulls its field. The child switch fields keep
                // pointing at the removed switches.
                txt_edit_remote_service.setText("Edit");
                ll_remote_service_setting.removeView(linearRemoteService);
                linearRemoteService = null;
            }
        } else if (view == txt_edit_door_service) {
            // Same open sequence as the remote service, but for the door section and
            // REMOTE_DOOR_LOCK. The panel's switches reflect only the LOCK list.
            if (txt_edit_door_service.getText().toString().equals("Edit")) {
                removeView();
                txt_edit_door_service.setText("Close");
                linearDoorService = (LinearLayout) View.inflate(getActivity(), R.layout.message_setting_detail, null);
                ll_remote_door_setting.addView(linearDoorService);
                switch_push_notification_door_service = (SwitchCompat) linearDoorService.findViewById(R.id.switch_push_notification);
                switch_email_door_service = (SwitchCompat) linearDoorService.findViewById(R.id.switch_email);
                switch_text_message_door_service = (SwitchCompat) linearDoorService.findViewById(R.id.switch_text_message);
                txt_push_notification_detail = (TextView) linearDoorService.findViewById(R.id.txt_push_notification_detail);
                txt_email_detail = (TextView) linearDoorService.findViewById(R.id.txt_email_detail);
                txt_text_message_detail = (TextView) linearDoorService.findViewById(R.id.txt_text_message_detail);
                switch_push_notification_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                switch_email_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                switch_text_message_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                setChildToggle("REMOTE_DOOR_LOCK", preferences.get("REMOTE_DOOR_LOCK"));
                switch_push_notification_door_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectedPushNotification = selectPushNotification(txt_door_service_setting_status.getText().toString());
                            txt_door_service_setting_status.setText(selectedPushNotification);
                            switch_push_notification_door_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedPushNotification = unSelectPushNotification(txt_door_service_setting_status.getText().toString().replace("Push Notification", "").trim());
                            txt_door_service_setting_status.setText(unSelectedPushNotification);
                            switch_push_notification_door_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_push_notification_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                        // Each door channel writes the LOCK and UNLOCK lists together, matching
                        // what the door parent switch does.
                        updateNotificationOptIN("REMOTE_DOOR_LOCK", "PushNotificationAddress", isChecked);
                        updateNotificationOptIN("REMOTE_DOOR_UNLOCK", "PushNotificationAddress", isChecked);
                        isSave = false;
                    }
                });

                switch_email_door_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectEmail = selectEmail(txt_door_service_setting_status.getText().toString());
                            txt_door_service_setting_status.setText(selectEmail);
                            switch_email_door_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectEmail = unSelectEmail(txt_door_service_setting_status.getText().toString().replace("Email", "").trim());
                            txt_door_service_setting_status.setText(unSelectEmail);
                            switch_email_door_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_email_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("REMOTE_DOOR_LOCK", "EmailContact", isChecked);
                        updateNotificationOptIN("REMOTE_DOOR_UNLOCK", "EmailContact", isChecked);
                        isSave = false;
                    }
                });
                switch_text_message_door_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectTextMessage = selectTextMessage(txt_door_service_setting_status.getText().toString());
                            txt_door_service_setting_status.setText(selectTextMessage);
                            switch_text_message_door_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedTextMessage = unSelectTextMessage(txt_door_service_setting_status.getText().toString().replace("Text Message", "").trim());
                            txt_door_service_setting_status.setText(unSelectedTextMessage);
                            switch_text_message_door_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_text_message_door_service.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("REMOTE_DOOR_LOCK", "TelephoneNumber", isChecked);
                        updateNotificationOptIN("REMOTE_DOOR_UNLOCK", "TelephoneNumber", isChecked);
                        isSave = false;
                    }
                });
            } else if (txt_edit_door_service.getText().toString().equals("Close")) {
                // Closing removes the door panel and nulls its field.
                txt_edit_door_service.setText("Edit");
                ll_remote_door_setting.removeView(linearDoorService);
                linearDoorService = null;
            }
        } else if (view == txt_edit_horn_light_service) {
            // Same open sequence as the remote service, applied to the horn-and-light section and
            // its key.
            if (txt_edit_horn_light_service.getText().toString().equals("Edit")) {
                removeView();
                txt_edit_horn_light_service.setText("Close");
                linearHornLightService = (LinearLayout) View.inflate(getActivity(), R.layout.message_setting_detail, null);
                ll_remote_horn_light_setting.addView(linearHornLightService);
                switch_push_notification_horn_and_light_service = (SwitchCompat) linearHornLightService.findViewById(R.id.switch_push_notification);
                switch_email_horn_and_light_service = (SwitchCompat) linearHornLightService.findViewById(R.id.switch_email);
                switch_text_message_horn_and_light_service = (SwitchCompat) linearHornLightService.findViewById(R.id.switch_text_message);
                txt_push_notification_detail = (TextView) linearHornLightService.findViewById(R.id.txt_push_notification_detail);
                txt_email_detail = (TextView) linearHornLightService.findViewById(R.id.txt_email_detail);
                txt_text_message_detail = (TextView) linearHornLightService.findViewById(R.id.txt_text_message_detail);
                switch_push_notification_horn_and_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                switch_email_horn_and_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                switch_text_message_horn_and_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                setChildToggle("REMOTE_HORNBLOW_LIGHTFLASH", preferences.get("REMOTE_HORNBLOW_LIGHTFLASH"));
                switch_push_notification_horn_and_light_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectedPushNotification = selectPushNotification(txt_horn_light_service_setting_status.getText().toString());
                            txt_horn_light_service_setting_status.setText(selectedPushNotification);
                            switch_push_notification_horn_and_light_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedPushNotification = unSelectPushNotification(txt_horn_light_service_setting_status.getText().toString().replace("Push Notification", "").trim());
                            txt_horn_light_service_setting_status.setText(unSelectedPushNotification);
                            switch_push_notification_horn_and_light_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_push_notification_horn_and_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("REMOTE_HORNBLOW_LIGHTFLASH", "PushNotificationAddress", isChecked);
                        isSave = false;
                    }
                });

                switch_email_horn_and_light_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectEmail = selectEmail(txt_horn_light_service_setting_status.getText().toString());
                            txt_horn_light_service_setting_status.setText(selectEmail);
                            switch_email_horn_and_light_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectEmail = unSelectEmail(txt_horn_light_service_setting_status.getText().toString().replace("Email", "").trim());
                            txt_horn_light_service_setting_status.setText(unSelectEmail);
                            switch_email_horn_and_light_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_email_horn_and_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("REMOTE_HORNBLOW_LIGHTFLASH", "EmailContact", isChecked);
                        isSave = false;
                    }
                });

                switch_text_message_horn_and_light_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectTextMessage = selectTextMessage(txt_horn_light_service_setting_status.getText().toString());
                            txt_horn_light_service_setting_status.setText(selectTextMessage);
                            switch_text_message_horn_and_light_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedTextMessage = unSelectTextMessage(txt_horn_light_service_setting_status.getText().toString().replace("Text Message", "").trim());
                            txt_horn_light_service_setting_status.setText(unSelectedTextMessage);
                            switch_text_message_horn_and_light_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_text_message_horn_and_light_service.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("REMOTE_HORNBLOW_LIGHTFLASH", "TelephoneNumber", isChecked);
                        isSave = false;
                    }
                });
            } else if (txt_edit_horn_light_service.getText().toString().equals("Close")) {
                // Closing removes the horn-and-light panel and nulls its field.
                txt_edit_horn_light_service.setText("Edit");
                ll_remote_horn_light_setting.removeView(linearHornLightService);
                linearHornLightService = null;
            }
        } else if (view == txt_edit_theft_alert) {
            // Same open sequence as the remote service, applied to the theft-alert section and
            // ALARM_NOTIFICATION.
            if (txt_edit_theft_alert.getText().toString().equals("Edit")) {
                removeView();
                txt_edit_theft_alert.setText("Close");
                linearTheftAlert = (LinearLayout) View.inflate(getActivity(), R.layout.message_setting_detail, null);
                ll_theft_alert_setting.addView(linearTheftAlert);
                switch_push_notification_theft_alert = (SwitchCompat) linearTheftAlert.findViewById(R.id.switch_push_notification);
                switch_email_theft_alert = (SwitchCompat) linearTheftAlert.findViewById(R.id.switch_email);
                switch_text_message_theft_alert = (SwitchCompat) linearTheftAlert.findViewById(R.id.switch_text_message);
                txt_push_notification_detail = (TextView) linearTheftAlert.findViewById(R.id.txt_push_notification_detail);
                txt_email_detail = (TextView) linearTheftAlert.findViewById(R.id.txt_email_detail);
                txt_text_message_detail = (TextView) linearTheftAlert.findViewById(R.id.txt_text_message_detail);
                switch_push_notification_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                switch_email_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                switch_text_message_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                setChildToggle("ALARM_NOTIFICATION", preferences.get("ALARM_NOTIFICATION"));
                switch_push_notification_theft_alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectedPushNotification = selectPushNotification(txt_theft_alert_setting_status.getText().toString());
                            txt_theft_alert_setting_status.setText(selectedPushNotification);
                            switch_push_notification_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedPushNotification = unSelectPushNotification(txt_theft_alert_setting_status.getText().toString().replace("Push Notification", "").trim());
                            txt_theft_alert_setting_status.setText(unSelectedPushNotification);
                            switch_push_notification_theft_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_push_notification_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("ALARM_NOTIFICATION", "PushNotificationAddress", isChecked);
                        isSave = false;
                    }
                });

                switch_email_theft_alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectEmail = selectEmail(txt_theft_alert_setting_status.getText().toString());
                            txt_theft_alert_setting_status.setText(selectEmail);
                            switch_email_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectEmail = unSelectEmail(txt_theft_alert_setting_status.getText().toString().replace("Email", "").trim());
                            txt_theft_alert_setting_status.setText(unSelectEmail);
                            switch_email_theft_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_email_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("ALARM_NOTIFICATION", "EmailContact", isChecked);
                        isSave = false;
                    }
                });
                switch_text_message_theft_alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectTextMessage = selectTextMessage(txt_theft_alert_setting_status.getText().toString());
                            txt_theft_alert_setting_status.setText(selectTextMessage);
                            switch_text_message_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedTextMessage = unSelectTextMessage(txt_theft_alert_setting_status.getText().toString().replace("Text Message", "").trim());
                            txt_theft_alert_setting_status.setText(unSelectedTextMessage);
                            switch_text_message_theft_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_text_message_theft_alert.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("ALARM_NOTIFICATION", "TelephoneNumber", isChecked);
                        isSave = false;
                    }
                });
            } else if (txt_edit_theft_alert.getText().toString().equals("Close")) {
                // Closing removes the theft-alert panel and nulls its field.
                txt_edit_theft_alert.setText("Edit");
                ll_theft_alert_setting.removeView(linearTheftAlert);
                linearTheftAlert = null;
            }
        } else if (view == txt_edit_stolen_alert) {
            // Same open sequence as the remote service, applied to the stolen-alert section and
            // STOLEN_VEHICLE_LOCATOR.
            if (txt_edit_stolen_alert.getText().toString().equals("Edit")) {
                removeView();
                txt_edit_stolen_alert.setText("Close");
                linearStolenAlert = (LinearLayout) View.inflate(getActivity(), R.layout.message_setting_detail, null);
                ll_stolen_alert_setting.addView(linearStolenAlert);
                switch_push_notification_stolen_alert = (SwitchCompat) linearStolenAlert.findViewById(R.id.switch_push_notification);
                switch_email_stolen_alert = (SwitchCompat) linearStolenAlert.findViewById(R.id.switch_email);
                switch_text_message_stolen_alert = (SwitchCompat) linearStolenAlert.findViewById(R.id.switch_text_message);
                txt_push_notification_detail = (TextView) linearStolenAlert.findViewById(R.id.txt_push_notification_detail);
                txt_email_detail = (TextView) linearStolenAlert.findViewById(R.id.txt_email_detail);
                txt_text_message_detail = (TextView) linearStolenAlert.findViewById(R.id.txt_text_message_detail);
                switch_push_notification_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                switch_email_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                switch_text_message_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                setChildToggle("STOLEN_VEHICLE_LOCATOR", preferences.get("STOLEN_VEHICLE_LOCATOR"));
                switch_push_notification_stolen_alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectedPushNotification = selectPushNotification(txt_stolen_alert_setting_status.getText().toString());
                            txt_stolen_alert_setting_status.setText(selectedPushNotification);
                            switch_push_notification_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedPushNotification = unSelectPushNotification(txt_stolen_alert_setting_status.getText().toString().replace("Push Notification", "").trim());
                            txt_stolen_alert_setting_status.setText(unSelectedPushNotification);
                            switch_push_notification_stolen_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_push_notification_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("STOLEN_VEHICLE_LOCATOR", "PushNotificationAddress", isChecked);
                        isSave = false;
                    }
                });

                switch_email_stolen_alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectEmail = selectEmail(txt_stolen_alert_setting_status.getText().toString());
                            txt_stolen_alert_setting_status.setText(selectEmail);
                            switch_email_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectEmail = unSelectEmail(txt_stolen_alert_setting_status.getText().toString().replace("Email", "").trim());
                            txt_stolen_alert_setting_status.setText(unSelectEmail);
                            switch_email_stolen_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_email_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("STOLEN_VEHICLE_LOCATOR", "EmailContact", isChecked);
                        isSave = false;
                    }
                });
                switch_text_message_stolen_alert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            String selectTextMessage = selectTextMessage(txt_stolen_alert_setting_status.getText().toString());
                            txt_stolen_alert_setting_status.setText(selectTextMessage);
                            switch_text_message_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            String unSelectedTextMessage = unSelectTextMessage(txt_stolen_alert_setting_status.getText().toString().replace("Text Message", "").trim());
                            txt_stolen_alert_setting_status.setText(unSelectedTextMessage);
                            switch_text_message_stolen_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                        switch_text_message_stolen_alert.setBackgroundResource(R.drawable.switch_track_selector);
                        updateNotificationOptIN("STOLEN_VEHICLE_LOCATOR", "TelephoneNumber", isChecked);
                        isSave = false;
                    }
                });
            } else if (txt_edit_stolen_alert.getText().toString().equals("Close")) {
                // Closing removes the stolen-alert panel and nulls its field.
                txt_edit_stolen_alert.setText("Edit");
                ll_stolen_alert_setting.removeView(linearStolenAlert);
                linearStolenAlert = null;
            }
        }
    }

    /**
     * Closes every open panel except the one for the given service and sets their edit labels back
     * to "Edit"; the given service's own panel stays open.
     */
    private void removeOtherView(String type) {
        // Called from changeListener with the toggled service's key. A key outside the five cases
        // matches nothing and closes nothing.
        switch (type) {
            case "REMOTE_START":
                if (linearDoorService != null) {
                    txt_edit_door_service.setText("Edit");
                    ll_remote_door_setting.removeView(linearDoorService);
                    linearDoorService = null;
                }
                if (linearHornLightService != null) {
                    txt_edit_horn_light_service.setText("Edit");
                    ll_remote_horn_light_setting.removeView(linearHornLightService);
                    linearHornLightService = null;
                }
                if (linearTheftAlert != null) {
                    txt_edit_theft_alert.setText("Edit");
                    ll_theft_alert_setting.removeView(linearTheftAlert);
                    linearTheftAlert = null;
                }
                if (linearStolenAlert != null) {
                    txt_edit_stolen_alert.setText("Edit");
                    ll_stolen_alert_setting.removeView(linearStolenAlert);
                    linearStolenAlert = null;
                }
                break;
            case "REMOTE_DOOR_LOCK":
                if (linearRemoteService != null) {
                    txt_edit_remote_service.setText("Edit");
                    ll_remote_service_setting.removeView(linearRemoteService);
                    linearRemoteService = null;
                }
                if (linearHornLightService != null) {
                    txt_edit_horn_light_service.setText("Edit");
                    ll_remote_horn_light_setting.removeView(linearHornLightService);
                    linearHornLightService = null;
                }
                if (linearTheftAlert != null) {
                    txt_edit_theft_alert.setText("Edit");
                    ll_theft_alert_setting.removeView(linearTheftAlert);
                    linearTheftAlert = null;
                }
                if (linearStolenAlert != null) {
                    txt_edit_stolen_alert.setText("Edit");
                    ll_stolen_alert_setting.removeView(linearStolenAlert);
                    linearStolenAlert = null;
                }
                break;
            case "REMOTE_HORNBLOW_LIGHTFLASH":
                if (linearRemoteService != null) {
                    txt_edit_remote_service.setText("Edit");
                    ll_remote_service_setting.removeView(linearRemoteService);
                    linearRemoteService = null;
                }
                if (linearDoorService != null) {
                    txt_edit_door_service.setText("Edit");
                    ll_remote_door_setting.removeView(linearDoorService);
                    linearDoorService = null;
                }
                if (linearTheftAlert != null) {
                    txt_edit_theft_alert.setText("Edit");
                    ll_theft_alert_setting.removeView(linearTheftAlert);
                    linearTheftAlert = null;
                }
                if (linearStolenAlert != null) {
                    txt_edit_stolen_alert.setText("Edit");
                    ll_stolen_alert_setting.removeView(linearStolenAlert);
                    linearStolenAlert = null;
                }
                break;
            case "ALARM_NOTIFICATION":
                if (linearRemoteService != null) {
                    txt_edit_remote_service.setText("Edit");
                    ll_remote_service_setting.removeView(linearRemoteService);
                    linearRemoteService = null;
                }
                if (linearDoorService != null) {
                    txt_edit_door_service.setText("Edit");
                    ll_remote_door_setting.removeView(linearDoorService);
                    linearDoorService = null;
                }
                if (linearHornLightService != null) {
                    txt_edit_horn_light_service.setText("Edit");
                    ll_remote_horn_light_setting.removeView(linearHornLightService);
                    linearHornLightService = null;
                }
                if (linearStolenAlert != null) {
                    txt_edit_stolen_alert.setText("Edit");
                    ll_stolen_alert_setting.removeView(linearStolenAlert);
                    linearStolenAlert = null;
                }
                break;
            case "STOLEN_VEHICLE_LOCATOR":
                if (linearRemoteService != null) {
                    txt_edit_remote_service.setText("Edit");
                    ll_remote_service_setting.removeView(linearRemoteService);
                    linearRemoteService = null;
                }
                if (linearDoorService != null) {
                    txt_edit_door_service.setText("Edit");
                    ll_remote_door_setting.removeView(linearDoorService);
                    linearDoorService = null;
                }
                if (linearHornLightService != null) {
                    txt_edit_horn_light_service.setText("Edit");
                    ll_remote_horn_light_setting.removeView(linearHornLightService);
                    linearHornLightService = null;
                }
                if (linearTheftAlert != null) {
                    txt_edit_theft_alert.setText("Edit");
                    ll_theft_alert_setting.removeView(linearTheftAlert);
                    linearTheftAlert = null;
                }
                break;
        }
    }

    /**
     * Closes all five panels and resets their labels to "Edit". onClick calls it before opening
     * any panel, which is what keeps at most one panel open at a time.
     */
    private void removeView() {
        if (linearRemoteService != null) {
            txt_edit_remote_service.setText("Edit");
            ll_remote_service_setting.removeView(linearRemoteService);
            linearRemoteService = null;
        }
        if (linearDoorService != null) {
            txt_edit_door_service.setText("Edit");
            ll_remote_door_setting.removeView(linearDoorService);
            linearDoorService = null;
        }
        if (linearHornLightService != null) {
            txt_edit_horn_light_service.setText("Edit");
            ll_remote_horn_light_setting.removeView(linearHornLightService);
            linearHornLightService = null;
        }
        if (linearTheftAlert != null) {
            txt_edit_theft_alert.setText("Edit");
            ll_theft_alert_setting.removeView(linearTheftAlert);
            linearTheftAlert = null;
        }
        if (linearStolenAlert != null) {
            txt_edit_stolen_alert.setText("Edit");
            ll_stolen_alert_setting.removeView(linearStolenAlert);
            linearStolenAlert = null;
        }
    }

    /**
     * Puts "Push Notification" first in the status. Empty text, or text already equal to the
     * label, gives the label alone. "Email, Text Message" becomes "Push Notification, Email, Text
     * Message".
     */
    private String selectPushNotification(String settingStatus) {
        String pushToggleStatus;
        if (!settingStatus.isEmpty() && !settingStatus.equals("Push Notification")) {
            // A trailing comma is dropped before joining, so "Email," becomes "Push Notification,
            // Email" rather than ending in a comma.
            if (settingStatus.endsWith(",")) {
                String replaceLast = settingStatus.substring(0, settingStatus.length() - 1);
                pushToggleStatus = "Push Notification" + ", " + replaceLast;
            } else {
                pushToggleStatus = "Push Notification" + ", " + settingStatus.trim();
            }
        } else {
            pushToggleStatus = "Push Notification";
        }
        return pushToggleStatus;
    }

    /**
     * The caller has already cut "Push Notification" out and trimmed, so a comma left at the front
     * is the separator that followed it and is removed with the space after it.
     */
    private String unSelectPushNotification(String settingStatus) {
        String pushToggleStatus;
        // The input has already had the label cut out and been trimmed. A remainder with no
        // leading comma, such as "" or "Email", is returned unchanged.
        if (settingStatus.startsWith(",")) {
            pushToggleStatus = settingStatus.substring(1, settingStatus.length()).trim();
        } else {
            pushToggleStatus = settingStatus;
        }
        return pushToggleStatus;
    }

    /**
     * Places "Email" after "Push Notification" when push is present, otherwise first. "Push
     * Notification" becomes "Push Notification, Email", empty text becomes "Email", and "Text
     * Message" becomes "Email, Text Message".
     */
    private String selectEmail(String settingStatus) {
        String emailToggleStatus;
        // When push is followed by other channels, the "Push Notification, " prefix is removed and
        // the rest is appended directly after "Push Notification, Email,".
        if (settingStatus.contains("Push Notification, ")) {
            emailToggleStatus = "Push Notification, Email," + settingStatus.replace("Push Notification, ", "");
        } else if (settingStatus.equals("Push Notification")) {
            emailToggleStatus = "Push Notification, Email";
        } else if (settingStatus.isEmpty()) {
            emailToggleStatus = "Email";
        } else {
            emailToggleStatus = "Email";
            emailToggleStatus += ", " + settingStatus;
        }
        return emailToggleStatus;
    }

    private String unSelectEmail(String settingStatus) {
        String emailToggleStatus;
        // The input arrives with "Email" cut out and trimmed. "Email, Text Message" leaves ", Text
        // Message", which this branch turns into "Text Message". "Push Notification, Email" leaves
        // "Push Notification,", which the next branch turns into "Push Notification".
        if (settingStatus.startsWith(",")) {
            emailToggleStatus = settingStatus.substring(1, settingStatus.length()).trim();
        } else if (settingStatus.endsWith(",")) {
            emailToggleStatus = settingStatus.substring(0, settingStatus.length() - 1);
        } else {
            // Three comma pieces mean Email sat between two channels, leaving an empty middle
            // piece. The first and third pieces are joined with ", ", and the third keeps its own
            // leading space.
            if (settingStatus.contains(",") && settingStatus.split(",").length == 3) {
                emailToggleStatus = settingStatus.split(",")[0] + ", " + settingStatus.split(",")[2];
            } else {
                emailToggleStatus = settingStatus;
            }
        }
        return emailToggleStatus;
    }

    /**
     * Returns one of four fixed strings chosen from the current text, with "Text Message" always
     * last; any other text gets ", Text Message" added, and empty text gives "Text Message" alone.
     */
    private String selectTextMessage(String settingStatus) {
        String textToggleStatus;
        if (settingStatus.equals("Push Notification")) {
            textToggleStatus = "Push Notification, Text Message";
        } else if (settingStatus.contains("Push Notification, Email")) {
            textToggleStatus = "Push Notification, Email, Text Message";
        } else if (settingStatus.equals("Email")) {
            textToggleStatus = "Email, Text Message";
        } else if (!settingStatus.trim().isEmpty()) {
            textToggleStatus = settingStatus.trim() + ", Text Message";
        } else {
            textToggleStatus = "Text Message";
        }
        return textToggleStatus;
    }

    /**
     * The input arrives with "Text Message" cut out and trimmed. "Push Notification, Text Message"
     * leaves "Push Notification,", and dropping the comma gives "Push Notification". A remainder
     * with no trailing comma, including "", is returned unchanged.
     */
    private String unSelectTextMessage(String settingStatus) {
        String textToggleStatus;
        if (settingStatus.endsWith(",")) {
            textToggleStatus = settingStatus.substring(0, settingStatus.length() - 1);
        } else {
            textToggleStatus = settingStatus;
        }
        return textToggleStatus;
    }

    /**
     * True as soon as any entry has opt-in exactly "true", compared case-sensitively. An empty
     * list gives false, so a service with no channels starts with its parent off.
     */
    private boolean getParentToggleState(ArrayList<NotificationTypes> notificationLists) {
        for (NotificationTypes notificationTypes : notificationLists) {
            if (notificationTypes.getOptIn().equals("true")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the status in list order, appending a label plus ", " for each opted-in entry; types
     * outside the three are skipped. With push and text opted in, "Push Notification, Text
     * Message, " trims to "…Message," and loses the comma. With nothing opted in, the result is
     * "", which the TextWatchers read as parent off.
     */
    private String getEditButtonStatus(ArrayList<NotificationTypes> notificationLists) {
        StringBuffer status = new StringBuffer();
        for (NotificationTypes notificationTypes : notificationLists) {
            if (notificationTypes.getOptIn().equals("true")) {
                switch (notificationTypes.getType()) {
                    case "PushNotificationAddress":
                        status.append("Push Notification, ");
                        break;
                    case "EmailContact":
                        status.append("Email, ");
                        break;
                    case "TelephoneNumber":
                        status.append("Text Message, ");
                        break;
                }
            }
        }
        // Trim removes the space left after the last ", ", so the comma is the last character and
        // a single-character cut removes it.
        String str = status.toString().trim();
        if (str.endsWith(",")) {
            return str.substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    /**
     * The caller must have assigned the open panel's switches and the three caption fields first,
     * because this reads them directly. Everything starts hidden, and only the channels present in
     * the list are shown, each set to its stored state.
     */
    private void setChildToggle(String service, ArrayList<NotificationTypes> notificationLists) {

        // Hides the children of every panel whose switches have ever been assigned, including
        // switches left over from panels that are now closed.
        if (switch_push_notification_remote_service != null) {
            switch_push_notification_remote_service.setVisibility(View.GONE);
            switch_email_remote_service.setVisibility(View.GONE);
            switch_text_message_remote_service.setVisibility(View.GONE);
        }
        if (switch_push_notification_door_service != null) {
            switch_push_notification_door_service.setVisibility(View.GONE);
            switch_email_door_service.setVisibility(View.GONE);
            switch_text_message_door_service.setVisibility(View.GONE);
        }
        if (switch_push_notification_horn_and_light_service != null) {
            switch_push_notification_horn_and_light_service.setVisibility(View.GONE);
            switch_email_horn_and_light_service.setVisibility(View.GONE);
            switch_text_message_horn_and_light_service.setVisibility(View.GONE);
        }
        if (switch_push_notification_theft_alert != null) {
            switch_push_notification_theft_alert.setVisibility(View.GONE);
            switch_email_theft_alert.setVisibility(View.GONE);
            switch_text_message_theft_alert.setVisibility(View.GONE);
        }
        if (switch_push_notification_stolen_alert != null) {
            switch_push_notification_stolen_alert.setVisibility(View.GONE);
            switch_email_stolen_alert.setVisibility(View.GONE);
            switch_text_message_stolen_alert.setVisibility(View.GONE);
        }
        // The captions are the shared fields, which now point at the panel just opened. A caption
        // stays hidden when the list has no entry of its type.
        txt_push_notification_detail.setVisibility(View.GONE);
        txt_email_detail.setVisibility(View.GONE);
        txt_text_message_detail.setVisibility(View.GONE);
        // Each entry shows its caption and the switch of the same type for the named service. It
        // is checked and coloured white when opt-in is "true", otherwise unchecked and blue. If
        // the list holds two entries of one type, the later one decides the state.
        for (NotificationTypes notificationTypes : notificationLists) {
            switch (notificationTypes.getType()) {
                case "PushNotificationAddress":
                    txt_push_notification_detail.setVisibility(View.VISIBLE);
                    if (service.equals("REMOTE_START")) {
                        switch_push_notification_remote_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_push_notification_remote_service.setChecked(true);
                            switch_push_notification_remote_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_push_notification_remote_service.setChecked(false);
                            switch_push_notification_remote_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("REMOTE_DOOR_LOCK")) {
                        switch_push_notification_door_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_push_notification_door_service.setChecked(true);
                            switch_push_notification_door_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_push_notification_door_service.setChecked(false);
                            switch_push_notification_door_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("REMOTE_HORNBLOW_LIGHTFLASH")) {
                        switch_push_notification_horn_and_light_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_push_notification_horn_and_light_service.setChecked(true);
                            switch_push_notification_horn_and_light_service.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_push_notification_horn_and_light_service.setChecked(false);
                            switch_push_notification_horn_and_light_service.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("ALARM_NOTIFICATION")) {
                        switch_push_notification_theft_alert.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_push_notification_theft_alert.setChecked(true);
                            switch_push_notification_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_push_notification_theft_alert.setChecked(false);
                            switch_push_notification_theft_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("STOLEN_VEHICLE_LOCATOR")) {
                        switch_push_notification_stolen_alert.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_push_notification_stolen_alert.setChecked(true);
                            switch_push_notification_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_push_notification_stolen_alert.setChecked(false);
                            switch_push_notification_stolen_alert.getTrackDrawable().setColorFilter(getResources().getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    break;
                case "EmailContact":
                    txt_email_detail.setVisibility(View.VISIBLE);
                    if (service.equals("REMOTE_START")) {
                        switch_email_remote_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_email_remote_service.setChecked(true);
                            switch_email_remote_service.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_email_remote_service.setChecked(false);
                            switch_email_remote_service.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("REMOTE_DOOR_LOCK")) {
                        switch_email_door_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_email_door_service.setChecked(true);
                            switch_email_door_service.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_email_door_service.setChecked(false);
                            switch_email_door_service.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("REMOTE_HORNBLOW_LIGHTFLASH")) {
                        switch_email_horn_and_light_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_email_horn_and_light_service.setChecked(true);
                            switch_email_horn_and_light_service.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_email_horn_and_light_service.setChecked(false);
                            switch_email_horn_and_light_service.getTrackDrawable()
                                    .setColorFilter(getResources().getColor(R.color.blue_color_text),
                                            PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("ALARM_NOTIFICATION")) {
                        switch_email_theft_alert.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_email_theft_alert.setChecked(true);
                            switch_email_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_email_theft_alert.setChecked(false);
                            switch_email_theft_alert.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("STOLEN_VEHICLE_LOCATOR")) {
                        switch_email_stolen_alert.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_email_stolen_alert.setChecked(true);
                            switch_email_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_email_stolen_alert.setChecked(false);
                            switch_email_stolen_alert.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    break;
                case "TelephoneNumber":
                    txt_text_message_detail.setVisibility(View.VISIBLE);
                    if (service.equals("REMOTE_START")) {
                        switch_text_message_remote_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_text_message_remote_service.setChecked(true);
                            switch_text_message_remote_service.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_text_message_remote_service.setChecked(false);
                            switch_text_message_remote_service.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("REMOTE_DOOR_LOCK")) {
                        switch_text_message_door_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_text_message_door_service.setChecked(true);
                            switch_text_message_door_service.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_text_message_door_service.setChecked(false);
                            switch_text_message_door_service.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("REMOTE_HORNBLOW_LIGHTFLASH")) {
                        switch_text_message_horn_and_light_service.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_text_message_horn_and_light_service.setChecked(true);
                            switch_text_message_horn_and_light_service.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_text_message_horn_and_light_service.setChecked(false);
                            switch_text_message_horn_and_light_service.getTrackDrawable()
                                    .setColorFilter(getResources().getColor(R.color.blue_color_text),
                                            PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("ALARM_NOTIFICATION")) {
                        switch_text_message_theft_alert.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_text_message_theft_alert.setChecked(true);
                            switch_text_message_theft_alert.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_text_message_theft_alert.setChecked(false);
                            switch_text_message_theft_alert.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    } else if (service.equals("STOLEN_VEHICLE_LOCATOR")) {
                        switch_text_message_stolen_alert.setVisibility(View.VISIBLE);
                        if (notificationTypes.getOptIn().equals("true")) {
                            switch_text_message_stolen_alert.setChecked(true);
                            switch_text_message_stolen_alert.getTrackDrawable().setColorFilter(Color.WHITE,
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            switch_text_message_stolen_alert.setChecked(false);
                            switch_text_message_stolen_alert.getTrackDrawable().setColorFilter(getResources()
                                    .getColor(R.color.blue_color_text), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sets the opt-in of every entry in the service's list whose type matches, so duplicate
     * entries of one type are all updated. The list is changed in place inside the shared map.
     * type.equals is called on the argument, so an entry with a null type simply does not match.
     */
    private void updateNotificationOptIN(String service, String type, boolean isSelected) {
        ArrayList<NotificationTypes> notificationLists = preferences.get(service);
        for (NotificationTypes notificationTypes : notificationLists) {
            if (type.equals(notificationTypes.getType())) {
                notificationTypes.setOptIn(isSelected ? "true" : "false");
            }
        }
        if (!preferences.containsKey(service)) {
            preferences.put(service, notificationLists);
        }
    }

    /**
     * Sets every entry of the service to the parent's choice. If that service's child switches
     * have been assigned, they are set to match; each setChecked that changes state fires the
     * child listener, which also rewrites the status text. The status is then rebuilt from the
     * list, so the final text reflects the stored entries.
     */
    private void updateAllNotificationOptIN(String parent, boolean isParentSelected) {
        ArrayList<NotificationTypes> notificationLists = preferences.get(parent);
        for (NotificationTypes notificationTypes : notificationLists) {
            notificationTypes.setOptIn(isParentSelected ? "true" : "false");
            // This block runs once per entry, but only the first pass changes the switches. Later
            // setChecked calls find them already in the target state and do not call the listeners
            // again.
            if (parent.equals("REMOTE_START")) {
                if (switch_push_notification_remote_service != null) {
                    switch_push_notification_remote_service.setChecked(isParentSelected);
                    switch_email_remote_service.setChecked(isParentSelected);
                    switch_text_message_remote_service.setChecked(isParentSelected);
                }
            } else if (parent.equals("REMOTE_DOOR_LOCK")) {
                if (switch_push_notification_door_service != null) {
                    switch_push_notification_door_service.setChecked(isParentSelected);
                    switch_email_door_service.setChecked(isParentSelected);
                    switch_text_message_door_service.setChecked(isParentSelected);
                }
            } else if (parent.equals("REMOTE_HORNBLOW_LIGHTFLASH")) {
                if (switch_push_notification_horn_and_light_service != null) {
                    switch_push_notification_horn_and_light_service.setChecked(isParentSelected);
                    switch_email_horn_and_light_service.setChecked(isParentSelected);
                    switch_text_message_horn_and_light_service.setChecked(isParentSelected);
                }
            } else if (parent.equals("ALARM_NOTIFICATION")) {
                if (switch_push_notification_theft_alert != null) {
                    switch_push_notification_theft_alert.setChecked(isParentSelected);
                    switch_email_theft_alert.setChecked(isParentSelected);
                    switch_text_message_theft_alert.setChecked(isParentSelected);
                }
            } else if (parent.equals("STOLEN_VEHICLE_LOCATOR")) {
                if (switch_push_notification_stolen_alert != null) {
                    switch_push_notification_stolen_alert.setChecked(isParentSelected);
                    switch_email_stolen_alert.setChecked(isParentSelected);
                    switch_text_message_stolen_alert.setChecked(isParentSelected);
                }
            }
        }
        // Puts the same list object back under its key. It was edited in place, so the map content
        // already reflects the change.
        preferences.put(parent, notificationLists);
        // Rebuilding the status from the list overwrites any text the child listeners wrote above.
        // The setText reaches the service's TextWatcher: "" leaves the parent off, and any channel
        // turns it on with changeListener detached.
        switch (parent) {
            case "REMOTE_START":
                txt_remote_service_setting_status.setText(getEditButtonStatus(preferences.get("REMOTE_START")));
                break;
            case "REMOTE_DOOR_LOCK":
                txt_door_service_setting_status.setText(getEditButtonStatus(preferences.get("REMOTE_DOOR_LOCK")));
                break;
            case "REMOTE_HORNBLOW_LIGHTFLASH":
                txt_horn_light_service_setting_status.setText(getEditButtonStatus(preferences.get("REMOTE_HORNBLOW_LIGHTFLASH")));
                break;
            case "ALARM_NOTIFICATION":
                txt_theft_alert_setting_status.setText(getEditButtonStatus(preferences.get("ALARM_NOTIFICATION")));
                break;
            case "STOLEN_VEHICLE_LOCATOR":
                txt_stolen_alert_setting_status.setText(getEditButtonStatus(preferences.get("STOLEN_VEHICLE_LOCATOR")));
                break;
        }
    }
}
