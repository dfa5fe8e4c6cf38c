/*
 * Runs the signed-in home screen: a two-tab host whose first tab sends remote vehicle commands and
 * whose second shows a map page in a WebView, with a swipeable vehicle pager and a drawer of
 * settings above them. onStart asks for the vehicle list when none is held, a one-second watchdog
 * timer waits for it, and onSuccessVehicleDetail then builds the pager, loads the map page and
 * registers the push token. Commands pass through a time-limited PIN cache, are kept in cacheData
 * so they can be resent, go out through getSendRequest(), and their results come back through the
 * many callback overrides, which hand them to whichever tab fragments exist. The map is driven by
 * javascript: URLs posted to the WebView and answers through the map listener callbacks, while the
 * phone's position comes from fused location updates into static fields that other classes also
 * read.
 */
package com.teldavia.fca.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.teldavia.fca.R;
import com.teldavia.fca.adapter.SettingAdapter;
import com.teldavia.fca.adapter.VehiclePagerAdapter;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.fragment.LocationFragment;
import com.teldavia.fca.fragment.RemoteFragment;
import com.teldavia.fca.handler.RetryRequest;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.interfaces.BingMapListener;
import com.teldavia.fca.interfaces.BingMapManager;
import com.teldavia.fca.model.SubscriptionExpiryAlertDetails;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.realm.model.POIFavoriteDetail;
import com.teldavia.fca.realm.model.POISearchDetail;
import com.teldavia.fca.realm.model.PinCache;
import com.teldavia.fca.realm.model.RegisterVehicle;
import com.teldavia.fca.realm.model.ServiceState;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.Globals;
import com.teldavia.fca.utils.SystemUtils;
import com.teldavia.sxmtelematics.requestmodels.Coordinate;
import com.teldavia.sxmtelematics.requestmodels.Pin;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.requestmodels.RemoteStartWithSchedule;
import com.teldavia.sxmtelematics.requestmodels.notification.PushNotification;
import com.teldavia.sxmtelematics.requestmodels.poi.Distance;
import com.teldavia.sxmtelematics.requestmodels.poi.GeoNear;
import com.teldavia.sxmtelematics.requestmodels.poi.POISearch;
import com.teldavia.sxmtelematics.requestmodels.poi.Poi;
import com.teldavia.sxmtelematics.requestmodels.poi.PoiRequest;
import com.teldavia.sxmtelematics.service.SXMTelematicsServiceProvider;
import com.teldavia.sxmtelematics.utils.SXMTelematicsResourceModelEnums;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the base activity callbacks, the activity itself listens for tab switches, for events
 * raised by the map page, for the Google API client's connection results and for fused location
 * updates, so each of these is wired with this.
 */
public class TabActivity extends BaseAppCompatActivity implements TabHost.OnTabChangeListener,
        BingMapListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "TabActivity";
    /**
     * Set to false in init and to true only when the user declines the location-settings dialog in
     * onLocationSettingsChanged; being static, other classes can read it.
     */
    public static boolean isLocationSettingDisabled;
    public static final int REQUEST_VEHICLE_LOCATOR_SELECTED = 11;
    /**
     * VIN of the vehicle shown in the pager, written when the vehicle list arrives and on every
     * page change; onVehicleChange compares it with the previous VIN to decide whether open
     * service polls must be resumed.
     */
    public static String CURRENT_VIN = "";
    /**
     * Holds the last push token delivered by the REGISTER_GCM_TOKEN broadcast; until such a
     * broadcast arrives it is only a marker string.
     */
    public static String GCM_TOKEN = "GCM";
    public static final int FROM_HISTORY_SCREEN = 12;
    public static final int FROM_CONTACT_SCREEN = 13;
    public static final int FROM_FAVORITE_SCREEN = 14;
    /**
     * Map centre reported by onZoomLocationForPOISearch; sendPOIToVehicle copies both values into
     * its request data, so they stay null until the map page has reported a centre.
     */
    public static String zoomLat;
    public static String zoomLng;
    /**
     * Read by resendPOI and insertPOIToRealm to replay a POI search or a vehicle location; this
     * class only reads them, so their values come from other classes through these public static
     * fields.
     */
    public static String lastResponse = "";
    public static int lastType;
    private ImageView iv_next_btn, iv_previous_btn;
    private FragmentTabHost mTabHost;
    private TextView mTitle, mToolbarBack;
    private WebView fcaMap;

    private ViewPager view_pager_vehicles;
    private LinearLayout ll_pager_indicator;
    private VehiclePagerAdapter vehiclePagerAdapter;

    private TextView tv_notification_count;
    private RelativeLayout rl_notification_btn;
    /**
     * Argument bundle for a tab fragment; setTabView replaces it with a fresh Bundle for each tab
     * so the two tabs never share one set of keys.
     */
    private Bundle bundle = new Bundle();
    /**
     * Watchdog for the vehicle-list request; only one timer is kept, and it is cancelled in
     * onStop, onSuccessVehicleDetail and onEmptyVehicle.
     */
    private Timer timer = null;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ListView lv_settings;
    private SettingAdapter settingAdapter;
    private LinearLayout ll_pager_nick_name_indicator;
    /**
     * Last known phone position in degrees, static so map and distance code elsewhere can read it;
     * both stay 0.0 until a location update arrives, and onLocationSettingsChanged resets them to
     * 0.0 when location settings are declined.
     */
    public static double currentLongitude, currentLatitude;
    private LocationManager locationManager;
    /**
     * True once the location settings check succeeds or the user accepts the settings dialog; read
     * through isGPSConnected.
     */
    private boolean isGPS = false;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Shared telematics service provider; its session header is switched to the selected vehicle's
     * stored session ID whenever the vehicle changes.
     */
    SXMTelematicsServiceProvider mServiceProvider = SXMTelematicsServiceProvider.getInstance();

    @Override
    protected void setContentToLayout() {
        // The layout holds the toolbar, drawer, tab host, vehicle pager and map WebView that init
        // looks up by ID.
        setContentView(R.layout.activity_tab);
    }

    @Override
    protected void init() {
        // Reset on every init, so a decline recorded earlier does not carry over into this screen.
        isLocationSettingDisabled = false;
        Toolbar toolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        mToolbarBack = findViewById(R.id.tb_back);

        if (toolbar != null) {
            // The toolbar's own title is blanked; the vehicle nickname is shown through mTitle by
            // setTitleInTab instead.
            toolbar.setTitle("");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Drawer and toggle go into the Globals singleton because the static setDrawerState reads
        // them from there; both must be set before setDrawerState(false) below runs.
        Globals.get().drawer_layout = findViewById(R.id.drawer_layout);
        Globals.get().actionBarDrawerToggle = new ActionBarDrawerToggle(this, Globals.get().drawer_layout
                , toolbar, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View view) {
                // After the drawer closes it is unlocked, so the user can swipe it open again.
                super.onDrawerClosed(view);
                if (Globals.get().drawer_layout != null) {
                    Globals.get().drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        };
        Globals.get().drawer_layout.setDrawerListener(Globals.get().actionBarDrawerToggle);
        Globals.get().actionBarDrawerToggle.syncState();
        // The drawer starts locked closed with no indicator; setDrawerState(true) unlocks it once
        // the vehicle list succeeds, fails or turns out empty.
        setDrawerState(false);
        TextView txt_slide_version = findViewById(R.id.txt_slide_version);
        TextView txt_username = findViewById(R.id.username_info);
        lv_settings = findViewById(R.id.lv_settings);
        // Menu items are matched by their displayed text, so each case label must equal a string
        // in the array chosen by setAdapter; a label with no matching case does nothing when
        // tapped.
        lv_settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (settingAdapter.getItem(position)) {
                    case "Vehicle Preferences":
                        fcaNextScreen(9, null);
                        break;
                    case "App Settings":
                        startActivity(new Intent(TabActivity.this, AppSettings.class));
                        break;
                    case "Assist Call Centers":
                        TabActivity.this.startActivity(new Intent(TabActivity.this, AssistCallActivity.class));
                        break;
                    case "Help":
                        fcaNextScreen(12, null);
                        break;
                    case "Legal":
                        fcaNextScreen(13, null);
                        break;
                    case "Log Out":
                        showLogoutDialog(getString(R.string.logout), getString(R.string.logout_message), true);
                        break;
                }
            }
        });

        tv_notification_count = findViewById(R.id.tv_notification_count);
        rl_notification_btn = findViewById(R.id.rl_notification_btn);
        // The notification button stays disabled until vehicle data arrives;
        // onSuccessVehicleDetail and checkVehicleSubscription enable it.
        if (rl_notification_btn != null) {
            rl_notification_btn.setEnabled(false);
        }
        if (rl_notification_btn != null) {
            // The activity is the click listener for this button and the pager arrows; onClick
            // tells them apart by view ID.
            rl_notification_btn.setOnClickListener(this);
        }
        mTabHost = findViewById(android.R.id.tabhost);
        // Tab fragments are placed in the realtabcontent container by the support fragment
        // manager, which the later lookups by tag depend on.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setOnTabChangedListener(this);

        mTabHost.getTabWidget().setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));
        String version = "Version " + SystemUtils.getVersionWithTypeNDate(FcaApplication.getInstance());

        if (txt_slide_version != null) {
            txt_slide_version.setText(version);
        }

        view_pager_vehicles = findViewById(R.id.view_pager_vehicles);
        // On a touch-down the drawer is told not to intercept, so a horizontal swipe on the pager
        // changes vehicle instead of opening the drawer; returning false leaves the pager's own
        // swiping intact.
        view_pager_vehicles.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Globals.get().drawer_layout.requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
        ll_pager_indicator = findViewById(R.id.ll_pager_indicator);
        ll_pager_nick_name_indicator = findViewById(R.id.ll_pager_nick_name_indicator);
        iv_previous_btn = findViewById(R.id.iv_previous_btn);
        if (iv_previous_btn != null) {
            iv_previous_btn.setOnClickListener(this);
        }
        iv_next_btn = findViewById(R.id.iv_next_btn);
        if (iv_next_btn != null) {
            iv_next_btn.setOnClickListener(this);
        }
        fcaMap = findViewById(R.id.wv_bing_map);
        // On finger-up anywhere on the map, the location tab's option panel and any POI detail
        // card are closed, and if a card was open the back arrow is removed and the drawer
        // unlocked; returning false lets the WebView still receive the touch.
        fcaMap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
                if (fragment != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    fragment.hideMapOption();
                    if (fragment.isPoiDetailVisible()) {
                        enableBackNavigation(false);
                        fragment.hidePoiDetail();
                        setDrawerState(true);
                    }
                }
                return false;
            }
        });
        Login login = (Login) getRealmHelper().getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        if (login != null) {
            if (txt_username != null) {
                txt_username.setText(login.getEmail());
            }
            // accountId is inherited; it keys the saved selected vehicle in preferences, so it
            // must be set before the vehicle list arrives and onSuccessVehicleDetail reads it.
            accountId = login.getUserId();
        }
        // Tabs must exist before anything looks up fragments by tab tag; the loading dialog shown
        // next stays up until a vehicle response or error closes it.
        setTabView();
        initReceiver();
        showDialog();
        // On a framework reset, or when there are no vehicles, every remote service timeout state
        // is set to true before RESET_LOGIN_DATA is sent.
        if (getIntent().getBooleanExtra(getString(R.string.reset_framework), false) || VehicleDetails.getInstance().getVehicleCount() < 1) {
            updateServiceState(SendRequest.LOCK_DOOR, true);
            updateServiceState(SendRequest.UNLOCK_DOOR, true);
            updateServiceState(SendRequest.REMOTE_START, true);
            updateServiceState(SendRequest.REMOTE_STOP, true);
            updateServiceState(SendRequest.FLASH_LIGHTS, true);
            updateServiceState(SendRequest.LOCATION_REQUEST_TO_VEHICLE, true);
            getSendRequest().sendAPIRequest(SendRequest.RESET_LOGIN_DATA);
        }

        setTitleInTab();
        // A launch intent coming from a notification is handled here; later intents for this
        // instance arrive through onNewIntent.
        handlePushNotification(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResumeFragments() {
        // Fragments are resumed at this point, so the remote fragment can be found by tag; the
        // receiver registered here is removed again in onPause.
        super.onResumeFragments();
        handleReceiver(true);
        updateNotificationCount();
        RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        if (fragment != null) {
            // Remote services are re-enabled only while the remote tab is the current one.
            if (mTabHost.getCurrentTab() == 0) {
                fragment.enableService(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handleReceiver(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the watchdog here means a vehicle list still pending when the screen leaves the
        // foreground never shows the can't-connect dialog; onStart starts a new watchdog if the
        // list is still empty.
        if (timer != null) {
            timer.cancel();
        }
        // Sets the first-time flag for the current VIN, which makes onMapChanged skip saving
        // positions reported afterwards.
        FCAPreferences.setMapViewChangedFirstTime(TabActivity.this, VehicleDetails.getInstance().getVin(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fused updates are removed before disconnecting, because removal needs a connected
        // client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        if (locationManager != null) {
            // Without location permission there is nothing to remove; the cleanup below runs either way.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(locationListener);
            }
        }
        // The cached PIN is deleted, so the next launch asks for the PIN again before any remote
        // command.
        getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
        ll_pager_indicator = null;
        vehiclePagerAdapter = null;
        view_pager_vehicles = null;
        mRegistrationBroadcastReceiver = null;
        // Clears the shared Globals instance that holds the drawer and toggle used by
        // setDrawerState.
        Globals.clearInstance();
    }

    /**
     * Adds tab 0 (remote) and tab 1 (location); every index check in this class, such as
     * getCurrentTab() == 1, depends on this order. Each tab's tag is its screen title, and
     * FragmentTabHost uses the tab tag as the fragment tag, which is why fragments are later found
     * with findFragmentByTag on the remote_screen or location_screen string.
     */
    private void setTabView() {
        // Tab for Remote
        bundle = new Bundle();
        bundle.putString(getString(R.string.key), getString(R.string.remote_screen));
        mTabHost.addTab(
                setIndicator(mTabHost, getString(R.string.remote_screen),
                        R.drawable.tab_remote), RemoteFragment.class, bundle);
        // Tab for Location
        bundle = new Bundle();
        bundle.putString(getString(R.string.key), getString(R.string.location_screen));
        // Only the class of this instance is used; FragmentTabHost creates its own fragment from
        // the class and the bundle.
        LocationFragment fragment = new LocationFragment();
        mTabHost.addTab(
                setIndicator(mTabHost, getString(R.string.location_screen),
                        R.drawable.ic_location_tab), fragment.getClass(), bundle);

        mTabHost.setCurrentTab(0);
    }

    /**
     * Builds a tab from the shared indicator layout; the title doubles as the tab tag, so two tabs
     * with the same title would share one tag.
     */
    private TabHost.TabSpec setIndicator(FragmentTabHost tabHost, String title,
                                         int icon) {
        TabHost.TabSpec spec = tabHost.newTabSpec(title);
        View v = LayoutInflater.from(this).inflate(R.layout.fca_tab_indicator, null);
        ((TextView) v.findViewById(R.id.txt_title)).setText(title);
        ((ImageView) v.findViewById(R.id.ic_tab)).setImageResource(icon);
        return spec.setIndicator(v);
    }

    /**
     * Hides the tabs, notification button and map while a full-screen view is shown; showTabView
     * undoes all three, and onBackPressed calls it first on every back press.
     */
    public void hideTabView() {
        mTabHost.setVisibility(View.GONE);
        if (rl_notification_btn != null) {
            rl_notification_btn.setVisibility(View.GONE);
        }

        setTitleInTab();

        if (fcaMap != null) {
            fcaMap.setVisibility(View.GONE);
        }

    }

    public void showTabView() {
        mTabHost.setVisibility(View.VISIBLE);
        if (rl_notification_btn != null) {
            rl_notification_btn.setVisibility(View.VISIBLE);
        }
        if (fcaMap != null) {
            fcaMap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the wait for one remote request when a CANCEL_POLLING broadcast names it by service
     * name and request ID. Null arguments or no matching status rows return at once without
     * touching the UI.
     */
    private void cancelPolling(String serviceType, String requestID) {
        if (requestID == null || serviceType == null) {
            return;
        }
        HashMap<String, Object> condition = new HashMap<>();
        condition.put("serviceRequestId", requestID);
        RealmResults realmResults = getRealmHelper().getDatas(RealmHelper.GET_SERVICE_STATUS, condition);
        if (realmResults.size() == 0) {
            return;
        }
        for (Object aRealmResults : realmResults) {
            ServiceStatus serviceStatus = (ServiceStatus) aRealmResults;
            // Only the first row still at status 0 is resolved; it is reported with status 1 and
            // the return stops after that one row.
            if (serviceStatus.getStatus() == 0) {
                int uiConst;
                // Service names arrive in two spellings, mixed case and upper snake case, so each
                // pair maps to the same status constant; start and stop take the service code
                // stored on the row, and an unknown name falls back to LOCK_DOOR.
                switch (serviceType) {
                    case "RemoteDoorLock":
                    case "REMOTE_DOOR_LOCK":
                        uiConst = SendRequest.LOCK_DOOR_STATUS;
                        break;
                    case "RemoteDoorUnlock":
                    case "REMOTE_DOOR_UNLOCK":
                        uiConst = SendRequest.UNLOCK_DOOR_STATUS;
                        break;
                    case "RemoteHorn&Lights":
                    case "REMOTE_HORNBLOW_LIGHTFLASH":
                        uiConst = SendRequest.FLASH_LIGHTS_STATUS;
                        break;
                    case "RemoteStart":
                    case "REMOTE_START":
                    case "RemoteStop":
                    case "REMOTE_STOP":
                        uiConst = serviceStatus.getServiceCode();
                        break;
                    case "VehicleLocator":
                    case "VEHICLE_LOCATOR":
                        uiConst = SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS;
                        break;
                    default:
                        uiConst = SendRequest.LOCK_DOOR;
                }
                onServiceStatusReceived(uiConst, 1);
                // clearTimer gets the same constant the status was reported with, so the timer
                // kept for that request stops.
                getSendRequest().clearTimer(uiConst);
                return;
            }
        }
    }

    /**
     * The receiver matches on literal action names; handleReceiver registers it with its
     * IntentFilter, so only actions present in both that filter and this switch reach a case.
     */
    private void initReceiver() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "REGISTER_GCM_TOKEN":
                        // The token is kept in GCM_TOKEN and then registered for every vehicle in
                        // VehicleDetails.
                        GCM_TOKEN = intent.getStringExtra(getString(R.string.gcm_token));
                        registerDevice(intent.getStringExtra(getString(R.string.gcm_token)));
                        break;
                    case "NAV_VEHICLE_LOCATOR":
                        // Vehicle locator broadcasts are acted on only while the location tab is
                        // current.
                        if (mTabHost.getCurrentTab() == 1) {
                            navigateToVehicleLocator(intent);
                        }
                        break;
                    case "PUSH_NOTIFICATION":
                        navigateStolenVehicleAssistance(intent);
                        break;
                    case "UPDATE_NOTIFICATION":
                        updateNotificationCount();
                        break;
                    case "CANCEL_POLLING":
                        cancelPolling(intent.getStringExtra("SERVICE_NAME"),
                                intent.getStringExtra("SR_ID"));
                        break;
                }
            }
        };
    }

    /**
     * Builds one dot per vehicle in ll_pager_indicator and one nickname label in
     * ll_pager_nick_name_indicator, then attaches the page listener that switches all vehicle
     * state. It appends views without clearing them first, so callers must call removeAllViews
     * beforehand, as onStart does; dots are shown only when there are two or more vehicles.
     * VehicleDetails.vehicleSelectedPosition must be an index below dotsCount, because that dot is
     * filled straight away.
     */
    private void setUiPageViewController(final int dotsCount) {
        ll_pager_indicator = findViewById(R.id.ll_pager_indicator);
        if (dotsCount > 1) {
            ll_pager_indicator.setVisibility(View.VISIBLE);
        } else {
            ll_pager_indicator.setVisibility(View.GONE);
        }
        // With 3 vehicles and the selected position at 1, the dots read outline, full, outline.
        final ImageView[] dots = new ImageView[dotsCount];
        final TextView txtNickName = new TextView(this);
        txtNickName.setSingleLine();
        txtNickName.setEllipsize(TextUtils.TruncateAt.END);
        txtNickName.setText(VehicleDetails.getInstance().getNickName());
        txtNickName.setTextColor(ContextCompat.getColor(this, R.color.white));
        ll_pager_nick_name_indicator.addView(txtNickName);

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.outline));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 0);
            ll_pager_indicator.addView(dots[i], params);
        }

        dots[VehicleDetails.vehicleSelectedPosition].setImageDrawable(getResources()
                .getDrawable(R.drawable.full));

        // The listener of an earlier build is dropped, so each swipe is handled once.
        view_pager_vehicles.clearOnPageChangeListeners();
        view_pager_vehicles.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                VehicleDetails.vehicleSelectedPosition = position;
                setTitleInTab();
                HashMap<String, Object> condition = new HashMap<>();
                condition.put("vin", VehicleDetails.getInstance().getVin());
                RegisterVehicle vehicle = (RegisterVehicle) getRealmHelper().getData(RealmHelper.GET_REGISTER_VEHICLE_BY_VIN, condition);
                if (vehicle != null) {
                    // The stored session ID for the new VIN replaces the provider's session
                    // header; with no stored record the old header is kept.
                    mServiceProvider.setXSessionID(vehicle.getSessionId());
                }

                // A vehicle in the in-progress state is fetched again by VIN behind a loading
                // dialog, which onSuccessVehicleInformation closes.
                if(VehicleDetails.getInstance().getVehicleStatus().equalsIgnoreCase("SVL_IN_PROGRESS")) {
                    showDialog();
                    getSendRequest().sendAPIRequest(SendRequest.GET_VEHICLE_BY_VIN, null, condition);
                }
                String vin = VehicleDetails.getInstance().getVin();
                getSendRequest().setVIN(vin);
                // Saving the VIN per account lets onSuccessVehicleDetail restore the same vehicle
                // on the next vehicle-list load.
                FCAPreferences.setSelectedVehicle(TabActivity.this, accountId, vin);
                CURRENT_VIN = vin;
                RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
                // The remote fragment is refreshed only when the remote tab is current.
                if (mTabHost.getCurrentTab() == 0) {
                    fragment.setVehicleDetails(true, VehicleDetails.getInstance().getVehicleCount() != 0);
                }
                // Every dot is reset before the new one is filled, so exactly one dot is full.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.outline));
                }
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.full));
                txtNickName.setText(VehicleDetails.getInstance().getNickName());
                enableNavigationButtons(position);
                checkVehicleStolenStatus();
                checkVehicleSubscription();
                checkVehicleRegistered(VehicleDetails.getInstance().getVin());
                // Re-centres the map on the phone's last known coordinates and clears the saved
                // POI keyword for the new VIN.
                setCurrentLocation(String.valueOf(currentLatitude), String.valueOf(currentLongitude));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setRemoteTab() {
        mTabHost.setCurrentTab(0);
    }

    /**
     * Called with true from onResumeFragments and with false from onPause, so broadcasts are
     * handled only while the screen is in front. The filter uses resource strings plus the literal
     * CANCEL_POLLING action.
     */
    private void handleReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getString(R.string.update_notification));
            intentFilter.addAction(getString(R.string.action_vehicles_received));
            intentFilter.addAction(getString(R.string.action_vehicles_failed));
            intentFilter.addAction(getString(R.string.push_notification_message));
            intentFilter.addAction(getString(R.string.push_notification_stolen_vehicle_message));
            intentFilter.addAction(getString(R.string.nav_vehicle_locator));
            intentFilter.addAction(getString(R.string.register_gcm_token));
            intentFilter.addAction(getString(R.string.push_notification));
            intentFilter.addAction("CANCEL_POLLING");
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    intentFilter);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
    }

    /**
     * Update Notification Count
     */
    private void updateNotificationCount() {
        // A Realm instance is opened and closed here; the count is written into the view before
        // close, since Realm results cannot be read after their instance is closed.
        Realm realm = Realm.getDefaultInstance();
        // Counts unread status rows whose status is 1 or 2 through the grouped OR; for example 2
        // unread rows at status 2 plus 1 read row give a badge of 2, and zero rows hide the badge.
        RealmResults list = realm.where(ServiceStatus.class).equalTo("isRead", false).beginGroup().equalTo("status", 1).or().equalTo("status", 2).endGroup().findAll();
        if (list.size() > 0) {
            tv_notification_count.setText(String.valueOf(list.size()));
            tv_notification_count.setVisibility(View.VISIBLE);
        } else {
            tv_notification_count.setVisibility(View.GONE);
        }
        realm.close();
    }

    @Override
    public void onClick(View v) {
        // Next and previous move the pager by one page, and the page listener then switches the
        // vehicle. The notification tray opens for a result, so a chosen entry can jump to the
        // vehicle locator in onActivityResult.
        switch (v.getId()) {
            case R.id.iv_next_btn:
                if (vehiclePagerAdapter.getCount() > 1
                        && view_pager_vehicles.getCurrentItem() < vehiclePagerAdapter.getCount()) {
                    view_pager_vehicles.setCurrentItem(view_pager_vehicles.getCurrentItem() + 1);
                }
                break;
            case R.id.iv_previous_btn:
                // Previous moves only when the pager is not already on the first page.
                if (vehiclePagerAdapter.getCount() > 1 && view_pager_vehicles.getCurrentItem() > 0) {
                    view_pager_vehicles.setCurrentItem(view_pager_vehicles.getCurrentItem() - 1);
                }
                break;
            case R.id.rl_notification_btn:
                startActivityForResult(new Intent(TabActivity.this, NotificationTrayActivity.class),
                        REQUEST_VEHICLE_LOCATOR_SELECTED);
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        setTitleInTab();
        checkVehicleStolenStatus();
        checkVehicleSubscription();
        LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        if (fragment != null) {
            fragment.hideMapOption();
            if (fragment.isPoiDetailVisible()) {
                enableBackNavigation(false);
                fragment.hidePoiDetail();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 14 is the fine-location request made in requestLocationUpdate, and a grant retries
        // the update request. Code 16 is the phone-state request made in registerDevice; its grant
        // is only logged, and the phone number is read at the next registration.
        if (requestCode == 14) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdate();
            } else {
                displayToast(getString(R.string.permission_issue));
            }
        } else if (requestCode == 16) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "READ_PHONE_STATE_PERMISSION granted");
            }
        }
    }

    @Override
    public void onBackPressed() {
        LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));

        // The tab bar and map are shown first in every case, undoing hideTabView.
        showTabView();
        if (Globals.get().drawer_layout != null && Globals.get().drawer_layout.isDrawerOpen(Gravity.LEFT)) {
            Globals.get().drawer_layout.closeDrawer(Gravity.LEFT);
            onVehicleChange();
        } else if (mTabHost.getCurrentTab() == 1 && fragment != null && fragment.isMapOptionVisible()) {
            fragment.hideMapOption();
            enableBackNavigation(false);
        } else if (mTabHost.getCurrentTab() == 1 && fragment != null && fragment.isPoiDetailVisible()) {
            fragment.hidePoiDetail();
            enableBackNavigation(false);
            setDrawerState(true);
        } else if (mTabHost.getCurrentTab() == 1 && fragment != null && fragment.isHistoryViewVisible()) {
            fragment.checkAndHideHistory();
        } else if (mTabHost.getCurrentTab() == 1 && fragment != null && fragment.isPoiListViewVisible()) {
            enableBackNavigation(false);
            setTitleInTab();
            fragment.toggleMenuWithListText();
            fragment.setPoiListViewVisible();
        } else if (mTabHost.getCurrentTab() != 0) {
            mTabHost.setCurrentTab(0);
        } else {
            showLogoutDialog(getString(R.string.logout), getString(R.string.logout_message), true);
        }
        // The location fragment is asked to show its map after every press, whichever branch ran.
        if (fragment != null) {
            fragment.toShowMap();
        }
    }

    /**
     * Switches the toolbar between the drawer indicator and a back arrow. The current navigation
     * listener is captured first so the restore branch can put it back. The back arrow is only
     * shown on the location tab; passing true on any other tab falls into the restore branch.
     */
    public void enableBackNavigation(boolean enable) {
        View.OnClickListener clickListener = Globals.get().actionBarDrawerToggle.getToolbarNavigationClickListener();
        final LocationFragment locationFragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        // When disabling, an open POI list is closed first and the tab bar, map and notification
        // button are brought back.
        if (!enable) {
            if (locationFragment != null && locationFragment.isPoiListViewVisible()) {
                locationFragment.setPoiListViewVisible();
                locationFragment.toggleMenuWithListText();
                showTabView();
                setTitleInTab();
                if (fcaMap != null) {
                    fcaMap.setVisibility(View.VISIBLE);
                }
                if (rl_notification_btn != null) {
                    rl_notification_btn.setVisibility(View.VISIBLE);
                }
            }
        }
        if (enable && mTabHost.getCurrentTab() == 1) {
            Globals.get().actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            rl_notification_btn.setVisibility(View.GONE);
            // Both the toolbar navigation and the separate back text close the POI card and
            // restore the drawer indicator; only the back text also unlocks the drawer.
            Globals.get().actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (locationFragment != null) {
                        locationFragment.hidePoiDetail();
                        enableBackNavigation(false);
                    }
                }
            });
            mToolbarBack.setVisibility(View.VISIBLE);
            mToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (locationFragment != null) {
                        locationFragment.hidePoiDetail();
                        enableBackNavigation(false);
                        setDrawerState(true);
                    }
                }
            });
        } else {
            setTitleInTab();
            rl_notification_btn.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            Globals.get().actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            Globals.get().actionBarDrawerToggle.setToolbarNavigationClickListener(clickListener);
            mToolbarBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 149) {
            onLocationSettingsChanged(requestCode, resultCode);
        } else if (requestCode == REQUEST_VEHICLE_LOCATOR_SELECTED) {
            if (resultCode == RESULT_OK) {
                // The pager jumps only if the chosen VIN is not already selected; setCurrentItem
                // fires onPageSelected, which switches all vehicle state before the locator is
                // shown.
                if (VehicleDetails.getInstance().getPositionByVin(data.getStringExtra(getString(R.string.vin))) != VehicleDetails.vehicleSelectedPosition) {
                    view_pager_vehicles.setCurrentItem(VehicleDetails.getInstance().getPositionByVin(data.getStringExtra(getString(R.string.vin))));
                }
                navigateToVehicleLocator(data);
            }
        } else if (requestCode == 141) {
            if (data == null) {
                return;
            }
            // The detail screen returns a search result string, which is fed back through the
            // normal POI result path as a lat-lng search.
            String fullResult = data.getStringExtra("result");
            onSuccessPOISearchDetail(SendRequest.SEARCH_POI_BY_LAT_LNG, fullResult);
        }
    }

    /**
     * Restarts the vehicle-list watchdog with a fresh tick counter.
     */
    private void startTimerForVehicleList() {
        VehicleTimerTask timerTask = new VehicleTimerTask();
        // The timer field is overwritten, so the earlier timer is cancelled first and only the
        // newest one runs until onStop or success.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick after 1000 ms, then one tick every 1000 ms.
        timer.schedule(timerTask, 1000, 1 * 1000);
    }

    /**
     * Counts watchdog ticks on the UI thread; at tick 180, about 180 seconds after scheduling, it
     * stops itself and offers retry or leave.
     */
    private class VehicleTimerTask extends TimerTask {

        private int timerCount = 0;

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The counter is only touched inside the posted runnable on the UI thread,
                    // never on the timer thread.
                    ++timerCount;
                    if (timerCount == 180) {
                        // cancel() here resolves to this TimerTask, since Runnable has no such
                        // method, so only this task stops ticking.
                        cancel();
                        dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(TabActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.text_cant_connect));
                        builder.setPositiveButton(getString(R.string.text_retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry clears the stored vehicles and statuses, resends the list
                                // request and starts a fresh watchdog, which also cancels the old
                                // timer.
                                showDialog();
                                getRealmHelper().clearVehicleStatus();
                                VehicleDetails.getInstance().clearVehicle();
                                getSendRequest().sendAPIRequest(SendRequest.GET_VEHICLE);
                                startTimerForVehicleList();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.text_logout), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The leave button only finishes this activity.
                                finish();
                            }
                        });
                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * Applies the selected vehicle's subscription state: an expired package locks both tabs and
     * the notification button and switches the drawer to the reduced menu, while any other state
     * restores all three. It does nothing until both tabs exist. With no expiry details the
     * vehicle counts as not expired.
     */
    private void checkVehicleSubscription() {
        if (mTabHost == null || mTabHost.getTabWidget().getChildCount() <= 1) {
            return;
        }
        SubscriptionExpiryAlertDetails subscriptionExpiryAlertDetails = VehicleDetails.getInstance().checkSubscriptionExpiryDetails();
        boolean isPackageExpired = false, isShowPopup = false;
        if (subscriptionExpiryAlertDetails != null) {
            isShowPopup = subscriptionExpiryAlertDetails.getShowPopup();
            isPackageExpired = subscriptionExpiryAlertDetails.isPackageExpired();
        }
        if (isPackageExpired) {
            setTabHostForSubscription(true);
            String vin = VehicleDetails.getInstance().getVin();
            boolean isAlreadyShown = false;
            // The per-VIN map records that the expiry popup applies to this vehicle; it is written
            // only when popups are on and the VIN is not recorded yet.
            if (VehicleDetails.vehicleWithExpiredMap != null) {
                isAlreadyShown = VehicleDetails.vehicleWithExpiredMap.get(vin) != null ? VehicleDetails.vehicleWithExpiredMap.get(vin) : false;
                if (isShowPopup) {
                    if (!isAlreadyShown) {
                        VehicleDetails.vehicleWithExpiredMap.put(vin, true);
                    }
                }
            }
            rl_notification_btn.setEnabled(false);
            rl_notification_btn.setClickable(false);
            setAdapter(false, false);
        } else {
            setTabHostForSubscription(false);
            rl_notification_btn.setEnabled(true);
            rl_notification_btn.setClickable(true);
            setAdapter(true, false);
        }
    }

    /**
     * Locks the tabs for a vehicle in either recovery status; with no vehicles it takes the unlock
     * path.
     */
    private void checkVehicleStolenStatus() {
        if (mTabHost.getTabWidget().getChildCount() <= 1) {
            return;
        }
        if (VehicleDetails.getInstance().getVehicleCount() > 0 && (VehicleDetails.getInstance().getVehicleStatus().equalsIgnoreCase(getString(R.string.svl_non_recovered)) || VehicleDetails.getInstance().getVehicleStatus().equalsIgnoreCase(getString(R.string.svl_in_progress)))) {
            setTabHostForSubscription(true);
        } else {
            setTabHostForSubscription(false);
        }
    }

    public void setTabHostForSubscription(boolean isDisable) {
        // The in-progress status locks the tabs even when false is passed, so a caller cannot
        // unlock an in-progress vehicle. Locking also makes the remote tab current. Both tab
        // children must exist, since child 1 is read directly.
        if (isDisable || VehicleDetails.getInstance().getVehicleStatus().equalsIgnoreCase(getString(R.string.svl_in_progress))) {
            setRemoteTab();
            mTabHost.getTabWidget().getChildAt(0).setEnabled(false);
            mTabHost.getTabWidget().getChildAt(1).setEnabled(false);
            ((ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.ic_tab)).setEnabled(false);
            ((TextView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.txt_title)).setEnabled(false);
            if (mTitle != null) {
                mTitle.setVisibility(View.INVISIBLE);
            }
        } else {
            mTabHost.getTabWidget().getChildAt(0).setEnabled(true);
            mTabHost.getTabWidget().getChildAt(1).setEnabled(true);
            ((ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.ic_tab)).setEnabled(true);
            ((TextView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.txt_title)).setEnabled(true);
            if (mTitle != null) {
                mTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registers the current FCM token for every vehicle of the account.
     */
    private void sendPushTokenToServer() {
        registerDevice(FcaApplication.getInstance().getFCM_Token());
    }

    /**
     * Registers or refreshes the token for each vehicle index. One condition map is reused: the
     * VIN entry is overwritten each pass while the token stays. A vehicle with no stored record,
     * or one not yet registered, gets a full server registration; a registered one only has its
     * stored token updated. With no vehicles nothing happens.
     */
    private void registerDevice(String pushToken) {
        HashMap<String, Object> condition = new HashMap<>();
        condition.put(getString(R.string.register_id), pushToken);
        for (int i = 0; i < VehicleDetails.getInstance().getVehicleCount(); i++) {
            String vin = VehicleDetails.getInstance().getVin(i);
            condition.put(getString(R.string.vin), vin);
            RegisterVehicle registerVehicle = (RegisterVehicle) getRealmHelper().getData(RealmHelper.GET_REGISTER_VEHICLE_BY_VIN, condition);
            if (registerVehicle != null) {
                if (!registerVehicle.isRegistered()) {
                    registerDevice(pushToken, vin);
                } else {
                    getRealmHelper().updateData(RealmHelper.UPDATE_REGISTER_TOKEN, registerVehicle, condition);
                }
            } else {
                registerDevice(pushToken, vin);
            }
        }
    }

    /**
     * Builds the device registration payload for one VIN and sends it, with the VIN and token as
     * request data for the response handling.
     */
    private void registerDevice(String pushToken, String vin) {
        PushNotification pushNotification = new PushNotification();
        String deviceId = SystemUtils.getDeviceId(this);
        String phoneNumber = "";
        try {
            // Reading the line number needs phone-state permission; without it the permission is
            // asked with code 16 and this call goes on with an empty number, since the answer
            // arrives later.
            if (ContextCompat.checkSelfPermission(TabActivity.this,
                    android.Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    phoneNumber = telephonyManager.getLine1Number();
                }
            } else {
                ActivityCompat.requestPermissions(TabActivity.this,
                        new String[]{android.Manifest.permission.READ_PHONE_STATE},
                        16);
            }

        } catch (Exception e) {
            // Any failure while reading the number leaves it empty, so the manufacturer form of
            // the alias is used.
            e.printStackTrace();
        }

        String aliasName;
        // The alias is number, model and device ID, or manufacturer, model and device ID when no
        // number is known, with every space removed; for example manufacturer "Ab Cd", model "E 1"
        // and device ID "42" give "AbCd_E1_42".
        if(phoneNumber != null && !phoneNumber.isEmpty()){
            aliasName = phoneNumber + "_" + SystemUtils.getDeviceModel() + "_" + deviceId;
        } else {
            aliasName = SystemUtils.getDeviceManufacturer() + "_" + SystemUtils.getDeviceModel() + "_" + deviceId;
        }

        pushNotification.setAliasName(aliasName.replace(" ", ""));
        pushNotification.setDeviceToken(pushToken);
        pushNotification.setApplicationId(getString(R.string.application_id));
        String model = SystemUtils.getDeviceModel();
        String deviceType = getSpaceValue(SystemUtils.getDeviceManufacturer(), model);
        pushNotification.setDeviceType(deviceType);
        try {
            // If the package lookup fails, the version is simply left unset on the payload.
            pushNotification.setApplicationVersion(this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        pushNotification.setDeviceOSName(getString(R.string.android));
        pushNotification.setDeviceOSVersion(SystemUtils.getDeviceOsVersion());
        pushNotification.setMobileDeviceId(deviceId);
        HashMap<String, Object> condition = new HashMap<>();
        condition.put(getString(R.string.vin), vin);
        condition.put(getString(R.string.register_id), pushToken);
        getSendRequest().sendAPIRequest(SendRequest.REGISTER_DEVICE, pushNotification, condition);
    }

    /**
     * Static so fragments can lock or unlock the drawer; it reads the drawer and toggle from
     * Globals, so init must have run and Globals must not have been cleared in onDestroy. Unlocked
     * shows the drawer indicator, locked closed hides it.
     */
    public static void setDrawerState(boolean isEnabled) {
        if (isEnabled) {
            Globals.get().drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            Globals.get().actionBarDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_UNLOCKED);
            Globals.get().actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            Globals.get().actionBarDrawerToggle.syncState();
        } else {
            Globals.get().drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Globals.get().actionBarDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Globals.get().actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            Globals.get().actionBarDrawerToggle.syncState();
        }
    }

    @Override
    public void onNetworkError(int type) {
        dismissDialog();
        setDrawerState(true);
        // These types show no network popup and leave the fragments alone. SEND_POI_TO_VEHICLE updates only
        // the fragments.
        switch (type) {
            case SendRequest.REGISTER_DEVICE:
            case SendRequest.LOCK_DOOR_STATUS:
            case SendRequest.UNLOCK_DOOR_STATUS:
            case SendRequest.REMOTE_START_STATUS:
            case SendRequest.REMOTE_STOP_STATUS:
            case SendRequest.FLASH_LIGHTS_STATUS:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                break;
            case SendRequest.SEND_POI_TO_VEHICLE:
                callInValidParameter(type, "");
                break;
            default:
                showPopUp(getString(R.string.network_issue));
                callInValidParameter(type, "");
                // Other types show a popup, reset command buttons and restore the full drawer
                // menu.
                setAdapter(true, false);
                break;
        }
    }

    @Override
    public void onTimeoutError(int type) {
        dismissDialog();
        setDrawerState(true);
        // A vehicle-list timeout offers only retry or logout, with logout clearing the
        // PIN cache, push registration and history.
        if (type == SendRequest.GET_VEHICLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.get_vehicle));
            builder.setMessage(getString(R.string.unable_to_communicate));
            RetryRequest retry = new RetryRequest(type, this);
            builder.setPositiveButton(getString(R.string.text_retry), retry.retry);
            builder.setNegativeButton(getString(R.string.log_out), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
                    unregisterPushNotification();
                    clearAllHistory();
                    fcaNextScreen(0, null);
                    finish();
                }
            });
            builder.show();
            return;
        }
        showNegativePopUp(getString(R.string.network_issue_title), getString(R.string.ok), getString(R.string.text_retry), null, new RetryRequest(type, this).retry);
    }

    @Override
    public void onConnectionTimeoutError(int type) {
        dismissDialog();
        setDrawerState(true);
        showNegativePopUp(getString(R.string.network_issue_title), getString(R.string.ok), getString(R.string.text_retry), null, new RetryRequest(type, this).retry);
    }

    @Override
    public void onTokenRefresh(int type) {
        onRetryRequest(type);
    }

    @Override
    public void onServerError(int type, String message) {
        dismissDialog();
        switch (type) {
            case SendRequest.REGISTER_DEVICE:
            case SendRequest.LOCK_DOOR_STATUS:
            case SendRequest.UNLOCK_DOOR_STATUS:
            case SendRequest.REMOTE_START_STATUS:
            case SendRequest.REMOTE_STOP_STATUS:
            case SendRequest.FLASH_LIGHTS_STATUS:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                break;
            case SendRequest.LOCK_DOOR:
            case SendRequest.UNLOCK_DOOR:
            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_STOP:
            case SendRequest.FLASH_LIGHTS:
            case SendRequest.SEND_POI_TO_VEHICLE:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                callInValidParameter(type, "");
                break;
            case SendRequest.GET_VEHICLE:
                dismissDialog();
                showLogoutDialog(getString(R.string.message), getString(R.string.generic_error_message), false);
                break;
            default:
                if (message != null) {
                    showPopUp(message);
                }
                callInValidParameter(type, "");
                break;
        }
    }

    /**
     * Tells both tab fragments that a command failed so they reset, and disables the remote
     * fragment's services; types other than the seven commands are ignored. The error code is
     * empty when called from the network and timeout paths.
     */
    private void callInValidParameter(int typeRequest, String errorCode) {
        if (typeRequest == SendRequest.LOCK_DOOR
                || typeRequest == SendRequest.UNLOCK_DOOR
                || typeRequest == SendRequest.REMOTE_START
                || typeRequest == SendRequest.REMOTE_STOP
                || typeRequest == SendRequest.FLASH_LIGHTS
                || typeRequest == SendRequest.SEND_POI_TO_VEHICLE
                || typeRequest == SendRequest.LOCATION_REQUEST_TO_VEHICLE) {
            RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
            LocationFragment fragment1 = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
            if (fragment1 != null) {
                fragment1.onInvalidParameter(typeRequest, errorCode);
            }
            if (fragment != null) {
                fragment.onInvalidParameter(typeRequest, errorCode);
                fragment.enableService(false);
            }
        }
    }

    @Override
    public void onLogout(int type) {
        showLogoutDialog(getString(R.string.logout), getString(R.string.invalid_token), false);
    }

    @Override
    public void onReRegisterDevice(String gcmToken, String vin) {
        registerDevice(gcmToken, vin);
    }

    @Override
    public void onSuccessVehicleDetail() {
        VehicleDetails.vehicleSelectedPosition = VehicleDetails.getInstance().getPositionByVin(FCAPreferences.getSelectedVehicle(this, accountId));
        setDrawerState(true);
        if (timer != null) {
            timer.cancel();
        }
        setMap();
        RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        if (fragment != null) {
            fragment.setVehicleDetails(true, false);
        }
        if (VehicleDetails.getInstance().getVehicleCount() != 0) {
            setTitleInTab();
            checkVehicleStolenStatus();
            getSendRequest().setVIN(VehicleDetails.getInstance().getVin());
            CURRENT_VIN = VehicleDetails.getInstance().getVin();
            checkVehicleSubscription();
        } else {
            // An empty list skips the title, lock and VIN setup and goes to the empty-vehicle
            // state.
            onEmptyVehicle();
        }
        try {
            vehiclePagerAdapter = new VehiclePagerAdapter(this, getSupportFragmentManager());
            view_pager_vehicles.setAdapter(vehiclePagerAdapter);
            view_pager_vehicles.setCurrentItem(VehicleDetails.vehicleSelectedPosition);
            HashMap<String, Object> condition = new HashMap<>();
            condition.put("vin", CURRENT_VIN);
            RegisterVehicle vehicle = (RegisterVehicle) getRealmHelper().getData(RealmHelper.GET_REGISTER_VEHICLE_BY_VIN, condition);
            if (vehicle != null) {
                mServiceProvider.setXSessionID(vehicle.getSessionId());
            }

            enableNavigationButtons(VehicleDetails.vehicleSelectedPosition);
            // Resumes polling for open requests if the VIN differs from the last one seen.
            onVehicleChange();
            // Indicators are built from the adapter count, so this must come after the adapter is
            // set.
            setUiPageViewController(vehiclePagerAdapter.getCount());
            rl_notification_btn.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!getRealmHelper().checkDetail(RealmHelper.IS_REGISTER_VEHICLE, null)) {
            sendPushTokenToServer();
        } else {
            dismissDialog();
        }
    }

    /**
     * Builds the payload for one remote command with the given PIN, stores it in cacheData under a
     * per-command key, then sends it; onRetryRequest reads the same keys to resend. Lock, unlock
     * and horn-and-lights use RemoteCommand, start and stop use RemoteStartWithSchedule, and the
     * vehicle locator only carries a Pin. An unknown type sends nothing.
     */
    public void getServiceRequestID(int type, String pin) {
        switch (type) {
            case SendRequest.LOCK_DOOR:
                RemoteCommand remoteCommand = new RemoteCommand();
                remoteCommand.setCommand(getString(R.string.lock));
                remoteCommand.setPin(pin);
                cacheData.put(getString(R.string.cache_lock_door), remoteCommand);
                getSendRequest().sendAPIRequest(SendRequest.LOCK_DOOR, remoteCommand);
                break;
            case SendRequest.UNLOCK_DOOR:
                remoteCommand = new RemoteCommand();
                remoteCommand.setCommand(getString(R.string.unlock));
                remoteCommand.setPin(pin);
                cacheData.put(getString(R.string.cache_unlock_door), remoteCommand);

                getSendRequest().sendAPIRequest(SendRequest.UNLOCK_DOOR, remoteCommand);
                break;
            case SendRequest.REMOTE_START:
                RemoteStartWithSchedule remoteStartWithSchedule = new RemoteStartWithSchedule();
                remoteStartWithSchedule.setPin(pin);
                remoteStartWithSchedule.setCommand(SXMTelematicsResourceModelEnums.TelematicsServiceType.START.getValue());
                cacheData.put(getString(R.string.cache_remote_start), remoteStartWithSchedule);

                getSendRequest().sendAPIRequest(SendRequest.REMOTE_START, remoteStartWithSchedule);
                break;
            case SendRequest.REMOTE_STOP:
                remoteStartWithSchedule = new RemoteStartWithSchedule();
                remoteStartWithSchedule.setPin(pin);
                remoteStartWithSchedule.setCommand(SXMTelematicsResourceModelEnums.TelematicsServiceType.STOP.getValue());
                cacheData.put(getString(R.string.cache_remote_stop), remoteStartWithSchedule);

                getSendRequest().sendAPIRequest(SendRequest.REMOTE_STOP, remoteStartWithSchedule);
                break;
            case SendRequest.FLASH_LIGHTS:
                remoteCommand = new RemoteCommand();
                remoteCommand.setPin(pin);
                remoteCommand.setCommand(SXMTelematicsResourceModelEnums.TelematcisSubServiceType.HORN_LIGHT.getValue());
                cacheData.put(getString(R.string.cache_flash_lights), remoteCommand);

                getSendRequest().sendAPIRequest(SendRequest.FLASH_LIGHTS, remoteCommand);
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                Pin pinObject = new Pin();
                pinObject.setPin(pin);
                cacheData.put(getString(R.string.cache_location_request_to_vehicle), pinObject);

                getSendRequest().sendAPIRequest(SendRequest.LOCATION_REQUEST_TO_VEHICLE, pinObject);
                break;
        }
    }

    /**
     * Sends one POI as a one-element array. The cached request lets a retry resend it, and the
     * caller's map is changed in place to carry the last map centre from zoomLat and zoomLng.
     */
    public void sendPOIToVehicle(Poi poiObject, HashMap<String, Object> latLngData) {
        Poi[] poi = new Poi[1];
        poi[0] = poiObject;
        PoiRequest poiRequest = new PoiRequest();
        poiRequest.setPOIs(poi);

        cacheData.put(getString(R.string.cache_send_poi_to_vehicle), poiRequest);
        latLngData.put(getString(R.string.latitude), zoomLat);
        latLngData.put(getString(R.string.longitude), zoomLng);
        getSendRequest().sendAPIRequest(SendRequest.SEND_POI_TO_VEHICLE, poiRequest, latLngData);
    }

    public void searchByZoomLocation(String poiSearchData) {
        // JSONObject.quote turns the text into a quoted JavaScript string, escaping quotes and
        // backslashes inside the script call.
        loadURL("javascript:findZoomLocation(" + JSONObject.quote(poiSearchData) + ")");
    }

    /**
     * Searches up to 10 POIs within a radius of 10, in miles or kilometres per the unit
     * preference, around the given point. The keyword is saved per VIN, so moveCurrentLocation
     * stops re-centring the map while results are shown, and the payload is cached for retry.
     */
    public void searchPOI(Double latitude, Double longitude, String poiName, HashMap<String, Object> searchData) {
        POISearch poiSearch = new POISearch();
        Coordinate coordinate = new Coordinate();

        // If either coordinate is exactly 0, as before any position arrived or after settings were
        // declined, a fixed fallback point is searched instead.
        if (latitude == 0 || longitude == 0) {
            coordinate.setLatitude(32.891993);
            coordinate.setLongitude(-96.960381);
        } else {
            coordinate.setLatitude(latitude);
            coordinate.setLongitude(longitude);
        }
        poiSearch.setMaxReturned(10);

        // The gas keyword is swapped for the gasoline keyword before it is sent and saved.
        if (poiName.trim().equalsIgnoreCase(getString(R.string.gas_text))) {
            poiName = getString(R.string.gasoline_text);
        }
        poiSearch.setSearchString(poiName);
        GeoNear geoNear = new GeoNear();
        geoNear.setCoordinates(coordinate);
        poiSearch.setGeoNear(geoNear);
        Distance distance = new Distance();
        distance.setUnit(FCAPreferences.getUnit(FcaApplication.getInstance()).equalsIgnoreCase(getString(R.string.unit_us)) ? getString(R.string.mile) : getString(R.string.kilo_meter));
        distance.setValue(10);
        poiSearch.setDistance(distance);

        cacheData.put(getString(R.string.cache_search_poi_lat_lng), poiSearch);
        FCAPreferences.setSearchPOIKeyword(this, VehicleDetails.getInstance().getVin(), poiName);
        getSendRequest().sendAPIRequest(SendRequest.SEARCH_POI_BY_LAT_LNG, poiSearch, searchData);
    }

    @Override
    public void onRetryRequest(int type) {
        switch (type) {
            case SendRequest.GET_VEHICLE:
                VehicleDetails.getInstance().clearVehicle();
                getRealmHelper().clearVehicleStatus();
                getSendRequest().sendAPIRequest(SendRequest.GET_VEHICLE);
                break;
            case SendRequest.LOCK_DOOR:
                Object object = cacheData.get(getString(R.string.cache_lock_door));
                // POI send and search retries drop the extra map passed on the first send.
                if (object != null) {
                    RemoteCommand remoteCommand = (RemoteCommand) object;
                    getSendRequest().sendAPIRequest(SendRequest.LOCK_DOOR, remoteCommand);
                }
                break;
            case SendRequest.UNLOCK_DOOR:
                object = cacheData.get(getString(R.string.cache_unlock_door));
                if (object != null) {
                    RemoteCommand remoteCommand = (RemoteCommand) object;
                    getSendRequest().sendAPIRequest(SendRequest.UNLOCK_DOOR, remoteCommand);
                }
                break;
            case SendRequest.REMOTE_START:
                object = cacheData.get(getString(R.string.cache_remote_start));
                if (object != null) {
                    RemoteStartWithSchedule remoteStartWithSchedule = (RemoteStartWithSchedule) object;
                    getSendRequest().sendAPIRequest(SendRequest.REMOTE_START, remoteStartWithSchedule);
                }
                break;
            case SendRequest.REMOTE_STOP:
                object = cacheData.get(getString(R.string.cache_remote_stop));
                if (object != null) {
                    RemoteStartWithSchedule remoteStartWithSchedule = (RemoteStartWithSchedule) object;
                    getSendRequest().sendAPIRequest(SendRequest.REMOTE_STOP, remoteStartWithSchedule);
                }
                break;
            case SendRequest.FLASH_LIGHTS:
                object = cacheData.get(getString(R.string.cache_flash_lights));
                if (object != null) {
                    RemoteCommand remoteCommand = (RemoteCommand) object;
                    getSendRequest().sendAPIRequest(SendRequest.FLASH_LIGHTS, remoteCommand);
                }
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                object = cacheData.get(getString(R.string.cache_location_request_to_vehicle));
                if (object != null) {
                    Pin pin = (Pin) object;
                    getSendRequest().sendAPIRequest(SendRequest.LOCATION_REQUEST_TO_VEHICLE, pin);
                }
                break;
            case SendRequest.SEND_POI_TO_VEHICLE:
                object = cacheData.get(getString(R.string.cache_send_poi_to_vehicle));
                if (object != null) {
                    PoiRequest poiRequest = (PoiRequest) object;
                    getSendRequest().sendAPIRequest(SendRequest.SEND_POI_TO_VEHICLE, poiRequest);
                }
                break;
            case SendRequest.SEARCH_POI_BY_LAT_LNG:
                object = cacheData.get(getString(R.string.cache_search_poi_lat_lng));
                if (object != null) {
                    POISearch poiSearch = (POISearch) object;
                    getSendRequest().sendAPIRequest(SendRequest.SEARCH_POI_BY_LAT_LNG, poiSearch);
                }
                break;
        }
    }

    @Override
    public void onUIUpdateForSuccessfulService(int type) {
        handlePinCacheEndService();
        RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        if (fragment != null) {
            setDrawerState(true);
        }
        updateServiceState(type, false);
    }

    @Override
    public void onStopServiceStatus(int type, boolean isEnable) {
        RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        LocationFragment fragment1 = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        if (fragment != null) {
            fragment.setRemoteServiceState(type, isEnable);
        }
        if (fragment1 != null) {
            fragment1.setRemoteServiceState(type, isEnable);
        }
    }

    @Override
    public void onServiceStatusReceived(int type, int status) {
        RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        LocationFragment fragment1 = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        if (fragment != null) {
            fragment.onServiceStatusReceived(type, status);
        }
        if (fragment1 != null) {
            fragment1.onServiceStatusReceived(type, status);
        }
        updateServiceState(type, true);
    }

    @Override
    public void onTimeoutServiceStatus(final int type, final HashMap<String, Object> condition) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
                LocationFragment fragment1 = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
                if (fragment != null) {
                    fragment.setRemoteServiceState(type, true);
                }
                if (fragment1 != null) {
                    fragment1.enableVehicleLocatorButton(true);
                }
                if (getRealmHelper() != null) {
                    HashMap<String, Object> conditionVIN = new HashMap<>();
                    conditionVIN.put(getString(R.string.vin), VehicleDetails.getInstance().getVin());
                    conditionVIN.put(getString(R.string.service_code), type);
                    getRealmHelper().deleteData(RealmHelper.DELETE_SERVICE_BY_TYPE, conditionVIN);
                    RealmResults list = getRealmHelper().getDatas(RealmHelper.GET_SERVICE_STATUS, condition);
                    if (!list.isEmpty()) {
                        ServiceStatus status = (ServiceStatus) list.get(0);
                        condition.put(getString(R.string.status_update_time), new Date());
                        condition.put(getString(R.string.service_status), 2);
                        condition.put(getString(R.string.service_response), getString(R.string.empty_res));
                        getRealmHelper().updateData(RealmHelper.UPDATE_SERVICE_STATUS, status, condition);
                    }
                }
                updateServiceState(type, true);
                callInValidParameter(type, "");
            }
        });
    }

    @Override
    public void onCheckRemotePollingServiceStatus(int type, HashMap<String, Object> cacheData) {
        if (getSendRequest() != null) {
            getSendRequest().sendAPIRequest(type, null, cacheData);
        }
    }

    /**
     * Resumes status polling for each open request of the current VIN, once per VIN change. For
     * example, two open rows for a new VIN send two polls, each using its stored service code as
     * request type and its own request ID. The condition map is reused, so each pass replaces the
     * request ID.
     */
    public void onVehicleChange() {
        if (!Globals.get().PREVIOUS_VIN.equalsIgnoreCase(CURRENT_VIN)) {
            Globals.get().PREVIOUS_VIN = CURRENT_VIN;
            HashMap<String, Object> conditionVIN = new HashMap<>();
            conditionVIN.put(getString(R.string.vin), CURRENT_VIN);
            RealmResults<ServiceStatus> list = (RealmResults<ServiceStatus>) getRealmHelper().getDatas(RealmHelper.GET_OPEN_SERVICE_STATUS_BY_VIN, conditionVIN);
            if (list.size() > 0) {
                for (ServiceStatus serviceStatus : list) {
                    String requestId = serviceStatus.getServiceRequestID();
                    int requestCode = serviceStatus.getServiceCode();
                    conditionVIN.put(getString(R.string.service_request_id), requestId);
                    getSendRequest().sendAPIRequest(requestCode, null, conditionVIN);
                }
            }
        }
    }

    /**
     * A command and its status constant share one case, so a polling result updates the same flag
     * that the command itself set; any other type writes under the plain VIN.
     */
    private void updateServiceState(int type, boolean isTimeout) {
        String vin = VehicleDetails.getInstance().getVin();
        HashMap<String, Object> conditionVIN = new HashMap<>();

        switch (type) {
            case SendRequest.LOCK_DOOR:
            case SendRequest.LOCK_DOOR_STATUS:
                // Each remote service keeps its timeout state under the VIN plus a suffix. For
                // example, a VIN "ABC" with lock becomes "ABC?0". The default case
                // uses the plain VIN.
                vin = vin + "?0";
                conditionVIN.put(getString(R.string.vin), vin);
                conditionVIN.put(getString(R.string.state), isTimeout);
                updateRealmForTimeout(conditionVIN);
                break;

            case SendRequest.UNLOCK_DOOR:
            case SendRequest.UNLOCK_DOOR_STATUS:
                vin = vin + "?1";
                conditionVIN.put(getString(R.string.vin), vin);
                conditionVIN.put(getString(R.string.state), isTimeout);
                updateRealmForTimeout(conditionVIN);
                break;

            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_START_STATUS:
                vin = vin + "?2";
                conditionVIN.put(getString(R.string.vin), vin);
                conditionVIN.put(getString(R.string.state), isTimeout);
                updateRealmForTimeout(conditionVIN);
                break;

            case SendRequest.REMOTE_STOP:
            case SendRequest.REMOTE_STOP_STATUS:
                vin = vin + "?3";
                conditionVIN.put(getString(R.string.vin), vin);
                conditionVIN.put(getString(R.string.state), isTimeout);
                updateRealmForTimeout(conditionVIN);
                break;

            case SendRequest.FLASH_LIGHTS:
            case SendRequest.FLASH_LIGHTS_STATUS:
                vin = vin + "?4";
                conditionVIN.put(getString(R.string.vin), vin);
                conditionVIN.put(getString(R.string.state), isTimeout);
                updateRealmForTimeout(conditionVIN);
                break;

            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                vin = vin + "?5";
                conditionVIN.put(getString(R.string.vin), vin);
                conditionVIN.put(getString(R.string.state), isTimeout);
                updateRealmForTimeout(conditionVIN);
                break;

            default:
                conditionVIN.put(getString(R.string.vin), vin);
                conditionVIN.put(getString(R.string.state), isTimeout);
                updateRealmForTimeout(conditionVIN);
                break;
        }
    }

    @Override
    public void onSuccessPOIToVehicle() {
        LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        if (fragment != null) {
            fragment.poiToVehicleResponse();
        }
    }

    /**
     * Returns straight-line distance in miles with two decimals, or the undefined string when no
     * location provider is on. distanceTo gives metres and a mile is 1609.34 metres, so 16093.4 m
     * gives "10.00". Locale.US keeps a dot as decimal mark so Double.valueOf can read it back. An
     * empty or non-numeric coordinate throws NumberFormatException, which callers catch.
     */
    public String getDistance(String vehicleLat, String vehicleLng) {
        if (isGPSEnable()) {
            // Location objects built with an empty provider name only carry coordinates for
            // distanceTo; the phone side uses the static fields, which may still be 0.0.
            Location phoneLoc = new Location("");
            phoneLoc.setLatitude(currentLatitude);
            phoneLoc.setLongitude(currentLongitude);

            Location targetLoc = new Location("");
            targetLoc.setLatitude(Double.valueOf(vehicleLat));
            targetLoc.setLongitude(Double.valueOf(vehicleLng));

            //Method of location.distance To Return in Distance Meters
            return String.format(Locale.US, "%.2f", phoneLoc.distanceTo(targetLoc) / 1609.34);
        } else {
            return getString(R.string.undefined);
        }
    }

    /**
     * True if either the GPS or the network provider is on; a provider check that throws counts as
     * off.
     */
    private boolean isGPSEnable() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gps_enabled || network_enabled;
    }

    /**
     * Parses a POI array and returns a new array holding only entries whose address country
     * matches the US, Mexico or Canada spellings listed, each given a distance object in the
     * preferred unit and an is-favourite flag from stored favourites matched by coordinates. An
     * entry with missing objects or bad numbers is skipped. Returns null only if the input is not
     * a JSON array.
     */
    private JSONArray checkFavorite(String object) {

        JSONObject addressObj;
        JSONObject geoInfoObj;
        JSONObject coordinateObj;
        JSONObject distanceObj;
        JSONObject tempObj;
        JSONArray jsonArray;
        JSONArray jsonResArray;
        POIFavoriteDetail favoriteDetail;
        boolean isUsUnit;
        String vehicleLat, vehicleLng, country, resMiles;
        try {
            isUsUnit = FCAPreferences.getUnit(FcaApplication.getInstance()).equalsIgnoreCase(getString(R.string.unit_us));
            jsonArray = new JSONArray(object);
            jsonResArray = new JSONArray();
            int j = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                tempObj = jsonArray.getJSONObject(i);

                try {
                    addressObj = tempObj.getJSONObject(getString(R.string.geo_address)).getJSONObject(getString(R.string.address_key));

                    if (addressObj == null) {
                        continue;
                    } else {
                        country = addressObj.isNull(getString(R.string.country)) ? "" : addressObj.getString(getString(R.string.country));
                        // An entry with no country is dropped, as is one outside the listed
                        // country spellings.
                        if (country.isEmpty()) {
                            continue;
                        } else if (!(country.equalsIgnoreCase("US") || country.equalsIgnoreCase("USA") || country.equalsIgnoreCase("United States") || country.equalsIgnoreCase("Mexico") || country.equalsIgnoreCase("MX") || country.equalsIgnoreCase("CA") || country.equalsIgnoreCase("Canada") || country.equalsIgnoreCase("CAN"))) {
                            continue;
                        }
                    }
                    geoInfoObj = tempObj.getJSONObject(getString(R.string.geo_address));
                    coordinateObj = geoInfoObj.getJSONObject(getString(R.string.coordinate));
                    distanceObj = new JSONObject();

                    vehicleLat = coordinateObj.isNull(getString(R.string.latitude)) ? "" : coordinateObj.getString(getString(R.string.latitude));
                    vehicleLng = coordinateObj.isNull(getString(R.string.longitude)) ? "" : coordinateObj.getString(getString(R.string.longitude));
                    resMiles = getDistance(vehicleLat, vehicleLng);
                    // Kilometres are miles times 1.609344, so "2.00" miles become 3.218688; the
                    // undefined string is stored unchanged with the kilometre label.
                    if (!isUsUnit) {
                        if (resMiles.equalsIgnoreCase(getString(R.string.undefined))) {
                            distanceObj.put(getString(R.string.value), resMiles);
                        } else {
                            //Kilometers
                            distanceObj.put(getString(R.string.value), Math.abs(Double.valueOf(resMiles) * 1.609344));
                        }
                        distanceObj.put(getString(R.string.unit), getString(R.string.kilo_meter_display));
                        tempObj.put(getString(R.string.distance_key), distanceObj);
                    } else {
                        if (resMiles.equalsIgnoreCase(getString(R.string.undefined))) {
                            distanceObj.put(getString(R.string.value), resMiles);
                        } else {
                            distanceObj.put(getString(R.string.value), Math.abs(Double.valueOf(resMiles)));
                        }
                        distanceObj.put(getString(R.string.unit), getString(R.string.mi));
                        tempObj.put(getString(R.string.distance_key), distanceObj);
                    }
                    HashMap<String, Object> conditionLatLng = new HashMap<>();
                    conditionLatLng.put(getString(R.string.latitude), vehicleLat);
                    conditionLatLng.put(getString(R.string.longitude), vehicleLng);

                    favoriteDetail = (POIFavoriteDetail) getRealmHelper().getData(RealmHelper.GET_POI_FAVORITE_BY_LAT_LNG, conditionLatLng);
                    if (favoriteDetail == null) {
                        tempObj.put(getString(R.string.is_favorite), false);
                    } else {
                        tempObj.put(getString(R.string.is_favorite), true);
                    }
                    // j counts kept entries, so skipped entries leave no gaps in the result array.
                    jsonResArray.put(j++, tempObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonResArray;
    }

    /**
     * Static copy of the last non-empty POI search response, written in onSuccessPOISearchDetail.
     */
    public static String fullResult;

    @Override
    public void onSuccessPOISearchDetail(int requestCode, String object) {
        if (!object.equalsIgnoreCase("[]")) {
            try {
                fullResult = object;
                JSONArray array = checkFavorite(object);
                if (array != null) {
                    if (array.toString().equalsIgnoreCase("[]")) {
                        showPopUpWithoutTitle(getString(R.string.no_poi_location));
                        return;
                    }
                    JSONObject poiobj;
                    JSONObject geoAddressObj;
                    JSONObject coordinateobj;
                    String unit;
                    try {
                        if (getRealmHelper().checkDetail(RealmHelper.IS_POI_SEARCH_DETAIL, null)) {
                            getRealmHelper().deleteData(RealmHelper.DELETE_POI_SEARCH_DETAIL, null);
                        }
                        // unit starts as the stored preference and becomes the kilometre label
                        // only for metric users.
                        unit = FCAPreferences.getUnit(FcaApplication.getInstance());
                        boolean isUsUnit = unit.equalsIgnoreCase(getString(R.string.unit_us));

                        String vehicleLat;
                        String vehicleLng;
                        for (int i = 0; i < array.length(); i++) {
                            POISearchDetail detail = new POISearchDetail();
                            poiobj = array.getJSONObject(i);
                            geoAddressObj = poiobj.getJSONObject(getString(R.string.geo_address));
                            coordinateobj = geoAddressObj.getJSONObject(getString(R.string.coordinate));
                            vehicleLat = coordinateobj.isNull(getString(R.string.latitude)) ? "" : coordinateobj.getString(getString(R.string.latitude));
                            vehicleLng = coordinateobj.isNull(getString(R.string.longitude)) ? "" : coordinateobj.getString(getString(R.string.longitude));
                            String distance = getDistance(vehicleLat, vehicleLng);
                            if (!isUsUnit) {
                                // As in checkFavorite, the "undefined" string is kept as it is.
                                if (!distance.equalsIgnoreCase(getString(R.string.undefined))) {
                                    distance = String.valueOf(Math.abs(Double.valueOf(distance) * 1.609344));
                                }
                                unit = getString(R.string.kilo_meter_display);
                            }
                            detail.setTitle(poiobj.isNull("name") ? "" : poiobj.getString("name"));
                            detail.setPoiDetail(poiobj.toString());
                            detail.setValue(distance);
                            detail.setUnit(unit);
                            detail.setVin(VehicleDetails.getInstance().getVin());
                            getRealmHelper().insertData(RealmHelper.INSERT_POI_SEARCH_DETAIL, detail);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The array and the two coordinates are written into the script as literals,
                    // not quoted strings.
                    loadURL("javascript:setSearchLocation('SearchPOILocation'," + array.toString() + "," + currentLatitude + "," + currentLongitude + ")");
                }
                LocationFragment locationFragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
                // The location tab drops its current-location highlight and shows the result list,
                // even when filtering returned null.
                if (locationFragment != null) {
                    locationFragment.setCurrentLocationIconSelected(false);
                    locationFragment.poiSearchDetail();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showPopUpWithoutTitle(getString(R.string.no_poi_location));
        }
    }

    /**
     * Looks up the stored state for the key on the UI thread and updates it; when no row exists
     * nothing is written, so a missing state is not created here.
     */
    private void updateRealmForTimeout(final HashMap<String, Object> conditionVIN) {
        if (getRealmHelper() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ServiceState serviceState = (ServiceState) getRealmHelper().getData(RealmHelper.GET_SERVICE_STATE, conditionVIN);
                    if (serviceState != null) {
                        getRealmHelper().updateData(RealmHelper.UPDATE_SERVICE_STATE, serviceState, conditionVIN);
                    }
                }
            });
        }
    }

    private void checkVehicleRegistered(String vin) {
        HashMap<String, Object> condition = new HashMap<>();
        condition.put(getString(R.string.vin), vin);
        getRealmHelper().checkDetail(RealmHelper.IS_REGISTER_VEHICLE_BY_VIN, condition);
    }

    /**
     * Polls one remote request's status by type and request ID.
     */
    public void checkServiceStatus(int type, String requestID) {
        HashMap<String, Object> condition = new HashMap<>();
        condition.put(getString(R.string.service_type), type);
        condition.put(getString(R.string.service_request_id), requestID);
        getSendRequest().sendAPIRequest(SendRequest.CHECK_REMOTE_SERVICE_STATUS, null, condition);
    }

    /**
     * True once the location tab's fragment has been created, not only while its tab is showing.
     */
    public boolean isLocationFragment() {
        boolean isCurrent = false;
        LocationFragment locationFragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        if (locationFragment != null) {
            isCurrent = true;
        }
        return isCurrent;
    }

    public boolean isRemoteFragment() {
        boolean isCurrent = false;
        RemoteFragment remoteFragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        if (remoteFragment != null) {
            isCurrent = true;
        }
        return isCurrent;
    }

    /**
     * Three cases: with no location in the intent, the location tab opens and a locator status
     * poll is sent for its request ID; with a location while the location tab is showing, it is
     * pinned directly; otherwise the tab is opened and the location pinned, but only if the
     * package is not expired.
     */
    public void navigateToVehicleLocator(Intent data) {
        LocationFragment locationFragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        String getVehicleLocation = data.getStringExtra(getString(R.string.vehicle_response));
        if (getVehicleLocation == null || getVehicleLocation.isEmpty()) {
            mTabHost.setCurrentTab(1);
            HashMap<String, Object> condition = new HashMap<>();
            condition.put("serviceRequestId", data.getStringExtra("SR_ID"));
            getSendRequest().sendAPIRequest(SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS, null, condition);
        } else if (mTabHost.getCurrentTabTag().equals(getString(R.string.location_screen))) {
            if (locationFragment != null) {
                locationFragment.pinPointVehicleLocation(getVehicleLocation);
            }
        } else {
            SubscriptionExpiryAlertDetails subscriptionExpiryAlertDetails = VehicleDetails.getInstance().checkSubscriptionExpiryDetails();
            boolean isPackageExpired = subscriptionExpiryAlertDetails != null ? subscriptionExpiryAlertDetails.isPackageExpired() : false;
            if (!isPackageExpired) {
                LocationFragment.pinVehicleFinder = false;
                mTabHost.setCurrentTab(1);
                if (locationFragment != null) {
                    locationFragment.pinPointVehicleLocation(getVehicleLocation);
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setMap() {
        fcaMap.setWebChromeClient(new WebChromeClient());
        fcaMap.getSettings().setJavaScriptEnabled(true);
        fcaMap.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        fcaMap.getSettings().setPluginState(WebSettings.PluginState.ON);
        fcaMap.getSettings().setSupportMultipleWindows(false);
        fcaMap.getSettings().setSupportZoom(false);
        fcaMap.addJavascriptInterface(new BingMapManager(this), "MapListener");
        loadURL("file:///android_asset/BingMap.html");
    }

    /**
     * Builds the Google API client and a high-accuracy fused request: at least 30 m of movement,
     * every 10 s, never faster than 5 s. It also starts platform GPS updates every 35000 ms or 10
     * m, whose listener only replays the last POI or vehicle location on provider changes. Without
     * any location permission the platform updates are skipped, but the client is still built.
     */
    private void initLocationService() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setSmallestDisplacement(30.0f)
                .setInterval(10 * 1000)
                .setFastestInterval(5 * 1000);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 35000, 10, locationListener);
    }

    /**
     * Platform listener: positions are ignored, and enabling or disabling a provider calls
     * resendPOI so distances switch between numbers and the undefined text.
     */
    android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
            resendPOI();
        }

        @Override
        public void onProviderDisabled(String s) {
            resendPOI();
        }
    };

    /**
     * Posts to the WebView's message queue, so callers on any thread, including callbacks from the
     * page bridge, load the URL on the UI thread.
     */
    private void loadURL(final String url) {
        fcaMap.post(new Runnable() {
            @Override
            public void run() {
                fcaMap.loadUrl(url);
            }
        });
    }

    /**
     * Starts location tracking: connect leads to onConnected, then the settings check in
     * setLocationService, then requestLocationUpdate, and each position reaches onLocationChanged.
     * Each call builds a new client.
     */
    public void setCurrentLocation() {
        initLocationService();
        mGoogleApiClient.connect();
    }

    /**
     * Re-centres the map on the given coordinates and clears the saved POI keyword, so later
     * location updates may move the map again.
     */
    public void setCurrentLocation(String latitude, String longitude) {
        resetSearchSP();
        if (mTabHost.getCurrentTab() == 1) {
            LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
            if (fragment != null) {
                fragment.setCurrentLocationIconSelected(true);
            }
        }
        loadURL("javascript:setCurrentLocation(" + JSONObject.quote(latitude) + "," + JSONObject.quote(longitude) + ",'ic_current_location_active.png')");
    }

    public void resetSearchSP() {
        FCAPreferences.setSearchPOIKeyword(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin(), "");
    }

    /**
     * For a new position the map follows the phone only while no POI keyword is saved for the VIN,
     * so search results stay in view.
     */
    public void moveCurrentLocation(String latitude, String longitude) {
        if (mTabHost.getCurrentTab() == 1) {
            LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
            if (fragment != null) {
                fragment.setCurrentLocationIconSelected(true);
            }
        }
        String poiKeyword = FCAPreferences.getSearchPOIKeyword(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin());
        if (poiKeyword == null || poiKeyword.isEmpty()) {
            loadURL("javascript:setCurrentLocation(" + JSONObject.quote(latitude) + "," + JSONObject.quote(longitude) + ",'ic_current_location_active.png')");
        }
    }

    public void setVehicleAndCurrentLocation(String url) {
        loadURL(url);
    }

    /**
     * Draws a route from the phone to the vehicle; the coordinates go into the script unquoted, so
     * they must be numeric text.
     */
    public void setVehicleRoute(String vehicleLat, String vehicleLng) {
        String mapRoute = "javascript:MakeRouteByLatLng(" + currentLatitude + "," + currentLongitude + "," + vehicleLat + "," + vehicleLng + ")";
        loadURL(mapRoute);
    }

    @Override
    public void onMapInitiated() {

    }

    /**
     * Only 0, 1 and 2 reach the page; any other value does nothing.
     */
    public void setMapView(int value) {
        switch (value) {
            case 0:
                loadURL("javascript:setMapView(0)");
                break;
            case 1:
                loadURL("javascript:setMapView(1)");
                break;
            case 2:
                loadURL("javascript:setMapView(2)");
                break;
        }
    }

    /**
     * Checks device settings against the fused request. SUCCESS starts updates;
     * RESOLUTION_REQUIRED opens the system dialog with code 149, whose answer arrives in
     * onActivityResult; the two other handled codes end the flow silently, and a failure to open
     * the dialog is ignored.
     */
    private void setLocationService() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest .Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        isGPS = true;
                        requestLocationUpdate();
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    case LocationSettingsStatusCodes.INTERNAL_ERROR:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(TabActivity.this, 149);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Accepting starts updates; cancelling zeroes the static position, records the decline and
     * shows a popup. The zero coordinates then make searchPOI use its fallback point.
     */
    private void onLocationSettingsChanged(int requestCode, int resultCode) {
        dismissDialog();
        if (requestCode == 149) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    requestLocationUpdate();
                    isGPS = true;
                    break;
                case Activity.RESULT_CANCELED:
                    TabActivity.isLocationSettingDisabled = true;
                    currentLongitude = currentLatitude = 0.0;
                    showPopUpWithoutTitle(getString(R.string.gps_disabled_message));
                    isGPS = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs fine location; without it the dialog is closed and permission asked with code 14,
     * whose grant calls this method again from onRequestPermissionsResult.
     */
    private void requestLocationUpdate() {
        try {
            if (ContextCompat.checkSelfPermission(TabActivity.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices
                        .FusedLocationApi
                        .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                dismissDialog();
                ActivityCompat.requestPermissions(TabActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        14);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapLoaded() {
        if (FCAPreferences.getMapOptions(this) == 1) {
            loadURL("javascript:setMapView(1)");
        } else if (FCAPreferences.getMapOptions(this) == 2) {
            loadURL("javascript:setMapView(2)");
        }
    }

    public void goTOPOIDetailScreen(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onMapSelectedLocationDetail(String requestType, String result, String miles, String vehicleLatitude, String vehicleLongitude, String allResponse, String value) {
        int eventSelected = -1;
        switch (requestType) {
            case "VehicleCurrentLocation":
                eventSelected = 0;
                break;
            default:
                eventSelected = 1;
        }

        switch (eventSelected) {
            case 0:
                Intent intent = new Intent(this, VehicleLocatorActivity.class);
                intent.putExtra("reqType", requestType);
                intent.putExtra("result", result);
                intent.putExtra("miles", miles);
                intent.putExtra("value", value);
                intent.putExtra("vehicleLat", vehicleLatitude);
                intent.putExtra("vehicleLng", vehicleLongitude);
                startActivityForResult(intent, 144);
                break;
            default:
                intent = new Intent(this, POIDetailActivity.class);
                intent.putExtra("reqType", requestType);
                intent.putExtra("result", result);
                intent.putExtra("miles", miles);
                intent.putExtra("name", vehicleLatitude);
                intent.putExtra("number", vehicleLongitude);
                intent.putExtra("allResponse", allResponse);
                intent.putExtra("value", value);
                startActivityForResult(intent, 141);
                break;
        }
    }

    @Override
    public void onCurrentLocationChanged(String latitude, String longitude) {
        currentLatitude = Double.parseDouble(latitude);
        currentLongitude = Double.parseDouble(longitude);
    }

    @Override
    public void onMapLocationForTraffic(String latitude, String longitude, String lowerRightLatitude, String lowerRightLongitude) {
        dismissDialog();
    }

    /**
     * Search key sent with contact searches; map zoom searches send 0 instead.
     */
    private static final int ZOOM_IN_CONTACT = 2;

    @Override
    public void onZoomLocationForPOISearch(String latitude, String longitude, String data) {
        zoomLat = latitude;
        zoomLng = longitude;
        HashMap<String, Object> cacheData = new HashMap<>();
        cacheData.put(getString(R.string.poi_search_data), data);
        cacheData.put(getString(R.string.poi_search_key), 0);
        cacheData.put(getString(R.string.poi_search_name), "");
        cacheData.put(getString(R.string.poi_search_address), "");
        cacheData.put(getString(R.string.poi_search_number), "");
        searchPOI(Double.valueOf(latitude), Double.valueOf(longitude), data, cacheData);
    }

    @Override
    public void onMapChanged(String latitude, String longitude) {
        if (VehicleDetails.getInstance().getVehicleCount() != 0) {
            if (!FCAPreferences.getMapViewChangedFirstTime(TabActivity.this, VehicleDetails.getInstance().getVin())) {
                String vin = VehicleDetails.getInstance().getVin();
                FCAPreferences.setLastChangedLocationLatitude(TabActivity.this, vin, latitude);
                FCAPreferences.setLastChangedLocationLongitude(TabActivity.this, vin, longitude);
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        setLocationService();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        moveCurrentLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSearchLocationLoaded() {

    }

    public boolean isGPSConnected() {
        return isGPS;
    }

    /**
     * Fills the drawer menu from one of two arrays: the full list when subscribed, otherwise the
     * reduced list. When isCallCenter is true the call-centre item goes first. A new adapter is
     * built and set on every call.
     */
    public void setAdapter(boolean subscribeStatus, boolean isCallCenter) {
        int setMenu = subscribeStatus ? R.array.setting : R.array.no_vehicle_setting;
        ArrayList<String> setting = new ArrayList<>(Arrays.asList(getResources().getStringArray(setMenu)));

        if (isCallCenter) {
            setting.add(0, getString(R.string.assistance_call_center));
        }

        settingAdapter = new SettingAdapter(TabActivity.this, R.layout.setting_list_item, setting, subscribeStatus);
        lv_settings.setAdapter(settingAdapter);
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPOISearchTimeout(int type) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.poi_search_message));
        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onEmptyVehicle() {
        mTitle.setText("");
        setDrawerState(true);
        dismissDialog();
        setAdapter(false, true);
        if (timer != null) {
            timer.cancel();
        }
        if (mTabHost.getTabWidget().getChildCount() > 1) {
            mTabHost.getTabWidget().getChildAt(1).setEnabled(false);
            ((ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.ic_tab)).setEnabled(false);
            ((TextView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.txt_title)).setEnabled(false);
            RemoteFragment remoteFragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
            remoteFragment.emptyVehicle(false);
        }
    }

    /**
     * Searches a contact's address around the phone position; line breaks become commas, so "1
     * Main St", a line break and "Town" are sent as "1 Main St,Town".
     */
    public void searchPOIContact(String name, String address, String number) {
        HashMap<String, Object> cacheData = new HashMap<>();
        cacheData.put(getString(R.string.poi_search_data), address);
        cacheData.put(getString(R.string.poi_search_key), ZOOM_IN_CONTACT);
        cacheData.put(getString(R.string.poi_search_name), name);
        cacheData.put(getString(R.string.poi_search_address), address);
        cacheData.put(getString(R.string.poi_search_number), number);
        searchPOI(currentLatitude, currentLongitude, address.replaceAll("\n", ","), cacheData);
    }

    /**
     * With 3 vehicles, page 0 shows only next, page 2 only previous and page 1 both; a single
     * vehicle hides both.
     */
    private void enableNavigationButtons(int pos) {
        if (vehiclePagerAdapter.getCount() == 1) {
            iv_next_btn.setVisibility(View.INVISIBLE);
            iv_previous_btn.setVisibility(View.INVISIBLE);
        } else {
            if (pos == 0) {
                iv_next_btn.setVisibility(View.VISIBLE);
                iv_previous_btn.setVisibility(View.INVISIBLE);
            } else if (pos == vehiclePagerAdapter.getCount() - 1) {
                iv_next_btn.setVisibility(View.INVISIBLE);
                iv_previous_btn.setVisibility(View.VISIBLE);
            } else {
                iv_next_btn.setVisibility(View.VISIBLE);
                iv_previous_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccessContactSearch(String name, String number, String address, String lat, String lng, String unit, String value) {
        // Every value goes through JSONObject.quote, so each becomes a quoted JavaScript string.
        loadURL("javascript:searchContactLocation(" + JSONObject.quote(name) + "," + JSONObject.quote(number) + "," + JSONObject.quote(address) + "," + JSONObject.quote(lat) + "," + JSONObject.quote(lng) + "," + JSONObject.quote(unit) + "," + JSONObject.quote(value) + ")");
    }

    @Override
    public void onSearchEmptyResponse() {
        showPopUpWithoutTitle(getString(R.string.no_poi_contact));
    }

    @Override
    public void onSuccessContactSearch(String name, String number, String address, String response) {
        if (response.equalsIgnoreCase(getString(R.string.empty_response))) {
            showPopUpWithoutTitle(getString(R.string.no_poi_contact));
        } else {
            ArrayList<String> TempList = new ArrayList<>();
            JSONArray TempArray;
            JSONArray checkFavoriteArray;

            try {
                TempArray = new JSONArray(response);
                JSONObject addressObj;
                for (int i = 0; i < TempArray.length(); i++) {
                    addressObj = TempArray.getJSONObject(i)
                            .getJSONObject(getString(R.string.geo_address))
                            .getJSONObject(getString(R.string.address_key));
                    String check = addressObj.isNull(getString(R.string.country)) ? "" : addressObj.getString(getString(R.string.country));
                    if (check.equalsIgnoreCase(getString(R.string.unit_us))) {
                        TempList.add(TempArray.get(i).toString());
                    }
                }

                if (TempList.size() == 0) {
                    showPopUpWithoutTitle(getString(R.string.no_poi_contact));
                } else {
                    checkFavoriteArray = this.checkFavorite(TempList.toString());
                    if (checkFavoriteArray.toString().equalsIgnoreCase("[]")) {
                        showPopUpWithoutTitle(getString(R.string.no_poi_location));
                        return;
                    }
                    loadURL("javascript:setMultiContactLocation('SearchPOIMultiContactLocation'," + JSONObject.quote(name) + "," + JSONObject.quote(number) + "," + checkFavoriteArray.toString() + "," + currentLatitude + "," + currentLongitude + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInvalidError(int type, String errorCode, String message) {
        switch (type) {
            case SendRequest.LOCK_DOOR:
            case SendRequest.UNLOCK_DOOR:
            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_STOP:
            case SendRequest.FLASH_LIGHTS:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                enableBackNavigation(false);
                setDrawerState(true);
                callInValidParameter(type, errorCode);
                if (errorCode.equals("CV40006")) {
                    // Third wrong PIN in a row forces a logout
                    if (2 == FCAPreferences.getInvalidPinAttempt(this)) {
                        FCAPreferences.setInvalidPinAttempt(this, 0);
                        forceLogout();
                        if (vehiclePagerAdapter != null) {
                            vehiclePagerAdapter.notifyDataSetChanged();
                        }
                        showLogoutDialog(getString(R.string.message), getString(R.string.invalid_pin_log_out), false);
                    } else {
                        FCAPreferences.setInvalidPinAttempt(this, FCAPreferences.getInvalidPinAttempt(this) + 1);
                        invalid(type, errorCode, message);
                    }
                } else {
                    invalid(type, errorCode, message);
                }
                break;
            // Sending a POI resets the fragments but locks the drawer.
            case SendRequest.SEND_POI_TO_VEHICLE:
                callInValidParameter(type, errorCode);
                setDrawerState(false);
                break;
            // A rejected vehicle list clears history and ends in a logout dialog.
            case SendRequest.GET_VEHICLE:
                setAdapter(true, false);
                dismissDialog();
                clearAllHistory();
                showLogoutDialog(getString(R.string.sorry_txt), getString(R.string.unable_to_login), false);
                break;
            default:
                dismissDialog();
                break;
        }
    }

    @Override
    public void onInvalidError(int requestType, int status, String errorCode, String message) {
        if (SendRequest.GET_VEHICLE == requestType) {
            // For the vehicle list request, only HTTP 400 or 404 is treated as an account
            // with no vehicles.
            if (status == 400 || status == 404) {
                dismissDialog();
                onEmptyVehicle();
            }
        }
    }

    /**
     * Clears the cached PIN so the next command asks again, then lets only the fragment of the
     * current tab show the wrong-PIN message.
     */
    private void invalid(int type, String errorCode, String message) {
        RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        LocationFragment fragment1 = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
        if (fragment1 != null && mTabHost.getCurrentTab() == 1) {
            fragment1.onInvalidPin(type, errorCode, message);
        }
        if (fragment != null && mTabHost.getCurrentTab() == 0) {
            fragment.onInvalidPin(type, errorCode, message);
        }
    }

    /**
     * Decides whether a command needs the PIN screen. With no cache row, one is created with an
     * empty PIN and the PIN screen opens. A row 10 or more minutes old is deleted and the PIN
     * screen opens. A fresh row with a PIN sends the command at once; a fresh row with an empty
     * PIN opens the PIN screen. Only the current tab's fragment acts, and without an active login
     * nothing happens.
     */
    public void handlePinCacheStartService(int requestType) {
        RemoteFragment remoteFragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        LocationFragment locationFragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        PinCache pinCache = (PinCache) getRealmHelper().getData(RealmHelper.GET_PIN_CACHE, null);
        Login login = (Login) getRealmHelper().getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        if (login != null) {
            if (pinCache == null) {
                pinCache = new PinCache();
                pinCache.setAccountId(login.getEncryptedUserId());
                pinCache.setPin("");
                pinCache.setPinIn(System.currentTimeMillis());
                pinCache.setPinState(false);
                getRealmHelper().insertData(RealmHelper.INSERT_PIN_CACHE, pinCache);
                Intent intentPin = new Intent(this, PinScreen.class);
                intentPin.setAction(PinScreen.ACTION_ENTER_PIN);
                intentPin.putExtra(getString(R.string.request), requestType);
                if (locationFragment != null) {
                    if (mTabHost.getCurrentTab() == 1) {
                        locationFragment.navigateToPinScreen(intentPin);
                    }
                }
                if (remoteFragment != null) {
                    if (mTabHost.getCurrentTab() == 0) {
                        remoteFragment.navigateToPinScreen(intentPin);
                    }
                }
            } else {
                long oldPinTime = pinCache.getPinIn();
                long currentPinTime = System.currentTimeMillis();
                Date dateOld = new Date(oldPinTime);
                Date dateCurrent = new Date(currentPinTime);
                long diffMili = dateCurrent.getTime() - dateOld.getTime();
                // Whole minutes by integer division, so 599999 ms gives 9 and the PIN is reused,
                // while 600000 ms gives 10 and it expires.
                long diffMins = diffMili / (60 * 1000);
                // A cached PIN expires after 10 minutes
                if (diffMins >= 10) {
                    getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
                    Intent intentPin = new Intent(this, PinScreen.class);
                    intentPin.setAction(PinScreen.ACTION_ENTER_PIN);
                    intentPin.putExtra(getString(R.string.request), requestType);
                    getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
                    if (locationFragment != null) {
                        if (mTabHost.getCurrentTab() == 1) {
                            locationFragment.navigateToPinScreen(intentPin);
                        }
                    }
                    if (remoteFragment != null) {
                        if (mTabHost.getCurrentTab() == 0) {
                            remoteFragment.navigateToPinScreen(intentPin);
                        }
                    }
                } else {
                    if (!pinCache.getPin().isEmpty()) {
                        if (locationFragment != null) {
                            if (mTabHost.getCurrentTab() == 1) {
                                locationFragment.sendPollingRequest(requestType, pinCache.getPin());
                            }
                        }
                        if (remoteFragment != null) {
                            if (mTabHost.getCurrentTab() == 0) {
                                remoteFragment.sendPollingRequest(requestType, pinCache.getPin());
                            }
                        }
                        HashMap<String, Object> condition = new HashMap<>();
                        condition.put(getString(R.string.state), false);
                        // The state is set false here and true again in handlePinCacheEndService
                        // when the command succeeds.
                        getRealmHelper().updateData(RealmHelper.UPDATE_PIN_CACHE_STATE, pinCache, condition);
                    } else {
                        Intent intentPin = new Intent(this, PinScreen.class);
                        intentPin.setAction(PinScreen.ACTION_ENTER_PIN);
                        intentPin.putExtra(getString(R.string.request), requestType);
                        if (locationFragment != null) {
                            if (mTabHost.getCurrentTab() == 1) {
                                locationFragment.navigateToPinScreen(intentPin);
                            }
                        }
                        if (remoteFragment != null) {
                            if (mTabHost.getCurrentTab() == 0) {
                                remoteFragment.navigateToPinScreen(intentPin);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on command success: sets the cache row's state to true and, while the remote tab is
     * showing, disables the remote fragment's services.
     */
    public void handlePinCacheEndService() {
        PinCache pinCache = (PinCache) getRealmHelper().getData(RealmHelper.GET_PIN_CACHE, null);
        if (pinCache != null) {
            HashMap<String, Object> condition = new HashMap<>();
            condition.put(getString(R.string.state), true);
            getRealmHelper().updateData(RealmHelper.UPDATE_PIN_CACHE_STATE, pinCache, condition);
            RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
            if (fragment != null) {
                if (mTabHost.getCurrentTab() == 0) {
                    fragment.enableService(false);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushNotification(intent);
    }

    /**
     * Acts only on intents carrying a VIN; an unknown VIN shows the empty-vehicle popup. Tray keys
     * open the notification tray, a stolen-vehicle key first refreshes that vehicle, the location
     * key selects the vehicle, opens the location tab and polls the locator status, and the FAQ
     * key opens another screen. Unknown keys do nothing.
     */
    private void handlePushNotification(Intent intent) {
        if (intent != null) {
            String key = intent.getStringExtra(getString(R.string.notification_key));
            String vin = intent.getStringExtra(getString(R.string.vin));

            if (vin != null) {
                if (VehicleDetails.getInstance().isValidVIN(vin)) {
                    if (key != null) {
                        switch (key) {
                            case "GOTO_NOTIFICATION_TRAY":
                            case "FOR_THEFT_ALARM":
                            case "FOR_STOLEN_VEHICLE":
                                if (key.equals("FOR_STOLEN_VEHICLE")) {
                                    navigateStolenVehicleAssistance(intent);
                                }
                                startActivityForResult(new Intent(this, NotificationTrayActivity.class), REQUEST_VEHICLE_LOCATOR_SELECTED);
                                break;
                            case "GOTO_LOCATION_SCREEN":
                                if (VehicleDetails.getInstance().getPositionByVin(intent.getStringExtra("vin")) != VehicleDetails.vehicleSelectedPosition) {
                                    view_pager_vehicles.setCurrentItem(VehicleDetails.getInstance().getPositionByVin(intent.getStringExtra("vin")));
                                }
                                mTabHost.setCurrentTab(1);
                                HashMap<String, Object> condition = new HashMap<>();
                                String requestId = intent.getStringExtra("SR_ID");
                                condition.put("serviceRequestId", requestId);
                                getSendRequest().sendAPIRequest(SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS, null, condition);
                                break;
                            case "GOTO_FAQ":
                                HashMap<String, Object> data = new HashMap<>();
                                data.put("HOME", false);
                                fcaNextScreen(10, data);
                                break;
                        }
                    }
                } else {
                    showPopUpWithoutTitle(getString(R.string.empty_vehicle));
                }
            }
        }
    }

    @Override
    public void onErrorRemoteServiceCallInSVLInProgress() {
        RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
        LocationFragment fragment1 = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
        if (fragment1 != null) {
            fragment1.onErrorRemoteSVLParameter();
        }
        if (fragment != null) {
            fragment.onErrorRemoteSVLParameter();
        }
        if (mTabHost != null) {
            mTabHost.setCurrentTab(0);
        }
        vehiclePagerAdapter = null;

        if(ll_pager_nick_name_indicator != null) {
            ll_pager_nick_name_indicator.removeAllViews();
        }

        if(ll_pager_indicator != null) {
            ll_pager_indicator.removeAllViews();
        }

        showDialog();
        mTitle.setText("");
        VehicleDetails.getInstance().clearVehicle();
        getRealmHelper().clearVehicleStatus();
        getSendRequest().sendAPIRequest(SendRequest.GET_VEHICLE);
    }

    @Override
    public void onSuccessRegisterVehicle() {
        dismissDialog();
    }

    private void resendPOI() {
        // Replays the last POI search or vehicle location so distances and the map
        // reflect the new provider state.
        switch (lastType) {
            case SendRequest.SEARCH_POI_BY_LAT_LNG:
                // Old search rows are deleted before the stored response is replayed.
                getRealmHelper().deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
                onSuccessPOISearchDetail(lastType, lastResponse);
                insertPOIToRealm();
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.location_screen));
                // fragment is not null-checked. This relies on the location fragment existing when
                // the last type was a vehicle location.
                fragment.pinPointVehicleLocation(lastResponse);
                break;
            default:
                break;
        }
    }

    /**
     * Below code is for re-insert current location poi into realm
     */
    private void insertPOIToRealm() {
        try {
            String unit;
            JSONArray locationArray = new JSONArray(lastResponse);
            JSONObject poiObj;
            JSONObject geoAddressObj;
            JSONObject coordinateobj;
            unit = FCAPreferences.getUnit(FcaApplication.getInstance());
            boolean isUsUnit = unit.equalsIgnoreCase(getString(R.string.unit_us));

            String vehicleLat;
            String vehicleLng;
            for (int i = 0; i < locationArray.length(); i++) {
                POISearchDetail detail = new POISearchDetail();
                poiObj = locationArray.getJSONObject(i);
                geoAddressObj = poiObj.getJSONObject(getString(R.string.geo_address));
                coordinateobj = geoAddressObj.getJSONObject(getString(R.string.coordinate));
                vehicleLat = coordinateobj.isNull(getString(R.string.latitude)) ? "" : coordinateobj.getString(getString(R.string.latitude));
                vehicleLng = coordinateobj.isNull(getString(R.string.longitude)) ? "" : coordinateobj.getString(getString(R.string.longitude));
                String distance = getDistance(vehicleLat, vehicleLng);
                if (!isUsUnit) {
                    if (!distance.equalsIgnoreCase(getString(R.string.undefined))) {
                        distance = String.valueOf(Math.abs(Double.valueOf(distance) * 1.609344));
                    }
                    unit = getString(R.string.kilo_meter_display);
                }
                detail.setTitle(poiObj.isNull("name") ? "" : poiObj.getString("name"));
                detail.setValue(distance);
                detail.setUnit(unit);
                detail.setVin(VehicleDetails.getInstance().getVin());
                getRealmHelper().insertData(RealmHelper.INSERT_POI_SEARCH_DETAIL, detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts to length characters with an ellipsis: ("abcdefghij", 8) gives "abcde...". When the
     * text is longer, length must be at least 3.
     */
    public static String abbreviateString(String inputString,int length) {
        if (inputString.length() <= length) {
            return inputString;
        } else {
            return inputString.substring(0, length - 3) + "...";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (vehiclePagerAdapter != null) {
            ll_pager_nick_name_indicator.removeAllViews();
            ll_pager_indicator.removeAllViews();
            if (VehicleDetails.getInstance().getVehicleCount() != 0) {
                setTitleInTab();
                setUiPageViewController(vehiclePagerAdapter.getCount());
            }
        }
        if (getIntent().getBooleanExtra("CV47777", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEmptyVehicle();
                }
            }, 1000);
        } else {
            if (VehicleDetails.getInstance().getVehicleCount() == 0) {
                startTimerForVehicleList();
                getRealmHelper().clearVehicleStatus();
                VehicleDetails.getInstance().clearVehicle();
                getSendRequest().sendAPIRequest(SendRequest.GET_VEHICLE);
            }
        }
    }

    @Override
    public void onSuccessVehicleInformation(int requestCode, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String vehicleState = jsonObject.getString("status");
            String vin = jsonObject.getString("vin");
            VehicleDetails.getInstance().changeVehicleStatus(vin,vehicleState);
            setTitleInTab();
            RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
            if(mTabHost.getCurrentTab() == 0) {
                fragment.setVehicleDetails(true, VehicleDetails.getInstance().getVehicleCount() != 0);
            }
            checkVehicleStolenStatus();
            checkVehicleSubscription();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissDialog();
    }

    /**
     * The title shows the nickname, or stays blank for a vehicle in progress; with no vehicles it
     * is left unchanged.
     */
    private void setTitleInTab() {
        if(mTitle != null) {
            VehicleDetails vehicleDetail = VehicleDetails.getInstance();
            if (vehicleDetail.getVehicleCount() != 0) {
                if (vehicleDetail.getVehicleStatus().equalsIgnoreCase("SVL_IN_PROGRESS")) {
                    mTitle.setText("");
                } else {
                    mTitle.setText(VehicleDetails.getInstance().getNickName());
                }
            }
        }
    }

    /**
     * Handles a stolen vehicle push notification.
     */
    private void navigateStolenVehicleAssistance(Intent intent) {
        // A missing key becomes an empty string, so only the stolen-vehicle key goes on. The
        // remote tab is shown and the vehicle fetched again by VIN behind a dialog, which
        // onSuccessVehicleInformation closes.
        String notificationKey = intent.hasExtra(getString(R.string.notification_key)) ? intent.getStringExtra(getString(R.string.notification_key)) : "";
        if (notificationKey.equalsIgnoreCase("FOR_STOLEN_VEHICLE")) {
            String vin = intent.getStringExtra(getString(R.string.vin));
            // Refresh the remote screen if the event is for the current VIN
            if (vin.equalsIgnoreCase(VehicleDetails.getInstance().getVin())) {
                RemoteFragment fragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.remote_screen));
                if (fragment != null) {
                    fragment.setVehicleDetails(true, VehicleDetails.getInstance().getVehicleCount() != 0);
                }
            }
            if (mTabHost != null) {
                mTabHost.setCurrentTab(0);
            }
            showDialog();
            setTitleInTab();
            HashMap<String, Object> condition = new HashMap<>();
            condition.put("vin", vin);
            getSendRequest().sendAPIRequest(SendRequest.GET_VEHICLE_BY_VIN, null, condition);
        }
    }
}
