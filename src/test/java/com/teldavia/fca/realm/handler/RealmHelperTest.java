/*
 * Drives RealmHelper through its operation constants. insertData, updateData, deleteData, getData
 * and getDatas each take a constant that picks the record kind and query, plus an optional map of
 * string keys to values. setUp empties the database and loads two VINs into VehicleDetails with
 * the first selected, because favourite lookups answer for that shared selection. The tests cover
 * login records found by status, service requests by open or completed state and VIN, the PIN
 * cache for the signed-in user, and newest-first history lists.
 */
package com.teldavia.fca.realm.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.realm.model.POIFavoriteDetail;
import com.teldavia.fca.realm.model.POISearchHistoryDownloadDetail;
import com.teldavia.fca.realm.model.PinCache;
import com.teldavia.fca.realm.model.ServiceStatus;

import io.realm.RealmResults;

import java.util.Date;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    private static final String V1 = "1C4RJFAG0KC000001";
    private static final String V2 = "2C3CDXCT0HH000002";
    /**
     * A fresh helper per test; all state lives in the database, which setUp clears.
     */
    private final RealmHelper helper = new RealmHelper();

    @Before
    public void setUp() {
        helper.clearDB();
        VehicleDetails.getInstance().setVehicleResponse("[{\"vin\":\"" + V1 + "\"},{\"vin\":\"" + V2 + "\"}]");
        VehicleDetails.vehicleSelectedPosition = 0;
    }

    /**
     * Turns alternating key and value arguments into the parameter map the helper reads. Each even
     * slot must be a String, or the cast throws, and an odd count throws on the final key.
     */
    private static HashMap<String, Object> map(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * An insert alone does not satisfy LOGIN_DATA_BY_STATUS, as the first test shows, so the
     * stored login is then updated with credentials, session ID, password and token.
     */
    private void signIn() {
        Login login = new Login();
        login.setEmail("john@example.com");
        helper.insertData(RealmHelper.LOGIN_DATA, login);
        // The update is applied to the row read back through LOGIN_DATA.
        helper.updateData(RealmHelper.LOGIN_DATA, helper.getDatas(RealmHelper.LOGIN_DATA, null).get(0),
                map("CREDENTIAL_KEY", true, "SESSION_ID_KEY", "S1", "EMAIL", "j***@example.com",
                        "LOGIN_PASSWORD", "Passw0rd1", "AUTH_TOKEN", "T1"));
    }

    /**
     * Stores a new request and returns the row found by its request ID, so later updates and
     * equality checks act on that stored row.
     */
    private ServiceStatus request(String id, String vin, int code) {
        ServiceStatus status = new ServiceStatus();
        status.setServiceRequestID(id);
        status.setVin(vin);
        status.setServiceCode(code);
        helper.insertData(RealmHelper.INSERT_SERVICE_STATUS, status);
        return (ServiceStatus) helper.getDatas(RealmHelper.GET_SERVICE_STATUS, map("serviceRequestId", id)).get(0);
    }

    /**
     * Setting SERVICE_STATUS to 1 with an update time moves a row out of the open queries and into
     * the completed ones. The time orders completed rows.
     */
    private void complete(ServiceStatus status, long time) {
        helper.updateData(RealmHelper.UPDATE_SERVICE_STATUS, status, map("STATUS_UPDATE_TIME", new Date(time),
                "SERVICE_STATUS", 1, "SERVICE_RESPONSE", "{}", "message", "Request received"));
    }

    @Test
    public void loginIsStoredUpdatedAndFoundByStatus() {
        Login login = new Login();
        login.setEmail("john@example.com");
        helper.insertData(RealmHelper.LOGIN_DATA, login);
        // A login holding only an email is not returned by the status query.
        assertNull(helper.getData(RealmHelper.LOGIN_DATA_BY_STATUS, null));
        helper.insertData(RealmHelper.LOGIN_DATA, new Login());

        signIn();
        // Three login inserts leave a single row, so inserting login data replaces the stored
        // login rather than adding to it.
        assertEquals(1, helper.getDatas(RealmHelper.LOGIN_DATA, null).size());
        Login active = (Login) helper.getData(RealmHelper.LOGIN_DATA_BY_STATUS, null);
        assertEquals("S1", active.getSessionID());
        assertEquals("T1", active.getAuthorization());
        // getEmail still returns the address set before sign-in, not the masked EMAIL value passed
        // to the update.
        assertEquals("john@example.com", active.getEmail());

        // Clearing terms of service removes the login from the status query, but an active user ID
        // is still found.
        helper.updateData(RealmHelper.TERMS_OF_SERVICE, active, map("TERMS_OF_SERVICE", false));
        assertNull(helper.getData(RealmHelper.LOGIN_DATA_BY_STATUS, null));
        assertNotNull(helper.getData(RealmHelper.GET_ACTIVE_USER_ID, null));
    }

    @Test
    public void serviceStatusIsFoundByRequestIdOpenOrCompletedStateAndVinNewestFirst() {
        ServiceStatus first = request("SR1", V1, 4);
        ServiceStatus second = request("SR2", V1, 6);
        request("SR3", V2, 4);
        // Three rows are new, yet the open-state query returns two, the number made for V1, which
        // setUp selected.
        assertEquals(2, helper.getDatas(RealmHelper.GET_SERVICE_STATUS_BY_OPEN_STATE, null).size());
        assertEquals(0, helper.getDatas(RealmHelper.GET_SERVICE_STATUS_BY_COMPLETED_STATE, null).size());
        // Lookup by service type 4 and VIN finds the first request, not SR3, which has the same
        // type on V2.
        assertEquals(first, helper.getData(RealmHelper.GET_SERVICE_REQUEST_ID_BY_TYPE, map("serviceType", 4, "vin", V1)));

        complete(first, 1000);
        assertEquals(first, helper.getDatas(RealmHelper.GET_SERVICE_STATUS_BY_COMPLETED_STATE, null).get(0));
        assertEquals(1, helper.getDatas(RealmHelper.GET_SERVICE_STATUS_BY_COMPLETED_STATE, null).size());
        complete(second, 2000);
        // first, fetched before the update, already shows status 1: stored rows are live objects
        // that follow later writes.
        assertEquals(1, first.getStatus());
        assertEquals(0, helper.getDatas(RealmHelper.GET_OPEN_SERVICE_STATUS_BY_VIN, map("vin", V1)).size());
        // Completed rows for a VIN come newest first by update time, so SR2 at 2000 precedes SR1
        // at 1000.
        RealmResults<?> done = helper.getDatas(RealmHelper.GET_ALL_SERVICE_BY_VIN, map("vin", V1));
        assertEquals("SR2", ((ServiceStatus) done.get(0)).getServiceRequestID());
        assertEquals("SR1", ((ServiceStatus) done.get(1)).getServiceRequestID());

        // No row has request ID SR4, yet the delete by VIN and code removes one of V1's rows. The
        // live done list shrinks without a new query.
        helper.deleteData(RealmHelper.DELETE_SERVICE_BY_TYPE, map("vin", V1, "SERVICE_CODE", 4, "serviceRequestId", "SR4"));
        assertEquals(1, done.size());
    }

    @Test
    public void pinCacheIsKeptInPreferencesForTheActiveUser() {
        PinCache pin = new PinCache();
        pin.setPin("1234");
        helper.insertData(RealmHelper.INSERT_PIN_CACHE, pin);
        // A PIN cached before anyone signs in is not returned for the user.
        assertNull(helper.getData(RealmHelper.GET_PIN_CACHE, null));

        signIn();
        // After sign-in the stored PIN is found, and its PIN field is overwritten through the
        // update map.
        helper.updateData(RealmHelper.UPDATE_PIN_CACHE_PIN, helper.getData(RealmHelper.GET_PIN_CACHE, null), map("PIN", "4321"));
        assertEquals("4321", ((PinCache) helper.getData(RealmHelper.GET_PIN_CACHE, null)).getPin());
        helper.deleteData(RealmHelper.DELETE_PIN_CACHE, null);
        assertNull(helper.getData(RealmHelper.GET_PIN_CACHE, null));
    }

    @Test
    public void favouritesAreFoundAndDeletedByLatLngOfTheSelectedVehicle() {
        // Both VINs get a favourite at identical coordinates, so only the selected vehicle can
        // tell them apart.
        for (String vin : new String[]{V1, V2}) {
            POIFavoriteDetail favourite = new POIFavoriteDetail();
            favourite.setVin(vin);
            favourite.setFavName("Cafe " + vin);
            favourite.setFavLatitude("42.33");
            favourite.setFavLongitude("-83.04");
            helper.insertData(RealmHelper.INSERT_POI_FAVORITE, favourite);
        }
        HashMap<String, Object> latLng = map("latitude", "42.33", "longitude", "-83.04");
        // Lookup by coordinates returns V1's favourite, the vehicle selected in setUp.
        assertEquals("Cafe " + V1, ((POIFavoriteDetail) helper.getData(RealmHelper.GET_POI_FAVORITE_BY_LAT_LNG, latLng)).getFavName());
        // Coordinates are matched as exact strings, so "0" does not match "-83.04".
        assertNull(helper.getData(RealmHelper.GET_POI_FAVORITE_BY_LAT_LNG, map("latitude", "42.33", "longitude", "0")));

        helper.deleteData(RealmHelper.DELETE_POI_FAVORITE_BY_LAT_LNG, latLng);
        assertNull(helper.getData(RealmHelper.GET_POI_FAVORITE_BY_LAT_LNG, latLng));
        VehicleDetails.vehicleSelectedPosition = 1;
        // The delete removed only V1's favourite; with V2 selected, its favourite is still listed.
        assertEquals(1, helper.getDatas(RealmHelper.GET_POI_FAVORITES, null).size());
    }

    @Test
    public void searchHistoryIsNewestFirstAndDeletedByPosition() {
        for (int i = 1; i <= 3; i++) {
            POISearchHistoryDownloadDetail search = new POISearchHistoryDownloadDetail();
            search.setVin(V1);
            search.setSearchData("search " + i);
            // Search dates are i seconds after the epoch, making "search 3" the newest.
            search.setSearchDate(new Date(i * 1000L));
            helper.insertData(RealmHelper.INSERT_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, search);
        }
        RealmResults<?> history = helper.getDatas(RealmHelper.GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, null);
        assertEquals("search 3", ((POISearchHistoryDownloadDetail) history.get(0)).getSearchData());

        // POSITION indexes the newest-first list, so position 0 removes "search 3", and the live
        // history list drops to two.
        helper.deleteData(RealmHelper.DELETE_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, map("POSITION", 0));
        assertEquals(2, history.size());
        assertEquals("search 2", ((POISearchHistoryDownloadDetail) history.get(0)).getSearchData());
    }

    @Test
    public void logoutClearsTheUserData() {
        signIn();
        request("SR1", V1, 4);
        // The same deletes a logout performs, in that order: PIN cache, cached data, then full
        // history.
        helper.deleteData(RealmHelper.DELETE_PIN_CACHE, null);
        helper.clearCache();
        helper.deleteData(RealmHelper.DELETE_FULL_HISTORY, null);
        assertEquals(0, helper.getDatas(RealmHelper.LOGIN_DATA, null).size());
        assertNull(helper.getData(RealmHelper.GET_ACTIVE_USER_ID, null));
        // Service rows are removed along with the login and the active user ID.
        assertTrue(helper.getDatas(RealmHelper.GET_SERVICE_STATUS, map("serviceRequestId", "SR1")).isEmpty());
    }
}
