/*
 * Exercises the Location tab of a signed-in TabActivity: place search, list sorting and units, map
 * style, the place detail screen, favourites, search history and contact search. The map side is
 * checked by reading the last javascript: URL loaded into the map WebView, not by rendering any
 * page. Every test starts from openLocationTab, which sets the phone fix, signs in and waits for
 * the registered interface, in that order. search() is the usual next step and leaves the map
 * showing setSearchLocation or an alert. Screens started from the tab are opened by hand and their
 * results passed back with receiveResult, so each flow runs one step at a time.
 */
package com.teldavia.fca.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.activity.POIDetailActivity;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.adapter.PoiFavoriteAdapter;
import com.teldavia.fca.interfaces.BingMapManager;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.POIFavoriteDetail;
import com.teldavia.fca.utils.FCAPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.Locale;

import static com.teldavia.TestSupport.await;
import static com.teldavia.TestSupport.nextScreen;
import static com.teldavia.TestSupport.open;
import static com.teldavia.TestSupport.server;
import static com.teldavia.TestSupport.signInFromLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Location tab: the map page's part is taken by calling the MapListener object the screens register. */
@RunWith(RobolectricTestRunner.class)
public class LocationTabTest {

    /**
     * This is what the map is told once it centres on the fix from moveTo(42.6525, -83.234): the
     * coordinates as quoted strings plus the active current-location icon.
     */
    private static final String HERE = "javascript:setCurrentLocation(\"42.6525\",\"-83.234\",'ic_current_location_active.png')";
    /**
     * Reassigned by openLocationTab before each test; every view lookup and MapListener call goes
     * through it.
     */
    private TabActivity tab;

    /**
     * Stored data and the vehicle are cleared and the fix is set before signing in, so the tab
     * starts empty and its first centring lands on HERE.
     */
    @Before
    public void openLocationTab() throws Exception {
        // Later counts assume the store starts empty, such as the 19 favourites left at the end of
        // the favourites test.
        new RealmHelper().clearCache();
        VehicleDetails.getInstance().clearVehicle();
        // Granted up front so no permission prompt interrupts the flows; CALL_PHONE and
        // READ_CONTACTS serve the call and contacts tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        moveTo(42.6525, -83.234);
        tab = signInFromLoginScreen("john@example.com", "Passw0rd1");
        // page() reads this interface, so the tab must have registered it before any test plays
        // the page's part.
        await(() -> shadowOf(map()).getJavascriptInterface("MapListener") != null);
        ((FragmentTabHost) tab.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        await(() -> HERE.equals(url()));
    }

    @Test
    public void myPositionCentresTheMapAndThePersonButtonComesBackToIt() throws Exception {
        search("Coffee", "42.6525", "-83.234");
        moveTo(42.66, -83.25);
        ShadowLooper.idleMainLooper();
        // After a search the map keeps showing the results; the new fix alone does not re-centre
        // it.
        assertTrue(url().startsWith("javascript:setSearchLocation"));
        tab.findViewById(R.id.img_person).performClick();
        // The person button re-centres on the newest fix, not on the one set before sign-in.
        await(() -> url().equals("javascript:setCurrentLocation(\"42.66\",\"-83.25\",'ic_current_location_active.png')"));
    }

    @Test
    public void mapStyleIsStoredAndSentToThePage() throws Exception {
        // Opens the style panel. Choosing satellite stores 1 and sends setMapView(1); choosing map
        // stores 0 and sends setMapView(0).
        tab.findViewById(R.id.img_map_view).performClick();
        tab.findViewById(R.id.ll_satelite_view_option).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, FCAPreferences.getMapOptions(tab));
        assertEquals("javascript:setMapView(1)", url());
        // The satellite option shows its selected mark once chosen.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.img_satelite_view_selected).getVisibility());
        tab.findViewById(R.id.ll_map_view_option).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, FCAPreferences.getMapOptions(tab));
        assertEquals("javascript:setMapView(0)", url());
    }

    @Test
    public void placeSearchListsPlacesNearTheMapCentreAndSortsThemByDistance() throws Exception {
        // The map centre is at Hills Fuel Stop, the phone nearer to Opdyke Gas & Go.
        search("Gasoline", "42.6675", "-83.209");
        // search() cleared the recorded requests, so index 0 is this search's request. Its geoNear
        // coordinates come from the page's centre (42.6675), not from the phone's fix at 42.6525.
        JSONObject query = new JSONObject(server().requests("/location/poi").get(0).body);
        assertEquals(42.6675, query.getJSONObject("geoNear").getJSONObject("coordinates").getDouble("latitude"), 0);
        assertEquals("Gasoline", query.getString("searchString"));
        JSONArray pins = pins();
        // Two places come back, and the pins keep the order in which they arrived.
        assertEquals(2, pins.length());
        assertEquals("Hills Fuel Stop", pins.getJSONObject(0).getString("name"));

        // The menu button shows the list in pin order, each place with its distance from the
        // phone.
        tab.findViewById(R.id.img_menu).performClick();
        assertEquals("Hills Fuel Stop 1.64 mi, Opdyke Gas & Go 1.27 mi", rows());
        // Tapping the distance header re-sorts the list ascending: 1.27 mi before 1.64 mi.
        tab.findViewById(R.id.distance_txt).performClick();
        assertEquals("Opdyke Gas & Go 1.27 mi, Hills Fuel Stop 1.64 mi", rows());

        // After searching again in metric, the same distances read in kilometres: 1.64 mi × 1.609
        // ≈ 2.64 km and 1.27 mi × 1.609 ≈ 2.04 km.
        FCAPreferences.setUnit(tab, tab.getString(R.string.unit_metric));
        search("Gasoline", "42.6675", "-83.209");
        assertEquals("Hills Fuel Stop 2.64 km, Opdyke Gas & Go 2.04 km", rows());

        // A search that finds no places ends in the no_poi_location alert, which search() accepts
        // instead of setSearchLocation.
        search("zzz", "42.6675", "-83.209");
        assertEquals(tab.getString(R.string.no_poi_location), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void placeDetailSendsToTheVehicleCallsAndKeepsAFavourite() throws Exception {
        search("Coffee", "42.6525", "-83.234");
        POIDetailActivity detail = tapPin(0);
        assertEquals("Chrysler Drive Coffee", text(detail, R.id.txt_poi_detail_title));
        // The address parts go on separate lines, followed by the phone number.
        assertEquals("1 Chrysler Dr,\nAuburn Hills,\nMI\n248-555-0113", text(detail, R.id.tv_poi_detail_address));
        // From the fix (42.6525, -83.234) to the place (42.653, -83.233) is about 56 m north and
        // 82 m east, so about 99 m, which shows as 0.06 mi.
        assertEquals("0.06 mi", text(detail, R.id.txt_poi_detail_distance));
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.rb_poi_detail)).getRating(), 0);
        // Plays the detail page's ready signal, after which the detail map receives the place's
        // coordinates with the search icon.
        detailPage(detail).onMapInitiated();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:setCurrentLocation('42.653','-83.233','ic\\u005fsearch.png')",
                shadowOf((WebView) detail.findViewById(R.id.wv_poi_detail_bing_map)).getLastLoadedUrl());

        detail.findViewById(R.id.btn_send_vehicle).performClick();
        // The send is done once the progress text reads text_request_sent; the recorded body names
        // the place.
        await(() -> text(detail, R.id.tv_progress_status).contains(detail.getString(R.string.text_request_sent)));
        assertTrue(server().requests("/vehicles/1C4RJFAG0KC000001/poi").get(0).body.contains("\"name\":\"Chrysler Drive Coffee\""));

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        detail.findViewById(R.id.btn_poi_call).performClick();
        // Calling first asks for confirmation with the leaving_fca message, and the positive
        // button goes on to the call.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.leaving_fca), shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The number is dialled with its dashes removed: 248-555-0113 becomes tel:2485550113.
        assertEquals(Intent.ACTION_CALL + " tel:2485550113", call.getAction() + " " + call.getData());

        // The favourite button toggles: saved, then back to save.
        detail.findViewById(R.id.img_poi_favorite).performClick();
        assertEquals(detail.getString(R.string.saved), text(detail, R.id.txt_poi_favorite_status));
        detail.findViewById(R.id.img_poi_favorite).performClick();
        assertEquals(detail.getString(R.string.save), text(detail, R.id.txt_poi_favorite_status));

        RealmHelper realm = new RealmHelper();
        // Twenty favourites for the same VIN, with latitudes "0" to "19" and none at this place,
        // fill the store up to the limit the next tap runs into.
        for (int i = 0; i < 20; i++) {
            POIFavoriteDetail favorite = new POIFavoriteDetail();
            favorite.setVin("1C4RJFAG0KC000001");
            favorite.setFavLatitude(String.valueOf(i));
            realm.insertData(60, favorite);
        }
        detail.findViewById(R.id.img_poi_favorite).performClick();
        // With 20 stored, saving this place is refused with max_favorite and the status stays at
        // save.
        assertEquals(detail.getString(R.string.max_favorite), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(detail.getString(R.string.save), text(detail, R.id.txt_poi_favorite_status));
        // With 20 stored, a saved place can still be taken off.
        realm.deleteData(63, realm.getDatas(62, null).get(0));
        // Deleting one stored row leaves 19, so this save is accepted and brings the count back to
        // 20.
        detail.findViewById(R.id.img_poi_favorite).performClick();
        assertEquals(detail.getString(R.string.saved), text(detail, R.id.txt_poi_favorite_status));
        detail.findViewById(R.id.img_poi_favorite).performClick();
        assertEquals(detail.getString(R.string.save), text(detail, R.id.txt_poi_favorite_status));
        // 20 inserted, minus 1 deleted, plus 1 saved, minus 1 taken off, leaves 19.
        assertEquals(19, realm.getDatas(62, null).size());
    }

    @Test
    public void distancesWithACommaDecimalLocaleAndWithLocationOff() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so the finally block restores it even when an assertion
        // fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            search("Gasoline", "42.6525", "-83.234");
            assertEquals(2, pins().length());
            POIDetailActivity detail = tapPin(0);
            detail.findViewById(R.id.img_poi_favorite).performClick();
            detail.onBackPressed();
            ShadowActivity.IntentForResult start = category("Favorites");
            Activity favorites = open(start.intent);
            RecyclerView list = favorites.findViewById(R.id.rv_poi_search_history);
            layout(list);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The favourites screen was built apart from the tab, so its result is passed back by
            // hand; the tab then opens the detail screen for the picked place.
            shadowOf(tab).receiveResult(start.intent, shadowOf(favorites).getResultCode(), shadowOf(favorites).getResultIntent());
            // With a German locale the distance shows a decimal comma, as in 1,27 mi. tapPin
            // formats with Locale.US, so the dot form it passes does not depend on this setting.
            assertEquals("1,27 mi", text(open(nextScreen()), R.id.txt_poi_detail_distance));
        } finally {
            Locale.setDefault(locale);
        }
        // With location off, a search in kilometres still puts its places on the map.
        FCAPreferences.setUnit(tab, tab.getString(R.string.unit_metric));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, there is no fix to measure distances from.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        search("Gasoline", "42.6675", "-83.209");
        // search() also returns once any alert is showing, so this waits for the pins themselves.
        await(() -> url().startsWith("javascript:setSearchLocation"));
        // Without a fix, each place's distance value is the string undefined.
        assertEquals("undefined", pins().getJSONObject(0).getJSONObject("distance").getString("value"));
    }

    @Test
    public void favouritesListDeleteClearAndOpenDetail() throws Exception {
        search("Gasoline", "42.6525", "-83.234");
        // Saves the first two pins as favourites, going back to the tab after each.
        for (int i = 0; i < 2; i++) {
            POIDetailActivity detail = tapPin(i);
            detail.findViewById(R.id.img_poi_favorite).performClick();
            detail.onBackPressed();
        }
        ShadowActivity.IntentForResult start = category("Favorites");
        Activity favorites = open(start.intent);
        RecyclerView list = favorites.findViewById(R.id.rv_poi_search_history);
        assertEquals(2, list.getAdapter().getItemCount());
        ((PoiFavoriteAdapter) list.getAdapter()).onSwiped(0);
        layout(list);
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_favorite_delete);
        delete.performClick();
        // A second quick tap, on the row on its way out, deletes nothing more.
        delete.performClick();
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The remaining row opens its place's detail screen through the tab once the result is
        // passed back.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(tab).receiveResult(start.intent, shadowOf(favorites).getResultCode(), shadowOf(favorites).getResultIntent());
        POIDetailActivity detail = open(nextScreen());
        assertEquals("Hills Fuel Stop", text(detail, R.id.txt_poi_detail_title));

        // This is a fresh favourites screen. Its clear-all confirmation is a support-library
        // dialog, so it is taken from ShadowDialog rather than ShadowAlertDialog.
        favorites = open(category("Favorites").intent);
        favorites.findViewById(R.id.tv_clear_all).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clearing shows no_favorite and also empties the stored favourites.
        assertEquals(favorites.getString(R.string.no_favorite), text(favorites, R.id.txt_no_history));
        assertEquals(0, new RealmHelper().getDatas(62, null).size());
    }

    @Test
    public void searchHistoryNewestFirstReRunsOrOpensAndDeletes() throws Exception {
        search("Gasoline", "42.6525", "-83.234");
        // Each history entry needs a later second than the one before, or the order checked below
        // could not be told apart.
        nextSecond();
        search("Coffee", "42.6525", "-83.234");
        nextSecond();
        POIDetailActivity sent = tapPin(0);
        sent.findViewById(R.id.btn_send_vehicle).performClick();
        await(() -> text(sent, R.id.tv_progress_status).contains(sent.getString(R.string.text_request_sent)));

        ShadowActivity.IntentForResult start = category("History");
        Activity history = open(start.intent);
        // The list is newest first: the place sent to the vehicle, then the Coffee search, then
        // the Gasoline search.
        assertEquals("Chrysler Drive Coffee, Coffee, Gasoline", rows(history.findViewById(R.id.lst_poi_search_history)));
        ListView list = history.findViewById(R.id.lst_poi_search_history);
        // A place entry opens its detail screen once the result reaches the tab.
        list.performItemClick(null, 0, 0);
        shadowOf(tab).receiveResult(start.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("Chrysler Drive Coffee", text(open(nextScreen()), R.id.txt_poi_detail_title));

        start = category("History");
        history = open(start.intent);
        ((ListView) history.findViewById(R.id.lst_poi_search_history)).performItemClick(null, 2, 2);
        shadowOf(tab).receiveResult(start.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:findZoomLocation(\"Gasoline\")", url());

        history = open(category("History").intent);
        list = history.findViewById(R.id.lst_poi_search_history);
        // getView builds a fresh row for position 0; its clear icon removes that entry, leaving
        // the two searches.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_clear_poi_search_history_item).performClick();
        assertEquals("Coffee, Gasoline", rows(list));
        history.findViewById(R.id.tv_clear_all).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, history.findViewById(R.id.txt_no_history).getVisibility());
        // Clear all also empties the stored history.
        assertEquals(0, new RealmHelper().getDatas(56, null).size());
    }

    @Test
    public void contactPickedSearchesNearItsAddress() throws Exception {
        // Serves contacts from the Contacts provider below, registered under the contacts
        // authority.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Cleared so that the contact's search is request 0 at /location/poi.
        server().clearRequests();
        ShadowActivity.IntentForResult start = category("Contacts");
        Activity contacts = open(start.intent);
        // Both postal contacts are listed in the provider's order.
        assertEquals("Ann Archer, Bob Baker", rows(contacts.findViewById(R.id.lv_contacts)));
        ((ListView) contacts.findViewById(R.id.lv_contacts)).performItemClick(null, 0, 0);
        shadowOf(tab).receiveResult(start.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // The first contact's name and phone number go to the page together with the places found
        // near the address.
        await(() -> url().startsWith("javascript:setMultiContactLocation('SearchPOIMultiContactLocation',\"Ann Archer\",\"(248) 555-0199\",[{"));
        assertTrue(url().contains("\"name\":\"Chrysler Drive Coffee\""));
        // The address's line break becomes a comma with no space, so the two address lines are
        // searched as one line.
        assertEquals("1 Chrysler Dr,Auburn Hills, MI 48326",
                new JSONObject(server().requests("/location/poi").get(0).body).getString("searchString"));
    }

    /** Two contacts with a postal address; only the first has a phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Values are placed by position into whatever columns the app asked for: id, name and
         * address for postal rows, and a single number otherwise. Any non-postal query counts as a
         * phone lookup and is answered only for contact "1"; contact "2" gets an empty cursor, so
         * it has no phone.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI)) {
                cursor.addRow(new Object[]{"1", "Ann Archer", "1 Chrysler Dr\nAuburn Hills, MI 48326"});
                cursor.addRow(new Object[]{"2", "Bob Baker", "66 Mint St\nSan Francisco, CA 94103"});
            } else if ("1".equals(args[0])) {
                cursor.addRow(new Object[]{"(248) 555-0199"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Turns the GPS provider on before giving the shadow the fix, which is stamped with the
     * current time.
     */
    private static void moveTo(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    private WebView map() {
        return tab.findViewById(R.id.wv_bing_map);
    }

    /**
     * Returns "" before anything has loaded, so startsWith and equals in the await conditions do
     * not throw.
     */
    private String url() {
        String url = shadowOf(map()).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    private BingMapManager page() {
        return (BingMapManager) shadowOf(map()).getJavascriptInterface("MapListener");
    }

    /**
     * The detail screen's map has its own MapListener; the detail test uses it to signal that the
     * page is ready.
     */
    private static BingMapManager detailPage(Activity detail) {
        return (BingMapManager) shadowOf((WebView) detail.findViewById(R.id.wv_poi_detail_bing_map)).getJavascriptInterface("MapListener");
    }

    /** Searches from the text box; the page answers findZoomLocation with its centre. */
    private void search(String text, String latitude, String longitude) throws Exception {
        // Clears recorded requests so that a caller's requests(...).get(0) is this search.
        server().clearRequests();
        ((TextView) tab.findViewById(R.id.edt_search_location)).setText(text);
        tab.findViewById(R.id.iv_search_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The search button must first ask the page for findZoomLocation with the exact text
        // typed.
        assertEquals("javascript:findZoomLocation(\"" + text + "\")", url());
        // Answers as the page would, giving the map centre as strings; places are searched near
        // this point.
        page().onZoomLocationForPOISearch(latitude, longitude, text);
        // Ends on either outcome: places sent to the map, or an alert such as the no-results
        // message.
        await(() -> url().startsWith("javascript:setSearchLocation") || ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The places setSearchLocation gave the page. */
    private JSONArray pins() throws Exception {
        // Takes the text from the first '[' to the last ']' of the last URL, which is the JSON
        // array of places; for example, a call ending in [{...},{...}]) yields two objects.
        return new JSONArray(url().substring(url().indexOf('['), url().lastIndexOf(']') + 1));
    }

    /** Taps a pin as the page does, and opens the detail screen it starts. */
    private POIDetailActivity tapPin(int index) throws Exception {
        JSONObject place = pins().getJSONObject(index);
        JSONObject distance = place.getJSONObject("distance");
        // Formats the distance with two decimals in Locale.US, so 1.2666 gives "1.27" whatever the
        // default locale; it also passes the whole pin list and the distance unit.
        page().onMapSelectedLocationDetail("SearchPOILocation", place.toString(),
                String.format(Locale.US, "%.2f", distance.getDouble("value")), place.getString("name"),
                place.getString("phoneNumber"), pins().toString(), distance.getString("unit"));
        // Opens the next activity the tab started, which is the detail screen.
        return open(nextScreen());
    }

    /** Opens a category from the list under the search box; gives the screen it starts for a result. */
    private ShadowActivity.IntentForResult category(String name) {
        // A touch on the search box brings up the category list.
        tab.findViewById(R.id.edt_search_location).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ListView categories = tab.findViewById(R.id.lst_history);
        for (int i = 0; i < categories.getCount(); i++)
            if (name.equals(categories.getItemAtPosition(i)))
                categories.performItemClick(null, i, i);
        // The newest comes first; the older ones are left over from earlier screens.
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        while (shadowOf(tab).getNextStartedActivityForResult() != null || shadowOf(tab).getNextStartedActivity() != null) ;
        return started;
    }

    private String rows() {
        return rows(tab.findViewById(R.id.lv_map_search_list));
    }

    /** The texts of a list's rows, the texts of a row joined by spaces. */
    private static String rows(ListView list) {
        // Each row is built fresh through getView with no recycled view, so the texts reflect the
        // adapter's current data.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            collect(row, texts);
            // collect puts a space before every text, so trim drops the leading one; rows are
            // separated by ", ".
            rows.append(i == 0 ? "" : ", ").append(texts.toString().trim());
        }
        return rows.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.append(' ').append(((TextView) view).getText());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // An exact 1080×1920 measure and layout lets the RecyclerView create view holders for its
        // rows; the idle then runs work posted during layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** History dates are whole seconds of the wall clock: waits (under a second) for the next one. */
    private static void nextSecond() throws InterruptedException {
        long second = new Date().getTime() / 1000;
        while (new Date().getTime() / 1000 == second) Thread.sleep(10);
    }
}
