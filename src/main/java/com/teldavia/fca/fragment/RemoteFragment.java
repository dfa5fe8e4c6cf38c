/*
 * Drives the remote-control screen for the selected vehicle. It offers door lock and unlock,
 * engine start and stop, and horn and lights, and it can cover them with a stolen-vehicle,
 * expired-subscription or no-vehicle overlay. A tap on a service frame is passed to
 * TabActivity.handlePinCacheStartService. A PIN returned from the PIN screen comes back through
 * onActivityResult into sendPollingRequest, which puts the row into its pending look and asks
 * TabActivity for a request ID. Results come back through the ProgressListener callbacks and
 * through public methods the activity calls. Each of these rewrites the row's status text and then
 * resets the row three seconds later through handleProgress. The five tap frames live in the
 * shared Globals singleton, and Realm records keyed by VIN decide which rows start out pending.
 */
package com.teldavia.fca.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.toolbox.NetworkImageView;
import com.teldavia.fca.R;
import com.teldavia.fca.activity.PinScreen;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.component.DonutProgress;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.TextViewUtils;
import com.teldavia.fca.component.Utils;
import com.teldavia.fca.handler.ErrorHandler;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.interfaces.ProgressListener;
import com.teldavia.fca.model.SubscriptionExpiryAlertDetails;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseFragment;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.realm.model.SubscriptionDetails;
import com.teldavia.fca.utils.Globals;
import com.teldavia.fca.utils.SystemUtils;

import io.realm.RealmResults;

import java.util.HashMap;

public class RemoteFragment extends BaseFragment implements ProgressListener {
    /**
     * Shows the selected vehicle's picture, loaded through the application's Volley image loader.
     * It is hidden completely on screens whose aspect ratio Utils.isAspectRatioFine rejects.
     */
    private NetworkImageView iv_veh_image;
    /**
     * Status lines for the door row, the horn row and the engine row, in that order. Each shows a
     * label combined with a state message through TextViewUtils.getColorText. The horn line also
     * carries vehicle-locator messages.
     */
    private TextSwitcher tv_remote_progress, tv_vehicle_progress, tv_start_progress;
    /**
     * Button containers for each service. While a door or engine request is pending,
     * setPartnerButtonVisible hides the other container in the same row, so only the active button
     * stays visible.
     */
    private LinearLayout ll_horn_light, ll_door_lock, ll_door_unlock, ll_remote_stop, ll_remote_start;
    private RelativeLayout rl_remote_start_txt, rl_door_lock_txt;
    /**
     * One circular progress bar per service. onErrorRemoteSVLParameter treats a nonzero progress
     * on any of them as a row that is currently showing a request.
     */
    DonutProgress lock_prgressbar, unlock_prgressbar, start_prgressbar, horn_prgressbar, stop_prgressbar;
    private LinearLayout vehicleRemoteService;
    /**
     * Service rows, the separator lines under them and the stolen-vehicle overlay.
     * initRemoteService toggles the rows and lines according to the vehicle's subscribed services.
     */
    private RelativeLayout horn_below_line, remote_below_line, start_below_line, remote_door_layout, remote_engine_layout, horn_layout, vehicleStolen;
    /**
     * Host activity, captured in inits. setRemoteServiceState and onServiceStatusReceived post
     * their UI work through it, so inits must have run before those are called.
     */
    Activity activity;
    private ImageView img_lock, img_unlock, img_horn_light, img_start, img_stop;
    BroadcastReceiver broadcastReceiver;
    /**
     * Static, so once any instance reuses its cached view the flag stays true for every later
     * instance in the process. That is why init also checks vehicleRemoteService before it skips
     * binding.
     */
    private static boolean viewReused = false;
    private RelativeLayout validateSubscriptionLayout;
    private TextView txt_no_active_subscription_message;
    private RelativeLayout sample_text_rel;
    private TextView accountWithNoVehicleTxt;
    private RelativeLayout accountWithNoVehicleOverlayLayout;
    /**
     * Latest result of checkSubscriptionExpiryDetails from setVehicleDetails. It can be null, and
     * every read is guarded for that.
     */
    private SubscriptionExpiryAlertDetails subscriptionExpiryStatus;
    /**
     * Set only in setVehicleDetails from a non-null expiry result, and read by inits to pick the
     * inactive-subscription overlay over the normal controls. Because it is a field, a true value
     * remains until a later non-null result clears it.
     */
    private boolean isSubscriptionEnd = false;
    /**
     * Cached root view. Keeping it lets setFragmentView hand back the same widget tree, with its
     * bound fields and listeners, when the fragment's view is created again.
     */
    View view = null;

    /**
     * Inflates the layout only on the first call. Later calls return the cached view and raise the
     * static reuse flag so that init can skip binding everything again.
     */
    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            viewReused = true;
            return view;
        }
        view = inflater.inflate(R.layout.fragment_remote, container, false);
        return view;

    }


    /**
     * Binds the views when the view is new. It also binds when reuse is flagged but this instance
     * never ran inits, which shows as vehicleRemoteService still being null, for example a new
     * instance after another one set the static flag.
     */
    @Override
    protected void init() {
        if (!viewReused || vehicleRemoteService == null) {
            inits();
        }
    }

    /**
     * Finds every widget, attaches the click handlers, stores the five service frames in Globals,
     * and then picks the first screen state from the vehicle count and the subscription flag. It
     * reads through getView(), so the view must already be attached when this runs.
     */
    protected void inits() {
        activity = getActivity();
        vehicleRemoteService = (LinearLayout) getView().findViewById(R.id.rl_remote_service);
        iv_veh_image = (NetworkImageView) getView().findViewById(R.id.iv_veh_image);
        iv_veh_image.setDefaultImageResId(R.drawable.img_steering_wheel);
        // Screens whose proportions fail the Utils check drop the vehicle picture entirely, which
        // frees its space for the controls.
        if (Utils.isAspectRatioFine()) {
            iv_veh_image.setVisibility(View.VISIBLE);
        } else {
            iv_veh_image.setVisibility(View.GONE);
        }
        vehicleStolen = (RelativeLayout) getView().findViewById(R.id.rl_vehicle_stolen);
        validateSubscriptionLayout = (RelativeLayout) getView().findViewById(R.id.rl_subscription_invalid_layout);
        accountWithNoVehicleOverlayLayout = (RelativeLayout) getView().findViewById(R.id.rl_no_vehicle_for_account);
        accountWithNoVehicleTxt = (TextView) getView().findViewById(R.id.account_with_no_vehicle_txt);

        txt_no_active_subscription_message = (TextView) getView().findViewById(R.id.txt_no_active_subscription_message);
        ImageView svlCallBtn = (ImageView) getView().findViewById(R.id.subscription_call_agent_img);

        tv_remote_progress = (TextSwitcher) getView().findViewById(R.id.tv_remote_progress);
        // A TextSwitcher needs a factory for its two child TextViews before setText can show
        // anything. White text is applied here because the generated views get no other styling.
        tv_remote_progress.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView myText = new TextView(getActivity());
                myText.setTextColor(Color.WHITE);
                return myText;
            }
        });
        // The fade-in and fade-out animations make each new status message cross-fade with the
        // previous one.
        tv_remote_progress.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        tv_remote_progress.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));

        tv_start_progress = (TextSwitcher) getView().findViewById(R.id.tv_start_progress);
        tv_start_progress.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView myText = new TextView(getActivity());
                myText.setTextColor(Color.WHITE);
                return myText;
            }
        });
        tv_start_progress.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        tv_start_progress.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        remote_below_line = (RelativeLayout) getView().findViewById(R.id.remote_below_line);
        start_below_line = (RelativeLayout) getView().findViewById(R.id.start_below_line);
        horn_below_line = (RelativeLayout) getView().findViewById(R.id.horn_below_line);

        remote_door_layout = (RelativeLayout) getView().findViewById(R.id.remote_door_layout);
        remote_engine_layout = (RelativeLayout) getView().findViewById(R.id.remote_engine_layout);
        ll_door_lock = (LinearLayout) getView().findViewById(R.id.ll_door_lock);
        ll_door_unlock = (LinearLayout) getView().findViewById(R.id.ll_door_unlock);
        ll_remote_start = (LinearLayout) getView().findViewById(R.id.ll_remote_start);
        ll_remote_stop = (LinearLayout) getView().findViewById(R.id.ll_remote_stop);

        horn_layout  = (RelativeLayout ) getView().findViewById(R.id.horn_layout);

        // Starts with the horn button centred. alignHornFrame(1) moves it to the left while a horn
        // request is pending. This call needs horn_layout, which is why it comes after the lookup
        // just above.
        alignHornFrame(0);

        rl_door_lock_txt = (RelativeLayout) getView().findViewById(R.id.rl_door_lock_txt);
        rl_remote_start_txt = (RelativeLayout) getView().findViewById(R.id.rl_remote_start_txt);
        tv_vehicle_progress = (TextSwitcher) getView().findViewById(R.id.tv_vehicle_progress);
        tv_vehicle_progress.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView myText = new TextView(getActivity());
                myText.setTextColor(Color.WHITE);
                return myText;
            }
        });
        tv_vehicle_progress.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        tv_vehicle_progress.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));

        // These frames are the tap targets for the five services. Every later enable or clickable
        // change in this class reaches them through Globals.get(), never through a local field.
        Globals.get().lockFrame = (FrameLayout) getView().findViewById(R.id.lock_frame_layout);
        Globals.get().unlockFrame = (FrameLayout) getView().findViewById(R.id.unlock_frame_layout);
        Globals.get().startEngineFrame = (FrameLayout) getView().findViewById(R.id.start_frame_layout);
        Globals.get().stopEngineFrame = (FrameLayout) getView().findViewById(R.id.stop_frame_layout);
        Globals.get().hornsAndLightFrame = (FrameLayout) getView().findViewById(R.id.horn_frame_layout);

        lock_prgressbar = (DonutProgress) getView().findViewById(R.id.lock_prgressbar);
        unlock_prgressbar = (DonutProgress) getView().findViewById(R.id.unlock_prgressbar);
        start_prgressbar = (DonutProgress) getView().findViewById(R.id.start_prgressbar);
        stop_prgressbar = (DonutProgress) getView().findViewById(R.id.stop_prgressbar);
        horn_prgressbar = (DonutProgress) getView().findViewById(R.id.horn_prgressbar);
        // Puts each bar's current progress value back into it. This is done only when all five
        // bars were found in the layout.
        if (lock_prgressbar != null && unlock_prgressbar != null &&
                start_prgressbar != null && stop_prgressbar != null && horn_prgressbar != null) {
            lock_prgressbar.setProgress(lock_prgressbar.getProgress());
            unlock_prgressbar.setProgress(unlock_prgressbar.getProgress());
            start_prgressbar.setProgress(start_prgressbar.getProgress());
            stop_prgressbar.setProgress(stop_prgressbar.getProgress());
            horn_prgressbar.setProgress(horn_prgressbar.getProgress());
        }

        img_lock = (ImageView) getView().findViewById(R.id.img_lock);
        img_unlock = (ImageView) getView().findViewById(R.id.img_unlock);
        img_start = (ImageView) getView().findViewById(R.id.img_start);
        img_stop = (ImageView) getView().findViewById(R.id.img_stop);
        img_horn_light = (ImageView) getView().findViewById(R.id.img_horn_light);

        // Both call buttons ask for confirmation in a dialog first. Only the OK listener passes
        // the contact map to fcaNextScreen with code 8.
        svlCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is built outside the dialog listener so the anonymous OK handler can
                // capture it. It must stay effectively final for that capture to compile.
                HashMap<String, Object> contactMap = new HashMap<>();
                contactMap.put("phoneNumber", "555-010-0001");

                showNegativePopUp(getString(R.string.leaving_fca), getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fcaNextScreen(8, contactMap);
                    }
                }, null);
            }
        });

        // Same confirm-then-call flow as the subscription button, used for the lockout overlay
        // with its own number.
        getView().findViewById(R.id.img_svl_lockout_call_agent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> contactMap = new HashMap<>();
                contactMap.put("phoneNumber", "555-010-0002");

                showNegativePopUp(getString(R.string.leaving_fca), getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fcaNextScreen(8, contactMap);
                    }
                }, null);
            }
        });

        // This fragment handles taps on all five frames. onClick tells them apart by view id.
        Globals.get().lockFrame.setOnClickListener(this);
        Globals.get().unlockFrame.setOnClickListener(this);
        Globals.get().startEngineFrame.setOnClickListener(this);
        Globals.get().stopEngineFrame.setOnClickListener(this);
        Globals.get().hornsAndLightFrame.setOnClickListener(this);

        // The controls are shown by default. The branches below may cover them again with an
        // overlay.
        vehicleRemoteService.setVisibility(View.VISIBLE);
        int vehicleCount = VehicleDetails.getInstance().getVehicleCount();
        if (vehicleCount != 0) {
            // Any exception while setting the image or building the rows is printed and swallowed,
            // leaving the screen as far as it got. One example is a selected position outside the
            // vehicle list, which makes List.get throw.
            try {
                // The default image chosen for the selected position is shown until the URL loads
                // through Volley.
                iv_veh_image.setDefaultImageResId(Utils.getDefaultVehicleImage(VehicleDetails.vehicleSelectedPosition));
                iv_veh_image.setImageUrl(VehicleDetails.getInstance().getVehicles().get(VehicleDetails.vehicleSelectedPosition).getUrl(), FcaApplication.getInstance().getImageLoader());
                // Relies on isSubscriptionEnd having been set by an earlier setVehicleDetails
                // call. Before that it is false and the normal controls are built.
                if (isSubscriptionEnd) {
                    viewInActiveSubscription();
                } else {
                    initRemoteService(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
           // Passing true makes emptyVehicle do nothing, so the no-vehicle overlay is not shown
           // from inits.
           emptyVehicle(true);
        }

    }

    /**
     * Shows or hides the three service rows from the current vehicle's subscription flags. For
     * each row shown, it asks setRemotePollingStateInUI whether a request is still stored. A
     * stored request restarts that row's bar and status text and hides the partner button;
     * otherwise the buttons are enabled and the bars stopped. The argument matters only when there
     * are no vehicles, and is then passed to emptyVehicle.
     */
    public void initRemoteService(boolean accountNoVehicle) {
        if (VehicleDetails.getInstance().getVehicleCount() != 0) {
            HashMap<String, Boolean> remoteSubscriptionInfo = VehicleDetails.getInstance().getSubscriptionServiceDetails();
            boolean remote_door = false, remote_str_stp = false, remote_horn_light = false;
            // A missing map leaves all three flags false, which hides every row. Each value is
            // unboxed to a primitive boolean, so a present map must hold all three keys with
            // non-null values.
            if (remoteSubscriptionInfo != null) {
                remote_door = remoteSubscriptionInfo.get("REMOTE_DOOR_SERVICE");
                remote_str_stp = remoteSubscriptionInfo.get("REMOTE_START_STOP_SERVICE");
                remote_horn_light = remoteSubscriptionInfo.get("HORN_LIGHT_SERVICE");
            }
            if (remote_door) {
                remote_door_layout.setVisibility(View.VISIBLE);
                remote_below_line.setVisibility(View.VISIBLE);
                // Both states are read before acting. Each call also starts a status check for its
                // own stored request, so a pending unlock is checked even when a pending lock is
                // the one displayed.
                boolean lockIdle = setRemotePollingStateInUI(SendRequest.LOCK_DOOR);
                boolean unlockIdle = setRemotePollingStateInUI(SendRequest.UNLOCK_DOOR);
                // Only one door request is displayed at a time, and a pending lock takes priority
                // over a pending unlock. lockIdle is false in this branch, so the setEnabled calls
                // disable the button.
                if (!lockIdle) {
                    Globals.get().lockFrame.setEnabled(lockIdle);
                    img_lock.setEnabled(lockIdle);
                    lock_prgressbar.startProgress(SendRequest.LOCK_DOOR, true, this);
                    tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_lock), getResources().getString(R.string.text_sending_req)));
                    tv_remote_progress.setVisibility(View.VISIBLE);
                    setPartnerButtonVisible(SendRequest.LOCK_DOOR, false);
                } else if (!unlockIdle) {
                    Globals.get().unlockFrame.setEnabled(unlockIdle);
                    img_unlock.setEnabled(unlockIdle);
                    unlock_prgressbar.startProgress(SendRequest.UNLOCK_DOOR, true, this);
                    tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_unlock), getResources().getString(R.string.text_sending_req)));
                    tv_remote_progress.setVisibility(View.VISIBLE);
                    setPartnerButtonVisible(SendRequest.UNLOCK_DOOR, false);
                } else {
                    Globals.get().lockFrame.setEnabled(lockIdle);
                    img_lock.setEnabled(lockIdle);
                    Globals.get().unlockFrame.setEnabled(unlockIdle);
                    img_unlock.setEnabled(unlockIdle);
                    lock_prgressbar.stopProgress();
                    unlock_prgressbar.stopProgress();
                    tv_remote_progress.setVisibility(View.GONE);
                    ll_door_lock.setVisibility(View.VISIBLE);
                    ll_door_unlock.setVisibility(View.VISIBLE);
                }
            } else {
                remote_door_layout.setVisibility(View.GONE);
                remote_below_line.setVisibility(View.GONE);
            }
            // Same pattern as the door row, with a pending start taking priority over a pending
            // stop.
            if (remote_str_stp) {
                start_below_line.setVisibility(View.VISIBLE);
                remote_engine_layout.setVisibility(View.VISIBLE);
                boolean startIdle = setRemotePollingStateInUI(SendRequest.REMOTE_START);
                boolean stopIdle = setRemotePollingStateInUI(SendRequest.REMOTE_STOP);
                if (!startIdle) {
                    Globals.get().startEngineFrame.setEnabled(startIdle);
                    img_start.setEnabled(startIdle);
                    start_prgressbar.startProgress(SendRequest.REMOTE_START, true, this);
                    tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_start), getResources().getString(R.string.text_sending_req)));
                    tv_start_progress.setVisibility(View.VISIBLE);
                    setPartnerButtonVisible(SendRequest.REMOTE_START, false);
                } else if (!stopIdle) {
                    Globals.get().stopEngineFrame.setEnabled(stopIdle);
                    img_stop.setEnabled(stopIdle);
                    stop_prgressbar.startProgress(SendRequest.REMOTE_STOP, true, this);
                    tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_stop), getResources().getString(R.string.text_sending_req)));
                    tv_start_progress.setVisibility(View.VISIBLE);
                    setPartnerButtonVisible(SendRequest.REMOTE_STOP, false);
                } else {
                    Globals.get().startEngineFrame.setEnabled(startIdle);
                    img_start.setEnabled(startIdle);
                    Globals.get().stopEngineFrame.setEnabled(stopIdle);
                    img_stop.setEnabled(stopIdle);
                    start_prgressbar.stopProgress();
                    stop_prgressbar.stopProgress();
                    tv_start_progress.setVisibility(View.GONE);
                    ll_remote_start.setVisibility(View.VISIBLE);
                    ll_remote_stop.setVisibility(View.VISIBLE);
                }
            } else {
                remote_engine_layout.setVisibility(View.GONE);
                start_below_line.setVisibility(View.GONE);
            }
            // The horn row has a single button, so there is no partner to hide. Instead the frame
            // is moved left while a request is pending and centred when idle.
            if (remote_horn_light) {
                horn_layout.setVisibility(View.VISIBLE);
                horn_below_line.setVisibility(View.VISIBLE);
                boolean hornIdle = setRemotePollingStateInUI(SendRequest.FLASH_LIGHTS);
                if (!hornIdle) {
                    alignHornFrame(1);
                    Globals.get().hornsAndLightFrame.setEnabled(hornIdle);
                    img_horn_light.setEnabled(hornIdle);
                    // Unlike the other restored services, the horn bar is started with false as
                    // its second argument.
                    horn_prgressbar.startProgress(SendRequest.FLASH_LIGHTS, false, this);
                    tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_sending_req)));
                    tv_vehicle_progress.setVisibility(View.VISIBLE);
                } else {
                    alignHornFrame(0);
                    Globals.get().hornsAndLightFrame.setEnabled(hornIdle);
                    img_horn_light.setEnabled(hornIdle);
                    tv_vehicle_progress.setVisibility(View.GONE);
                }
            } else {
                horn_layout.setVisibility(View.GONE);
                horn_below_line.setVisibility(View.GONE);
            }
            // When door control is the only service shown, its separator is hidden as well,
            // because no other row is displayed.
            if (remote_door && !remote_str_stp && !remote_horn_light) {
                remote_below_line.setVisibility(View.GONE);
            }
        } else {
            emptyVehicle(accountNoVehicle);
        }
    }

    /**
     * Keeps the soft keyboard hidden every time the screen returns. The receiver registered here
     * is unregistered again in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Register the broadcast receiver
        IntentFilter filter = new IntentFilter();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);

    }

    /**
     * Non-empty text closes any open dialog and makes the frames clickable. Null or empty text
     * makes them unclickable.
     */
    private void setupServiceView(String text) {
        if (text != null && !text.equals("")) {
            dismissDialog();
            setupView(true);
        } else {
            setupView(false);
        }
    }

    /**
     * Changes clickability only, which is separate from the enabled state that the rest of the
     * class switches with setEnabled.
     */
    private void setupView(boolean visibleStatus) {
        Globals.get().lockFrame.setClickable(visibleStatus);
        Globals.get().unlockFrame.setClickable(visibleStatus);
        Globals.get().startEngineFrame.setClickable(visibleStatus);
        Globals.get().stopEngineFrame.setClickable(visibleStatus);
        Globals.get().hornsAndLightFrame.setClickable(visibleStatus);
    }


    /**
     * Only routes the tap; the PIN handling and the request start are done in
     * TabActivity.handlePinCacheStartService. The host is cast to TabActivity, so this fragment
     * must be hosted there. Ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        TabActivity tabActivity = (TabActivity) getActivity();
        switch (v.getId()) {
            case R.id.lock_frame_layout:
                tabActivity.handlePinCacheStartService(SendRequest.LOCK_DOOR);
                break;
            case R.id.unlock_frame_layout:
                tabActivity.handlePinCacheStartService(SendRequest.UNLOCK_DOOR);
                break;
            case R.id.start_frame_layout:
                tabActivity.handlePinCacheStartService(SendRequest.REMOTE_START);
                break;
            case R.id.stop_frame_layout:
                tabActivity.handlePinCacheStartService(SendRequest.REMOTE_STOP);
                break;
            case R.id.horn_frame_layout:
                tabActivity.handlePinCacheStartService(SendRequest.FLASH_LIGHTS);
                break;
        }
    }

    // Receiving response from pin screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 140, which navigateToPinScreen uses, with RESULT_OK and a
        // non-null Intent.
        if (requestCode == 140 && resultCode == Activity.RESULT_OK && data != null) {
            String pinNumber = "";
            if (data.hasExtra("PIN")) {
                pinNumber = data.getStringExtra("PIN");
            }
            // The service type falls back to 100 when the Request extra is missing.
            int type = data.getIntExtra("Request", 100);
            // Only a PIN of exactly four characters sends the request. A PIN such as "123", or one
            // that is missing, is dropped without any message.
            if (pinNumber != null && !"".equals(pinNumber) && pinNumber.length() == 4) {
                sendPollingRequest(type, pinNumber);
            }
            // The horn frame is moved left for a horn result even when the PIN check above sent
            // nothing.
            if (type == SendRequest.FLASH_LIGHTS) {
                alignHornFrame(1);
            }
        }
    }


    /**
     * Opened again by onInvalidPin. Its result returns to onActivityResult under request code 140.
     */
    public void navigateToPinScreen(Intent intent) {
        startActivityForResult(intent, 140);
    }

    /**
     * Locks the drawer and disables all five frames, then gives the chosen service its pending
     * look and asks TabActivity for a request ID with the PIN. A type that matches no case leaves
     * every frame disabled and the drawer locked until something else re-enables them.
     */
    public void sendPollingRequest(int serviceType, String pinNumber) {
        TabActivity.setDrawerState(false);
        TabActivity tabActivity = (TabActivity) getActivity();
        setRemoteServiceStatus(false);
        switch (serviceType) {
            case SendRequest.LOCK_DOOR:
                // Hides the other door button so that only the active one is visible while the
                // request is pending.
                setPartnerButtonVisible(serviceType, false);
                img_lock.setEnabled(false);
                Globals.get().lockFrame.setEnabled(false);
                // The bar gets this fragment as its ProgressListener, so its onDelay and
                // onFinished callbacks come back here.
                lock_prgressbar.startProgress(serviceType, true, this);
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_lock), getResources().getString(R.string.text_sending_req)));
                tv_remote_progress.setVisibility(View.VISIBLE);
                setRemoteServiceState(SendRequest.LOCK_DOOR, false);
                // The request is only handed off here. Its outcome later arrives through one of
                // the public result methods or the bar's callbacks.
                tabActivity.getServiceRequestID(SendRequest.LOCK_DOOR, pinNumber);
                break;
            case SendRequest.UNLOCK_DOOR:
                setPartnerButtonVisible(serviceType, false);
                img_unlock.setEnabled(false);
                Globals.get().unlockFrame.setEnabled(false);
                unlock_prgressbar.startProgress(serviceType, true, this);
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_unlock), getResources().getString(R.string.text_sending_req)));
                tv_remote_progress.setVisibility(View.VISIBLE);
                setRemoteServiceState(SendRequest.UNLOCK_DOOR, false);
                tabActivity.getServiceRequestID(SendRequest.UNLOCK_DOOR, pinNumber);
                break;
            case SendRequest.REMOTE_START:
                setPartnerButtonVisible(serviceType, false);
                img_start.setEnabled(false);
                Globals.get().startEngineFrame.setEnabled(false);
                start_prgressbar.startProgress(serviceType, true, this);
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_start), getResources().getString(R.string.text_sending_req)));
                tv_start_progress.setVisibility(View.VISIBLE);
                setRemoteServiceState(SendRequest.REMOTE_START, false);
                tabActivity.getServiceRequestID(SendRequest.REMOTE_START, pinNumber);
                break;
            case SendRequest.REMOTE_STOP:
                setPartnerButtonVisible(serviceType, false);
                img_stop.setEnabled(false);
                stop_prgressbar.startProgress(serviceType, true, this);
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_stop), getResources().getString(R.string.text_sending_req)));
                tv_start_progress.setVisibility(View.VISIBLE);
                Globals.get().stopEngineFrame.setEnabled(false);
                setRemoteServiceState(SendRequest.REMOTE_STOP, false);
                tabActivity.getServiceRequestID(SendRequest.REMOTE_STOP, pinNumber);
                break;
            // The horn request does not call setPartnerButtonVisible because it has no partner
            // button to hide. It moves the horn frame left instead.
            case SendRequest.FLASH_LIGHTS:
                alignHornFrame(1);
                img_horn_light.setEnabled(false);
                Globals.get().hornsAndLightFrame.setEnabled(false);
                horn_prgressbar.startProgress(serviceType, true, this);
                tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_sending_req)));
                tv_vehicle_progress.setVisibility(View.VISIBLE);
                setRemoteServiceState(SendRequest.FLASH_LIGHTS, false);
                tabActivity.getServiceRequestID(SendRequest.FLASH_LIGHTS, pinNumber);
                break;
        }
    }

    /**
     * Called when a progress bar runs out before a result arrives. It marks the request as not
     * sent, schedules the reset, re-enables the button, and unlocks the drawer. A locator
     * request only updates the text and skips the reset.
     */
    @Override
    public void onFinished(final int requestType) {
        // Unlocks the drawer that sendPollingRequest locked.
        TabActivity.setDrawerState(true);
        switch (requestType) {
            case SendRequest.LOCK_DOOR:
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_lock), getResources().getString(R.string.text_request_not_sent)));
                // The row is reset three seconds later, but its button is re-enabled straight away
                // on the next line.
                handleProgress(SendRequest.LOCK_DOOR);
                setRemoteServiceState(SendRequest.LOCK_DOOR, true);
                break;
            case SendRequest.UNLOCK_DOOR:
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_unlock), getResources().getString(R.string.text_request_not_sent)));
                handleProgress(SendRequest.UNLOCK_DOOR);
                setRemoteServiceState(SendRequest.UNLOCK_DOOR, true);
                break;
            case SendRequest.REMOTE_START:
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_start), getResources().getString(R.string.text_request_not_sent)));
                handleProgress(SendRequest.REMOTE_START);
                setRemoteServiceState(SendRequest.REMOTE_START, true);
                break;
            case SendRequest.REMOTE_STOP:
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_stop), getResources().getString(R.string.text_request_not_sent)));
                handleProgress(SendRequest.REMOTE_STOP);
                setRemoteServiceState(SendRequest.REMOTE_STOP, true);
                break;
            case SendRequest.FLASH_LIGHTS:
                tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_request_not_sent)));
                handleProgress(SendRequest.FLASH_LIGHTS);
                setRemoteServiceState(SendRequest.FLASH_LIGHTS, true);
                break;
            // Locator timeouts only change the horn-row text. No row is reset and no button is
            // enabled for them.
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), getResources().getString(R.string.text_request_not_sent)));
                break;
        }
        // Re-enables every frame, then disables those still listed as open in Realm. A timeout on
        // one service therefore does not free buttons whose own requests are still pending.
        enableService(false);
    }

    /**
     * Only replaces the status text with the delay message. The bar, the buttons and the drawer
     * are left as they are.
     */
    @Override
    public void onDelay(int requestType) {
        switch (requestType) {
            case SendRequest.LOCK_DOOR:
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_lock), getResources().getString(R.string.text_req_delay)));
                break;
            case SendRequest.UNLOCK_DOOR:
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_unlock), getResources().getString(R.string.text_req_delay)));
                break;
            case SendRequest.REMOTE_START:
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_start), getResources().getString(R.string.text_req_delay)));
                break;
            case SendRequest.REMOTE_STOP:
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_stop), getResources().getString(R.string.text_req_delay)));
                break;
            case SendRequest.FLASH_LIGHTS:
                tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_req_delay)));
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), getResources().getString(R.string.text_req_delay)));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onResume, so the receiver is active only while the fragment
        // is between those two calls.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }


    /**
     * Removes the bars' handlers when the view is torn down. The bar fields are not cleared,
     * because the cached view is reused. Any exception is printed and swallowed so the lifecycle
     * call completes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (lock_prgressbar != null && unlock_prgressbar != null &&
                    start_prgressbar != null && stop_prgressbar != null && horn_prgressbar != null) {
                lock_prgressbar.removeHandlers();
                unlock_prgressbar.removeHandlers();
                start_prgressbar.removeHandlers();
                stop_prgressbar.removeHandlers();
                horn_prgressbar.removeHandlers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the handler removal from onDestroyView for when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (lock_prgressbar != null && unlock_prgressbar != null &&
                    start_prgressbar != null && stop_prgressbar != null && horn_prgressbar != null) {
                lock_prgressbar.removeHandlers();
                unlock_prgressbar.removeHandlers();
                start_prgressbar.removeHandlers();
                stop_prgressbar.removeHandlers();
                horn_prgressbar.removeHandlers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the other button in a row. A lock type controls the unlock container, unlock
     * controls lock, start controls stop and stop controls start. Horn types match no case, so
     * nothing changes for them.
     */
    private void setPartnerButtonVisible(int serviceType, boolean visible) {

        switch (serviceType) {
            case SendRequest.LOCK_DOOR:
            case SendRequest.LOCK_DOOR_STATUS:
                if (visible) {
                    ll_door_unlock.setVisibility(View.VISIBLE);
                } else {
                    ll_door_unlock.setVisibility(View.GONE);
                }
                break;
            case SendRequest.UNLOCK_DOOR:
            case SendRequest.UNLOCK_DOOR_STATUS:
                if (visible) {
                    ll_door_lock.setVisibility(View.VISIBLE);
                } else {
                    ll_door_lock.setVisibility(View.GONE);
                }
                break;
            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_START_STATUS:
                if (visible) {
                    ll_remote_stop.setVisibility(View.VISIBLE);
                } else {
                    ll_remote_stop.setVisibility(View.GONE);
                }
                break;
            case SendRequest.REMOTE_STOP:
            case SendRequest.REMOTE_STOP_STATUS:
                if (visible) {
                    ll_remote_start.setVisibility(View.VISIBLE);
                } else {
                    ll_remote_start.setVisibility(View.GONE);
                }
                break;
        }


    }

    /**
     * Replaces the controls with the expired-subscription overlay and fills in its message with
     * the vehicle's make and model.
     */
    private void viewInActiveSubscription() {
        vehicleRemoteService.setVisibility(View.GONE);
        vehicleStolen.setVisibility(View.GONE);
        validateSubscriptionLayout.setVisibility(View.VISIBLE);
        noActiveSubscriptionMessage();
    }

    /**
     * Chooses among the stolen-vehicle overlay, the inactive-subscription overlay and the normal
     * controls, then checks separately for an expiring-soon alert. accountNoVehicle decides
     * whether initRemoteService runs. svlSuccess is the value passed on to initRemoteService and
     * to emptyVehicle.
     */
    public void setVehicleDetails(boolean accountNoVehicle, boolean svlSuccess) {
        VehicleDetails vehicleDetails = VehicleDetails.getInstance();
        // The no-vehicle overlay is hidden and the controls shown first, so a vehicle that was
        // added later clears the earlier empty state.
        vehicleRemoteService.setVisibility(View.VISIBLE);
        accountWithNoVehicleOverlayLayout.setVisibility(View.GONE);
        int vehicleCount = vehicleDetails.getVehicleCount();
        if (vehicleCount != 0) {
            String status = vehicleDetails.getVehicleStatus();
            // A status equal to either stolen-vehicle string, ignoring case, switches to the
            // stolen overlay and tells TabActivity to adjust its tabs. The status must not be null
            // here, because equalsIgnoreCase is called on it directly.
            if (status.equalsIgnoreCase(getString(R.string.svl_non_recovered)) || status.equalsIgnoreCase(getString(R.string.svl_in_progress))) {
                vehicleRemoteService.setVisibility(View.GONE);
                validateSubscriptionLayout.setVisibility(View.GONE);
                vehicleStolen.setVisibility(View.VISIBLE);
                TabActivity activity = (TabActivity) getActivity();
                activity.setAdapter(true, false);
                activity.setTabHostForSubscription(true);
                dismissDialog();
            } else {
                boolean showPopup = false;
                subscriptionExpiryStatus = vehicleDetails.checkSubscriptionExpiryDetails();
                String vin = vehicleDetails.getVin();
                // Without an expiry result, showPopup stays false and isSubscriptionEnd keeps its
                // previous value.
                if (subscriptionExpiryStatus != null) {
                    showPopup = subscriptionExpiryStatus.getShowPopup();
                    isSubscriptionEnd = subscriptionExpiryStatus.isPackageExpired();
                }
                if (subscriptionExpiryStatus != null && isSubscriptionEnd) {
                    viewInActiveSubscription();
                    // Records the VIN in the static expired map the first time a popup is due; a
                    // VIN already mapped to true is left as it is. This branch shows no dialog
                    // itself.
                    if (VehicleDetails.vehicleWithExpiredMap != null && showPopup) {
                        boolean isPrevKey = false;
                        if (VehicleDetails.vehicleWithExpiredMap.get(vin) != null) {
                            isPrevKey = VehicleDetails.vehicleWithExpiredMap.get(vin);
                        }
                        if (!isPrevKey) {
                            VehicleDetails.vehicleWithExpiredMap.put(vin, true);
                        }

                    }
                } else {
                    // The subscription is active, so the vehicle picture and controls are shown.
                    // The rows are rebuilt only when the caller asks for it.
                    showVehicleDetails(vehicleDetails);
                    if (accountNoVehicle) {
                        initRemoteService(svlSuccess);
                    }
                }
                // The expiring-soon check runs whether the subscription is expired or active. The
                // stored SubscriptionDetails record limits the dialog to one showing per day. With
                // no record, one is inserted and the dialog considered; with a record dated
                // another day, it is updated and the dialog considered; with today's date, nothing
                // happens.
                SubscriptionExpiryAlertDetails subscriptionExpirySoonStatus = vehicleDetails.checkSubscriptionExpirySoonDetails();
                if (subscriptionExpirySoonStatus != null) {
                    String expirySoonMsg = subscriptionExpirySoonStatus.getAlertMessage();
                    boolean expirySoonPopup = subscriptionExpirySoonStatus.getShowPopup();
                    SubscriptionDetails subscriptionDetails = (SubscriptionDetails) realmHelper.getData(77, null);
                    if (subscriptionDetails == null) {
                        insertSubscriptionDetailsInRealm();
                        subscriptionExpiryDialog(showPopup, expirySoonPopup, true, expirySoonMsg);
                    } else {
                        String currentDate = SystemUtils.getCurrentDate();
                        String pastDate = subscriptionDetails.getCurrentDate();
                        // Both dates are strings from SystemUtils.getCurrentDate, so they only
                        // match when written in the same format. The stored date must not be null.
                        if (!pastDate.equalsIgnoreCase(currentDate)) {
                            realmHelper.updateData(76, subscriptionDetails, null);
                            subscriptionExpiryDialog(showPopup, expirySoonPopup, true, expirySoonMsg);
                        }
                    }

                }
            }
        } else {
            emptyVehicle(svlSuccess);
        }
    }

    /**
     * Shows the expiring-soon message for a VIN at most once while the static map remembers it. It
     * needs no expired popup due, a soon popup due and an unmarked VIN. For example, showPopup
     * false, expirySoonPopup true and an unseen VIN show the dialog and mark the VIN, and a second
     * call for that VIN shows nothing.
     */
    private void subscriptionExpiryDialog(boolean showPopup, boolean expirySoonPopup, boolean accountNoVehicle, String alertMsg) {
        String vin = VehicleDetails.getInstance().getVin();
        if (VehicleDetails.vehicleWithExpireSoonMap != null) {
            boolean isPrevKey = false;
            if (VehicleDetails.vehicleWithExpireSoonMap.get(vin) != null) {
                isPrevKey = VehicleDetails.vehicleWithExpireSoonMap.get(vin);
            }
            if (!showPopup && expirySoonPopup && !isPrevKey && accountNoVehicle) {
                VehicleDetails.vehicleWithExpireSoonMap.put(vin, true);
                showMsgDialog("", alertMsg);
                VehicleDetails.vehicleWithExpireSoonMap.put(vin, true);
            }
        }
    }

    /**
     * Creates the first per-VIN record with today's date. The date check in setVehicleDetails
     * compares against it on later calls.
     */
    private void insertSubscriptionDetailsInRealm() {
        SubscriptionDetails details = new SubscriptionDetails();
        String vin = VehicleDetails.getInstance().getVin();
        details.setVin(vin);
        details.setSubscriptionExpirySoon(true);
        details.setExpirySoonPopupShown(false);
        details.setCurrentDate(SystemUtils.getCurrentDate());
        realmHelper.insertData(75, details);
    }

    /**
     * Switches to the normal controls and loads the picture for the current vehicle, with the
     * default image for the selected position shown until it arrives.
     */
    private void showVehicleDetails(VehicleDetails vehicleDetails) {
        vehicleRemoteService.setVisibility(View.VISIBLE);
        vehicleStolen.setVisibility(View.GONE);
        validateSubscriptionLayout.setVisibility(View.GONE);
        iv_veh_image.setDefaultImageResId(Utils.getDefaultVehicleImage(VehicleDetails.vehicleSelectedPosition));
        iv_veh_image.setImageUrl((vehicleDetails.getVehicleImageUrl()), FcaApplication.getInstance().getImageLoader());
    }

    /**
     * Handles a final result. It stops the matching bar and writes the given message under the
     * row, then schedules the reset and re-enables the button. A request type and its status
     * counterpart lead to the same row. A type matching no case changes no text but still goes
     * through the last two steps.
     */
    public void handleUIForPollingService(int pollingServiceType, String serviceRespMsg) {
        switch (pollingServiceType) {
            case SendRequest.LOCK_DOOR:
            case SendRequest.LOCK_DOOR_STATUS:
                lock_prgressbar.stopProgress();
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_lock), serviceRespMsg));
                break;
            case SendRequest.UNLOCK_DOOR:
            case SendRequest.UNLOCK_DOOR_STATUS:
                unlock_prgressbar.stopProgress();
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_unlock), serviceRespMsg));
                break;
            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_START_STATUS:
                start_prgressbar.stopProgress();
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_start), serviceRespMsg));
                break;
            case SendRequest.REMOTE_STOP:
            case SendRequest.REMOTE_STOP_STATUS:
                stop_prgressbar.stopProgress();
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_stop), serviceRespMsg));
                break;
            case SendRequest.FLASH_LIGHTS:
            case SendRequest.FLASH_LIGHTS_STATUS:
                horn_prgressbar.stopProgress();
                tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), serviceRespMsg));
                break;
        }
        handleProgress(pollingServiceType);
        setRemoteServiceState(pollingServiceType, true);
    }

    /**
     * After 3000 ms, resets one row: hides its status text, brings back the partner button or
     * recentres the horn, and zeroes and stops the bar. The no-argument Handler binds to the
     * calling thread's Looper, so this must be called from a thread that has one, normally the UI
     * thread.
     */
    private void handleProgress(final int type) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Skips the reset when the host does not report the remote screen as current, or
                // when the fragment has no activity. The row then keeps showing its result.
                if (isRemoteAttached()) {
                    switch (type) {
                        case SendRequest.LOCK_DOOR:
                        case SendRequest.LOCK_DOOR_STATUS:
                            setPartnerButtonVisible(type, true);
                            tv_remote_progress.setVisibility(View.GONE);
                            if (lock_prgressbar != null) {
                                lock_prgressbar.removeHandlers();
                                // Zeroing the bar here keeps onErrorRemoteSVLParameter's rule that
                                // a progress of 0 means the row is idle.
                                lock_prgressbar.setProgress(0);
                                lock_prgressbar.stopProgress();
                            }
                            break;
                        case SendRequest.UNLOCK_DOOR:
                        case SendRequest.UNLOCK_DOOR_STATUS:
                            setPartnerButtonVisible(type, true);
                            tv_remote_progress.setVisibility(View.GONE);
                            if (unlock_prgressbar != null) {
                                unlock_prgressbar.removeHandlers();
                                unlock_prgressbar.setProgress(0);
                                unlock_prgressbar.stopProgress();
                            }
                            break;
                        case SendRequest.REMOTE_START:
                        case SendRequest.REMOTE_START_STATUS:
                            setPartnerButtonVisible(type, true);
                            tv_start_progress.setVisibility(View.GONE);
                            if (start_prgressbar != null) {
                                start_prgressbar.removeHandlers();
                                start_prgressbar.setProgress(0);
                                start_prgressbar.stopProgress();
                            }
                            break;
                        case SendRequest.REMOTE_STOP:
                        case SendRequest.REMOTE_STOP_STATUS:
                            setPartnerButtonVisible(type, true);
                            tv_start_progress.setVisibility(View.GONE);
                            if (stop_prgressbar != null) {
                                stop_prgressbar.removeHandlers();
                                stop_prgressbar.setProgress(0);
                                stop_prgressbar.stopProgress();
                            }
                            break;
                        case SendRequest.FLASH_LIGHTS:
                        case SendRequest.FLASH_LIGHTS_STATUS:
                            tv_vehicle_progress.setVisibility(View.GONE);
                            // The horn reset recentres the frame instead of showing a partner
                            // button.
                            alignHornFrame(0);
                            if (horn_prgressbar != null) {
                                horn_prgressbar.removeHandlers();
                                horn_prgressbar.setProgress(0);
                                horn_prgressbar.stopProgress();
                            }
                            break;
                    }
                }
            }
        }, 3000);
    }

    /**
     * Enables or disables one service's frame and icon together. The work is posted through the
     * activity from inits, so background callers can use it; on the UI thread it runs immediately.
     * Types with no case are ignored.
     */
    public void setRemoteServiceState(final int req, final boolean state) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                switch (req) {
                    case SendRequest.LOCK_DOOR:
                    case SendRequest.LOCK_DOOR_STATUS:
                        Globals.get().lockFrame.setEnabled(state);
                        img_lock.setEnabled(state);
                        break;
                    case SendRequest.UNLOCK_DOOR:
                    case SendRequest.UNLOCK_DOOR_STATUS:
                        Globals.get().unlockFrame.setEnabled(state);
                        img_unlock.setEnabled(state);
                        break;
                    case SendRequest.REMOTE_START:
                    case SendRequest.REMOTE_START_STATUS:
                        Globals.get().startEngineFrame.setEnabled(state);
                        img_start.setEnabled(state);
                        break;
                    case SendRequest.REMOTE_STOP:
                    case SendRequest.REMOTE_STOP_STATUS:
                        Globals.get().stopEngineFrame.setEnabled(state);
                        img_stop.setEnabled(state);
                        break;
                    case SendRequest.FLASH_LIGHTS:
                    case SendRequest.FLASH_LIGHTS_STATUS:
                        Globals.get().hornsAndLightFrame.setEnabled(state);
                        img_horn_light.setEnabled(state);
                        break;
                }
            }
        });
    }

    /**
     * Turns a status-check result into row text. The door and horn cases react only to their
     * status types, while the engine cases also accept the plain request types. It returns early
     * when inits never set the activity field.
     */
    public void onServiceStatusReceived(final int type, final int responseStatus) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                String text = "";
                // For example, responseStatus 1 gives the "request sent" text, while 0 or any
                // other value gives "request not sent".
                if (responseStatus == 1) {
                    text = getString(R.string.text_request_sent);
                } else {
                    text = getString(R.string.text_request_not_sent);
                }
                switch (type) {

                    case SendRequest.LOCK_DOOR_STATUS:
                        // Enables the button before handleUIForPollingService runs, which enables
                        // it again through setRemoteServiceState.
                        Globals.get().lockFrame.setEnabled(true);
                        img_lock.setEnabled(true);
                        handleUIForPollingService(type, text);
                        break;
                    case SendRequest.UNLOCK_DOOR_STATUS:
                        Globals.get().unlockFrame.setEnabled(true);
                        img_unlock.setEnabled(true);
                        handleUIForPollingService(type, text);
                        break;
                    case SendRequest.REMOTE_START:
                    case SendRequest.REMOTE_START_STATUS:
                        Globals.get().startEngineFrame.setEnabled(true);
                        img_start.setEnabled(true);
                        handleUIForPollingService(type, text);
                        break;
                    case SendRequest.REMOTE_STOP:
                    case SendRequest.REMOTE_STOP_STATUS:
                        Globals.get().stopEngineFrame.setEnabled(true);
                        img_stop.setEnabled(true);
                        handleUIForPollingService(type, text);
                        break;
                    case SendRequest.FLASH_LIGHTS_STATUS:
                        Globals.get().hornsAndLightFrame.setEnabled(true);
                        img_horn_light.setEnabled(true);
                        handleUIForPollingService(type, text);
                        break;
                }
            }
        });
    }

    /**
     * Maps a request code (4, 6, 8, 10, 12) to a per-vehicle key by appending "?0" to "?4" to the
     * VIN. For example, VIN "ABC" with code 8 becomes "ABC?2". True means nothing is in flight
     * and the button may be idle, false means a stored request exists and its status check has
     * been started.
     */
    private boolean setRemotePollingStateInUI(int serviceType) {
        // A type with no case adds no suffix and no serviceType entry, so the lookup uses the bare
        // VIN.
        String vin = VehicleDetails.getInstance().getVin();
        HashMap<String, Object> map = new HashMap<>();
        switch (serviceType) {
            case SendRequest.LOCK_DOOR:
                map.put("serviceType", SendRequest.LOCK_DOOR);
                vin = vin + "?0";
                break;
            case SendRequest.UNLOCK_DOOR:
                map.put("serviceType", SendRequest.UNLOCK_DOOR);
                vin = vin + "?1";
                break;
            case SendRequest.REMOTE_START:
                map.put("serviceType", SendRequest.REMOTE_START);
                vin = vin + "?2";
                break;
            case SendRequest.REMOTE_STOP:
                map.put("serviceType", SendRequest.REMOTE_STOP);
                vin = vin + "?3";
                break;
            case SendRequest.FLASH_LIGHTS:
                map.put("serviceType", SendRequest.FLASH_LIGHTS);
                vin = vin + "?4";
                break;
            default:
                break;
        }
        map.put("vin", vin);
        // When the service-state check finds a match, the service is treated as idle and true is
        // returned without reading any stored request.
        boolean state = realmHelper.checkDetail(RealmHelper.IS_SERVICE_STATE_ENABLE, map);
        if (!state) {
            // A service marked as not idle but with no stored record counts as idle, and the
            // caller enables its button.
            ServiceStatus details = (ServiceStatus) realmHelper.getData(RealmHelper.GET_SERVICE_REQUEST_ID_BY_TYPE, map);
            if (details == null) {
                return true;
            }
            // Asks TabActivity to check the status of this stored request. false is still
            // returned, so the caller shows the pending state.
            String requestId = details.getServiceRequestID();
            ((TabActivity) getActivity()).checkServiceStatus(serviceType, requestId);
        }
        return state;
    }

    /**
     * Immediately resets every row whose bar has nonzero progress, hiding its status text and
     * showing its partner button. Unlike handleProgress there is no delay, and the enabled state
     * and the horn alignment are left unchanged.
     */
    public void onErrorRemoteSVLParameter() {
        if (lock_prgressbar != null) {
            if (lock_prgressbar.getProgress() != 0) {
                lock_prgressbar.stopProgress();
                lock_prgressbar.setProgress(0);
                tv_remote_progress.setVisibility(View.GONE);
                ll_door_unlock.setVisibility(View.VISIBLE);
            }
        }
        if (unlock_prgressbar != null) {
            if (unlock_prgressbar.getProgress() != 0) {
                unlock_prgressbar.stopProgress();
                unlock_prgressbar.setProgress(0);
                tv_remote_progress.setVisibility(View.GONE);
                ll_door_lock.setVisibility(View.VISIBLE);
            }
        }
        if (start_prgressbar != null) {
            if (start_prgressbar.getProgress() != 0) {
                start_prgressbar.stopProgress();
                start_prgressbar.setProgress(0);
                tv_start_progress.setVisibility(View.GONE);
                ll_remote_stop.setVisibility(View.VISIBLE);
            }
        }
        if (stop_prgressbar != null) {
            if (stop_prgressbar.getProgress() != 0) {
                stop_prgressbar.stopProgress();
                stop_prgressbar.setProgress(0);
                tv_start_progress.setVisibility(View.GONE);
                ll_remote_start.setVisibility(View.VISIBLE);
            }
        }
        if (horn_prgressbar != null) {
            if (horn_prgressbar.getProgress() != 0) {
                horn_prgressbar.stopProgress();
                horn_prgressbar.setProgress(0);
                tv_vehicle_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like handleUIForPollingService but always shows the "not sent" text, and only for the
     * plain request types. Status types stop no bar but still get the delayed reset and the
     * re-enable.
     */
    public void onInvalidParameter(int requestType, String error_message) {

        switch (requestType) {
            case SendRequest.LOCK_DOOR:
                lock_prgressbar.stopProgress();
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_lock), getResources().getString(R.string.text_request_not_sent)));
                break;
            case SendRequest.UNLOCK_DOOR:
                unlock_prgressbar.stopProgress();
                tv_remote_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_door_unlock), getResources().getString(R.string.text_request_not_sent)));
                break;
            case SendRequest.REMOTE_START:
                start_prgressbar.stopProgress();
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_start), getResources().getString(R.string.text_request_not_sent)));
                break;
            case SendRequest.REMOTE_STOP:
                stop_prgressbar.stopProgress();
                tv_start_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_engine_stop), getResources().getString(R.string.text_request_not_sent)));
                break;
            case SendRequest.FLASH_LIGHTS:
                horn_prgressbar.stopProgress();
                tv_vehicle_progress.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_request_not_sent)));
                break;
        }
        handleProgress(requestType);
        setRemoteServiceState(requestType, true);
    }


    /**
     * Returns false when the fragment has no activity. getActivity() is cast to TabActivity, so
     * the host must be that class.
     */
    private boolean isRemoteAttached() {
        TabActivity featureActivity = (TabActivity) getActivity();
        if (featureActivity != null && featureActivity.isRemoteFragment()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the no-vehicle overlay only when called with false. With true it does nothing, which
     * is how inits avoids showing it.
     */
    public void emptyVehicle(boolean accountNoVehicle) {
        if (!accountNoVehicle) {
            setNoVehicleAccount();
        }
    }

    /**
     * Builds one text from six string resources: three paragraphs and then a numbered list of
     * three, all separated by blank lines. For example, messages A to F give "A", "B", "C", "1)
     * D", "2)  E" and "3)  F", and then the controls are hidden behind the overlay.
     */
    public void setNoVehicleAccount() {

        String message1 = getString(R.string.account_with_no_vehicle_1);
        String message2 = getString(R.string.account_with_no_vehicle_2);
        String message3 = getString(R.string.account_with_no_vehicle_3);
        String message4 = getString(R.string.account_with_no_vehicle_4);
        String message5 = getString(R.string.account_with_no_vehicle_5);
        String message6 = getString(R.string.account_with_no_vehicle_6);


        accountWithNoVehicleTxt.setText(message1 + "\n\n" + message2 + "\n\n" + message3
                + "\n\n" + "1)  "
                + message4 + "\n\n" + "2)  "
                + message5 + "\n\n" + "3)  " + message6);
        // Lets any link spans in the text respond to taps.
        accountWithNoVehicleTxt.setMovementMethod(LinkMovementMethod.getInstance());
        accountWithNoVehicleOverlayLayout.setVisibility(View.VISIBLE);
        vehicleRemoteService.setVisibility(View.GONE);

    }

    /**
     * Reopens the PIN screen with the original service type so that onActivityResult can send it
     * again. An invalid PIN and a lockout open different actions; other codes do nothing. A null
     * errorCode throws here, because a switch on a String needs a value.
     */
    public void onInvalidPin(int serviceType, String errorCode, String statusMessage) {
        switch (errorCode) {
            case ErrorHandler.ERROR_CODE_INVALID_PIN:
                navigateToPinScreen(new Intent(getActivity(), PinScreen.class).setAction(PinScreen.ACTION_INVALID_PIN).putExtra("Request", serviceType));
                break;
            case ErrorHandler.ERROR_CODE_LOCKED_OUT:
                navigateToPinScreen(new Intent(getActivity(), PinScreen.class).setAction(PinScreen.ACTION_LOCKED_OUT).putExtra("Request", serviceType));
                break;
        }
    }

    /**
     * Sets only the enabled state of the frames. The icon images keep their own state.
     */
    public void setRemoteServiceStatus(boolean state) {
        Globals.get().lockFrame.setEnabled(state);
        Globals.get().unlockFrame.setEnabled(state);
        Globals.get().startEngineFrame.setEnabled(state);
        Globals.get().stopEngineFrame.setEnabled(state);
        Globals.get().hornsAndLightFrame.setEnabled(state);
    }

    /**
     * Acts only when called with false, and only when there is at least one vehicle. It first
     * enables all frames, then disables each one listed in the open service records. A
     * call with true changes nothing.
     */
    public void enableService(boolean state) {
        if (!state) {
            if (VehicleDetails.getInstance().getVehicleCount() != 0) {
                RealmResults<ServiceStatus> serviceStatusList = (RealmResults<ServiceStatus>) realmHelper.getDatas(RealmHelper.GET_SERVICE_STATUS_BY_OPEN_STATE, null);
                // Enabling comes first and disabling second; in the reverse order, frames with
                // open records would end up enabled. The icons are not changed.
                setRemoteServiceStatus(true);
                // Keep services with a pending request disabled
                for (ServiceStatus serviceStatus : serviceStatusList) {
                    int serviceCode = serviceStatus.getServiceCode();
                    switch (serviceCode) {
                        case SendRequest.LOCK_DOOR:
                            Globals.get().lockFrame.setEnabled(state);
                            break;
                        case SendRequest.UNLOCK_DOOR:
                            Globals.get().unlockFrame.setEnabled(state);
                            break;
                        case SendRequest.REMOTE_START:
                            Globals.get().startEngineFrame.setEnabled(state);
                            break;
                        case SendRequest.REMOTE_STOP:
                            Globals.get().stopEngineFrame.setEnabled(state);
                            break;
                        case SendRequest.FLASH_LIGHTS:
                            Globals.get().hornsAndLightFrame.setEnabled(state);
                            // An open horn record also recentres the horn frame.
                            alignHornFrame(0);
                            break;
                    }
                }
            }
        }
    }




    /**
     * A value of 0 centres the horn frame in its row; any other value moves it left and centres it
     * vertically. Both the row gravity and the frame's own params are set. The frame's params must
     * be LinearLayout.LayoutParams or the cast fails. horn_layout must already have been looked up
     * in inits.
     */
    private void alignHornFrame(int type) {

        FrameLayout hornFrame = (FrameLayout) horn_layout.findViewById(R.id.horn_frame_layout);
        if (type == 0) {
            horn_layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hornFrame.getLayoutParams();
            params.gravity = Gravity.CENTER;
            hornFrame.setLayoutParams(params);

        } else {
            horn_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hornFrame.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

            hornFrame.setLayoutParams(params);
        }
    }

    /**
     * Formats the expired-subscription message with the make, followed by the model after a space
     * when one is present. For example, make "M" and model "X" give "M X", and a null or empty
     * model leaves just "M".
     */
    private void noActiveSubscriptionMessage() {
        String makeName = VehicleDetails.getInstance().getMakeName();
        String modelname = VehicleDetails.getInstance().getModelName();
        String message;

        if (modelname != null && !modelname.isEmpty() && !"".equals(modelname)) {
            makeName += " " + modelname;
        }
        message = getString(R.string.no_active_subscription_message, makeName);
        txt_no_active_subscription_message.setText(message);
    }
}
