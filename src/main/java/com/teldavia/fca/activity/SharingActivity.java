/*
 * Receives text shared from another app and lets the signed-in user send that place to a vehicle.
 * onStart passes a plain-text ACTION_SEND intent to handleSendText, which checks for a logged-in
 * user and eligible vehicles and hands the text to ParseSharedData; the parsed result returns
 * through onAddressParsed. That callback checks the coordinates by reverse geocoding against an
 * allowed-country list, then either shows a vehicle list or goes straight to sendGoScreen, which
 * shows the place and a map and builds the Poi and condition map. The send button posts that Poi
 * through SendRequest; every result or progress callback stops the donut progress and closes the
 * screen two seconds later.
 */
package com.teldavia.fca.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.adapter.SharingPOIVehicleAdapter;
import com.teldavia.fca.component.DonutProgress;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.TextViewUtils;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.interfaces.BingMapListener;
import com.teldavia.fca.interfaces.BingMapManager;
import com.teldavia.fca.interfaces.ProgressListener;
import com.teldavia.fca.interfaces.SharedAddress;
import com.teldavia.fca.model.EligibleVehicle;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.service.ParseSharedData;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.sxmtelematics.requestmodels.Address;
import com.teldavia.sxmtelematics.requestmodels.Coordinate;
import com.teldavia.sxmtelematics.requestmodels.poi.GeoAddress;
import com.teldavia.sxmtelematics.requestmodels.poi.Poi;
import com.teldavia.sxmtelematics.requestmodels.poi.PoiRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SharingActivity extends BaseAppCompatActivity implements SharedAddress, BingMapListener, ProgressListener {

    private TextView txtSharingMessage, txtSharingSubMessage, txtTitle, txtAddress, tv_progress_status;
    private ListView lstMultiVehicle;
    private LinearLayout llPOIDetail;
    private FrameLayout flSendVehicle;
    private DonutProgress poi_send_progressbar;
    /**
     * Written by sendGoScreen and read by onMapInitiated when the map page calls back. Being
     * static, they keep their last values across instances of this activity in the same process.
     */
    private static double latitude, longitude;
    /**
     * Filled by isValidCountry from the first geocoder result and read later by sendGoScreen, so
     * isValidCountry must run first. The geocoder can leave any of them null.
     */
    private static String state = "", city = "", postalCode = "";
    /**
     * Extra data for the send request, keyed by plain strings. It is reused, so each sendGoScreen
     * call overwrites the same keys rather than adding new ones.
     */
    private final HashMap<String, Object> condition = new HashMap<>();
    /**
     * Stays null until sendGoScreen runs. onClick wraps it as the only element of the request.
     */
    private Poi poi;
    private WebView fcaMap;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.sharing_screen);
    }

    @Override
    protected void init() {
        // The left action only closes the screen; the right action is given no listener.
        setNotificationCustomActionBar(getString(R.string.back), getString(R.string.send_go), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        txtSharingMessage = (TextView) findViewById(R.id.txt_sharing_message);
        txtSharingSubMessage = (TextView) findViewById(R.id.txt_sharing_sub_message);
        lstMultiVehicle = (ListView) findViewById(R.id.lst_multi_vehicle);
        llPOIDetail = (LinearLayout) findViewById(R.id.ll_poi_detail);
        flSendVehicle = (FrameLayout) findViewById(R.id.btn_send_vehicle);
        txtTitle = (TextView) findViewById(R.id.tv_poi_name);
        txtAddress = (TextView) findViewById(R.id.tv_poi_address);
        tv_progress_status = (TextView) findViewById(R.id.tv_progress_status);
        poi_send_progressbar = (DonutProgress) findViewById(R.id.poi_send_prgressbar);
        fcaMap = (WebView) findViewById(R.id.wv_sharing_bing_map);
        // The activity itself is the listener; onClick picks this button out by identity.
        flSendVehicle.setOnClickListener(this);
    }

    /**
     * Hides every content view so each pass through onStart begins blank, and only the branch
     * taken afterwards makes its own views visible.
     */
    private void initView() {
        txtSharingMessage.setVisibility(View.GONE);
        txtSharingSubMessage.setVisibility(View.GONE);
        lstMultiVehicle.setVisibility(View.GONE);
        llPOIDetail.setVisibility(View.GONE);
        fcaMap.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart, returning to the activity repeats the share handling for
        // the same intent.
        initView();
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only plain-text shares are handled; any other intent leaves the screen blank.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setMap() {
        // JavaScript is enabled because the local map page is driven by script calls from loadURL.
        // BingMapManager is exposed to the page as "MapListener" so the page can call back into
        // the BingMapListener methods here, such as onMapInitiated.
        fcaMap.setWebChromeClient(new WebChromeClient());
        fcaMap.getSettings().setJavaScriptEnabled(true);
        fcaMap.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        fcaMap.getSettings().setPluginState(WebSettings.PluginState.ON);
        fcaMap.getSettings().setSupportMultipleWindows(false);
        fcaMap.getSettings().setSupportZoom(false);
        fcaMap.addJavascriptInterface(new BingMapManager(this), "MapListener");
        loadURL("file:///android_asset/BingMap.html");
    }

    private void loadURL(final String strUrl) {
        // Posting queues the load on the view's message queue. The same path serves both the page
        // load and the later "javascript:" calls, so they run in the order they were posted.
        fcaMap.post(new Runnable() {
            @Override
            public void run() {
                fcaMap.loadUrl(strUrl);
            }
        });
    }

    private void handleSendText(Intent intent) {
        // A null result means no active user, which leads to notAuthenticate.
        Login login = (Login) getRealmHelper().getData(RealmHelper.GET_ACTIVE_USER_ID, null);
        if (login != null) {
            String strResponse = FCAPreferences.getVehicleResponse(FcaApplication.getInstance());
            // If the in-memory vehicle singleton is empty but a cached vehicle response exists,
            // this restores it from preferences. It also resets the login credentials on
            // SendRequest so later API calls carry the stored session.
            if (VehicleDetails.getInstance().getVehicleCount() == 0 && !strResponse.isEmpty()) {
                VehicleDetails.getInstance().setVehicleResponse(strResponse);
                getSendRequest().resetLoginData(login.getUserId(), login.getAuthorization(), login.getSessionID());
            }

            // Both the zero-count case and an empty eligible list end in the same no-vehicle
            // message.
            int iVehicleCount = VehicleDetails.getInstance().getVehicleCount();
            if (iVehicleCount != 0) {
                ArrayList<EligibleVehicle> arrEligibleVehicleList = VehicleDetails.getInstance().getEligibleVehicle();
                if (arrEligibleVehicleList.size() != 0) {
                    String Search_Address = intent.getStringExtra(Intent.EXTRA_TEXT);
                    String Search_Detail = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                    // The shared text is required, but the subject may be null and is passed on as
                    // is. ParseSharedData runs asynchronously and reports back through
                    // onAddressParsed.
                    if (Search_Address != null) {
                        new ParseSharedData(this).execute(Search_Address, Search_Detail);
                    } else {
                        onInvalidAddress();
                    }
                } else {
                    noVehicleLinked();
                }
            } else {
                noVehicleLinked();
            }
        } else {
            notAuthenticate();
        }
    }

    private void notAuthenticate() {
        txtSharingMessage.setText(getString(R.string.not_authentication));
        txtSharingSubMessage.setText(getString(R.string.not_authentication_sub_message));
        txtSharingMessage.setVisibility(View.VISIBLE);
        txtSharingSubMessage.setVisibility(View.VISIBLE);
    }

    private void noVehicleLinked() {
        txtSharingMessage.setText(getString(R.string.no_vehicle_linked));
        txtSharingMessage.setVisibility(View.VISIBLE);
        txtSharingSubMessage.setVisibility(View.GONE);
    }

    private void onInvalidAddress() {
        txtSharingMessage.setText(getString(R.string.invalid_address));
        txtSharingMessage.setVisibility(View.VISIBLE);
        txtSharingSubMessage.setVisibility(View.GONE);
    }

    /**
     * Expects latitude_longitude as "lat,lon", the same format isValidCountry has already split.
     * It also sets the VIN on the shared SendRequest that onClick later uses.
     */
    private void sendGoScreen(String title, String address, String latitude_longitude, String vin) {
        getSendRequest().setVIN(vin);
        lstMultiVehicle.setVisibility(View.GONE);
        llPOIDetail.setVisibility(View.VISIBLE);
        fcaMap.setVisibility(View.VISIBLE);
        setMap();

        txtTitle.setText(title);
        // The limit of 2 splits only at the first comma: "1 Main St, Springfield, IL" becomes "1
        // Main St," then a newline, then " Springfield, IL". Text with no comma gives one element
        // and is shown unchanged.
        String[] adds = address.split(",", 2);
        String finalText = adds.length != 1 ? (adds[0] + ",\n" + adds[1]) : (address);
        txtAddress.setText(finalText);

        String[] latLon = latitude_longitude.split(",");
        String Latitude = latLon[0];
        String Longitude = latLon[1];

        try {
            poi = new Poi();
            Coordinate coordinate = new Coordinate();
            // A number that cannot be parsed is caught by the catch below. In that case poi stays
            // a fresh Poi with no address or name set.
            latitude = Double.valueOf(Latitude);
            longitude = Double.valueOf(Longitude);
            coordinate.setLatitude(latitude);
            coordinate.setLongitude(longitude);
            GeoAddress geoAddress = new GeoAddress();
            Address addr = new Address();
            addr.setPostalCode(postalCode);
            addr.setCity(city);
            // The street is the text before the first comma, for example "1 Main St". City, state
            // and postal code come from the static fields that isValidCountry filled.
            addr.setStreet(address.split(",")[0]);
            addr.setState(state);
            geoAddress.setAddress(addr);
            geoAddress.setCoordinate(coordinate);
            poi.setGeoAddress(geoAddress);
            poi.setName(title);
            // The phone number is a resource default, and the source is the map provider's
            // resource string.
            poi.setPhoneNumber(getString(R.string.default_phone_number));
            poi.setSource(getString(R.string.bing));

            // Mirrors the Poi under string keys for SendRequest. Empty strings and 0.0f fill
            // fields this screen does not have, and POI_LATITUDE/POI_LONGITUDE keep the raw
            // coordinate strings.
            condition.put("name", title);
            condition.put("street", address.split(",")[0]);
            condition.put("city", city);
            condition.put("state", state);
            condition.put("phoneNumber", "");
            condition.put("Distance", "");
            condition.put("latitude", "");
            condition.put("longitude", "");
            condition.put("rating", 0.0f);
            condition.put("POI_LATITUDE", Latitude);
            condition.put("POI_LONGITUDE", Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressParsed(HashMap<String, String> objAddressMap) {
        // The values are read under string-resource keys, so whatever fills this map must use the
        // same keys.
        final String title = objAddressMap.get(getString(R.string.title));
        final String address = objAddressMap.get(getString(R.string.address_camel_case));
        final String latitude_longitude = objAddressMap.get(getString(R.string.lat_lng));
        // Because of short-circuit evaluation, geocoding runs only when both strings are
        // non-empty. isValidCountry also fills the static city, state and postalCode fields as a
        // side effect.
        if (!latitude_longitude.isEmpty() && !address.isEmpty() && isValidCountry(latitude_longitude)) {
            final ArrayList<EligibleVehicle> arrVehicleList = VehicleDetails.getInstance().getEligibleVehicle();
            // handleSendText already refused an empty list, so this branch means two or more
            // vehicles. The user picks one, and the click hands that vehicle's VIN to
            // sendGoScreen.
            if (arrVehicleList.size() != 1) {
                SharingPOIVehicleAdapter vehicleAdapter = new SharingPOIVehicleAdapter(this, arrVehicleList);
                lstMultiVehicle.setAdapter(vehicleAdapter);
                lstMultiVehicle.setVisibility(View.VISIBLE);
                lstMultiVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SharingPOIVehicleAdapter objAdapter = (SharingPOIVehicleAdapter) parent.getAdapter();
                        EligibleVehicle objEligibleVehicle = (EligibleVehicle) objAdapter.getItem(position);
                        getSendRequest().setVIN(objEligibleVehicle.getVin());
                        sendGoScreen(title, address, latitude_longitude, objEligibleVehicle.getVin());
                    }
                });
            } else {
                // With exactly one vehicle, the list is skipped and its VIN is used directly.
                sendGoScreen(title, address, latitude_longitude, arrVehicleList.get(0).getVin());
            }
        } else {
            onInvalidAddress();
        }
    }

    private boolean isValidCountry(String latitude_longitude) {
        // Asks for at most one result, and the lookup blocks the calling thread. Returns true only
        // when that result's country code exactly matches an entry in R.array.countries.
        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
        try {
            String[] lat_lon = latitude_longitude.split(",");
            String lat = lat_lon[0];
            String lon = lat_lon[1];

            List<android.location.Address> address = geoCoder.getFromLocation(Double.valueOf(lat), Double.valueOf(lon), 1);
            // With no result, this returns false and leaves city, state and postalCode as they
            // were.
            if (address == null || address.isEmpty()) {
                return false;
            }
            android.location.Address a = address.get(0);
            String Country = a.getCountryCode();
            // These are assigned before the country check, so even a rejected location overwrites
            // the static address fields.
            city = a.getLocality();
            state = a.getAdminArea();
            postalCode = a.getPostalCode();
            String[] countriesList = getResources().getStringArray(R.array.countries);
            // The match uses equals, so letter case must be identical to the array entry; a null
            // or empty code is rejected.
            if (Country != null && !Country.isEmpty()) {
                for (String s : countriesList) {
                    if (Country.equals(s)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from the geocoder is treated as an invalid location.
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles its own views first; this method reacts only to the send button.
        if (flSendVehicle == v) {
            int requestType = SendRequest.SEND_POI_TO_VEHICLE;
            // Passing this as the ProgressListener routes progress timing events to onFinished and
            // onDelay.
            poi_send_progressbar.startProgress(requestType, false, this);

            tv_progress_status.setText(TextViewUtils.getColorText(getString(R.string.sending_destination),
                    getResources().getString(R.string.text_sending_req)));
            tv_progress_status.setVisibility(View.VISIBLE);

            Poi[] POIs = {poi};
            PoiRequest request = new PoiRequest();
            request.setPOIs(POIs);
            // The outcome arrives through onSuccessPOIToVehicle or one of the error callbacks,
            // each of which ends by closing the screen.
            getSendRequest().sendAPIRequest(requestType, request, condition);
        }
    }

    @Override
    public void onSuccessPOIToVehicle() {
        tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_sent)));
        poi_send_progressbar.stopProgress();
        hideStatusText();
    }

    @Override
    public void onMapInitiated() {
        // Map option 1 or 2 selects a map view; any other stored value leaves the page's default.
        // The pin is then placed at the static coordinates that sendGoScreen set, inserted into
        // the script text.
        if (FCAPreferences.getMapOptions(this) == 1) {
            loadURL("javascript:setMapView(1)");
        } else if (FCAPreferences.getMapOptions(this) == 2) {
            loadURL("javascript:setMapView(2)");
        }
        loadURL("javascript:setCurrentLocation('" + latitude + "','" + longitude + "','ic_search.png')");
    }

    /**
     * This and the empty callbacks below satisfy BingMapListener; this screen reacts only to
     * onMapInitiated.
     */
    @Override
    public void onMapLocationForTraffic(String latitude, String longitude, String lowerRightLatitude, String lowerRightLongitude) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCurrentLocationChanged(String latitude, String longitude) {

    }

    @Override
    public void onZoomLocationForPOISearch(String latitude, String longitude, String searchText) {

    }

    @Override
    public void onMapChanged(String latitude, String longitude) {

    }

    @Override
    public void onSearchLocationLoaded() {

    }

    @Override
    public void onMapSelectedLocationDetail(String strCurrentAddress, String strPOIName, String strPOIPhoneNumber,
                                            String strPOIRating, String strDistance, String strLatitude, String strLongitude) {

    }

    /**
     * The invalid, server and authentication error callbacks all do the same thing: show the
     * not-sent text, stop progress and close after the delay.
     */
    @Override
    public void onInvalidError(int requestType, String errorCode, String message) {
        tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_not_sent)));
        poi_send_progressbar.stopProgress();
        hideStatusText();
    }

    @Override
    public void onServerError(int requestType, String message) {
        tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_not_sent)));
        poi_send_progressbar.stopProgress();
        hideStatusText();
    }

    @Override
    public void onAuthenticationError(int fragmentTitle, String message) {
        tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_not_sent)));
        poi_send_progressbar.stopProgress();
        hideStatusText();
    }

    @Override
    public void onFinished(int requestType) {
        if (poi_send_progressbar != null) {
            // A non-zero progress is the check that a send is still running. Once progress has
            // stopped, this avoids stopping it again and scheduling a second close.
            if (poi_send_progressbar.getProgress() != 0) {
                poi_send_progressbar.stopProgress();
                hideStatusText();
            }
        }
    }

    @Override
    public void onDelay(int requestType) {
        if (poi_send_progressbar != null) {
            if (poi_send_progressbar.getProgress() != 0) {
                poi_send_progressbar.stopProgress();
                hideStatusText();
            }
        }
    }

    private void hideStatusText() {
        // The Handler is created in a UI callback, so the delayed task runs on the main thread.
        // After 2 × 1000 ms it hides the status line and finishes the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_progress_status.setVisibility(View.GONE);
                finish();
            }
        }, 2 * 1000);
    }
}
