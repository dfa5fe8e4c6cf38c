/*
 * Shows the details of one point of interest (name, address, phone, distance, rating and saved
 * state) with a map marking it, and lets the user send it to the vehicle, call it, or save or
 * remove it as a favorite. init reads the "reqType" extra and picks one of five fill methods. Each
 * fill method sets the views, the static latitude, longitude and phoneNumber, the condition map
 * and the poi object, and sendPOIToVehicle later sends that poi together with condition. The map
 * WebView loads a local page and is driven through javascript: URLs once onMapInitiated runs. Send
 * results arrive through the success and error callbacks, which update the status text and restore
 * the buttons two seconds later.
 */
package com.teldavia.fca.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldavia.fca.R;
import com.teldavia.fca.component.DonutProgress;
import com.teldavia.fca.component.TextViewUtils;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.interfaces.BingMapListener;
import com.teldavia.fca.interfaces.BingMapManager;
import com.teldavia.fca.interfaces.ProgressListener;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.POIFavoriteDetail;
import com.teldavia.fca.realm.model.POISearchHistoryDownloadDetail;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.sxmtelematics.requestmodels.Address;
import com.teldavia.sxmtelematics.requestmodels.Coordinate;
import com.teldavia.sxmtelematics.requestmodels.poi.GeoAddress;
import com.teldavia.sxmtelematics.requestmodels.poi.Poi;
import com.teldavia.sxmtelematics.requestmodels.poi.PoiRequest;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * This class provides POIDetail details.
 */
public class POIDetailActivity extends BaseAppCompatActivity implements BingMapListener, ProgressListener {
    /**
     * Raw text of the "allResponse" extra, returned unchanged as the "result" extra by
     * sendBackData. Because it is static, every instance shares it, and it keeps its value after
     * the activity finishes.
     */
    private static String allResponse;
    /**
     * Coordinates of the shown point, kept as text and set by whichever fill method runs. They are
     * read by loadLocation, by the favorite toggle and by the send path. Being static, they keep
     * the previous screen's values when a fill path fails before it assigns them.
     */
    private static String latitude = "";
    private static String longitude = "";
    /**
     * An empty string means the point has no phone. setCallButton, hideShowCallBtn and onClick
     * read it to decide whether the call button shows and where the send button sits, so it must
     * be assigned before setCallButton runs.
     */
    private static String phoneNumber = "";
    private ImageView img_poi_favorite;
    private TextView txt_poi_favorite_status;
    private TextView txt_poi_detail_title;
    private TextView tv_poi_detail_address;
    private TextView txt_poi_detail_distance;
    private TextView tv_progress_status;
    private FrameLayout btn_send_vehicle;
    private FrameLayout btn_poi_call;
    private DonutProgress poi_send_poi_progress_bar;
    private RatingBar rb_poi_detail;
    /**
     * The object that sendPOIToVehicle wraps in the request. The two search paths parse it from
     * JSON with Gson; the contact, favorite and history paths build it by hand.
     */
    private Poi poi;
    /**
     * Details of the point passed with the send request, and also used as the lookup criteria for
     * the favorite check. Some paths take their keys from string resources and others use literals
     * such as "name", "Distance" and "POI_LATITUDE".
     */
    private HashMap<String, Object> condition = new HashMap<>();
    private WebView fcaMap;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.poi_detail_screen);
    }

    @Override
    protected void init() {
        // The click listener passed here returns to the caller through sendBackData, the same path
        // the back key takes.
        setNotificationCustomActionBar(getString(R.string.back), getString(R.string.send_go), "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBackData();
            }
        }, null);
        // The views must be looked up before the switch below runs, because every fill method sets
        // text, visibility or layout params on them.
        img_poi_favorite = (ImageView) findViewById(R.id.img_poi_favorite);
        txt_poi_favorite_status = (TextView) findViewById(R.id.txt_poi_favorite_status);
        txt_poi_detail_title = (TextView) findViewById(R.id.txt_poi_detail_title);
        tv_poi_detail_address = (TextView) findViewById(R.id.tv_poi_detail_address);
        txt_poi_detail_distance = (TextView) findViewById(R.id.txt_poi_detail_distance);
        tv_progress_status = (TextView) findViewById(R.id.tv_progress_status);
        btn_send_vehicle = (FrameLayout) findViewById(R.id.btn_send_vehicle);
        btn_poi_call = (FrameLayout) findViewById(R.id.btn_poi_call);
        poi_send_poi_progress_bar = (DonutProgress) findViewById(R.id.poi_send_poi_progress_bar);
        rb_poi_detail = (RatingBar) findViewById(R.id.rb_poi_detail);
        // The activity handles all three clicks itself, and onClick tells them apart by comparing
        // view identity.
        btn_send_vehicle.setOnClickListener(this);
        btn_poi_call.setOnClickListener(this);
        img_poi_favorite.setOnClickListener(this);
        // With no extras nothing is filled, so the views keep their layout defaults and the static
        // fields keep any earlier values.
        if (getIntent().getExtras() != null) {
            String reqType = getIntent().getStringExtra("reqType");
            allResponse = getIntent().getStringExtra("allResponse");
            // When extras are present they must include reqType, because switching on a null
            // String throws NullPointerException. A reqType that matches no case fills nothing.
            switch (reqType) {
                // "result" is the point's JSON. "miles" is the distance number as text and "value"
                // is joined after it, e.g. "2.50" and "mi" give "2.50 mi".
                case "SearchPOILocation":
                    //Search POI to Single Location
                    searchPOIDetail(getIntent().getStringExtra("result"), getIntent().getStringExtra("miles"), getIntent().getStringExtra("value"));
                    break;
                // "result" here is a JSON object with name, number, address, unit, latitude and
                // longitude members. The "value" extra becomes setContactPOIDetail's value
                // parameter.
                case "ContactPinAddress":
                    //Select single POI from Pinned Mappoints
                    String location = getIntent().getStringExtra("result");
                    String unit = getIntent().getStringExtra("value");
                    setContactPOIDetail(location, unit);
                    break;
                case "SearchPOIMultiContactLocation":
                    //Search POI from list of POIs
                    String result = getIntent().getStringExtra("result");
                    String value = getIntent().getStringExtra("value");
                    String number = getIntent().getStringExtra("number");
                    String name = getIntent().getStringExtra("name");
                    String miles = getIntent().getStringExtra("miles");
                    setMultiContactPOIDetail(result, value, number, name, miles);
                    break;
                case "FROM_HISTORY_SCREEN":
                    //From History Screen
                    int position = getIntent().getIntExtra("position", 0);
                    setDownloadedPOIDetail(position);
                    break;
                case "FROM_FAVORITE_SCREEN":
                    //From Favorite Screen
                    int favPosition = getIntent().getIntExtra("position", 0);
                    setFavoritePOIDetail(favPosition);
                    break;
            }
        }
        fcaMap = (WebView) findViewById(R.id.wv_poi_detail_bing_map);
        // The dialog stays up until onMapInitiated or one of the error callbacks calls
        // dismissDialog.
        showDialog();
        setMap();
    }

    /**
     * Initialize Map WebView with Settings.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setMap() {
        // JavaScript must be enabled both for the page itself and for the javascript: URLs that
        // loadURL sends later. Windows, popups and zoom are turned off.
        fcaMap.setWebChromeClient(new WebChromeClient());
        fcaMap.getSettings().setJavaScriptEnabled(true);
        fcaMap.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        fcaMap.getSettings().setPluginState(WebSettings.PluginState.ON);
        fcaMap.getSettings().setSupportMultipleWindows(false);
        fcaMap.getSettings().setSupportZoom(false);
        // The page sees this object under the name "MapListener", and the object is given this
        // activity as its listener.
        fcaMap.addJavascriptInterface(new BingMapManager(this), "MapListener");
        String mapName = "BingMapUnScroll";
        loadURL("file:///android_asset/" + mapName + ".html");
    }

    /**
     * Load URL in Map.
     *
     * @param url - URL
     */
    private void loadURL(final String url) {
        // Posting queues the load on the view's UI thread, which WebView requires, so callers on
        // other threads can use this method. Posted loads run in the order they were queued.
        fcaMap.post(new Runnable() {
            public void run() {
                fcaMap.loadUrl(url);
            }
        });
    }

    @Override
    public void onMapInitiated() {
        // Closes the dialog opened in init.
        dismissDialog();
        // A stored option of 1 or 2 is passed to the page's setMapView. Any other value leaves the
        // page's own view as it is. The preference is read up to twice.
        if (FCAPreferences.getMapOptions(this) == 1) {
            String setMapView = "javascript:setMapView(1)";
            loadURL(setMapView);
        } else if (FCAPreferences.getMapOptions(this) == 2) {
            String setMapView = "javascript:setMapView(2)";
            loadURL(setMapView);
        }
        // Queued after any setMapView call, so the view change runs first and then the point is
        // marked.
        loadLocation("ic_search.png");
    }

    /**
     * This method used to load location.
     *
     * @param image image name
     */
    private void loadLocation(String image) {
        String location = "javascript:setCurrentLocation(" + toJsStringLiteral(latitude) + "," + toJsStringLiteral(longitude) + "," + toJsStringLiteral(image) + ")";
        loadURL(location);
    }

    /**
     * Builds a single-quoted JavaScript string literal for the given value.
     *
     * @param value text to embed
     * @return JavaScript string literal
     */
    private static String toJsStringLiteral(String value) {
        // String.valueOf turns a null value into the text "null", so null becomes the literal
        // 'null'.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '.' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append("'");
        return sb.toString();
    }

    /**
     * This screen ignores the map's selection, load, pan, traffic and search-zoom events, so these
     * methods are empty.
     */
    @Override
    public void onMapSelectedLocationDetail(String location, String latitude, String longitude, String label, String phone, String address, String miles) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapChanged(String latitude, String longitude) {

    }

    @Override
    public void onMapLocationForTraffic(String latitude, String longitude, String lowerRightLatitude, String lowerRightLongitude) {

    }

    @Override
    public void onZoomLocationForPOISearch(String latitude, String longitude, String searchText) {

    }

    /**
     * This method used to get POI from selected multiple locations.
     */
    private void setMultiContactPOIDetail(String result, String value, String number, String name, String miles) {
        // Unboxes the "POI_SERVICE" entry. A missing entry throws NullPointerException, and a
        // non-Boolean value throws ClassCastException, before anything is shown.
        boolean enable = ((boolean) VehicleDetails.getInstance().getSubscriptionServiceDetails().get("POI_SERVICE"));
        Gson gson = new Gson();
        // This first parse sits outside the try, and its result stays in poi if the JSON step
        // below fails.
        poi = gson.fromJson(result, Poi.class);
        try {
            // Removing the id member and parsing again leaves poi without an id. result is
            // reassigned so the next block reads the text without the id.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has(getString(R.string.id))) {
                jsonObject.remove(getString(R.string.id));
            }
            result = jsonObject.toString();
            poi = gson.fromJson(result, Poi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // geoAddress must contain both an address object and a coordinate object. If either is
            // missing, getJSONObject throws and every view step in this block is skipped; only the
            // favorite check after the catch still runs.
            JSONObject addressObj = jsonObject.getJSONObject(getString(R.string.geo_address)).getJSONObject(getString(R.string.address_key));
            JSONObject coordinateObj = jsonObject.getJSONObject(getString(R.string.geo_address)).getJSONObject(getString(R.string.coordinate));
            String street = "";
            String city = "";
            String state = "";
            String pStreet = "";
            // isNull is true both for a missing member and for JSON null, so either case gives "".
            if (addressObj.isNull(getString(R.string.street))) {
                street = "";
            } else {
                street = addressObj.getString(getString(R.string.street));
            }
            if (addressObj.isNull(getString(R.string.city))) {
                city = "";
            } else {
                city = addressObj.getString(getString(R.string.city));
            }
            if (addressObj.isNull(getString(R.string.state))) {
                state = "";
            } else {
                state = addressObj.getString(getString(R.string.state));
            }
            if (coordinateObj.isNull(getString(R.string.latitude))) {
                latitude = "";
            } else {
                latitude = coordinateObj.getString(getString(R.string.latitude));
            }
            if (coordinateObj.isNull(getString(R.string.longitude))) {
                longitude = "";
            } else {
                longitude = coordinateObj.getString(getString(R.string.longitude));
            }
            // Street, city and state each go on their own line, with a comma before each break
            // when an earlier part exists. For example, "1 Main St", "Troy" and "MI" give "1 Main
            // St,\nTroy,\nMI". With no street the result is "\nTroy,\nMI", which starts with a
            // line break.
            if (street != null && !street.isEmpty()) {
                pStreet = pStreet + street;
            }
            condition.put(getString(R.string.street), street);
            if (city != null && !city.isEmpty()) {
                if (street != null && !street.isEmpty()) {
                    pStreet = pStreet + ",\n" + city;
                } else {
                    pStreet = pStreet + "\n" + city;
                }
            }
            condition.put(getString(R.string.city), city);
            if (state != null && !state.isEmpty()) {
                if ((street != null && !street.isEmpty()) || (city != null && !city.isEmpty())) {
                    pStreet = pStreet + ",\n" + state;
                } else {
                    pStreet = pStreet + "\n" + state;
                }
            }
            condition.put(getString(R.string.state), state);
            // number must be non-null. The address view shows it formatted, but phoneNumber and
            // condition keep the raw text.
            if (!number.isEmpty()) {
                phoneNumber = number;
                pStreet = pStreet + "\n" + formatContactPhoneNumber(number);
                btn_poi_call.setVisibility(View.VISIBLE);
            } else {
                phoneNumber = "";
                btn_poi_call.setVisibility(View.INVISIBLE);
            }
            condition.put(getString(R.string.phone_number), phoneNumber);
            // A name equal to the no_name_and_number text, in any case, shows an empty title. Any
            // other name has its line breaks turned into spaces.
            if (name.equalsIgnoreCase(getString(R.string.no_name_and_number))) {
                name = "";
                txt_poi_detail_title.setText(name);
            } else {
                name = name.replace("\n", " ");
                txt_poi_detail_title.setText(name);
            }
            tv_poi_detail_address.setText(pStreet);
            // condition stores the trimmed title, so the placeholder case stores "".
            condition.put(getString(R.string.name), txt_poi_detail_title.getText().toString().trim());
            // A miles value equal to the undefined text leaves the distance view untouched and
            // stores "". Otherwise "miles value" is shown and stored.
            if (!miles.equalsIgnoreCase(getString(R.string.undefined))) {
                miles = miles + " " + value;
                condition.put(getString(R.string.distance), miles);
                txt_poi_detail_distance.setText(miles);
            } else {
                condition.put(getString(R.string.distance), "");
            }
            // The rating text is parsed as a float. A non-numeric rating throws into the catch
            // after all the earlier steps have run. A missing rating hides the bar and stores 0.0.
            if (jsonObject.has(getString(R.string.rating))) {
                rb_poi_detail.setRating(Float.valueOf(jsonObject.getString(getString(R.string.rating))));
                rb_poi_detail.setVisibility(View.VISIBLE);
                condition.put(getString(R.string.rating), Float.valueOf(jsonObject.getString(getString(R.string.rating))));
            } else {
                rb_poi_detail.setVisibility(View.INVISIBLE);
                condition.put(getString(R.string.rating), Float.valueOf("0.0"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed. It stores the coordinates both under the resource keys
        // and under the literal POI_ keys.
        condition.put(getString(R.string.latitude), latitude);
        condition.put(getString(R.string.longitude), longitude);
        condition.put("POI_LATITUDE", latitude);
        condition.put("POI_LONGITUDE", longitude);
        // condition doubles as the lookup criteria here; a null result means no favorite is stored
        // at this point.
        if (getRealmHelper().getData(RealmHelper.GET_POI_FAVORITE_BY_LAT_LNG, condition) == null) {
            img_poi_favorite.setImageResource(R.mipmap.ic_favorite);
            txt_poi_favorite_status.setText(getString(R.string.save));
        } else {
            img_poi_favorite.setImageResource(R.mipmap.ic_favorite_added);
            txt_poi_favorite_status.setText(getString(R.string.saved));
        }
        tv_progress_status.setVisibility(View.INVISIBLE);
        // The send button's enabled state follows the subscription flag, and setCallButton then
        // sets its visibility and arranges both buttons.
        btn_send_vehicle.setEnabled(enable);
        setCallButton(enable);
    }

    /**
     * This method used to set POI data from Pinned location.
     *
     * @param location pinned location
     * @param value    distance value
     */
    private void setContactPOIDetail(String location, String value) {
        boolean enable = ((boolean) VehicleDetails.getInstance().getSubscriptionServiceDetails().get("POI_SERVICE"));
        try {
            JSONObject jsonObject = new JSONObject(location);
            // name, address, unit, latitude and longitude are required, and getString throws into
            // the catch when one is absent, leaving everything after it unset. number is optional:
            // optString gives "" when it is missing.
            String pName = jsonObject.getString(this.getString(R.string.name));
            String number = jsonObject.optString(this.getString(R.string.number));
            String pStreet = jsonObject.getString(this.getString(R.string.address_key));
            String unit = jsonObject.getString(this.getString(R.string.unit));
            latitude = jsonObject.getString(this.getString(R.string.latitude));
            longitude = jsonObject.getString(this.getString(R.string.longitude));
            // Here the number is appended to the address without formatting.
            if (!number.isEmpty()) {
                pStreet = pStreet + "\n" + number;
                phoneNumber = number;
            } else {
                phoneNumber = "";
            }
            // The placeholder name is replaced by the address text, which may include the phone
            // line. The check at 388 is then true only when that address equals the placeholder
            // itself.
            if (pName.equalsIgnoreCase(getString(R.string.no_name_and_number))) {
                pName = pStreet;
            }
            condition.put(this.getString(R.string.name), pName);
            condition.put(this.getString(R.string.street), pStreet);
            condition.put(this.getString(R.string.city), "");
            condition.put(this.getString(R.string.state), "");
            condition.put(this.getString(R.string.phone_number), number);
            // Stored as "value unit", joined by a space.
            condition.put(this.getString(R.string.distance), value + " " + unit);
            condition.put(this.getString(R.string.latitude), latitude);
            condition.put(this.getString(R.string.longitude), longitude);
            condition.put(this.getString(R.string.rating), Float.valueOf("0.0"));
            if (!pName.equalsIgnoreCase(getString(R.string.no_name_and_number))) {
                txt_poi_detail_title.setText(pName.replace("\n", " "));
            } else {
                txt_poi_detail_title.setText("");
            }
            tv_poi_detail_address.setText(pStreet);
            // The view joins the same two strings in the opposite order, unit first.
            String distance = unit + " " + value;
            txt_poi_detail_distance.setText(distance);
            tv_progress_status.setVisibility(View.INVISIBLE);
            if (!number.isEmpty()) {
                btn_poi_call.setVisibility(View.VISIBLE);
            } else {
                btn_poi_call.setVisibility(View.GONE);
            }
            // phoneNumber is already set above, which setCallButton needs when it places the send
            // button.
            setCallButton(enable);
            // Built by hand, with all whitespace removed from the phone number. Double.valueOf
            // throws on non-numeric coordinates, which leaves poi with a name, phone and source
            // but no geoAddress.
            poi = new Poi();
            poi.setName(pName);
            poi.setPhoneNumber(phoneNumber.replaceAll("\\s+", ""));
            poi.setSource(this.getString(R.string.bing));
            GeoAddress geoAddress = new GeoAddress();
            Address address = new Address();
            Coordinate coordinate = new Coordinate();
            coordinate.setLatitude(Double.valueOf(latitude));
            coordinate.setLongitude(Double.valueOf(longitude));
            // The street holds the raw address member, without the phone line appended above.
            address.setStreet(jsonObject.getString(this.getString(R.string.address_key)));
            geoAddress.setAddress(address);
            geoAddress.setCoordinate(coordinate);
            poi.setGeoAddress(geoAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to set POI data from Favorite PO screen.
     *
     * @param position list position
     */
    private void setFavoritePOIDetail(int position) {
        boolean enable = ((boolean) VehicleDetails.getInstance().getSubscriptionServiceDetails().get("POI_SERVICE"));
        // The position indexes the full favorites list, so it must match the
        // order of the list the user picked from.
        POIFavoriteDetail poiFavoriteDetail = (POIFavoriteDetail) getRealmHelper().getDatas(RealmHelper.GET_POI_FAVORITES, null).get(position);
        latitude = poiFavoriteDetail.getFavLatitude();
        longitude = poiFavoriteDetail.getFavLongitude();
        // The distance is recomputed from the current location rather than read from the stored
        // favorite distance.
        String dist = getDistanceInMiles(poiFavoriteDetail.getFavLatitude(), poiFavoriteDetail.getFavLongitude());
        String distance;
        // The undefined text, returned when no location provider is on, shows nothing. When the
        // unit preference matches unit_us the distance shows in miles. Otherwise it is converted
        // to kilometres: "2.00" gives 3.218688, shown as "3.22 km". The default locale may print a
        // comma as the decimal separator.
        if (getString(R.string.undefined).equalsIgnoreCase(dist)) {
            distance = "";
        } else if (getString(R.string.unit_us).equalsIgnoreCase(FCAPreferences.getUnit(this))) {
            Double miles = Double.valueOf(dist);
            distance = String.format(Locale.getDefault(), "%.2f", Math.abs(miles)) + " " + getString(R.string.mi);
        } else {
            Double kilometres = (Double.valueOf(dist) * 1.609344);
            distance = String.format(Locale.getDefault(), "%.2f", Math.abs(kilometres)) + " " + getString(R.string.kilo_meter_display);
        }
        // Always shown as saved, because the entry comes from the favorites list.
        img_poi_favorite.setImageResource(R.mipmap.ic_favorite_added);
        txt_poi_favorite_status.setText(getString(R.string.saved));
        String pName = poiFavoriteDetail.getFavName().replace("\n", " ");
        txt_poi_detail_title.setText(pName);
        tv_poi_detail_address.setText(poiFavoriteDetail.getFavAddress());
        txt_poi_detail_distance.setText(distance);
        if (poiFavoriteDetail.getFavNumber().isEmpty()) {
            btn_poi_call.setVisibility(View.INVISIBLE);
            phoneNumber = "";
        } else {
            btn_poi_call.setVisibility(View.VISIBLE);
            phoneNumber = poiFavoriteDetail.getFavNumber();
        }
        // phoneNumber is set just above, which setCallButton needs to place the send button.
        setCallButton(enable);
        String pStreet = "";
        String city = "";
        String state = "";
        // The stored address is the saved address view text, split on line breaks; its first three
        // lines become street, city and state. For example, "1 Main St,\nTroy,\nMI" gives "1 Main
        // St,", "Troy," and "MI". An address made only of line breaks splits to zero parts, and
        // all three stay "".
        String[] address = poiFavoriteDetail.getFavAddress().split("\n");
        if (address.length != 0) {
            pStreet = address[0];
            if (address.length > 1) {
                city = address[1];
            }
            if (address.length > 2) {
                state = address[2];
            }
        }
        condition.put("name", pName);
        condition.put("street", pStreet);
        condition.put("city", city);
        condition.put("state", state);
        condition.put("phoneNumber", poiFavoriteDetail.getFavNumber());
        // Holds the raw miles text from getDistanceInMiles (or the undefined text), not the
        // formatted value shown on screen.
        condition.put("Distance", dist);
        condition.put("rating", 0.0f);
        condition.put("POI_LATITUDE", latitude);
        condition.put("POI_LONGITUDE", longitude);

        // The street gets the whole favorite address. parseDouble is not caught here, so an empty
        // or non-numeric stored coordinate throws out of init.
        poi = new Poi();
        GeoAddress geoAddress = new GeoAddress();
        Address address1 = new Address();
        address1.setStreet(poiFavoriteDetail.getFavAddress());
        Coordinate coordinate = new Coordinate();
        coordinate.setLatitude(Double.parseDouble(latitude));
        coordinate.setLongitude(Double.parseDouble(longitude));
        geoAddress.setAddress(address1);
        geoAddress.setCoordinate(coordinate);
        poi.setName(poiFavoriteDetail.getFavName().replace("\n", " "));
        poi.setGeoAddress(geoAddress);
    }

    /**
     * This method used to set POI data from Downloaded list.
     *
     * @param position list position
     */
    private void setDownloadedPOIDetail(int position) {
        boolean enable = ((boolean) VehicleDetails.getInstance().getSubscriptionServiceDetails().get("POI_SERVICE"));
        // Same index rule as favorites, against the history list.
        POISearchHistoryDownloadDetail searchHistoryDownloadDetail = (POISearchHistoryDownloadDetail) getRealmHelper().getDatas(RealmHelper.GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, null).get(position);
        // A separate map that holds only the two coordinate keys, used just for the favorite
        // lookup.
        HashMap<String, Object> map = new HashMap<>();
        String shLatitude = searchHistoryDownloadDetail.getPoiLat();
        String shLongitude = searchHistoryDownloadDetail.getPoiLng();
        latitude = shLatitude;
        longitude = shLongitude;
        map.put(getString(R.string.latitude), shLatitude);
        map.put(getString(R.string.longitude), shLongitude);
        if (getRealmHelper().getData(RealmHelper.GET_POI_FAVORITE_BY_LAT_LNG, map) != null) {
            img_poi_favorite.setImageResource(R.mipmap.ic_favorite_added);
            txt_poi_favorite_status.setText(getString(R.string.saved));
        } else {
            img_poi_favorite.setImageResource(R.mipmap.ic_favorite);
            txt_poi_favorite_status.setText(getString(R.string.save));
        }
        String pName = searchHistoryDownloadDetail.getName().replace("\n", " ");
        txt_poi_detail_title.setText(pName);
        // The three parts are joined with line breaks, so an empty city or state leaves a blank
        // line.
        String pAddress = searchHistoryDownloadDetail.getAddress() + "\n" + searchHistoryDownloadDetail.getCity() + "\n" + searchHistoryDownloadDetail.getState();
        if (searchHistoryDownloadDetail.getPhoneNumber().isEmpty()) {
            btn_poi_call.setVisibility(View.INVISIBLE);
            phoneNumber = "";
        } else {
            btn_poi_call.setVisibility(View.VISIBLE);
            pAddress = pAddress + "\n" + searchHistoryDownloadDetail.getPhoneNumber();
            phoneNumber = searchHistoryDownloadDetail.getPhoneNumber();
        }
        // A rating of exactly 0.0 counts as no rating and hides the bar.
        if (searchHistoryDownloadDetail.getRating() == 0.0) {
            rb_poi_detail.setVisibility(View.INVISIBLE);
        } else {
            rb_poi_detail.setRating(searchHistoryDownloadDetail.getRating());
            rb_poi_detail.setVisibility(View.VISIBLE);
        }
        tv_poi_detail_address.setText(pAddress);

        String dist = getDistanceInMiles(searchHistoryDownloadDetail.getPoiLat(), searchHistoryDownloadDetail.getPoiLng());
        String distance;
        if (getString(R.string.undefined).equalsIgnoreCase(dist)) {
            distance = "";
        } else if (getString(R.string.unit_us).equalsIgnoreCase(FCAPreferences.getUnit(this))) {
            Double miles = Double.valueOf(dist);
            distance = String.format(Locale.getDefault(), "%.2f", Math.abs(miles)) + " " + getString(R.string.mi);
        } else {
            Double kilometres = (Double.valueOf(dist) * 1.609344);
            distance = String.format(Locale.getDefault(), "%.2f", Math.abs(kilometres)) + " " + getString(R.string.kilo_meter_display);
        }
        txt_poi_detail_distance.setText(distance);
        tv_progress_status.setVisibility(View.INVISIBLE);
        // phoneNumber is set above, before setCallButton reads it.
        setCallButton(enable);

        condition.put("name", pName);
        condition.put("street", searchHistoryDownloadDetail.getAddress());
        condition.put("city", searchHistoryDownloadDetail.getCity());
        condition.put("state", searchHistoryDownloadDetail.getState());
        condition.put("phoneNumber", searchHistoryDownloadDetail.getPhoneNumber());
        // As with favorites, this holds the raw miles text rather than the value shown.
        condition.put("Distance", dist);
        condition.put("rating", searchHistoryDownloadDetail.getRating());
        condition.put("POI_LATITUDE", searchHistoryDownloadDetail.getPoiLat());
        condition.put("POI_LONGITUDE", searchHistoryDownloadDetail.getPoiLng());

        poi = new Poi();
        GeoAddress geoAddress = new GeoAddress();
        Address address = new Address();
        // The street gets the full display address, including any phone line.
        address.setStreet(pAddress);
        Coordinate coordinate = new Coordinate();
        coordinate.setLatitude(Double.parseDouble(searchHistoryDownloadDetail.getPoiLat()));
        coordinate.setLongitude(Double.parseDouble(searchHistoryDownloadDetail.getPoiLng()));
        geoAddress.setAddress(address);
        geoAddress.setCoordinate(coordinate);
        poi.setName(searchHistoryDownloadDetail.getName().replace("\n", " "));
        poi.setGeoAddress(geoAddress);
    }

    /**
     * This method used to get POI from selected single location.
     *
     * @param result search result
     * @param miles  distance in miles
     * @param value  distance unit
     */
    private void searchPOIDetail(String result, String miles, String value) {
        boolean enable = ((boolean) VehicleDetails.getInstance().getSubscriptionServiceDetails().get("POI_SERVICE"));
        Gson gson = new Gson();
        // Same two-step parse as setMultiContactPOIDetail: poi keeps the first parse if the
        // id-removal step fails.
        poi = gson.fromJson(result, Poi.class);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has(getString(R.string.id))) {
                jsonObject.remove(getString(R.string.id));
            }
            result = jsonObject.toString();
            poi = gson.fromJson(result, Poi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pStreet = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject addressObj = jsonObject.getJSONObject(this.getString(R.string.geo_address)).getJSONObject(this.getString(R.string.address_key));
            // A missing address or coordinate object throws into the catch, skipping every view
            // step below.
            JSONObject coordinateObj = jsonObject.getJSONObject(this.getString(R.string.geo_address)).getJSONObject("coordinate");
            String street = "";
            String city = "";
            String state = "";
            if (addressObj.isNull(this.getString(R.string.street))) {
                street = "";
            } else {
                street = addressObj.getString(this.getString(R.string.street));
            }
            if (addressObj.isNull(this.getString(R.string.city))) {
                city = "";
            } else {
                city = addressObj.getString(this.getString(R.string.city));
            }
            if (addressObj.isNull(this.getString(R.string.state))) {
                state = "";
            } else {
                state = addressObj.getString(this.getString(R.string.state));
            }
            if (coordinateObj.isNull(this.getString(R.string.latitude))) {
                latitude = "";
            } else {
                latitude = coordinateObj.getString(this.getString(R.string.latitude));
            }
            if (coordinateObj.isNull(this.getString(R.string.longitude))) {
                longitude = "";
            } else {
                longitude = coordinateObj.getString(this.getString(R.string.longitude));
            }
            // The coordinates go in under the poi_latitude and poi_longitude resource keys here,
            // and again under the latitude and longitude keys after the catch.
            condition.put(this.getString(R.string.poi_latitude), latitude);
            condition.put(this.getString(R.string.poi_longitude), longitude);
            // street, city and state default to "" and are overwritten only by non-empty values,
            // so condition always holds all three keys once parsing gets this far.
            condition.put(this.getString(R.string.street), "");
            condition.put(this.getString(R.string.city), "");
            condition.put(this.getString(R.string.state), "");
            // Same line-joining rule as the multi-contact path, e.g. "1 Main St,\nTroy,\nMI".
            if (street != null && !street.isEmpty()) {
                pStreet = pStreet + street;
                condition.put(this.getString(R.string.street), street);
            }
            if (city != null && !city.isEmpty()) {
                if (street != null && !street.isEmpty()) {
                    pStreet = pStreet + ",\n" + city;
                } else {
                    pStreet = pStreet + "\n" + city;
                }
                condition.put("city", city);
            }
            if (state != null && !state.isEmpty()) {
                if ((street != null && !street.isEmpty()) || (city != null && !city.isEmpty())) {
                    pStreet = pStreet + ",\n" + state;
                } else {
                    pStreet = pStreet + "\n" + state;
                }
                condition.put(this.getString(R.string.state), state);
            }
            // optString gives "" when the phone is missing. A present phone is shown through
            // formatPhoneNumber, while phoneNumber and condition keep the raw value.
            if (!jsonObject.optString(this.getString(R.string.phone_number)).isEmpty()) {
                phoneNumber = jsonObject.getString(this.getString(R.string.phone_number));
                pStreet = pStreet + "\n" + formatPhoneNumber(phoneNumber);
                btn_poi_call.setVisibility(View.VISIBLE);
            } else {
                phoneNumber = "";
                btn_poi_call.setVisibility(View.INVISIBLE);
            }
            condition.put(this.getString(R.string.phone_number), phoneNumber);
            String pName = "";
            if (jsonObject.isNull(this.getString(R.string.name))) {
                pName = "";
            } else {
                pName = jsonObject.getString(this.getString(R.string.name)).replace("\n", " ");
            }
            condition.put(this.getString(R.string.name), pName);
            // A name that contains the street, e.g. "1 Main St Troy" with street "1 Main St", is
            // shown as the address_camel_case text. condition keeps the real name because it was
            // stored just before; sendPOIToVehicle applies the same test to it.
            if (!pName.isEmpty() && street != null && !street.isEmpty() && pName.contains(street)) {
                pName = this.getString(R.string.address_camel_case);
            }
            txt_poi_detail_title.setText(pName);
            tv_poi_detail_address.setText(pStreet);
            // Same distance rule as the multi-contact path: the undefined text stores "", and any
            // other value is shown as "miles value".
            if (!miles.equalsIgnoreCase(this.getString(R.string.undefined))) {
                miles = miles + " " + value;
                condition.put(this.getString(R.string.distance), miles);
                txt_poi_detail_distance.setText(miles);
            } else {
                condition.put(this.getString(R.string.distance), "");
            }
            if (jsonObject.has(this.getString(R.string.rating))) {
                rb_poi_detail.setRating(Float.valueOf(jsonObject.getString(this.getString(R.string.rating))));
                rb_poi_detail.setVisibility(View.VISIBLE);
                condition.put(this.getString(R.string.rating), Float.valueOf(jsonObject.getString(this.getString(R.string.rating))));
            } else {
                rb_poi_detail.setVisibility(View.INVISIBLE);
                condition.put(this.getString(R.string.rating), Float.valueOf("0.0"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        condition.put(this.getString(R.string.latitude), latitude);
        condition.put(this.getString(R.string.longitude), longitude);
        if (getRealmHelper().getData(RealmHelper.GET_POI_FAVORITE_BY_LAT_LNG, condition) == null) {
            img_poi_favorite.setImageResource(R.mipmap.ic_favorite);
            txt_poi_favorite_status.setText(getString(R.string.save));
        } else {
            img_poi_favorite.setImageResource(R.mipmap.ic_favorite_added);
            txt_poi_favorite_status.setText(R.string.saved);
        }
        btn_send_vehicle.setEnabled(enable);
        setCallButton(enable);
    }

    /**
     * This is method used to set visibility and alignment for navigate button and in center or full right.
     *
     * @param isApplicable - visibility for navigate button
     */
    private void setCallButton(boolean isApplicable) {
        // The existing params are changed in place and set back at 724 so the layout updates.
        // Passing 0 to addRule clears that rule.
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) btn_poi_call.getLayoutParams();
        // With the service, the call button aligns right. Without it, the send button and status
        // are removed and the call button is centred.
        if (isApplicable) {
            findViewById(R.id.btn_send_vehicle).setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            findViewById(R.id.btn_send_vehicle).setVisibility(View.GONE);
            findViewById(R.id.tv_progress_status).setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        btn_poi_call.setLayoutParams(params);
        // The send button is centred when there is no phone and aligned left when there is one.
        // For example, with the service and a phone, send sits left and call sits right.
        if (phoneNumber.isEmpty()) {
            newCallButton(0);
        } else {
            newCallButton(1);
        }
    }

    /**
     * This is method used to set visibility for navigate button and full center or full alight to left.
     *
     * @param action - visibility for navigate button
     */
    private void newCallButton(int action) {
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) btn_send_vehicle.getLayoutParams();
        // 0 centres the send button; any other value clears centring and aligns it left.
        if (action == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        btn_send_vehicle.setLayoutParams(params);
    }

    /**
     * This is method used to format Phone number.
     *
     * @param number- phone number
     * @return- formatted phone number
     */
    private String formatPhoneNumber(String number) {
        // Only text of exactly 10 chars gets dashes: "3135551234" becomes "313-555-1234". The
        // second insert at 7 counts the first dash. Other lengths are returned unchanged.
        if (number.length() == 10) {
            StringBuilder sb = new StringBuilder(number);
            sb.insert(3, "-");
            sb.insert(7, "-");
            return sb.toString();
        }
        return number;
    }

    /**
     * This is method used to format Phone number from pinned location.
     *
     * @param number- phone number
     * @return- formatted phone number
     */
    private String formatContactPhoneNumber(String number) {
        // Parentheses, dashes and spaces are stripped first, so "(313) 555-1234" becomes
        // "3135551234" and then "313-555-1234". "+1 313 555 1234" strips to 12 chars and stays
        // undashed.
        number = number.replace("(", "");
        number = number.replace(")", "");
        number = number.replace("-", "");
        number = number.replace(" ", "");
        if (number.length() == 10) {
            StringBuilder sb = new StringBuilder(number);
            sb.insert(3, "-");
            sb.insert(7, "-");
            return sb.toString();
        }
        return number;
    }

    @Override
    public void onBackPressed() {
        // super is not called; sendBackData finishes the activity itself.
        sendBackData();
    }

    /**
     * This is method used to send response back to destination screen.
     */
    private void sendBackData() {
        Intent intent = new Intent();
        // Always returns RESULT_OK, with "result" set to allResponse, which is null when no extras
        // were given.
        intent.putExtra("result", allResponse);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The base class handler runs first for every click.
        super.onClick(view);
        if (view == btn_send_vehicle) {
            // The same request code is used for the send API call and checked in the error
            // callbacks.
            poi_send_poi_progress_bar.startProgress(SendRequest.SEND_POI_TO_VEHICLE, true, this);
            // With no phone, the send button is aligned left while the progress shows.
            // hideShowCallBtn re-centres it afterwards.
            if (phoneNumber.isEmpty()) {
                newCallButton(1);
            }
            tv_progress_status.setText(TextViewUtils.getColorText(getString(R.string.sending_destination), getResources().getString(R.string.text_sending_req)));
            tv_progress_status.setVisibility(View.VISIBLE);
            // The call button is hidden while sending, and hideShowCallBtn restores it two seconds
            // after a result.
            btn_poi_call.setVisibility(View.GONE);
            sendPOIToVehicle();
        } else if (view == btn_poi_call) {
            // Only after the user confirms does the raw phone number go to fcaNextScreen, under
            // the phone_number key.
            showNegativePopUp(getString(R.string.leaving_fca), getString(R.string.ok), getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HashMap<String, Object> inputData = new HashMap<>();
                            inputData.put(POIDetailActivity.this.getString(R.string.phone_number), phoneNumber);
                            fcaNextScreen(8, inputData);
                        }
                    }, null
            );
        } else if (view == img_poi_favorite) {
            // When 20 or more favorites are stored, adding shows only the popup; a saved place can
            // still be removed.
            if ((getRealmHelper().getDatas(RealmHelper.GET_POI_FAVORITES, null)).size() >= 20
                    && !txt_poi_favorite_status.getText().toString().equalsIgnoreCase(getString(R.string.saved))) {
                // The status text doubles as the favorite state, and comparing it with the saved
                // string chooses between remove and add.
                showPopUp(getString(R.string.max_favorite));
            } else if (txt_poi_favorite_status.getText().toString().equalsIgnoreCase(getString(R.string.saved))) {
                // Removes the favorite by the static coordinates, then marks the point on the map
                // again.
                HashMap<String, Object> object = new HashMap<>();
                object.put(getString(R.string.latitude), latitude);
                object.put(getString(R.string.longitude), longitude);
                getRealmHelper().deleteData(RealmHelper.DELETE_POI_FAVORITE_BY_LAT_LNG, object);
                img_poi_favorite.setImageResource(R.mipmap.ic_favorite);
                txt_poi_favorite_status.setText(getString(R.string.save));
                loadLocation("ic_search.png");
            } else {
                // The new favorite takes the on-screen texts (address with any phone line, title,
                // formatted distance) plus the raw phone, the coordinates and the vehicle's VIN.
                // setFavoritePOIDetail later splits this address by lines.
                POIFavoriteDetail poiFavoriteDetailObject = new POIFavoriteDetail();
                poiFavoriteDetailObject.setFavAddress(tv_poi_detail_address.getText().toString());
                poiFavoriteDetailObject.setFavName(txt_poi_detail_title.getText().toString());
                poiFavoriteDetailObject.setFavDistance(txt_poi_detail_distance.getText().toString());
                poiFavoriteDetailObject.setFavNumber(phoneNumber);
                poiFavoriteDetailObject.setFavLatitude(latitude);
                poiFavoriteDetailObject.setFavLongitude(longitude);
                poiFavoriteDetailObject.setVin(VehicleDetails.getInstance().getVin());
                getRealmHelper().insertData(RealmHelper.INSERT_POI_FAVORITE, poiFavoriteDetailObject);
                img_poi_favorite.setImageResource(R.mipmap.ic_favorite_added);
                txt_poi_favorite_status.setText(getString(R.string.saved));
                loadLocation("ic_search.png");
            }
        }
    }

    /**
     * This is method used to send requested POI to vehicle.
     */
    public void sendPOIToVehicle() {
        String street = "";
        String name = "";
        // Both values are cast to String; every fill path stores strings under these keys, and a
        // missing key leaves "".
        if (condition.containsKey(getString(R.string.street))) {
            street = (String) condition.get(getString(R.string.street));
        }
        if (condition.containsKey(getString(R.string.name))) {
            name = (String) condition.get(getString(R.string.name));
        }
        // A name containing the street, e.g. "1 Main St Troy" with "1 Main St", is replaced by the
        // address_camel_case text in both poi and condition.
        if (!name.isEmpty() && !street.isEmpty() && name.contains(street)) {
            poi.setName(getString(R.string.address_camel_case));
            condition.put(getString(R.string.name), getString(R.string.address_camel_case));
        }
        // The request always carries just this one poi.
        Poi[] pois = {poi};
        PoiRequest poiRequest = new PoiRequest();
        poiRequest.setPOIs(pois);
        // The request is kept in the inherited cacheData map under the cache_send_poi_to_vehicle
        // key.
        cacheData.put(getString(R.string.cache_send_poi_to_vehicle), poiRequest);
        // When both TabActivity zoom values are set, they replace the latitude and longitude in
        // condition. The poi coordinates and the POI_ keys are left unchanged.
        if (TabActivity.zoomLat != null && TabActivity.zoomLng != null) {
            condition.put(getString(R.string.latitude), TabActivity.zoomLat);
            condition.put(getString(R.string.longitude), TabActivity.zoomLng);
        }
        // The outcome returns through onSuccessPOIToVehicle or the three error callbacks below.
        getSendRequest().sendAPIRequest(SendRequest.SEND_POI_TO_VEHICLE, poiRequest, condition);
    }

    @Override
    public void onFinished(int reqType) {

    }

    @Override
    public void onDelay(int reqType) {

    }

    /**
     * Each of the three error callbacks dismisses the dialog and sends only send-to-vehicle
     * failures on to callInValidParameter.
     */
    @Override
    public void onInvalidError(int requestType, String fieldName, String message) {
        dismissDialog();
        if (requestType == SendRequest.SEND_POI_TO_VEHICLE) {
            callInValidParameter(requestType);
        }
    }

    @Override
    public void onNetworkError(int requestType) {
        dismissDialog();
        if (requestType == SendRequest.SEND_POI_TO_VEHICLE) {
            callInValidParameter(requestType);
        }
    }

    @Override
    public void onServerError(int requestType, String message) {
        dismissDialog();
        if (requestType == SendRequest.SEND_POI_TO_VEHICLE) {
            callInValidParameter(requestType);
        }
    }

    /**
     * This is method used to set alignment and visibility for whole view when error occurred
     */
    private void callInValidParameter(int requestCode) {
        // Only the send request changes the status view. The other request codes only dismiss
        // the dialog.
        if (requestCode == SendRequest.SEND_POI_TO_VEHICLE) {
            // Shows the not-sent text, stops the donut and schedules the button restore.
            tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_not_sent)));
            poi_send_poi_progress_bar.stopProgress();
            hideStatusText();
        }
    }

    @Override
    public void onCurrentLocationChanged(String latitude, String longitude) {

    }

    /**
     * Used to hide POI send progress bar and text after a short delay.
     */
    private void hideStatusText() {
        // new Handler() binds to the calling thread's looper, the UI thread here, and the restore
        // runs after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideShowCallBtn();
            }
        }, 2000);
    }

    /**
     * Used to hide POI send progress bar and text.
     */
    private void hideShowCallBtn() {
        // With a phone, the call button returns and the status keeps its space. Without one, the
        // status is removed and the send button is re-centred.
        if (!phoneNumber.isEmpty()) {
            btn_poi_call.setVisibility(View.VISIBLE);
            tv_progress_status.setVisibility(View.INVISIBLE);
        } else {
            btn_poi_call.setVisibility(View.INVISIBLE);
            tv_progress_status.setVisibility(View.GONE);
        }
        if (phoneNumber.isEmpty()) {
            newCallButton(0);
        }
    }

    @Override
    public void onSuccessPOIToVehicle() {
        // Shows the sent text, stops the donut and restores the buttons two seconds later.
        tv_progress_status.setText(TextViewUtils.getColorText("", getResources().getString(R.string.text_request_sent)));
        poi_send_poi_progress_bar.stopProgress();
        hideStatusText();
    }

    @Override
    public void onSearchLocationLoaded() {

    }

    /**
     * This is method used to get distance based on current location to destination.
     *
     * @param latitude  - destination latitude
     * @param longitude - destination longitude
     */
    private String getDistanceInMiles(String latitude, String longitude) {
        // With neither provider enabled, this returns the undefined text, which callers test with
        // equalsIgnoreCase. The origin is TabActivity's stored current coordinates, not a fresh
        // fix.
        if (isGPSEnable()) {
            Location selected_location = new Location("");
            selected_location.setLatitude(TabActivity.currentLatitude);
            selected_location.setLongitude(TabActivity.currentLongitude);
            Location near_locations = new Location("");
            // Double.valueOf throws on empty or non-numeric destination text.
            near_locations.setLatitude(Double.valueOf(latitude));
            near_locations.setLongitude(Double.valueOf(longitude));
            // distanceTo gives metres, and dividing by 1609.34 gives miles. For example, 3218.68 m
            // gives "2.00". Locale.US keeps the point that the callers' Double.valueOf reads.
            return String.format(Locale.US, "%.2f", (selected_location.distanceTo(near_locations) / 1609.34));
        }
        return getString(R.string.undefined);
    }

    /**
     * This is method used for check needed Location service enable or disable.
     */
    private boolean isGPSEnable() {
        // Each provider is checked in its own try, so a failure on one does not hide the other.
        // The result is true when either is on, whether or not a fix exists.
        LocationManager lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            network_enabled = lManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (gps_enabled || network_enabled);
    }
}
