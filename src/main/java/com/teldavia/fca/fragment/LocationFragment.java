/*
 * Runs the map and list screen for searching points of interest around the vehicle, locating the
 * vehicle, flashing its horn and lights, and sending a chosen point to it. The screen is hosted by
 * TabActivity. init binds every view and routes taps to the hosting activity. The activity later
 * calls back into the public methods (handleUIForPollingService, onServiceStatusReceived,
 * poiToVehicleResponse, pinPointVehicleLocation) to stop progress rings and show status text.
 * Search results are stored in Realm and read back when the list view is built. The static
 * vehicleLat and vehicleLng written by the geocoding thread are what the route button later uses.
 * Delayed handlers re-check that the location tab is still showing before touching views.
 */
package com.teldavia.fca.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.teldavia.fca.R;
import com.teldavia.fca.activity.ContactListActivity;
import com.teldavia.fca.activity.POIDetailActivity;
import com.teldavia.fca.activity.POIFavoriteDetail;
import com.teldavia.fca.activity.POISearchHistory;
import com.teldavia.fca.activity.PinScreen;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.adapter.SearchHistoryAdapter;
import com.teldavia.fca.adapter.SearchMapListAdapter;
import com.teldavia.fca.component.DonutProgress;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.TextViewUtils;
import com.teldavia.fca.handler.ErrorHandler;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.interfaces.ProgressListener;
import com.teldavia.fca.model.POISearchResponse;
import com.teldavia.fca.model.SearchHistory;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.parent.BaseFragment;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.POISearchDetail;
import com.teldavia.fca.realm.model.POISearchHistoryDownloadDetail;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.utils.DateTimeUtils;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.sxmtelematics.requestmodels.poi.Poi;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides functionality to view and search for possible points of interest
 * around to vehicle
 */
public class LocationFragment extends BaseFragment implements ProgressListener {
    /**
     * When set, the next init clears it first and then replays the stored vehicle finder result
     * onto the map, so a later init does not replay it again.
     */
    public static boolean pinVehicleFinder;
    /**
     * Static, so it outlives any one fragment instance. It is written on the geocoding worker
     * thread by getVehicleAddress and read by the find-route tap; it stays null until a located
     * response has been parsed.
     */
    private static String vehicleLat;
    private static String vehicleLng;
    /**
     * Bound to the looper of the thread that creates the fragment; it carries the once-a-minute
     * refresh of the last-located time between onResume and onPause.
     */
    private final Handler handler = new Handler();
    /**
     * An empty string means there is no number to call; it decides call button visibility and
     * where the send button sits in hideShowCallBtn, setCallButton and the send tap.
     */
    private String phoneNumber = "";
    private String poiSelected = "";
    /**
     * One list object reused by every build of the result list: getRealmResponse clears and
     * refills this same instance, so the sorted and relevance-ordered lists shown by the distance
     * toggle are the same object.
     */
    private ArrayList<POISearchResponse> poiSearchResponses = null;
    /**
     * Re-created on each onResume and removed in onPause; it re-posts itself, so it runs every
     * minute until removed.
     */
    private Runnable runnable;
    private LinearLayout ll_poi_detail, ll_vehicle_locator_detail, ll_search_history;
    private DonutProgress vehicle_locator_progressbar, poi_send_progressbar, send_flashlight_progressbar;
    private TextSwitcher ts_rhl_status;
    private TextView tv_poi_address, tv_poi_name, tv_vehicle_req_time, txt_favorite_status, tv_vehicle_loc_status;
    private TextView tv_poi_distance, distTxt;
    private FrameLayout btnSendPOIToVehicle;
    private ListView lstSearchHistory, lstSearchDetail = null;
    private EditText edtSearchLocation;
    private TextView tv_progress_status;
    private TextView imgMenu;
    private FrameLayout btn_locate_vehicle, btn_call_poi, btn_find_route;
    /**
     * The point handed to TabActivity.sendPOIToVehicle, together with condition, when the send
     * button is tapped.
     */
    private Poi poi;
    private RatingBar rb_poi;
    private ImageView imgMapView;
    private LinearLayout llPoiListView, llPoiListViewContainer, llPoiBlankView;
    private ImageView iv_vehicle_image, imgPerson,
            imgMapViewStyle, imgSatelliteViewStyle,
            imgHybridStyle, imgFavorite;
    private RelativeLayout rlMapView;
    private LinearLayout llMapOption;
    /**
     * The latest query of stored search details, kept so the distance toggle can rebuild the
     * relevance order after a distance sort.
     */
    private RealmResults<?> realmResults = null;
    private HashMap<String, Object> condition = new HashMap<>();

    /**
     * The host must be a TabActivity, because the cast fails for any other activity; unless
     * location settings are disabled there, the map is centred on the current position as the
     * screen is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabActivity tabActivity = (TabActivity) getActivity();
        if(!tabActivity.isLocationSettingDisabled && tabActivity!=null) {
            tabActivity.setCurrentLocation();
        }
    }

    /**
     * Inflates with attachToRoot false, because the fragment machinery attaches the returned view
     * to the container itself.
     */
    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fca_webview, container, false);
    }

    /**
     * Binds views and listeners, and restores UI state from stored preferences and service
     * records; getView() must already return the inflated layout, since every lookup dereferences
     * it.
     */
    @Override
    protected void init() {
        // The fragment itself is the listener for these rows and buttons; onClick dispatches on
        // the view ID.
        getView().findViewById(R.id.ll_satelite_view_option).setOnClickListener(this);
        getView().findViewById(R.id.ll_map_view_option).setOnClickListener(this);

        getView().findViewById(R.id.iv_search_btn).setOnClickListener(this);
        getView().findViewById(R.id.iv_clear_btn).setOnClickListener(this);
        getView().findViewById(R.id.btn_send_flashlight).setOnClickListener(this);

        lstSearchDetail = (ListView) getView().findViewById(R.id.lv_map_search_list);
        distTxt = (TextView) getView().findViewById(R.id.distance_txt);

        btnSendPOIToVehicle = (FrameLayout) getView().findViewById(R.id.btn_send_vehicle);
        btnSendPOIToVehicle.setOnClickListener(this);

        Switch switch_traffic_map = (Switch) getView().findViewById(R.id.switch_traffic_map);
        llMapOption = (LinearLayout) getView().findViewById(R.id.layout_map_option);
        llPoiListView = (LinearLayout) getView().findViewById(R.id.poi_list_view_layout);
        llPoiListViewContainer = (LinearLayout) getView().findViewById(R.id.poi_list_view_container);
        llPoiBlankView = (LinearLayout) getView().findViewById(R.id.poi_blank_view_layout);
        rlMapView = (RelativeLayout) getView().findViewById(R.id.rl_map_view);
        ll_vehicle_locator_detail = (LinearLayout) getView().findViewById(R.id.ll_vehicle_locator_detail);
        ll_vehicle_locator_detail.setOnClickListener(this);
        ll_search_history = (LinearLayout) getView().findViewById(R.id.ll_search_history);
        edtSearchLocation = (EditText) getView().findViewById(R.id.edt_search_location);
        btn_locate_vehicle = (FrameLayout) getView().findViewById(R.id.btn_locate_vehicle);
        btn_find_route = (FrameLayout) getView().findViewById(R.id.btn_find_route);
        imgPerson = (ImageView) getView().findViewById(R.id.img_person);
        imgMenu = (TextView) getView().findViewById(R.id.img_menu);
        iv_vehicle_image = (ImageView) getView().findViewById(R.id.iv_vehicle_image);
        imgMapViewStyle = (ImageView) getView().findViewById(R.id.img_map_view_selected);
        imgMapView = (ImageView) getView().findViewById(R.id.img_map_view);
        imgSatelliteViewStyle = (ImageView) getView().findViewById(R.id.img_satelite_view_selected);
        imgFavorite = (ImageView) getView().findViewById(R.id.img_favorite);
        tv_poi_address = (TextView) getView().findViewById(R.id.tv_poi_address);
        tv_progress_status = (TextView) getView().findViewById(R.id.tv_progress_status);
        tv_poi_name = (TextView) getView().findViewById(R.id.tv_poi_name);
        tv_poi_distance = (TextView) getView().findViewById(R.id.tv_poi_distance);
        tv_vehicle_req_time = (TextView) getView().findViewById(R.id.tv_vehicle_req_time);
        tv_vehicle_loc_status = (TextView) getView().findViewById(R.id.tv_vehicle_loc_status);
        txt_favorite_status = (TextView) getView().findViewById(R.id.txt_favorite_status);
        ts_rhl_status = (TextSwitcher) getView().findViewById(R.id.ts_rhl_status);
        lstSearchHistory = (ListView) getView().findViewById(R.id.lst_history);

        // TextSwitcher needs two child views; the factory makes white TextViews, and each setText
        // fades the new one in and the old one out.
        ts_rhl_status.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView myText = new TextView(getActivity());
                myText.setTextColor(Color.WHITE);
                return myText;
            }
        });
        Animation in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);

        ts_rhl_status.setInAnimation(in);
        ts_rhl_status.setOutAnimation(out);

        rb_poi = (RatingBar) getView().findViewById(R.id.rb_poi);
        ll_poi_detail = (LinearLayout) getView().findViewById(R.id.ll_poi_detail);
        ll_poi_detail.setOnClickListener(this);
        btn_call_poi = (FrameLayout) getView().findViewById(R.id.btn_call_poi);
        poi_send_progressbar = (DonutProgress) getView().findViewById(R.id.poi_send_prgressbar);
        vehicle_locator_progressbar = (DonutProgress) getView().findViewById(R.id.vehicle_locator_prgressbar);
        send_flashlight_progressbar = (DonutProgress) getView().findViewById(R.id.send_flashlight_prgressbar);
        btn_call_poi.setOnClickListener(this);
        edtSearchLocation.setOnEditorActionListener(this);
        btn_locate_vehicle.setOnClickListener(this);
        imgPerson.setOnClickListener(this);
        imgMapViewStyle.setOnClickListener(this);
        imgSatelliteViewStyle.setOnClickListener(this);
        btn_find_route.setOnClickListener(this);
        imgMapView.setOnClickListener(this);
        imgFavorite.setOnClickListener(this);
        switch_traffic_map.setOnCheckedChangeListener(this);
        // The first touch while the category list is hidden opens it and consumes the event
        // (returns true), so that touch does not reach the text field; later touches pass through
        // normally.
        edtSearchLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //display the search history if it is not visible
                if (ll_search_history.getVisibility() == View.GONE) {
                    showHistory();

                    return true;
                }
                return false;
            }
        });


        // The label text is the toggle state: it reads "list view" while the map is shown and "map
        // view" while the list is shown, so each tap swaps the panels and then the label.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hiding the recent history and the keyboard.
                ll_search_history.setVisibility(View.GONE);
                hideKeyboard(edtSearchLocation);
                TabActivity tabActivity = (TabActivity) getActivity();
                if (imgMenu.getText().toString().equals(getString(R.string.list_view))) {
                    rlMapView.setVisibility(View.GONE);
                    toggleMenuWithMapText();
                    llPoiListView.setVisibility(View.VISIBLE);
                    // showPOIListView(false) already shows the result container; the check below
                    // may hide it again and show the blank view instead.
                    showPOIListView(false);

                    // The list is shown only when there is search text and a stored search for
                    // this vehicle exists; otherwise the blank view is shown.
                    if (!edtSearchLocation.getText().toString().equals("") && realmHelper.checkDetail(RealmHelper.IS_POI_SEARCH_DETAIL, null)) {
                        llPoiListViewContainer.setVisibility(View.VISIBLE);
                        llPoiBlankView.setVisibility(View.GONE);
                    } else {
                        llPoiListViewContainer.setVisibility(View.GONE);
                        llPoiBlankView.setVisibility(View.VISIBLE);
                    }

                } else if (imgMenu.getText().toString().equals(getString(R.string.map_view))) {
                    // Back navigation is turned off while the map is shown and turned on by
                    // showPOIListView when the list is shown.
                    tabActivity.enableBackNavigation(false);
                    rlMapView.setVisibility(View.VISIBLE);
                    toggleMenuWithListText();
                    llPoiListView.setVisibility(View.GONE);
                    llPoiListViewContainer.setVisibility(View.GONE);
                    llPoiBlankView.setVisibility(View.GONE);
                }

                // Distances need the current position, so the sort label is offered only while a
                // GPS or network provider is enabled.
                if (isGPSEnable()) {
                    distTxt.setVisibility(View.VISIBLE);
                } else {
                    distTxt.setVisibility(View.GONE);
                }
            }
        });
        //on history items click, posting the respective value as search query perform the search operation
        lstSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter must hand back a String for each row; the first three labels open
                // other screens, whose answers arrive in onActivityResult under the matching
                // request codes.
                String history = (String) parent.getItemAtPosition(position);
                // A switch on a String compares with equals, so any text other than the three
                // category labels falls to default and is run as a search.
                switch (history) {
                    case "History":
                        startActivityForResult(new Intent(getActivity(), POISearchHistory.class), TabActivity.FROM_HISTORY_SCREEN);
                        break;

                    case "Contacts":
                        startActivityForResult(new Intent(getActivity(), ContactListActivity.class), TabActivity.FROM_CONTACT_SCREEN);
                        break;

                    case "Favorites":
                        startActivityForResult(new Intent(getActivity(), POIFavoriteDetail.class), TabActivity.FROM_FAVORITE_SCREEN);
                        break;

                    default:
                        edtSearchLocation.setText(history);
                        // Puts the cursor at the end of the text just set, for example at 6 for
                        // "Coffee".
                        edtSearchLocation.setSelection(history.length());
                        hideKeyboard(lstSearchHistory);
                        ll_search_history.setVisibility(View.GONE);
                        searchPOI(history);
                }

            }
        });
        // Stored map style 0 marks the map option and 1 marks satellite; any other value leaves
        // both indicators as the layout defines them.
        if (FCAPreferences.getMapOptions(getActivity()) == 0) {
            imgMapViewStyle.setVisibility(View.VISIBLE);
            imgSatelliteViewStyle.setVisibility(View.INVISIBLE);
        } else if (FCAPreferences.getMapOptions(getActivity()) == 1) {
            imgMapViewStyle.setVisibility(View.INVISIBLE);
            imgSatelliteViewStyle.setVisibility(View.VISIBLE);
        }

        // The current-location icon starts active only if the host reports a GPS connection;
        // setCurrentLocationIconSelected changes it later.
        TabActivity app = (TabActivity) getActivity();
        if (app.isGPSConnected()) {
            imgPerson.setImageResource(R.mipmap.ic_current_location_active);
        } else {
            imgPerson.setImageResource(R.mipmap.ic_current_location_inactive);
        }

        // The subscription map must hold a Boolean under the vehicle locator key, because unboxing
        // a missing entry throws.
        final HashMap<String, Object> subscription = VehicleDetails.getInstance().getSubscriptionServiceDetails();

        boolean isEnable = (Boolean) subscription.get(getString(R.string.vehicle_locator_service));
        if (isEnable) {
            btn_locate_vehicle.setVisibility(View.VISIBLE);
            // A false result means a stored locator request is still pending; the button is then
            // disabled and the progress ring resumed, so a second request cannot be started.
            boolean state = setRemotePollingStateInUI(SendRequest.LOCATION_REQUEST_TO_VEHICLE);
            if (!state) {
                btn_locate_vehicle.setEnabled(state);
                iv_vehicle_image.setEnabled(state);
                vehicle_locator_progressbar.startProgress(SendRequest.LOCATION_REQUEST_TO_VEHICLE, true, this);
                tv_vehicle_loc_status.setVisibility(View.VISIBLE);
                imgMapView.setVisibility(View.GONE);
                tv_vehicle_loc_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), getResources().getString(R.string.text_sending_req)));
            }
        } else {
            btn_locate_vehicle.setVisibility(View.GONE);
        }

        // The flag is cleared before the replay so that a later init does not replay the same
        // result again.
        if (pinVehicleFinder) {
            pinVehicleFinder = false;
            String vehicleFinderStatus = FCAPreferences.getVehicleFinderStatus(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin());
            // An empty stored status means the vehicle has never been located for this VIN, so
            // there is nothing to show.
            if (!vehicleFinderStatus.isEmpty()) {
                getVehicleAddress(vehicleFinderStatus, TabActivity.currentLatitude, TabActivity.currentLongitude);
            }
        }

    }

    /**
     * Refreshes the located time at once and then every 60000 ms (one minute); runnable is
     * assigned before the first post, because the runnable re-posts the field itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateVehicleLocatorTime();
        runnable = new Runnable() {

            public void run() {
                updateVehicleLocatorTime();
                handler.postDelayed(runnable, 60000);
            }
        };
        handler.postDelayed(runnable, 60000);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removing only the current runnable is enough, because each run queues exactly one
        // successor.
        handler.removeCallbacks(runnable);
    }

    /**
     * Each progress ring is told to drop its handlers; the null checks cover a fragment destroyed
     * before init bound the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vehicle_locator_progressbar != null) {
            vehicle_locator_progressbar.removeHandlers();
        }
        if (send_flashlight_progressbar != null) {
            send_flashlight_progressbar.removeHandlers();
        }
        if (poi_send_progressbar != null) {
            poi_send_progressbar.removeHandlers();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Every tap first resets the host's lastType to 0 and then dispatches on the view ID.
     */
    @Override
    public void onClick(final View v) {
        TabActivity tabActivity = (TabActivity) getActivity();
        tabActivity.lastType = 0;
        switch (v.getId()) {
            case R.id.btn_call_poi:
                // Only OK acts: it passes phoneNumber under the phone number key to fcaNextScreen
                // with screen code 8; the null listener means cancel just closes the prompt.
                showNegativePopUp(getString(R.string.leaving_fca), getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final HashMap<String, Object> map = new HashMap<>();
                        map.put(getString(R.string.phone_number), phoneNumber);
                        fcaNextScreen(8, map);
                    }
                }, null);
                break;

            // Stored search results are cleared so the list view will not show them again; the
            // route uses the coordinates of the last parsed located response.
            case R.id.btn_find_route:
                realmHelper.deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
                tabActivity.enableBackNavigation(false);
                ll_vehicle_locator_detail.setVisibility(View.GONE);
                tabActivity.setVehicleRoute(vehicleLat, vehicleLng);
                break;

            case R.id.btn_locate_vehicle:
                // The search state is reset and stored results cleared before the locate flow,
                // which may reuse the stored locator result or start a new PIN-guarded request.
                tabActivity.resetSearchSP();
                realmHelper.deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
                sendVehicleLocator();
                break;

            case R.id.btn_send_flashlight:
                realmHelper.deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
                // Flash lights goes through the host's PIN flow; the PIN screen answer comes back
                // as result 140 and reaches sendPollingRequest.
                tabActivity.handlePinCacheStartService(SendRequest.FLASH_LIGHTS);
                break;

            case R.id.btn_send_vehicle:
                // The ring starts before the request so failures can stop it; with no phone number
                // the send button is centred, because the call button will stay hidden.
                poi_send_progressbar.startProgress(SendRequest.SEND_POI_TO_VEHICLE, true, this);
                if (phoneNumber.isEmpty()) {
                    newCallButton(1);
                }
                tabActivity.sendPOIToVehicle(poi, condition);
                tv_progress_status.setText(TextViewUtils.getColorText(getString(R.string.sending_destination), getResources().getString(R.string.text_sending_req)));
                tv_progress_status.setVisibility(View.VISIBLE);
                // The call button is hidden while sending; hideShowCallBtn restores it once a
                // response or failure arrives.
                btn_call_poi.setVisibility(View.GONE);
                break;
            // Toggles the style panel; the slide-out animation is set only when hiding, and the
            // icon shows the panel state.
            case R.id.img_map_view:
                if (llMapOption.getVisibility() == View.GONE) {
                    imgMapView.setImageResource(R.mipmap.ic_map_view_changes_active);
                    llMapOption.setVisibility(View.VISIBLE);
                } else {
                    imgMapView.setImageResource(R.mipmap.ic_map_view_changes_inactive);
                    llMapOption.setVisibility(View.GONE);
                    llMapOption.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right));
                }
                break;
            case R.id.img_map_view_selected:
            case R.id.ll_map_view_option:
                // The choice is saved so that init restores the same indicator next time, and then
                // applied to the map.
                FCAPreferences.setMapOptions(getActivity(), 0);
                imgMapViewStyle.setVisibility(View.VISIBLE);
                imgSatelliteViewStyle.setVisibility(View.INVISIBLE);
                tabActivity.setMapView(0);
                break;
            case R.id.img_satelite_view_selected:
            case R.id.ll_satelite_view_option:
                FCAPreferences.setMapOptions(getActivity(), 1);
                imgMapViewStyle.setVisibility(View.INVISIBLE);
                imgSatelliteViewStyle.setVisibility(View.VISIBLE);
                tabActivity.setMapView(1);
                break;

            case R.id.img_person:
                // Recentres on the phone's position after clearing the search state and stored
                // results.
                tabActivity.resetSearchSP();
                tabActivity.setCurrentLocation();
                realmHelper.deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
                break;
            case R.id.iv_clear_btn:
                tabActivity.resetSearchSP();
                // Clearing the text and stored results means the list view shows the blank view
                // until the next search.
                edtSearchLocation.setText("");
                realmHelper.deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DETAIL, null);
                break;
            case R.id.iv_search_btn:
                // An empty field does nothing; otherwise the trimmed text is searched, with the
                // keyboard and category list hidden first.
                if (!edtSearchLocation.getText().toString().isEmpty()) {
                    hideKeyboard(edtSearchLocation);
                    ll_search_history.setVisibility(View.GONE);
                    searchPOI(edtSearchLocation.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Rebuilds the result list only while it is on screen, which the label shows by reading "map
     * view".
     */
    public void poiSearchDetail(){
        if (imgMenu != null && imgMenu.getText().toString().equalsIgnoreCase(getString(R.string.map_view))) {
            showPOIListView(false);
        }
    }

    /**
     * With isMapDisabled false, reads the stored search results, swaps the map for the list, and
     * builds the adapter and click handling; with true, only the navigation and tab changes at the
     * top happen.
     */
    private void showPOIListView(boolean isMapDisabled) {
        ((TabActivity) getActivity()).enableBackNavigation(true);
        ((TabActivity) getActivity()).hideTabView();
        if (!isMapDisabled) {
            realmResults = realmHelper.getDatas(RealmHelper.GET_POI_SEARCH_DETAIL, null);
            rlMapView.setVisibility(View.GONE);
            llPoiListView.setVisibility(View.VISIBLE);
            llPoiListViewContainer.setVisibility(View.VISIBLE);
            llPoiBlankView.setVisibility(View.GONE);
            // Must be set before getRealmResponse, which clears and refills this field.
            poiSearchResponses = new ArrayList<>();
            // poiResponse is the same object as poiSearchResponses, since getRealmResponse returns
            // the field itself.
            final ArrayList<POISearchResponse> poiResponse = getRealmResponse(realmResults);
            // The listener is replaced on each rebuild. A label reading distance_relevance sorts
            // by ascending distance and flips to distance; a label reading distance reloads the
            // stored relevance order and flips back.
            distTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (distTxt.getText().toString().equals(getActivity().getString(R.string.distance_relevance))) {
                        distTxt.setText(getActivity().getString(R.string.distance));

                        // Sorts in place, reordering the shared list that the current adapters
                        // read.
                        Collections.sort(poiResponse, POISearchResponse.poiSearchResponseComparatorAsc);
                        final SearchMapListAdapter searchMapListAdapter = new SearchMapListAdapter(getActivity().getApplicationContext(), poiResponse);
                        lstSearchDetail.setAdapter(searchMapListAdapter);
                        searchMapListAdapter.notifyDataSetChanged();
                    } else if (distTxt.getText().toString().equals(getActivity().getString(R.string.distance))) {
                        distTxt.setText(getActivity().getString(R.string.distance_relevance));

                        // Relevance order is restored by re-reading the stored Realm results,
                        // since the in-place sort lost the original order.
                        final SearchMapListAdapter relevanceAdapter = new SearchMapListAdapter(getActivity().getApplicationContext(), getRealmResponse(realmResults));
                        lstSearchDetail.setAdapter(relevanceAdapter);
                        relevanceAdapter.notifyDataSetChanged();
                    }
                }
            });
            final SearchMapListAdapter searchMapListAdapter = new SearchMapListAdapter(getActivity().getApplicationContext(), poiSearchResponses);
            lstSearchDetail.setAdapter(searchMapListAdapter);
            /*listView item selection*/
            lstSearchDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

                    final POISearchResponse response = (POISearchResponse) searchMapListAdapter
                            .getItem(position);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson()
                                .toJson(response));
                        JSONObject poiDetail = new JSONObject(jsonObject.getString("poiDetail"));
                        // Simulates a tap on the menu label, which reads "map view" here, so the
                        // map returns before the chosen point is shown on it.
                        imgMenu.performClick();
                        String value = poiDetail.getJSONObject("distance").getString("value");
                        String unit = poiDetail.getJSONObject("distance").getString("unit");
                        String distance = getString(R.string.undefined);
                        double factor = 1;
                        // Display defaults to miles; with US units and a reported unit other than
                        // kilometres, factor stays 1 and the value is shown unchanged as miles.
                        boolean isUnitUS = FCAPreferences.getUnit(FcaApplication.getInstance()).equalsIgnoreCase(FcaApplication.getInstance().getString(R.string.unit_us));
                        String unitToDisplay = FcaApplication.getInstance().getString(R.string.mi);
                        try {
                            if (!isUnitUS) {
                                if (!FcaApplication.getInstance().getString(R.string.kilo_meter_display).equalsIgnoreCase(unit)) {
                                    // Example for the metric branch: a reported 5 mi becomes 8.05
                                    // km. Math.abs below drops any sign on the parsed value.
                                    factor = 1.609344;
                                }
                                unitToDisplay = FcaApplication.getInstance().getString(R.string.kilo_meter_display);
                            } else {
                                if (FcaApplication.getInstance().getString(R.string.kilo_meter_display).equalsIgnoreCase(unit)) {
                                    factor = 0.621371192237334;
                                }
                            }
                            // The factor turns the reported unit into the display unit.
                            // Kilometres shown as miles use 0.6214 (10 km gives 6.21 mi); any
                            // other unit shown as kilometres uses 1.609344. If the value cannot be
                            // parsed, the distance stays as the undefined string.
                            distance = String.format(Locale.getDefault(), "%.2f", Math.abs(Double.valueOf(value) * factor));
                        } catch (Exception e) {
                        }
                        ((TabActivity) getActivity()).onMapSelectedLocationDetail("SearchPOILocation",
                                poiDetail.toString(), distance,
                                poiDetail.getString("name"), "", TabActivity.fullResult, unitToDisplay);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Clears and refills the one shared list and returns it, so every caller receives the same
     * object. poiSearchResponses must already be non-null, and the results must be POISearchDetail
     * rows, or the cast inside the loop fails.
     */
    private ArrayList<POISearchResponse> getRealmResponse(RealmResults<?> results) {
        poiSearchResponses.clear();
        for (POISearchDetail poiDetail : (RealmResults<POISearchDetail>) results) {
            POISearchResponse poiSearchResponse = new POISearchResponse();
            poiSearchResponse.setTitle(poiDetail.getTitle());
            poiSearchResponse.setUnit(poiDetail.getUnit());
            poiSearchResponse.setValue(poiDetail.getValue());
            poiSearchResponse.setPoiDetail(poiDetail.getPoiDetail());
            poiSearchResponses.add(poiSearchResponse);
        }
        return poiSearchResponses;
    }

    /**
     * True when the vehicle has never been located for this VIN: either no stored status text or a
     * stored time of 0, so no earlier result can be offered.
     */
    private boolean isFirstService() {
        String vehicleFinderStatus = FCAPreferences.getVehicleFinderStatus(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin());
        final boolean isFirstSearch = vehicleFinderStatus.isEmpty();
        final long vehicleFinderInTime = FCAPreferences.getVehicleFinderInTime(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin());
        return isFirstSearch || vehicleFinderInTime == 0;
    }

    /**
     * The traffic switch is registered in init, but toggling it does nothing here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Acts only on the keyboard's search action from the search field with non-empty text;
     * returning true consumes the action, and false lets the default handling run.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (v.equals(edtSearchLocation)) {
                if (!edtSearchLocation.getText().toString().isEmpty()) {
                    ll_search_history.setVisibility(View.GONE);
                    hideKeyboard(edtSearchLocation);
                    searchPOI(edtSearchLocation.getText().toString().trim());
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * The host runs the search around the map's current zoom location.
     */
    private void searchPOI(String search) {
        ((TabActivity) getActivity()).searchByZoomLocation(search);
    }

    /**
     * A contact name that looks like a phone number is replaced by the no-name label before the
     * search. Two cases count: it holds "(", ")" and "-", as in "(555) 123-4567", or it is only
     * digits once spaces are removed, as in "555 1234".
     */
    private void searchContactPOIs(String name, String address, String phoneNumber) {
        if (name.contains("(") && name.contains(")") && name.contains("-")) {
            name = getString(R.string.no_name_and_number);
        } else if (name.replace(" ", "").matches("\\d+")) {
            name = getString(R.string.no_name_and_number);
        }
        ((TabActivity) getActivity()).searchPOIContact(name, address, phoneNumber);
    }

    /**
     * ProgressListener callback when a ring ends for a request type: it re-opens the drawer and
     * marks the request as not sent. Only the locator case changes button state, because
     * setRemoteServiceState acts on locator types alone.
     */
    @Override
    public void onFinished(int requestType) {
        TabActivity.setDrawerState(true);
        switch (requestType) {
            case SendRequest.FLASH_LIGHTS:
                ts_rhl_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_request_not_sent)));
                setRemoteServiceState(requestType, true);
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                tv_vehicle_loc_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), getResources().getString(R.string.text_request_not_sent)));
                setRemoteServiceState(requestType, true);
                break;
        }
    }

    /**
     * Only the status text changes on a delay; buttons and rings are left as they are.
     */
    @Override
    public void onDelay(int requestType) {
        switch (requestType) {
            case SendRequest.FLASH_LIGHTS:
                ts_rhl_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_req_delay)));
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                tv_vehicle_loc_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), getResources().getString(R.string.text_req_delay)));

        }
    }


    /**
     * The history, contacts and favorites results come from screens started from the category
     * list. Result 140 comes from the PIN screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Each branch needs data, because the answers come back as extras; results other than
            // OK are ignored.
            switch (requestCode) {
                case TabActivity.FROM_HISTORY_SCREEN:
                    if (data != null) {
                        // Position defaults to 0 and must lie within the stored download history,
                        // or get throws.
                        int position = data.getIntExtra(getString(R.string.position_key), 0);
                        RealmResults<POISearchHistoryDownloadDetail> downloadDetails = (RealmResults<POISearchHistoryDownloadDetail>) realmHelper.getDatas(RealmHelper.GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, null);
                        POISearchHistoryDownloadDetail detail = downloadDetails.get(position);
                        ll_search_history.setVisibility(View.GONE);
                        hideKeyboard(edtSearchLocation);
                        // A downloaded history entry opens the detail screen with request code
                        // 142; any other entry re-runs its stored search text.
                        if (detail.isDownload()) {
                            Intent historyIntent = new Intent(getActivity(), POIDetailActivity.class);
                            historyIntent.putExtra("reqType", "FROM_HISTORY_SCREEN");
                            historyIntent.putExtra("position", position);
                            ((TabActivity) getActivity()).goTOPOIDetailScreen(historyIntent, 142);
                        } else {
                            searchPOI(detail.getSearchData());
                        }
                    }
                    break;
                case TabActivity.FROM_CONTACT_SCREEN:
                    if (data != null) {
                        // Only the contact screen's own flag makes the name, address and number
                        // extras count.
                        boolean screen = data.getBooleanExtra(getString(R.string.from_contact_screen), false);
                        final String name, address, phoneNumber;
                        if (screen) {
                            name = data.getStringExtra(getString(R.string.name));
                            address = data.getStringExtra(getString(R.string.address_key));
                            phoneNumber = data.getStringExtra(getString(R.string.phone_number));
                            ll_search_history.setVisibility(View.GONE);
                            hideKeyboard(edtSearchLocation);
                            searchContactPOIs(name, address, phoneNumber);
                        }
                    }
                    break;
                case TabActivity.FROM_FAVORITE_SCREEN:
                    if (data != null) {
                        boolean screen = data.getBooleanExtra(getString(R.string.from_favorite_screen), false);
                        if (screen) {
                            ll_search_history.setVisibility(View.GONE);
                            hideKeyboard(edtSearchLocation);
                            int position = data.getIntExtra(getString(R.string.position_key), 0);
                            Intent favIntent = new Intent(getActivity(), POIDetailActivity.class);
                            favIntent.putExtra("reqType", "FROM_FAVORITE_SCREEN");
                            // Opens the favorite at the returned position in the detail screen
                            // with request code 143.
                            favIntent.putExtra("position", position);
                            ((TabActivity) getActivity()).goTOPOIDetailScreen(favIntent, 143);
                        }
                    }
                    break;
                case 140:
                    if (data != null) {
                        String pin = "";
                        if (data.hasExtra(getString(R.string.pin))) {
                            pin = data.getStringExtra(getString(R.string.pin));
                        }
                        // A missing request type defaults to 100. Only a non-null PIN of exactly
                        // four characters sends the request; any other answer is dropped.
                        int requestType = data.getIntExtra(getString(R.string.request), 100);
                        if (pin != null && !"".equals(pin)
                                && pin.length() == 4) {
                            sendPollingRequest(requestType, pin);
                        }
                    }
                    break;
            }
        }
    }

    /*Starts the polling service request with the entered pin*/
    public void sendPollingRequest(int requestType, String pin) {
        TabActivity tabActivity = (TabActivity) getActivity();
        switch (requestType) {
            case SendRequest.FLASH_LIGHTS:
                send_flashlight_progressbar.startProgress(requestType, true, this);
                btn_find_route.setVisibility(View.GONE);
                ts_rhl_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), getResources().getString(R.string.text_sending_req)));
                ts_rhl_status.setVisibility(View.VISIBLE);
                tabActivity.getServiceRequestID(SendRequest.FLASH_LIGHTS, pin);
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                setRemoteServiceState(requestType, false);
                vehicle_locator_progressbar.startProgress(requestType, true, this);
                tv_vehicle_loc_status.setVisibility(View.VISIBLE);
                imgMapView.setVisibility(View.GONE);
                tv_vehicle_loc_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), getResources().getString(R.string.text_sending_req)));
                tabActivity.getServiceRequestID(SendRequest.LOCATION_REQUEST_TO_VEHICLE, pin);
                break;
            default:
                break;
        }

    }


    /**
     * True if either the point card or the vehicle locator card is showing; both checks tolerate
     * views not yet bound.
     */
    public boolean isPoiDetailVisible() {
        return (ll_poi_detail != null && ll_poi_detail.getVisibility() == View.VISIBLE) ||
                (ll_vehicle_locator_detail != null && ll_vehicle_locator_detail.getVisibility() == View.VISIBLE);
    }

    /**
     * Check if map options are visible on map
     */
    public boolean isMapOptionVisible() {
        // llMapOption is bound in init, so calling this before init would throw.
        return llMapOption.getVisibility() == View.VISIBLE;
    }

    /**
     * Same hide path as the map style button: only a visible panel is animated out, and its icon
     * is set inactive.
     */
    public void hideMapOption() {
        if (llMapOption != null) {
            if (llMapOption.getVisibility() == View.VISIBLE) {
                imgMapView.setImageResource(R.mipmap.ic_map_view_changes_inactive);
                llMapOption.setVisibility(View.GONE);
                llMapOption.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right));
            }
        }
    }

    /**
     * Hide POI and vehicle locator detail views
     */
    public void hidePoiDetail() {
        if (ll_poi_detail != null && ll_vehicle_locator_detail != null) {
            if (ll_poi_detail.getVisibility() == View.VISIBLE) {
                ll_poi_detail.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_top));
            } else {
                ll_vehicle_locator_detail.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_top));
            }
            ll_poi_detail.setVisibility(View.GONE);
            ll_vehicle_locator_detail.setVisibility(View.GONE);
        }

    }

    /**
     * After 2000 ms, the call and status views are restored only if the location tab is still
     * showing; the new Handler is bound to the calling thread's looper.
     */
    private void hideStatusText() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLocationAttached()) {
                    hideShowCallBtn();
                }
            }
        }, 2000);

    }

    //show call button if phone number exists.
    private void hideShowCallBtn() {
        if (!phoneNumber.isEmpty()) {
            btn_call_poi.setVisibility(View.VISIBLE);
            tv_progress_status.setVisibility(View.INVISIBLE);
        } else {
            btn_call_poi.setVisibility(View.INVISIBLE);
            tv_progress_status.setVisibility(View.GONE);
        }
        if (phoneNumber.isEmpty()) {
            newCallButton(0);
        }
    }

    /**
     * add '-' in POI phone numbers
     *
     * @param phoneNumber
     * @return formatted phone number
     */

    private String formatPhoneNumber(String phoneNumber) {
        StringBuilder sb = new StringBuilder(phoneNumber);
        if (phoneNumber.length() == 10) {
            sb.insert(3, "-");
            sb.insert(7, "-");
        }
        return sb.toString();
    }

    /**
     * remove non relevant data from Contact phone numbers
     *
     * @param rawPhoneNumber
     * @return formatted phone number
     */

    private String formatContactPhoneNumber(String rawPhoneNumber) {
        String number = rawPhoneNumber.replace("(", "").replace(")", "")
                .replace("-", "").replace(" ", "");
        StringBuilder sb = new StringBuilder(number);
        if (number.length() == 10) {
            sb.insert(3, "-");
            sb.insert(7, "-");
        }
        return sb.toString();
    }

    /**
     * Geocoding blocks, so it runs on a new thread and posts every UI change back through
     * runOnUiThread. The synchronized keyword only covers starting the thread, not the work inside
     * it. Any exception, including an empty geocoder result at addresses.get(0), shows the
     * fetch-failed toast and dismisses the dialog, unless the screen has been left meanwhile.
     */
    private synchronized void getVehicleAddress(final String response, final double currentLatitude, final double currentLongitude) {
        // The Geocoder is built inside the worker thread, so the lookup never runs on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A stored failed status only shows the toast; no location is parsed.
                    if (jsonObject.getString(getString(R.string.status)).equals(getString(R.string.failed))) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                displayToast(getString(R.string.last_vehicle_finder_failed));
                            }
                        });
                    } else {

                        // The location field holds a nested JSON string with latitude and
                        // longitude, read as text and parsed with Double.valueOf.
                        JSONObject jsonPinObject = new JSONObject(jsonObject
                                .getString(getString(R.string.location)));

                        // At most one address is requested; an empty list makes get(0) throw into
                        // the catch below.
                        List<Address> addresses = geocoder.getFromLocation(Double.valueOf(jsonPinObject.getString(getString(R.string.latitude))), Double.valueOf(jsonPinObject.getString(getString(R.string.longitude))), 1);
                        Address returnedAddress = addresses.get(0);
                        String vehicleLocation = returnedAddress.getAddressLine(0) + ", " + returnedAddress.getAdminArea();

                        Location currentLocation = new Location("");
                        Location vehicleLoc = new Location("");
                        currentLocation.setLatitude(currentLatitude);
                        currentLocation.setLongitude(currentLongitude);
                        // These static fields are written from this worker thread and read later
                        // by the find-route tap on the UI thread.
                        vehicleLat = new JSONObject(jsonObject
                                .getString(getString(R.string.location))).getString(getString(R.string.latitude));
                        vehicleLng = new JSONObject(jsonObject
                                .getString(getString(R.string.location))).getString(getString(R.string.longitude));
                        vehicleLoc.setLatitude(Double.valueOf(vehicleLat));
                        vehicleLoc.setLongitude(Double.valueOf(vehicleLng));
                        // getDistance returns miles formatted with a decimal point, or the
                        // undefined label when no provider is on.
                        String currentDist = getDistance(vehicleLat, vehicleLng);
                        final String finalDist;
                        final String unit;
                        boolean isUnitUS = FCAPreferences.getUnit(FcaApplication.getInstance()).equalsIgnoreCase(getString(R.string.unit_us));
                        if (!isUnitUS) {
                            if (!currentDist.equalsIgnoreCase(getString(R.string.undefined))) {
                                // Miles become kilometres here, for example "3.00" becomes 4.83;
                                // the undefined label is passed on unconverted.
                                currentDist = String.format(Locale.getDefault(), "%.2f", Math.abs(Double.valueOf(currentDist) * 1.609344));
                            }
                            unit = getString(R.string.kilo_meter_display);
                        } else {
                            if (!currentDist.equalsIgnoreCase(getString(R.string.undefined))) {
                                currentDist = String.format(Locale.getDefault(), "%.2f", Math.abs(Double.valueOf(currentDist)));
                            }
                            unit = getString(R.string.mi);
                        }
                        finalDist = currentDist;
                        // Coordinates go into the JavaScript call as bare numbers, and every text
                        // argument passes through escapeJsString so it cannot end its quoted
                        // literal; the trailing true is a fixed argument of the page function.
                        final String url = "javascript:setVehicleAndCurrentLocation('VehicleCurrentLocation'," + vehicleLat + "," + vehicleLng + ",'" + escapeJsString(vehicleLocation) + "'," + currentLatitude + "," + currentLongitude + ",'" + escapeJsString(finalDist) + "','" + escapeJsString(unit) + "',true,'" + escapeJsString(VehicleDetails.getInstance().getNickName()) + "')";
                        // View and dialog changes are posted to the UI thread; the located time is
                        // refreshed because a new finder time may have been stored.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseAppCompatActivity) getActivity()).dismissDialog();
                                ((TabActivity) getActivity()).setVehicleAndCurrentLocation(url);
                                iv_vehicle_image.setImageResource(R.mipmap.ic_vehicle_active);
                                updateVehicleLocatorTime();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The screen may have been left while the geocode ran: nothing is left to tell.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayToast(getString(R.string.failed_to_fetch_vehicle_location));
                            ((BaseAppCompatActivity) getActivity()).dismissDialog();

                        }
                    });
                }
            }
        }).start();

    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || c == ',' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Entry point for a fresh locator response; it measures from the host's last known phone
     * position.
     */
    public void pinPointVehicleLocation(String response) {
        getVehicleAddress(response, TabActivity.currentLatitude, TabActivity.currentLongitude);
    }

    /**
     * A stored time above 0 shows the upper-cased "last located" label; 0 hides it and clears its
     * text.
     */
    private void updateVehicleLocatorTime() {
        long vehicleLocatorTime = FCAPreferences.getVehicleFinderInTime(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin());
        if (vehicleLocatorTime > 0) {
            tv_vehicle_req_time.setVisibility(View.VISIBLE);
            tv_vehicle_req_time.setText(getString(R.string.vehicle_last_located_time_caps, DateTimeUtils.getFormatedDate(true, vehicleLocatorTime)).toUpperCase());
        } else {
            tv_vehicle_req_time.setText("");
            tv_vehicle_req_time.setVisibility(View.GONE);
        }
    }

    //Method to show the search categories
    private void showHistory() {
        ll_search_history.setVisibility(View.VISIBLE);
        ArrayList<SearchHistory> listData = new ArrayList<SearchHistory>();
        String[] categoryArray = getResources().getStringArray(R.array.search_category);
        int index = 1;
        for (String category : categoryArray) {
            SearchHistory searchHistory = new SearchHistory();
            if (index == 1) {
                searchHistory.setmCategoryStatus(1);
            } else if (index == 2) {
                searchHistory.setmCategoryStatus(2);
            } else if (index == 3) {
                searchHistory.setmCategoryStatus(3);
            } else {
                searchHistory.setmCategoryStatus(0);
            }

            searchHistory.setSearch(category);
            listData.add(searchHistory);
            index = index + 1;
        }
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(getContext(), R.layout.spinner_textview_update, listData);
        lstSearchHistory.setAdapter(adapter);
    }

    /**
     * Hides the category list only if it is showing; safe before init because of the null check.
     */
    public void checkAndHideHistory() {
        if (ll_search_history != null && ll_search_history.getVisibility() == View.VISIBLE) {
            ll_search_history.setVisibility(View.GONE);
        }
    }

    /**
     * Both non-visible cases, and an unbound view, return false.
     */
    public boolean isHistoryViewVisible() {
        if (ll_search_history != null && ll_search_history.getVisibility() == View.VISIBLE) {
            return true;
        } else if (ll_search_history != null && ll_search_history.getVisibility() == View.GONE) {
            return false;
        } else {
            return false;
        }
    }

    public boolean isPoiListViewVisible() {
        if (llPoiListView != null && llPoiListView.getVisibility() == View.VISIBLE) {
            return true;
        } else if (llPoiListView != null && llPoiListView.getVisibility() == View.GONE) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Despite its name, this switches back from the list to the map when the list is showing; the
     * menu label is left unchanged.
     */
    public void setPoiListViewVisible() {
        if (llPoiListView != null && llPoiListView.getVisibility() == View.VISIBLE) {
            rlMapView.setVisibility(View.VISIBLE);
            llPoiListView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host update the current-location icon as GPS state changes after init.
     */
    public void setCurrentLocationIconSelected(boolean isSelected) {
        if (isSelected) {
            imgPerson.setImageResource(R.mipmap.ic_current_location_active);
        } else {
            imgPerson.setImageResource(R.mipmap.ic_current_location_inactive);
        }
    }

    /**
     * Success path for sending a point: shows the sent text, stops the ring, and after 2 s
     * restores the call or send layout.
     */
    public void poiToVehicleResponse() {
        tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_sent)));
        poi_send_progressbar.stopProgress();
        hideStatusText();
    }

    /**
     * Stops the ring for the request family and shows the given status; handleProgress then hides
     * the status 3 s later, though it has no step for the send-point type.
     */
    public void handleUIForPollingService(int requestType, String status) {
        switch (requestType) {
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                vehicle_locator_progressbar.stopProgress();
                tv_vehicle_loc_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), status));
                break;
            case SendRequest.FLASH_LIGHTS:
            case SendRequest.FLASH_LIGHTS_STATUS:
                ((TabActivity) getActivity()).enableBackNavigation(true);
                send_flashlight_progressbar.stopProgress();
                ts_rhl_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_horn_lights), status));
                break;
            case SendRequest.SEND_POI_TO_VEHICLE:
                poi_send_progressbar.stopProgress();
                hideShowCallBtn();
                break;
        }
        handleProgress(requestType);
    }

    /**
     * Besides enabling or disabling the button, this hides the locator status text and brings back
     * the map style button that the status had replaced.
     */
    public void enableVehicleLocatorButton(boolean enable) {
        if (btn_locate_vehicle != null) {
            btn_locate_vehicle.setEnabled(enable);
            iv_vehicle_image.setEnabled(enable);
            tv_vehicle_loc_status.setVisibility(View.GONE);
            imgMapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the service status text after a delay.
     *
     * @param type
     */
    private void handleProgress(final int type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLocationAttached()) {
                    switch (type) {
                        case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                        case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                            tv_vehicle_loc_status.setVisibility(View.GONE);
                            imgMapView.setVisibility(View.VISIBLE);
                            break;
                        case SendRequest.FLASH_LIGHTS:
                            ts_rhl_status.setVisibility(View.GONE);
                            btn_find_route.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }, 3000);
    }

    /**
     * This method resets the vehicle locator, POI Send
     * Progress Drawable.
     */
    public void onErrorRemoteSVLParameter() {
        if (poi_send_progressbar != null && poi_send_progressbar.getProgress() != 0) {
            poi_send_progressbar.stopProgress();
        }
        if (vehicle_locator_progressbar != null && vehicle_locator_progressbar.getProgress() != 0) {
            vehicle_locator_progressbar.stopProgress();
        }
    }

    /**
     * A rejected send-point request reports not sent and restores the call layout after 2 s; a
     * rejected locator request also re-enables its button and hides its status after 3 s.
     */
    public void onInvalidParameter(int requestType, String message) {
        switch (requestType) {
            case SendRequest.SEND_POI_TO_VEHICLE:
                tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_not_sent)));
                poi_send_progressbar.stopProgress();
                hideStatusText();
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                vehicle_locator_progressbar.stopProgress();
                tv_vehicle_loc_status.setText(TextViewUtils.getColorText(getResources().getString(R.string.text_vehicle_locator), getResources().getString(R.string.text_request_not_sent)));
                handleProgress(requestType);
                setRemoteServiceState(requestType, true);
                break;
        }

    }

    /*To validate whether the app is attached to fragment while displaying progress*/
    private boolean isLocationAttached() {
        TabActivity tabActivity = (TabActivity) getActivity();
        return tabActivity != null && tabActivity.isLocationFragment();
    }

    /**
     * Posts to the UI thread so worker threads can call it; only the locator types change the
     * button and vehicle icon, and every other type is a no-op. getActivity() must not be null.
     */
    public void setRemoteServiceState(final int requestType, final boolean enable) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestType) {
                    case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                    case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                        btn_locate_vehicle.setEnabled(enable);
                        iv_vehicle_image.setEnabled(enable);
                        break;
                }
            }
        });
    }

    /**
     * A status of 1 reads as sent and any other value as not sent; the locator button is
     * re-enabled before the status is shown and hidden.
     */
    public  void onServiceStatusReceived(final  int requestType, final int serviceStatus){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text chosen here is the status passed to handleUIForPollingService, which
                // shows it beside the vehicle locator label.
                String status = serviceStatus == 1 ? getString(R.string.text_request_sent) :
                        getString(R.string.text_request_not_sent);
                switch (requestType) {
                    case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                    case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                        btn_locate_vehicle.setEnabled(true);
                        iv_vehicle_image.setEnabled(true);
                        handleUIForPollingService(requestType, status);
                        break;
                }
            }
        });
    }

    /**
     * Looks up the stored locator state by service type and by the VIN with a fixed suffix
     * appended. It returns true when the state is enabled or when no request is stored; otherwise
     * it asks the host to check the pending request ID and returns false. For other request types
     * the lookup map is empty.
     */
    private boolean setRemotePollingStateInUI(int requestType){
        final String baseVin = VehicleDetails.getInstance().getVin();
        final HashMap<String, Object> map = new HashMap<>();
        String vin = "";
        switch (requestType){
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                map.put(getString(R.string.service_type), SendRequest.LOCATION_REQUEST_TO_VEHICLE);
                vin = baseVin + "?5";
                map.put(getString(R.string.vin), vin);
                break;
        }
        boolean isActionPerformed = realmHelper.checkDetail(RealmHelper.IS_SERVICE_STATE_ENABLE, map);
        if(!isActionPerformed){
            ServiceStatus serviceStatus = (ServiceStatus) realmHelper.getData(RealmHelper.GET_SERVICE_REQUEST_ID_BY_TYPE, map);
            if(serviceStatus==null)
                return true;
            String requestID = serviceStatus.getServiceRequestID();
            TabActivity tabActivity = (TabActivity) getActivity();
            tabActivity.checkServiceStatus(requestType, requestID);
        }
        return isActionPerformed;
    }


    /**
     *Handle acc lockout and invalid pin
     * @param requestType
     * @param statusCode
     * @param statusMessage
     */
    public void onInvalidPin(int requestType, String statusCode, String statusMessage) {
        Intent pollingNotificationIntent;
        switch (statusCode) {
            case ErrorHandler.ERROR_CODE_INVALID_PIN:
                pollingNotificationIntent = new Intent(getActivity(), PinScreen.class);
                pollingNotificationIntent.setAction(PinScreen.ACTION_INVALID_PIN);
                pollingNotificationIntent.putExtra(getString(R.string.request), requestType);
                navigateToPinScreen(pollingNotificationIntent);
                break;

            case ErrorHandler.ERROR_CODE_LOCKED_OUT:
                pollingNotificationIntent = new Intent(getActivity(), PinScreen.class);
                pollingNotificationIntent.setAction(PinScreen.ACTION_LOCKED_OUT);
                pollingNotificationIntent.putExtra(getString(R.string.request), requestType);
                navigateToPinScreen(pollingNotificationIntent);
                break;
        }
    }

    public void navigateToPinScreen(Intent pollingNotificationIntent) {
        startActivityForResult(pollingNotificationIntent, 140);
    }

    /**
     * The label text is the state that the menu tap compares against, so these two methods must
     * use the same strings.
     */
    public void toggleMenuWithMapText() {
        imgMenu.setText(getString(R.string.map_view));
    }

    public void toggleMenuWithListText() {
        imgMenu.setText(getString(R.string.list_view));
    }

    /**
     * The first location for a VIN always starts a new PIN-guarded request. Otherwise the age of
     * the stored result decides: located 45 s ago gives diffSeconds 45, so the stored result is
     * shown at once; 5 minutes gives 300, so a dialog offers a new request or the previous
     * location.
     */
    private void sendVehicleLocator() {
        TabActivity tabActivity = (TabActivity) getActivity();
        if (isFirstService()) {
            tabActivity.handlePinCacheStartService(SendRequest.LOCATION_REQUEST_TO_VEHICLE);
        } else {
            final String vehicleFinderStatus = FCAPreferences.getVehicleFinderStatus(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin());
            final long vehicleFinderInTime = FCAPreferences.getVehicleFinderInTime(FcaApplication.getInstance(), VehicleDetails.getInstance().getVin());
            final Date vehicleLocatedTime = new Date(vehicleFinderInTime);
            final long currentTime = System.currentTimeMillis();
            Date currentDate = new Date(currentTime);
            long diff = currentDate.getTime() - vehicleLocatedTime.getTime();
            long diffSeconds = diff / 1000;
            if (diffSeconds < 60) {
                getVehicleAddress(vehicleFinderStatus, TabActivity.currentLatitude, TabActivity.currentLongitude);
            } else {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_vehicle_locator);
                dialog.show();
                Button btn_new_last_req_vehicle_locator = (Button) dialog.findViewById(R.id.btn_new_last_req_vehicle_locator);
                Button btn_pre_last_req_vehicle_locator = (Button) dialog.findViewById(R.id.btn_pre_last_req_vehicle_locator);
                TextView txt_last_known_location_req = (TextView) dialog.findViewById(R.id.txt_last_known_location_req);
                // The dialog's fixed text gets the lower-cased time of the stored result and a
                // closing period.
                txt_last_known_location_req.setText(txt_last_known_location_req.getText().toString() + " " + DateTimeUtils.getFormatedDate(false, vehicleLocatedTime).toLowerCase() + ".");

                btn_new_last_req_vehicle_locator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tabActivity.handlePinCacheStartService(SendRequest.LOCATION_REQUEST_TO_VEHICLE);
                    }
                });
                btn_pre_last_req_vehicle_locator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getVehicleAddress(vehicleFinderStatus, TabActivity.currentLatitude, TabActivity.currentLongitude);
                    }
                });
            }
        }
    }

    /**
     * distanceTo gives metres, and dividing by 1609.34 gives miles, so 3218.68 m becomes "2.00".
     * With no provider enabled, it returns the undefined label, which callers compare against.
     */
    public String getDistance(String latitude, String longitude) {
        if (isGPSEnable()) {
            Location location = new Location("");
            location.setLatitude(TabActivity.currentLatitude);
            location.setLongitude(TabActivity.currentLongitude);
            Location vehicleLoc = new Location("");
            vehicleLoc.setLatitude(Double.valueOf(latitude));
            vehicleLoc.setLongitude(Double.valueOf(longitude));
            // Formatted with a decimal point whatever the phone's locale, because getVehicleAddress
            // parses this text again with Double.valueOf.
            return String.format(Locale.US, "%.2f", (location.distanceTo(vehicleLoc)) / 1609.34);
        }
        return getString(R.string.undefined);
    }


    /**
     * Either the GPS or the network provider counts as enabled; a provider that throws on query
     * counts as disabled.
     */
    private boolean isGPSEnable() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnable = false;
        boolean isNetworkEnabled = false;
        try {
            gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (gpsEnable || isNetworkEnabled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same switch back to the map as the menu tap, but callable from the host; the null check
     * skips it before init.
     */
    public void toShowMap() {
        if (rlMapView != null) {
            ((TabActivity) getActivity()).enableBackNavigation(false);
            rlMapView.setVisibility(View.VISIBLE);
            toggleMenuWithListText();
            llPoiListView.setVisibility(View.GONE);
            llPoiListViewContainer.setVisibility(View.GONE);
            llPoiBlankView.setVisibility(View.GONE);
        }
    }

    /**
     * With the send button shown, the call button moves right; otherwise the send button and
     * status are removed and the call button is centred. addRule with 0 removes a rule, so the old
     * placement does not linger.
     */
    private void setCallButton(boolean showSendButton) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_call_poi.getLayoutParams();
        if (showSendButton) {
            getView().findViewById(R.id.btn_send_vehicle).setVisibility(View.VISIBLE);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            getView().findViewById(R.id.btn_send_vehicle).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_progress_status).setVisibility(View.GONE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        btn_call_poi.setLayoutParams(lp);
        if (phoneNumber.isEmpty()) {
            newCallButton(0);
        } else {
            newCallButton(1);
        }
    }

    /**
     * 0 centres the send button and any other value aligns it left; each branch first removes the
     * other branch's rule.
     */
    private void newCallButton(int centerIn) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnSendPOIToVehicle.getLayoutParams();
        if (centerIn == 0) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        btnSendPOIToVehicle.setLayoutParams(lp);

    }

}
