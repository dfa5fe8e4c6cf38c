/*
 * Shows a vehicle's position on a map page loaded into a WebView and offers two actions: a route
 * from the phone to the vehicle, and a horn-and-lights command. init reads the address, distance
 * and coordinates from the launching intent, shows a progress dialog and loads a local HTML page
 * whose script talks back through a bridge object. onMapInitiated then dismisses the dialog and
 * pushes the map style and vehicle marker as javascript: URLs. The horn command checks a stored
 * PIN record and may open the PIN screen first; its progress, errors, timeouts and status replies
 * arrive through the listener callbacks below, which update the status text and stored service
 * records. latitude and longitude are static, so every instance of this screen shares them.
 */
package com.teldavia.fca.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.component.DonutProgress;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.TextViewUtils;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.interfaces.BingMapListener;
import com.teldavia.fca.interfaces.BingMapManager;
import com.teldavia.fca.interfaces.ProgressListener;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.realm.model.PinCache;
import com.teldavia.fca.realm.model.ServiceState;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.utils.SXMTelematicsResourceModelEnums;

import io.realm.RealmResults;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Listens both to the map page bridge and to the horn-and-lights progress ring, whose onDelay and
 * onFinished callbacks update the status line.
 */
public class VehicleLocatorActivity extends BaseAppCompatActivity implements BingMapListener, ProgressListener {

    private TextView txt_vehicle_detail_address, txt_vehicle_detail_distance, txt_find_route;
    private TextView txt_vehicle_detail_progress_status;
    private FrameLayout btn_horn_light_vehicle_locator, btn_find_route_vehicle_locator;
    private DonutProgress horn_light_progress_bar;
    private DonutProgress find_route_progress_bar;

    private WebView fcaMap;
    /**
     * Stored as the strings from the intent and inserted as-is into the script calls in
     * loadLocation and setVehicleRoute.
     */
    private static String longitude;
    private static String latitude;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.vehicle_locator_detail_screen);
    }

    /**
     * Buttons are wired to this activity's onClick before the intent is read. The dialog shown at
     * the end stays up until onMapInitiated dismisses it.
     */
    @Override
    protected void init() {
        String vehicleName = VehicleDetails.getInstance().getNickName();
        //Set Action Bar for the activity.
        setNotificationCustomActionBar(getString(R.string.back), vehicleName, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null);


        txt_vehicle_detail_address = (TextView) findViewById(R.id.txt_vehicle_detail_address);
        txt_vehicle_detail_distance = (TextView) findViewById(R.id.txt_vehicle_detail_distance);
        txt_find_route = (TextView) findViewById(R.id.txt_find_route);
        txt_vehicle_detail_progress_status = (TextView) findViewById(R.id.txt_vehicle_detail_progress_status);
        btn_horn_light_vehicle_locator = (FrameLayout) findViewById(R.id.btn_horn_light_vehicle_locator);
        btn_find_route_vehicle_locator = (FrameLayout) findViewById(R.id.btn_find_route_vehicle_locator);
        horn_light_progress_bar = (DonutProgress) findViewById(R.id.horn_light_progress_bar);
        find_route_progress_bar = (DonutProgress) findViewById(R.id.find_route_progress_bar);


        fcaMap = (WebView) findViewById(R.id.wv_vehicle_detail_bing_map);
        btn_find_route_vehicle_locator.setOnClickListener(this);
        btn_horn_light_vehicle_locator.setOnClickListener(this);


        if (getIntent().getExtras() != null) {
            String reqType = getIntent().getStringExtra("reqType");
            // Only the "VehicleCurrentLocation" request fills the labels and coordinates; for any
            // other value the texts keep their layout values, but the map still loads.
            switch (reqType) {
                case "VehicleCurrentLocation":
                    final String result = getIntent().getStringExtra("result");
                    String miles = getIntent().getStringExtra("miles");
                    latitude = getIntent().getStringExtra("vehicleLat");
                    longitude = getIntent().getStringExtra("vehicleLng");

                    //Format Address
                    StringBuilder vehicleAddress = new StringBuilder();
                    // The first comma-separated part goes on its own line and the rest are joined
                    // with spaces, e.g. "12 Main St, Springfield, IL 62701" becomes "12 Main
                    // St\nSpringfield IL 62701 " with a trailing space. A null result leaves the
                    // address empty.
                    if (result != null) {
                        String[] vehicleAdd = result.split(",");
                        for (int i = 0; i < vehicleAdd.length; i++) {
                            if (i == 0) {
                                vehicleAddress.append(vehicleAdd[i].trim());
                                vehicleAddress.append("\n");
                            }
                            if (i >= 1) {
                                vehicleAddress.append(vehicleAdd[i].trim());
                                vehicleAddress.append(" ");
                            }
                        }
                    }

                    txt_vehicle_detail_address.setText(vehicleAddress.toString());

                    StringBuilder distance = new StringBuilder();
                    // A miles value equal, ignoring case, to the undefined string leaves the
                    // distance label empty.
                    if (!miles.equalsIgnoreCase(getString(R.string.undefined))) {
                        boolean iscountryUS = FCAPreferences.getUnit(FcaApplication.getInstance()).equalsIgnoreCase(getString(R.string.unit_us));
                        //Conversion for distance
                        double calDistanceInKiloMeter;
                        String strUnit = getString(R.string.mi);
                        //Not US
                        if (!iscountryUS) {
                            // 1.609344 km per mile, e.g. "3" gives 4.828032, shown as "4.83" plus
                            // the kilometre unit. Math.abs shows a negative value as positive, and
                            // the default locale picks the decimal separator, so it may read
                            // "4,83".
                            calDistanceInKiloMeter = Math.abs((Double.valueOf(miles)) * 1.609344);
                            distance.append(String.format(Locale.getDefault(), "%.2f", calDistanceInKiloMeter));
                            strUnit = getString(R.string.kilo_meter_display);
                        }
                        //US
                        else {
                            distance.append(String.format(Locale.getDefault(), "%.2f", Math.abs((Double.valueOf(miles)))));
                        }
                        distance.append(" ");
                        distance.append(strUnit);
                    }
                    txt_vehicle_detail_distance.setText(distance.toString());

                    // Shows both buttons and hides the status line, whatever the GPS state.
                    setRouteButton(false);

            }
        }

        //Show Progress Dialog
        showDialog();
        setMap();

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setMap() {

        // JavaScript must be enabled because the page script and every later javascript: URL drive
        // the map.
        fcaMap.setWebChromeClient(new WebChromeClient());
        fcaMap.getSettings().setJavaScriptEnabled(true);
        fcaMap.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        fcaMap.getSettings().setPluginState(WebSettings.PluginState.ON);
        fcaMap.getSettings().setSupportMultipleWindows(false);
        fcaMap.getSettings().setSupportZoom(false);

        // The page script reaches this activity's BingMapListener methods through an object
        // registered under the name MapListener.
        fcaMap.addJavascriptInterface(new BingMapManager(this), "MapListener");

        loadURL("file:///android_asset/BingMapUnScroll.html");


    }

    /**
     * Posting to the WebView's queue makes loadUrl run on the UI thread even when it is called
     * from a bridge callback, which WebView delivers on a background thread. Callers pass both the
     * page file and javascript: URLs that call a function in the loaded page.
     */
    private void loadURL(final String URL) {
        fcaMap.post(new Runnable() {
            @Override
            public void run() {
                fcaMap.loadUrl(URL);
            }
        });
    }

    @Override
    public void onMapInitiated() {


        //dismiss the progress.
        dismissDialog();


        // Option 1 or 2 selects a map view; any other stored value keeps the page's default view.
        if (FCAPreferences.getMapOptions(this) == 1) {
            loadURL("javascript:setMapView(1)");
        } else if (FCAPreferences.getMapOptions(this) == 2) {
            loadURL("javascript:setMapView(2)");
        }

        final String imgName = "ic_vehicle_location_active.png";

        loadLocation(imgName);

    }

    /**
     * This method used to refresh the location of the vehicle.
     *
     * @param imgName: Image Name for markers
     */
    private void loadLocation(final String imgName) {

        //changes current location to the Map.
        String setCurrentLocation = "javascript:setCurrentLocation('" + latitude + "','" + longitude + "','" + imgName + "')";
        // With latitude "41.5" and longitude "-83.6" this runs
        // javascript:setCurrentLocation('41.5','-83.6','ic_vehicle_location_active.png'). A null
        // coordinate is concatenated as the text null.
        loadURL(setCurrentLocation);

    }

    /**
     * With GPS off, only a popup is shown and no route is drawn.
     */
    private void setVehicleRoute() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);

        // check whether gps is enabled
        boolean is_gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!is_gps_enabled) {
            showPopUp(getString(R.string.navigation_error_if_gps_disabled));
            return;
        }

        //MakeRouteByLatLng(sLat,sLng,dLat,dLng)
        String javascriptMethod = "javascript:MakeRouteByLatLng(" + TabActivity.currentLatitude + "," + TabActivity.currentLongitude + "," + latitude + "," + longitude + ")";
        loadURL(javascriptMethod);
    }


    /**
     * A cached PIN is reused for 10 minutes after it was entered. Otherwise the PIN screen is
     * opened with request FLASH_LIGHT_FROM_VEHICLE_LOCATOR and result code 140, and
     * onActivityResult sends the command. Nothing happens when no login record exists.
     */
    private void sendHornLight() {
        PinCache pinCache = (PinCache) getRealmHelper().getData(RealmHelper.GET_PIN_CACHE, null);
        Login login = (Login) getRealmHelper().getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        if (login != null) {
            // With no record, one is stored with an empty PIN, state false and the current time,
            // and then the PIN screen opens. The 10-minute window therefore counts from this
            // moment.
            if (pinCache == null) {
                pinCache = new PinCache();
                pinCache.setAccountId(login.getEncryptedUserId());
                pinCache.setPin("");
                pinCache.setPinIn(System.currentTimeMillis());
                pinCache.setPinState(false);
                getRealmHelper().insertData(RealmHelper.INSERT_PIN_CACHE, pinCache);
                Intent intent = new Intent(this, PinScreen.class);
                intent.setAction(PinScreen.ACTION_ENTER_PIN);
                intent.putExtra(getString(R.string.request), SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR);
                startActivityForResult(intent, 140);
            } else {
                long prevTime = pinCache.getPinIn();
                long currentTime = System.currentTimeMillis();
                Date date = new Date(currentTime);
                long diff = date.getTime() - new Date(prevTime).getTime();
                // elapsed minutes since the PIN was entered
                diff = diff / (1000 * 60);
                // The integer minutes are truncated, e.g. 9 min 59 s is 599000 ms / 60000 = 9 and
                // still valid, while exactly 10 min gives 10 and expires.
                if (diff < 10) {
                    // An empty PIN means the record exists but holds no PIN yet, so the record is
                    // kept and the PIN screen is opened again.
                    if (!pinCache.getPin().isEmpty()) {
                        // The route button is hidden while the command is in flight.
                        // hideShowCallBtn brings it back once a result or error arrives.
                        horn_light_progress_bar.startProgress(SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR, true, this);
                        btn_find_route_vehicle_locator.setVisibility(View.GONE);
                        txt_vehicle_detail_progress_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_sending_req)));
                        txt_vehicle_detail_progress_status.setVisibility(View.VISIBLE);
                        getRequestID(pinCache.getPin());
                        HashMap<String, Object> conditions = new HashMap<>();
                        conditions.put(getString(R.string.state), false);
                        // After the cached PIN has been used, the record's state is set to false.
                        getRealmHelper().updateData(RealmHelper.UPDATE_PIN_CACHE_STATE, pinCache, conditions);
                    } else {
                        Intent intent = new Intent(this, PinScreen.class);
                        intent.setAction(PinScreen.ACTION_ENTER_PIN);
                        intent.putExtra(getString(R.string.request), SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR);
                        startActivityForResult(intent, 140);
                    }
                } else {
                    // An expired record is deleted before the prompt, so the next tap after the
                    // PIN screen starts from the no-record branch if no new record is saved.
                    getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
                    Intent intent = new Intent(this, PinScreen.class);
                    intent.setAction(PinScreen.ACTION_ENTER_PIN);
                    intent.putExtra(getString(R.string.request), SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR);
                    startActivityForResult(intent, 140);
                }
            }
        }
    }

    /**
     * The command is put into the inherited cacheData map under the cache_flash_lights key before
     * it is sent, so it is already stored when the request goes out.
     */
    private void getRequestID(String pin) {

        RemoteCommand remoteCommand = new RemoteCommand();
        remoteCommand.setPin(pin);
        remoteCommand.setCommand(SXMTelematicsResourceModelEnums.TelematcisSubServiceType.HORN_LIGHT.getValue());
        cacheData.put(getString(R.string.cache_flash_lights), remoteCommand);
        getSendRequest().sendAPIRequest(SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR, remoteCommand);

    }


    @Override

    public void onClick(View view) {
        // Every click first removes all POI search details, before the button is dispatched.
        super.onClick(view);

        getRealmHelper().deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
        // The buttons are matched by reference against the fields set in init.
        if (view == btn_find_route_vehicle_locator) {
            setVehicleRoute();
        } else if (view == btn_horn_light_vehicle_locator) {
            sendHornLight();
        }
    }


    /**
     * Both ring callbacks ignore timerFor and always label the status as horn-and-lights.
     */
    @Override
    public void onFinished(int timerFor) {
        txt_vehicle_detail_progress_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_request_not_sent)));
    }

    @Override
    public void onDelay(int timerFor) {
        txt_vehicle_detail_progress_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_req_delay)));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 140 matches every PIN screen launch in sendHornLight and invalid. Cancelled or
        // failed results do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 140:
                    if (data != null) {
                        // A missing pin extra becomes "", and a missing request extra defaults to
                        // 100, which is then passed to the progress ring.
                        String pin = data.hasExtra(getString(R.string.pin)) ? data.getStringExtra(getString(R.string.pin)) : "";
                        int type = data.getIntExtra(getString(R.string.request), 100);

                        if (pin != null && !"".equals(pin)) {
                            // Only a four-character PIN sends the command; any other length is
                            // dropped without a message.
                            if (pin.length() == 4) {
                                horn_light_progress_bar.startProgress(type, true, this);
                                btn_find_route_vehicle_locator.setVisibility(View.GONE);
                                // With the route button hidden, the horn button is pinned to the
                                // parent's left edge.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_horn_light_vehicle_locator.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                                btn_horn_light_vehicle_locator.setLayoutParams(layoutParams);
                                txt_vehicle_detail_progress_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_sending_req)));
                                txt_vehicle_detail_progress_status.setVisibility(View.VISIBLE);

                                getRequestID(pin);


                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only horn-and-lights errors are handled here. Each of them first resets the status and ring
     * through callInValidParameter.
     */
    @Override
    public void onInvalidError(final int type, final String errorCode, String message) {
        dismissDialog();
        switch (type) {
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                callInValidParameter(type);
                switch (errorCode) {
                    case "CV40006":
                        // The attempt counter is kept in preferences. Three invalid-PIN errors
                        // raise it to 3, so the fourth counted one clears the PIN record, resets
                        // the counter to 0 and opens the login flow with the logout flag and
                        // FLAG_ACTIVITY_CLEAR_TOP.
                        if (FCAPreferences.getInvalidPinAttempt(this) > 2) {
                            getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);
                            FCAPreferences.setInvalidPinAttempt(this, 0);
                            startActivity(new Intent(VehicleLocatorActivity.this, LoginFlowActivity.class).putExtra(getString(R.string.logout_key), true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else {
                            FCAPreferences.setInvalidPinAttempt(this, FCAPreferences.getInvalidPinAttempt(this) + 1);
                            invalid(type, errorCode, message);
                        }
                        break;
                    default:
                        invalid(type, errorCode, message);
                }
                break;
        }
    }


    /**
     * runOnUiThread runs the block at once when the caller is already on the UI thread and queues
     * it otherwise. Every error code deletes the stored PIN record. Only CV40006 and CV40017
     * reopen the PIN screen, as invalid PIN or locked out, with request code 140 so
     * onActivityResult can retry; other codes just clear the record.
     */
    private void invalid(final int serVal, final String code, String desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRealmHelper().deleteData(RealmHelper.DELETE_PIN_CACHE, null);

                switch (code) {
                    case "CV40006":
                        startActivityForResult(new Intent(VehicleLocatorActivity.this, PinScreen.class).setAction(PinScreen.ACTION_INVALID_PIN).putExtra(getString(R.string.request), serVal), 140);
                        break;
                    case "CV40017":
                        startActivityForResult(new Intent(VehicleLocatorActivity.this, PinScreen.class).setAction(PinScreen.ACTION_LOCKED_OUT).putExtra(getString(R.string.request), serVal), 140);
                        break;
                }


            }
        });

    }

    @Override
    public void onNetworkError(int serVal) {
        dismissDialog();
        switch (serVal) {
            // Network failures for these service values, and for the horn and lights, are ignored here without a
            // popup.
            case SendRequest.REGISTER_DEVICE:
            case SendRequest.LOCK_DOOR_STATUS:
            case SendRequest.UNLOCK_DOOR_STATUS:
            case SendRequest.REMOTE_START_STATUS:
            case SendRequest.REMOTE_STOP_STATUS:
            case SendRequest.FLASH_LIGHTS_STATUS:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                break;
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                break;

            // For every other service value, a network-issue popup is shown.
            default:
                showPopUp(getString(R.string.network_issue));
                callInValidParameter(serVal);
        }
    }

    @Override
    public void onServerError(int serVal, String error) {
        dismissDialog();
        // Server errors for the listed types show no popup. Of them, only the horn-and-lights type
        // changes this screen, through callInValidParameter.
        switch (serVal) {
            case SendRequest.LOCK_DOOR:
            case SendRequest.UNLOCK_DOOR:
            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_STOP:
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                callInValidParameter(serVal);
                break;
        }

    }

    private void callInValidParameter(int serVal) {
        // Only this request type resets the horn and lights status and progress in this screen.
        if (serVal == SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR) {
            // The label part is empty here, so only the "not sent" text shows until hideStatusText
            // hides it.
            txt_vehicle_detail_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_not_sent)));
            horn_light_progress_bar.stopProgress();
            hideStatusText();
        }
    }


    /**
     * This screen leaves this map bridge callback and the ones below empty.
     */
    @Override
    public void onCurrentLocationChanged(String lat, String lng) {

    }

    @Override
    public void onMapChanged(String lat, String lng) {

    }

    @Override
    public void onMapLocationForTraffic(String lat, String lng, final String lowerRightLatitude, final String lowerRightLongitude) {
    }

    @Override
    public void onZoomLocationForPOISearch(String lat, String lng, String searchText) {

    }

    @Override
    public void onSearchLocationLoaded() {

    }

    @Override
    public void onMapSelectedLocationDetail(String lat, String lng, final String locationName, final String address, final String phone, final String currentLocation, final String distance) {

    }

    @Override
    public void onMapLoaded() {

    }

    private void hideStatusText() {
        // new Handler() binds to the calling thread's looper, so hideShowCallBtn runs on that
        // thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideShowCallBtn();
            }
        }, 2 * 1000);
    }

    /**
     * After a result the route button shows again only when GPS is on. With GPS off, only the
     * centred horn button stays.
     */
    private void hideShowCallBtn() {
        txt_vehicle_detail_progress_status.setVisibility(View.GONE);
        boolean is_gps_enabled = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!is_gps_enabled) {
            setRouteButton(true);

        } else {
            setRouteButton(false);
        }
    }

    @Override
    public void onServiceStatusReceived(final int serVal, int status) {
        // Only status 1 counts as sent; any other value shows "not sent". serVal is ignored.
        String res = getString(R.string.text_request_not_sent);
        if (status == 1) {
            res = getString(R.string.text_request_sent);
        }

        horn_light_progress_bar.stopProgress();
        txt_vehicle_detail_progress_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), res));
        hideStatusText();

    }

    @Override
    public void onUIUpdateForSuccessfulService(int type) {
        // The state record key is the VIN followed by "?" and an index per service. The horn and
        // lights types share index 4. An unlisted type uses the bare VIN as the
        // key.
        String strKey = VehicleDetails.getInstance().getVin();
        HashMap<String, Object> conditions = new HashMap<>();
        switch (type) {
            case SendRequest.LOCK_DOOR:
            case SendRequest.LOCK_DOOR_STATUS:
                strKey += "?0";
                break;
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                strKey += "?4";
                break;
            case SendRequest.UNLOCK_DOOR:
            case SendRequest.UNLOCK_DOOR_STATUS:
                strKey += "?1";
                break;
            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_START_STATUS:
                strKey += "?2";
                break;
            case SendRequest.REMOTE_STOP:
            case SendRequest.REMOTE_STOP_STATUS:
                strKey += "?3";
                break;

            case SendRequest.FLASH_LIGHTS:
            case SendRequest.FLASH_LIGHTS_STATUS:
                strKey += "?4";
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                strKey += "?5";
                break;
        }
        // The matching service state record gets its state set to false through
        // updateRealmForTimeout.
        conditions.put(getString(R.string.vin), strKey);
        conditions.put(getString(R.string.state), false);
        updateRealmForTimeout(conditions);
    }

    /**
     * Finds the ServiceState matching the conditions and updates it with the same map. A missing
     * record changes nothing, any exception is printed and swallowed, and without a realm helper
     * nothing is posted.
     */
    private void updateRealmForTimeout(final HashMap<String, Object> conditions) {
        if (getRealmHelper() != null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ServiceState serState = (ServiceState) getRealmHelper().getData(RealmHelper.GET_SERVICE_STATE, conditions);
                        if (serState != null) {
                            getRealmHelper().updateData(RealmHelper.UPDATE_SERVICE_STATE, serState, conditions);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void onTimeoutServiceStatus(final int type, final HashMap<String, Object> conditions) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getRealmHelper() != null) {
                    HashMap<String, Object> serCondition = new HashMap<>();
                    serCondition.put(getString(R.string.vin), VehicleDetails.getInstance().getVin());
                    serCondition.put(getString(R.string.service_code), type);
                    // Service entries for this VIN and type are deleted first. Then the first
                    // ServiceStatus matching the caller's conditions is marked with status 2, the
                    // current time and the empty response.
                    getRealmHelper().deleteData(RealmHelper.DELETE_SERVICE_BY_TYPE, serCondition);
                    RealmResults results = getRealmHelper().getDatas(RealmHelper.GET_SERVICE_STATUS, conditions);
                    if (!results.isEmpty()) {
                        ServiceStatus serStatus = (ServiceStatus) results.get(0);

                        // These entries are added to the caller's own map, which is then passed as
                        // the update values.
                        conditions.put(getString(R.string.status_update_time), new Date());
                        conditions.put(getString(R.string.service_status), 2);
                        conditions.put(getString(R.string.service_response), getString(R.string.empty_res));
                        getRealmHelper().updateData(RealmHelper.UPDATE_SERVICE_STATUS, serStatus, conditions);

                    }
                }

                String strKey = VehicleDetails.getInstance().getVin();
                final HashMap<String, Object> stateConditions = new HashMap<>();

                // The horn-and-lights index is used whatever type timed out, and its state is set
                // to true.
                strKey += "?4";


                stateConditions.put(getString(R.string.vin), strKey);
                stateConditions.put(getString(R.string.state), true);
                updateRealmForTimeout(stateConditions);
            }
        });

    }

    @Override
    public void onCheckRemotePollingServiceStatus(int serVal, HashMap<String, Object> conditions) {
        // Forwards the poll with no request body. Nothing is sent when no sender is available.
        if (getSendRequest() != null)
            getSendRequest().sendAPIRequest(serVal, null, conditions);

    }

    /**
     * With true, only the horn button shows, centred horizontally. With false, both buttons show
     * and the status line is hidden. addRule with 0 removes ALIGN_PARENT_LEFT in both cases.
     */
    private void setRouteButton(boolean show) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_horn_light_vehicle_locator.getLayoutParams();
        if (show) {
            btn_horn_light_vehicle_locator.setVisibility(View.VISIBLE);
            btn_find_route_vehicle_locator.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            btn_horn_light_vehicle_locator.setVisibility(View.VISIBLE);
            btn_find_route_vehicle_locator.setVisibility(View.VISIBLE);
            txt_vehicle_detail_progress_status.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
        btn_horn_light_vehicle_locator.setLayoutParams(layoutParams);
    }

    /**
     * A width of 0 centres the horn button in its parent. Any other width pins it to the left edge
     * instead.
     */
    private void alignHornButton(int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_horn_light_vehicle_locator.getLayoutParams();
        if (width == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }
        btn_horn_light_vehicle_locator.setLayoutParams(layoutParams);
    }

}
