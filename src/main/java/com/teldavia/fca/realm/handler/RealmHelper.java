/*
 * Wraps the app's Realm database behind integer operation codes. Callers pass a code such as
 * LOGIN_DATA together with a model object, a HashMap of named arguments, or both. insertData,
 * updateData, getDatas, getData, deleteData and checkDetail each switch on that code and hand off
 * to a private query or write. Every public method first calls setRealm, which builds the shared
 * static RealmConfiguration once and lazily opens this helper's own Realm instance. Most writes
 * open a transaction only when none is open and commit it at the end, so the private delete
 * helpers run inside the caller's transaction. Many queries filter by the VIN held in the
 * VehicleDetails singleton, and PIN data is kept in FCAPreferences rather than Realm.
 */
package com.teldavia.fca.realm.handler;

import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.model.AssistanceNumber;
import com.teldavia.fca.realm.model.EnvironmentSelection;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.realm.model.MapViewChanged;
import com.teldavia.fca.realm.model.MapViewPin;
import com.teldavia.fca.realm.model.POIFavoriteDetail;
import com.teldavia.fca.realm.model.POISearchDetail;
import com.teldavia.fca.realm.model.POISearchHistory;
import com.teldavia.fca.realm.model.POISearchHistoryDownloadDetail;
import com.teldavia.fca.realm.model.PinCache;
import com.teldavia.fca.realm.model.RegisterVehicle;
import com.teldavia.fca.realm.model.ServiceState;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.realm.model.SubscriptionDetails;
import com.teldavia.fca.realm.model.TermsOfService;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.SystemUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * This class is helper class for {@link Realm} data base, it has basic functionality to insert, fetch, update and delete data from Realm DB such as
 * create realm instance, execute transactions in various thread
 */
public class RealmHelper {

    /**
     * operation types passed to the insert, update, get, delete and check methods
     */
    public static final int LOGIN_DATA = 1;
    /**
     * Each public method reads these codes through its own switch, so a code means only what that
     * method's case does with it. A code a method does not handle falls to its default result:
     * null, false, or an empty committed transaction. The values are neither contiguous nor
     * ordered. Only distinctness within each switch matters, and Java enforces that on case
     * labels.
     */
    public static final int LOGIN_DATA_BY_STATUS = 2;
    public static final int LOGIN_DATA_BY_DISPLAY_ACCOUNT = 3;
    public static final int LOGIN_DATA_BY_USER_ID = 4;
    /**
     * In getDatas this code returns every Login with loginStatus 1. In getData it returns only the
     * first such Login, or null.
     */
    public static final int GET_ACTIVE_USER_ID = 5;
    public static final int LOGOUT_DATA = 6;
    public static final int IS_ENVIRONMENT_CHANGE = 14;
    /**
     * Checks the isAcceptTOS flag on Login rows. IS_TOS below checks the isAccept flag on
     * TermsOfService rows instead, which is a separate record.
     */
    public static final int IS_TOS_AGREE = 10;
    public static final int REGISTER_DEVICE = 11;
    public static final int TERMS_OF_SERVICE = 15;
    public static final int INSERT_SERVICE_STATUS = 16;
    public static final int UPDATE_SERVICE_STATUS = 17;
    public static final int GET_SERVICE_STATUS = 18;
    public static final int GET_OPEN_SERVICE_STATUS_BY_VIN = 19;
    public static final int INSERT_SERVICE_STATE = 20;
    public static final int UPDATE_SERVICE_STATE = 21;
    /**
     * getDatas returns every ServiceState row for this code. getData reads a "vin" argument and
     * returns the single matching row.
     */
    public static final int GET_SERVICE_STATE = 22;
    public static final int IS_SERVICE_STATE_ENABLE = 23;
    public static final int INSERT_POI_SEARCH_DETAIL = 24;
    public static final int GET_ALL_SERVICE = 25;
    public static final int GET_ALL_SERVICE_BY_VIN = 26;
    public static final int DELETE_FULL_HISTORY = 27;
    public static final int IS_REGISTER_VEHICLE = 28;
    public static final int IS_REGISTER_VEHICLE_BY_VIN = 29;
    public static final int UPDATE_REGISTER_VEHICLE = 30;
    public static final int GET_REGISTER_VEHICLE = 31;
    public static final int DELETE_SINGLE_SERVICE_HISTORY = 32;
    public static final int UPDATE_REGISTER_TOKEN = 33;
    public static final int GET_REGISTER_VEHICLE_BY_VIN = 35;
    public static final int GET_SERVICE_REQUEST_ID_BY_TYPE = 36;
    public static final int INSERT_ENVIRONMENT = 37;
    public static final int GET_ENVIRONMENT = 38;
    public static final int IS_ACCOUNT_IN_ENVIRONMENT = 39;
    public static final int GET_POI_SEARCH_DETAIL = 40;
    public static final int IS_POI_SEARCH_DETAIL = 41;
    public static final int DELETE_POI_SEARCH_DETAIL = 42;
    public static final int GET_DEFAULT_ACCOUNT = 43;
    public static final int GET_VEHICLE_LOCATOR_RESPONSE = 44;
    public static final int INSERT_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL = 54;
    public static final int DELETE_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL = 57;
    public static final int GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL = 56;
    public static final int DELETE_ALL_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL = 58;
    public static final int DELETE_SERVICE_BY_TYPE = 59;
    public static final int INSERT_POI_FAVORITE = 60;
    public static final int GET_POI_FAVORITE_BY_LAT_LNG = 61;
    public static final int GET_POI_FAVORITES = 62;
    /**
     * Handled by the deleteData overload that takes an object. It deletes the managed favorite
     * passed in, not an entry looked up by index.
     */
    public static final int DELETE_POI_FAVORITE_BY_POSITION = 63;
    public static final int DELETE_ALL_POI_FAVORITE = 64;
    public static final int DELETE_POI_FAVORITE_BY_LAT_LNG = 65;
    public static final int DELETE_ALL_POI_SEARCH_DETAIL = 66;
    public static final int GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL_BY_POI_LAT_LNG = 67;
    /**
     * The PIN cache codes read and write through FCAPreferences, not Realm. See the PIN cases in
     * insertData, updateData, getData and deleteData.
     */
    public static final int INSERT_PIN_CACHE = 68;
    public static final int DELETE_PIN_CACHE = 69;
    public static final int UPDATE_PIN_CACHE_STATE = 70;
    public static final int UPDATE_PIN_CACHE_PIN = 71;
    public static final int GET_PIN_CACHE = 72;
    public static final int GET_SERVICE_STATUS_BY_OPEN_STATE = 73;
    public static final int DELETE_ALL_REGISTERED_DEVICE = 74;
    public static final int INSERT_SUBSCRIPTION_DETAILS = 75;
    public static final int UPDATE_SUBSCRIPTION_DETAILS = 76;
    public static final int GET_SUBSCRIPTION_EXPIRY_SOON = 77;
    public static final int INSERT_ASSISTANCE_NUMBER = 78;
    public static final int IS_ASSISTANCE_NUMBER = 80;
    public static final int GET_ASSISTANCE_NUMBER_BY_SERVICE_NAME = 81;
    public static final int GET_ASSISTANCE_NUMBER_BY_BRAND_NAME = 82;
    public static final int INSERT_MAP_VIEW_CHANGED = 83;
    public static final int GET_MAP_VIEW_CHANGED = 84;
    public static final int UPDATE_MAP_VIEW_CHANGED = 85;
    public static final int INSERT_MAP_VIEW_PIN = 86;
    public static final int GET_MAP_VIEW_PIN = 87;
    public static final int GET_SERVICE_STATUS_BY_COMPLETED_STATE = 88;
    public static final int DELETE_MAP_VIEW_PIN = 89;
    public static final int DELETE_REGISTER_VEHICLE = 90;
    public static final int DELETE_ALL_ENVIRONMENT = 91;
    public static final int DELETE_SERVICE_STATE = 92;
    public static final int INSERT_TOS = 93;
    public static final int IS_TOS = 94;
    /**
     * Handled by both deleteData overloads, and in both it removes every TermsOfService row.
     */
    public static final int DELETE_TOS = 95;
    /**
     * Static, so the first helper to run init builds and installs the configuration, and every
     * later helper reuses it.
     */
    private static RealmConfiguration configuration;
    /**
     * This helper's own Realm, opened lazily by setRealm. No method here closes it. Realm
     * instances are confined to the thread that obtained them, so a helper must stay on the thread
     * where it first touched the database.
     */
    private Realm fcaRealm;

    /**
     * Builds the configuration only when none exists yet, then obtains the default Realm, which
     * uses that configuration from then on.
     */
    private void init() {
        if (configuration == null) {
            try {
                // Uses a fixed file name, schema version 0 and FCAMigration.
                // deleteRealmIfMigrationNeeded makes Realm delete the file and start empty, rather
                // than throw, when it finds a migration is needed. Stored logins, history and
                // favorites can therefore vanish after a schema change.
                configuration = new RealmConfiguration.Builder()
                        .name("FCA-Android")
                        .schemaVersion(0)
                        .migration(new FCAMigration())
                        .deleteRealmIfMigrationNeeded()
                        .build();
                // Installing it as the default makes every Realm.getDefaultInstance call in the
                // process open this same file.
                Realm.setDefaultConfiguration(configuration);
            } catch (RealmMigrationNeededException exception) {

            }
        }
        // Runs on every init, even when another helper already set the configuration, so each
        // helper gets its own instance on the current thread.
        fcaRealm = Realm.getDefaultInstance();
    }

    /**
     * Creating realm instance
     */
    private void setRealm() {
        // Only the first call on a helper opens the Realm; later calls reuse fcaRealm.
        if (fcaRealm == null) {
            init();
        }
    }

    /**
     * Inserting data into Realm
     *
     * @param type defines to perform specific operation
     * @param data model object to be inserted to DB
     */
    public void insertData(final int type, Object data) {
        // A failure anywhere in this try lands in the catch below. That includes a
        // ClassCastException when data does not match the type code, or a primary-key clash from
        // copyToRealm, and the catch rolls the open transaction back.
        try {
            setRealm();
            // Joins a transaction the caller already opened. The commit below then also commits
            // the writes the caller made before this call.
            if (!fcaRealm.isInTransaction()) {
                fcaRealm.beginTransaction();
            }
            switch (type) {

                // copyToRealm stores a managed copy and leaves the passed object unmanaged. Login
                // has a primary key (updateData uses copyToRealmOrUpdate on it), so inserting a
                // duplicate Login throws and is rolled back.
                case LOGIN_DATA:
                    Login login = (Login) data;
                    fcaRealm.copyToRealm(login);
                    break;
                case REGISTER_DEVICE:
                    RegisterVehicle registerVehicle = (RegisterVehicle) data;
                    fcaRealm.copyToRealm(registerVehicle);
                    break;
                case INSERT_SERVICE_STATUS:
                    final ServiceStatus serviceStatus = (ServiceStatus) data;

                    // A separate asynchronous write that Realm runs on a background thread with
                    // its own instance, outside the transaction opened above. The callbacks are
                    // empty, so neither success nor failure reaches the caller, and this call
                    // commits an empty transaction of its own.
                    fcaRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealm(serviceStatus);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {

                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                        }
                    });

                    break;
                case INSERT_SERVICE_STATE:
                    ServiceState serviceState = (ServiceState) data;
                    fcaRealm.copyToRealm(serviceState);
                    break;
                case INSERT_TOS:
                    TermsOfService termsOfService = (TermsOfService) data;
                    fcaRealm.copyToRealm(termsOfService);
                    break;
                case INSERT_ENVIRONMENT:
                    EnvironmentSelection environmentSelection = (EnvironmentSelection) data;
                    fcaRealm.copyToRealm(environmentSelection);
                    break;
                case INSERT_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL:
                    POISearchHistoryDownloadDetail poiSearchHistoryDownloadDetail = (POISearchHistoryDownloadDetail) data;
                    fcaRealm.copyToRealm(poiSearchHistoryDownloadDetail);
                    break;
                case INSERT_POI_FAVORITE:
                    POIFavoriteDetail poiFavoriteDetail = (POIFavoriteDetail) data;
                    fcaRealm.copyToRealm(poiFavoriteDetail);
                    break;
                case INSERT_POI_SEARCH_DETAIL:
                    POISearchDetail poiSearchDetail = (POISearchDetail) data;
                    fcaRealm.copyToRealm(poiSearchDetail);
                    break;
                case INSERT_PIN_CACHE:
                    // PIN data bypasses Realm and goes to FCAPreferences. The transaction opened
                    // above still commits, with nothing in it for this case.
                    FCAPreferences.saveOrUpdatePIN((PinCache) data);
                    break;
                case INSERT_MAP_VIEW_CHANGED:
                    MapViewChanged mapViewChanged = (MapViewChanged) data;
                    fcaRealm.copyToRealm(mapViewChanged);
                    break;
                case INSERT_MAP_VIEW_PIN:
                    MapViewPin mapViewPin = (MapViewPin) data;
                    fcaRealm.copyToRealm(mapViewPin);
                    break;
                case INSERT_SUBSCRIPTION_DETAILS:
                    SubscriptionDetails subscriptionDetails = (SubscriptionDetails) data;
                    fcaRealm.copyToRealm(subscriptionDetails);
                    break;
                case INSERT_ASSISTANCE_NUMBER:
                    AssistanceNumber assistanceNumber = (AssistanceNumber) data;
                    fcaRealm.copyToRealm(assistanceNumber);
                    break;
            }
            // Reached for every type, including unhandled ones, which commit an empty transaction.
            fcaRealm.commitTransaction();

        } catch (Exception e) {
            // Rolls back everything pending in the transaction, including writes a caller made
            // before this call. The error is swallowed, so the caller sees no failure.
            fcaRealm.cancelTransaction();
        }

    }

    /**
     * Inserting list of data into Realm
     *
     * @param data list of objects to be inserted to DB
     */
    private void insertDatas(ArrayList<Object> data) {
        // Each String in the list becomes one EnvironmentSelection whose accountID is that string.
        // Every element gets its own begin and commit, so elements before a failing one stay
        // committed.
        setRealm();
        for (Object iterator : data) {
            if (!fcaRealm.isInTransaction()) {
                fcaRealm.beginTransaction();
            }

            String currEnvironment = (String) iterator;
            EnvironmentSelection environmentSelection = new EnvironmentSelection();
            environmentSelection.setAccountID(currEnvironment);
            fcaRealm.copyToRealm(environmentSelection);
            fcaRealm.commitTransaction();
        }
    }

    /**
     * Updating data in Realm
     *
     * @param type defines to perform specific operation
     * @param data model object to be updated to DB
     * @param map  map object for update model
     */
    public void updateData(int type, Object data, HashMap<String, Object> map) {
        // No try/catch wraps this switch. An exception from any case other than LOGOUT_DATA and
        // UPDATE_SERVICE_STATUS goes straight to the caller before the commit below.
        setRealm();
        if (!fcaRealm.isInTransaction()) {
            fcaRealm.beginTransaction();
        }
        switch (type) {
            // Marks the login active: loginStatus 1 and logoutTime 0 are what getActiveUser and
            // getActiveUserIDs look for. It also stamps the login time with now. The map must hold
            // CREDENTIAL_KEY as a Boolean, since a missing key fails on unboxing; it also supplies
            // SESSION_ID_KEY, EMAIL, LOGIN_PASSWORD and AUTH_TOKEN.
            case LOGIN_DATA:
                Login login = (Login) data;
                boolean rememberMe = (boolean) map.get("CREDENTIAL_KEY");
                String sessionId = (String) map.get("SESSION_ID_KEY");
                String email = (String) map.get("EMAIL");
                String password = (String) map.get("LOGIN_PASSWORD");
                String authToken = (String) map.get("AUTH_TOKEN");
                login.setCredentialSaved(rememberMe);
                login.setLoginTime(System.currentTimeMillis());
                login.setSessionID(sessionId);
                login.setAuthorization(authToken);
                login.setLogoutTime(0);
                login.setLoginStatus(1);
                if (!email.contains("*")) {
                    login.setEmail(email);
                }
                login.setPassword(password);
                // copyToRealmOrUpdate inserts the login or overwrites the stored row that has the
                // same primary key.
                fcaRealm.copyToRealmOrUpdate(login);
                break;
            // Only the session ID from SESSION_ID_KEY is rewritten; loginStatus and logoutTime
            // keep their values. Any failure, such as a non-Login data object, is ignored, so the
            // commit below still runs.
            case LOGOUT_DATA:
                try {
                    login = (Login) data;
                    String logoutSessionId = (String) map.get("SESSION_ID_KEY");
                    login.setSessionID(logoutSessionId);
                    fcaRealm.copyToRealmOrUpdate(login);
                } catch (Exception ignored) {
                }
                break;
            // Declining the terms also clears the saved-credential flag. getLoginDataByStatus
            // requires isCredentialSaved true, so it stops returning this login.
            case TERMS_OF_SERVICE:
                login = (Login) data;
                boolean isTOSAgree = (boolean) map.get("TERMS_OF_SERVICE");
                login.setAcceptTOS(isTOSAgree);
                if (!isTOSAgree) {
                    login.setCredentialSaved(false);
                }
                fcaRealm.copyToRealmOrUpdate(login);
                break;
            // A null data object is skipped. Status 0 is what the open-state queries match, while
            // 1 and 2 are what the history, notification and locator queries match. A failure
            // while reading the map is ignored, and any setters already applied stay in the
            // transaction.
            case UPDATE_SERVICE_STATUS:
                ServiceStatus serviceStatus = (ServiceStatus) data;
                if (serviceStatus != null) {
                    try {
                        Date date = (Date) map.get("STATUS_UPDATE_TIME");
                        int status = (int) map.get("SERVICE_STATUS");
                        String serviceResponse = (String) map.get("SERVICE_RESPONSE");
                        String message = (String) map.get("message");
                        serviceStatus.setStatus(status);
                        serviceStatus.setStatusUpdateTime(date);
                        serviceStatus.setServiceResponse(serviceResponse);
                        serviceStatus.setSubTitle(message);
                        serviceStatus.setTimeIn(System.currentTimeMillis());
                        fcaRealm.copyToRealm(serviceStatus);
                    } catch (Exception ignored) {
                    }
                }
                break;
            // The map must hold "state" as a Boolean. isServiceStateEnable later reads this flag
            // back by VIN.
            case UPDATE_SERVICE_STATE:
                ServiceState serviceState = (ServiceState) data;
                serviceState.setState((boolean) map.get("state"));
                fcaRealm.copyToRealm(serviceState);
                break;
            // Sets isRegistered, the flag that isRegisterVehicle and isRegisterVehicleByVIN query,
            // and stamps timeIn with the current time.
            case UPDATE_REGISTER_VEHICLE:
                RegisterVehicle registerVehicle = (RegisterVehicle) data;
                registerVehicle.setRegistered(true);
                registerVehicle.setTimeIn(System.currentTimeMillis());
                fcaRealm.copyToRealm(registerVehicle);
                break;
            // Replaces only the registration ID, taken from the REGISTER_ID key, and refreshes
            // timeIn. isRegistered keeps its current value.
            case UPDATE_REGISTER_TOKEN:
                String registerId = (String) map.get("REGISTER_ID");
                registerVehicle = (RegisterVehicle) data;
                registerVehicle.setRegisterId(registerId);
                registerVehicle.setTimeIn(System.currentTimeMillis());
                fcaRealm.copyToRealm(registerVehicle);
                break;
            // Written to FCAPreferences, not Realm, so the open transaction commits with nothing
            // from this case. No active login is required here.
            case UPDATE_PIN_CACHE_STATE:
                boolean state = (boolean) map.get("state");
                PinCache pinCache = (PinCache) data;
                pinCache.setPinIn(System.currentTimeMillis());
                pinCache.setPinState(state);
                FCAPreferences.saveOrUpdatePIN(pinCache);
                break;
            // Runs only while a Login with loginStatus 1 exists. The new PIN is stored disabled
            // (pinState false) and tied to that user's encrypted ID. With no active login nothing
            // is saved, and data is left as it was.
            case UPDATE_PIN_CACHE_PIN:
                String pin = (String) map.get("PIN");
                login = (Login) getActiveUser();
                if (login != null) {
                    pinCache = (PinCache) data;
                    pinCache.setPinState(false);
                    pinCache.setPin(pin);
                    pinCache.setAccountId(login.getEncryptedUserId());
                    pinCache.setPinIn(System.currentTimeMillis());
                    FCAPreferences.saveOrUpdatePIN(pinCache);
                }
                break;
            // Only the current date is refreshed from SystemUtils; every other subscription field
            // keeps what the caller set.
            case UPDATE_SUBSCRIPTION_DETAILS:
                SubscriptionDetails subscriptionDetails = (SubscriptionDetails) data;
                subscriptionDetails.setCurrentDate(SystemUtils.getCurrentDate());
                fcaRealm.copyToRealm(subscriptionDetails);
                break;
            // Coordinates are stored exactly as the strings under the latitude and longitude keys,
            // without parsing.
            case UPDATE_MAP_VIEW_CHANGED:
                String latitude = ((String) map.get("latitude"));
                String longitude = ((String) map.get("longitude"));
                MapViewChanged mapViewChanged = (MapViewChanged) data;
                mapViewChanged.setLatitude(latitude);
                mapViewChanged.setLongitude(longitude);
                fcaRealm.copyToRealm(mapViewChanged);
                break;
        }
        // Commits for every type, including unhandled ones, which commit an empty transaction.
        fcaRealm.commitTransaction();
    }

    /**
     * retrieving list of data from Realm
     *
     * @param type defines to perform specific operation
     * @return list of model objects based on the queries passed
     */
    public RealmResults<?> getDatas(final int type, HashMap<String, Object> map) {
        setRealm();
        // The map may be null for codes that read no argument, such as LOGIN_DATA, because only
        // the cases that call map.get touch it. The returned results are live and tied to this
        // helper's Realm and thread.
        switch (type) {
            case LOGIN_DATA:
                return getLoginData();
            // Runs the same query as LOGIN_DATA: every Login row, unfiltered.
            case LOGIN_DATA_BY_DISPLAY_ACCOUNT:
                return getLoginByDisplayAccount();
            case LOGIN_DATA_BY_USER_ID:
                String userId = (String) map.get("USER_ID_KEY");
                return getLoginByUserID(userId);
            case GET_ACTIVE_USER_ID:
                return getActiveUserIDs();
            case GET_SERVICE_STATUS:
                String serviceRequestId = (String) map.get("serviceRequestId");
                // Matches by serviceRequestID. The getData code GET_SERVICE_REQUEST_ID_BY_TYPE
                // instead finds an open status by service code and VIN.
                return getServiceStatus(serviceRequestId);
            case GET_SERVICE_STATUS_BY_OPEN_STATE:
                // Scoped to the VIN currently held by VehicleDetails, not to a map argument.
                return getServiceStatusByOpenState();
            case GET_SERVICE_STATUS_BY_COMPLETED_STATE:
                return getServiceStatusByCompletedState();
            case GET_OPEN_SERVICE_STATUS_BY_VIN:
                String vin = (String) map.get("vin");
                return getOpenServiceStatusByVIN(vin);
            case GET_SERVICE_STATE:
                return getServiceState();
            case GET_ALL_SERVICE:
                return getAllServices();
            case GET_ALL_SERVICE_BY_VIN:
                vin = (String) map.get("vin");
                return getAllServiceByVIN(vin);
            case GET_ENVIRONMENT:
                return getEnvironmentAccount();
            case GET_POI_SEARCH_DETAIL:
                return getPOISearchDetail();
            case GET_VEHICLE_LOCATOR_RESPONSE:
                vin = (String) map.get("vin");
                return getVehicleLocatorResponse(vin);
            case GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL:
                return getPOISearchHistoryDownload();
            case GET_POI_FAVORITES:
                return getPOIFavorites();
        }
        // Unhandled codes, including ones only getData handles, give null rather than an empty
        // result.
        return null;
    }

    /**
     * retrieving model object from realm based on the arguments passed and specified type
     *
     * @param type defines to perform specific operation
     * @param map  arguments to be used for the query
     * @return model object matching the query, or null
     */
    public Object getData(final int type, HashMap<String, Object> map) {
        setRealm();
        // Most cases return one managed object found with findFirst, or null, which callers cast
        // to the model the code names. GET_PIN_CACHE returns whatever FCAPreferences holds
        // instead.
        switch (type) {
            case LOGIN_DATA_BY_STATUS:
                return getLoginDataByStatus();
            case GET_ACTIVE_USER_ID:
                return getActiveUser();
            case GET_SERVICE_REQUEST_ID_BY_TYPE:
                // serviceType must be an Integer in the map. The VIN is cut at its first question
                // mark before matching, as traced in getServiceStatus(int, String).
                int serviceType = (int) map.get("serviceType");
                String vin = (String) map.get("vin");
                return getServiceStatus(serviceType, vin);
            case GET_SERVICE_STATE:
                vin = (String) map.get("vin");
                return getServiceStateByVin(vin);
            case GET_REGISTER_VEHICLE:
                return getRegisterVehicle();

            case GET_REGISTER_VEHICLE_BY_VIN:
                vin = (String) map.get("vin");
                return getRegisterVehicle(vin);
            case GET_DEFAULT_ACCOUNT:
                return getDefaultAccount();
            case GET_POI_FAVORITE_BY_LAT_LNG:
                String latitude = ((String) map.get("latitude"));
                String longitude = ((String) map.get("longitude"));
                return getPOIFavoriteByLatLng(latitude, longitude);
            case GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL_BY_POI_LAT_LNG:
                latitude = ((String) map.get("POI_LATITUDE"));
                longitude = ((String) map.get("POI_LONGITUDE"));
                return getPOISearchHistoryDetail(latitude, longitude);
            case GET_PIN_CACHE:
                // Comes from FCAPreferences, and is null when no login is active.
                return getPinCache();
            case GET_SUBSCRIPTION_EXPIRY_SOON:
                return getSubscriptionExpirySoonStatus();
            case GET_ASSISTANCE_NUMBER_BY_SERVICE_NAME:
                String name = ((String) map.get("SERVICE_NAME"));
                return getAssistanceNumberByServiceName(name);
            case GET_ASSISTANCE_NUMBER_BY_BRAND_NAME:
                // The service name is read from the same SERVICE_NAME key as the previous case,
                // with BRAND_NAME added as a second filter.
                name = ((String) map.get("SERVICE_NAME"));
                String brand = ((String) map.get("BRAND_NAME"));
                return getAssistanceNumberByBrand(name, brand);
            case GET_MAP_VIEW_CHANGED:
                return getMapViewChanged();
            case GET_MAP_VIEW_PIN:
                return getMapViewPin();
        }
        return null;
    }

    /**
     * delete list of data from Realm
     *
     * @param type defines to perform specific operation
     */
    public void deleteData(int type, HashMap<String, Object> map) {
        // Every case runs inside this one transaction and is committed at the end. The private
        // delete helpers never begin a transaction themselves, so they may only be called from
        // here.
        setRealm();
        if (!fcaRealm.isInTransaction()) {
            fcaRealm.beginTransaction();
        }
        switch (type) {
            case DELETE_SERVICE_BY_TYPE:
                deleteServiceByRemoteType(map);
                break;
            case DELETE_FULL_HISTORY:
                deleteFullAlertHistory();
                break;
            case DELETE_SINGLE_SERVICE_HISTORY:
                deleteSingleServiceHistory(map);
                break;
            case DELETE_REGISTER_VEHICLE:
                deleteRegisterVehicle();
                break;
            case DELETE_POI_SEARCH_DETAIL:
                deletePOISearchDetail();
                break;
            case DELETE_ALL_POI_SEARCH_DETAIL:
                deleteAllPOISearchDetail();
                break;
            case DELETE_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL:
                // POSITION indexes the current VIN's download history sorted newest first. That is
                // the same order getDatas returns for GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL,
                // so a position taken from that list names the same entry.
                int position = (int) map.get("POSITION");
                deletePOISearchDataHistoryDownload(position);
                break;
            case DELETE_ALL_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL:
                deleteAllPOISearchHistoryDownload();
                break;
            case DELETE_ALL_POI_FAVORITE:
                deleteAllPOIFavorites();
                break;
            case DELETE_POI_FAVORITE_BY_LAT_LNG:
                String latitude = ((String) map.get("latitude"));
                String longitude = ((String) map.get("longitude"));
                deletePOIFavoriteByLatLng(latitude, longitude);
                break;
            // Removes the PIN from FCAPreferences only while a login is active. Otherwise this
            // case does nothing and the transaction commits empty.
            case DELETE_PIN_CACHE:
                deletePinCache();
                break;
            case DELETE_MAP_VIEW_PIN:
                deleteMapPin();
                break;
            case DELETE_ALL_REGISTERED_DEVICE:
                deleteAllRegisterDevice();
                break;
            case DELETE_ALL_ENVIRONMENT:
                deleteEnvironment();
                break;
            case DELETE_SERVICE_STATE:
                deleteServiceState();
                break;
            case DELETE_TOS:
                deleteTOS();
                break;
        }
        // Commits for every type; unhandled ones commit an empty transaction.
        fcaRealm.commitTransaction();

    }


    /**
     * delete data from Realm
     *
     * @param type defines to perform specific operation
     * @param data model object to be deleted from DB
     */
    public void deleteData(int type, Object data) {
        setRealm();
        if (!fcaRealm.isInTransaction()) {
            fcaRealm.beginTransaction();
        }
        switch (type) {
            case DELETE_POI_FAVORITE_BY_POSITION:
                POIFavoriteDetail poiFavoriteDetail = (POIFavoriteDetail) data;
                // deleteFromRealm needs a managed object, such as one returned by getDatas for
                // GET_POI_FAVORITES or by getData for GET_POI_FAVORITE_BY_LAT_LNG. An unmanaged
                // copy throws.
                poiFavoriteDetail.deleteFromRealm();
                break;
            case DELETE_TOS:
                deleteTOS();
                break;
        }
        fcaRealm.commitTransaction();
    }

    /**
     * check out detail of specific data based on the mode and args
     *
     * @param type defines to perform specific operation
     * @param map  with arguments pass to perform operation
     * @return returns true for yes false for no
     */
    public boolean checkDetail(int type, HashMap<String, Object> map) {
        // Starts false, so any unhandled type answers false. Only IS_ENVIRONMENT_CHANGE,
        // IS_SERVICE_STATE_ENABLE, IS_REGISTER_VEHICLE_BY_VIN and IS_ACCOUNT_IN_ENVIRONMENT read
        // the map, so it may be null for the rest.
        boolean output = false;
        setRealm();
        switch (type) {
            case IS_ENVIRONMENT_CHANGE:
                String currentEnvironment = (String) map.get("CURRENT_ENVIRONMENT");
                output = isEnvironmentChange(currentEnvironment);
                break;
            case IS_TOS_AGREE:
                output = isTOSAgree();
                break;
            case IS_SERVICE_STATE_ENABLE:
                String vin = (String) map.get("vin");
                output = isServiceStateEnable(vin);
                break;
            case IS_REGISTER_VEHICLE:
                output = isRegisterVehicle();
                break;
            case IS_REGISTER_VEHICLE_BY_VIN:
                vin = (String) map.get("vin");
                output = isRegisterVehicleByVIN(vin);
                break;
            case IS_ACCOUNT_IN_ENVIRONMENT:
                String accountID = (String) map.get("ACCOUNT_ID");
                output = isAccountIDAvailable(accountID);
                break;
            case IS_POI_SEARCH_DETAIL:
                output = isPOISearchDetail();
                break;
            case IS_ASSISTANCE_NUMBER:
                output = isAssistanceNumber();
                break;
            case IS_TOS:
                output = isTOS();
                break;
        }
        return output;
    }

    /**
     * deleting realm data base
     */
    public void clearDB() {
        // deleteAll empties every class in the schema in one transaction. beginTransaction here is
        // unconditional, and Realm rejects it if this helper already has a transaction open.
        setRealm();
        fcaRealm.beginTransaction();
        fcaRealm.deleteAll();
        fcaRealm.commitTransaction();
    }

    public void clearCache() {
        // Deletes the fifteen listed model classes one by one in a single transaction, so a class
        // added to the schema but not to this list survives. PIN data kept in FCAPreferences is
        // not touched. Like clearDB, this needs no transaction to be open already.
        setRealm();
        fcaRealm.beginTransaction();
        fcaRealm.delete(AssistanceNumber.class);
        fcaRealm.delete(EnvironmentSelection.class);
        fcaRealm.delete(Login.class);
        fcaRealm.delete(MapViewChanged.class);
        fcaRealm.delete(MapViewPin.class);
        fcaRealm.delete(PinCache.class);
        fcaRealm.delete(POIFavoriteDetail.class);
        fcaRealm.delete(POISearchDetail.class);
        fcaRealm.delete(POISearchHistory.class);
        fcaRealm.delete(POISearchHistoryDownloadDetail.class);
        fcaRealm.delete(RegisterVehicle.class);
        fcaRealm.delete(ServiceState.class);
        fcaRealm.delete(ServiceStatus.class);
        fcaRealm.delete(SubscriptionDetails.class);
        fcaRealm.delete(TermsOfService.class);
        fcaRealm.commitTransaction();
    }

    /**
     * Clears every ServiceState and ServiceStatus row for all VINs and statuses. Failures are
     * printed and not rethrown.
     */
    public void clearVehicleStatus() {
        try {
            setRealm();
            if (!fcaRealm.isInTransaction()) {
                fcaRealm.beginTransaction();
            }
            fcaRealm.delete(ServiceState.class);
            fcaRealm.delete(ServiceStatus.class);
            fcaRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deleting login data base
     */
    public void clearLogin() {
        // Removing every Login also ends the active-user state. After this, PIN reads, PIN updates
        // and PIN deletes that require loginStatus 1 do nothing until a new login is stored.
        setRealm();
        fcaRealm.beginTransaction();
        fcaRealm.delete(Login.class);
        fcaRealm.commitTransaction();
    }


    /*
    get methods
     */
    private RealmResults<Login> getLoginData() {
        return fcaRealm.where(Login.class)
                .findAll();
    }

    /**
     * The login that is both active (loginStatus 1) and has credentials saved, or null if none
     * matches.
     */
    private Login getLoginDataByStatus() {
        return fcaRealm.where(Login.class)
                .equalTo("loginStatus", 1)
                .equalTo("isCredentialSaved", true)
                .findFirst();
    }

    /**
     * Same query as getLoginData: every Login row.
     */
    private RealmResults<Login> getLoginByDisplayAccount() {
        return fcaRealm.where(Login.class)
                .findAll();
    }

    private RealmResults<Login> getLoginByUserID(String userId) {
        return fcaRealm.where(Login.class)
                .equalTo("userId", userId)
                .findAll();
    }

    /**
     * loginStatus 1 marks an active login, as set by updateData's LOGIN_DATA case.
     */
    private RealmResults<Login> getActiveUserIDs() {
        return fcaRealm.where(Login.class)
                .equalTo("loginStatus", 1)
                .findAll();
    }

    private RealmResults<ServiceStatus> getServiceStatus(String serviceRequestId) {
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("serviceRequestID", serviceRequestId)
                .findAll();
    }

    /**
     * Open requests, with status 0, for the VIN currently selected in VehicleDetails.
     */
    private RealmResults<ServiceStatus> getServiceStatusByOpenState() {
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .equalTo("status", 0)
                .findAll();
    }

    /**
     * Any status other than 0 counts as completed here, so a value outside 1 and 2 is included
     * too. The history queries, by contrast, match only 1 or 2.
     */
    private RealmResults<ServiceStatus> getServiceStatusByCompletedState() {
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .notEqualTo("status", 0)
                .findAll();
    }

    private RealmResults<ServiceStatus> getOpenServiceStatusByVIN(String vin) {
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("vin", vin)
                .equalTo("status", 0)
                .findAll();
    }

    private RealmResults<ServiceState> getServiceState() {
        return fcaRealm.where(ServiceState.class).findAll();
    }

    /**
     * Matches status 1 or 2 across every VIN. With no other condition the or needs no group, and
     * the rows match those of getAllNotificationCount.
     */
    public RealmResults<ServiceStatus> getAllServices() {
        setRealm();
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("status", 1)
                .or()
                .equalTo("status", 2)
                .findAll();
    }

    /**
     * Same rows as getAllServices, so the result size is the number of status 1 or 2 entries
     * across all VINs.
     */
    public RealmResults<ServiceStatus> getAllNotificationCount() {
        setRealm();
        return fcaRealm.where(ServiceStatus.class)
                .beginGroup()
                .equalTo("status", 1)
                .or()
                .equalTo("status", 2)
                .endGroup()
                .findAll();
    }

    public void setAllServicesRead() {
        setRealm();
        // The group keeps the isRead false condition applied to both status alternatives. The
        // transaction below joins one the caller has open and commits it.
        RealmResults<ServiceStatus> results = fcaRealm.where(ServiceStatus.class)
                .equalTo("isRead", false)
                .beginGroup()
                .equalTo("status", 1)
                .or()
                .equalTo("status", 2)
                .endGroup()
                .findAll();
        if (!fcaRealm.isInTransaction()) {
            fcaRealm.beginTransaction();
        }
        // The iterator walks a snapshot; an index loop would skip entries, since each one marked
        // read leaves the live results at once.
        for (ServiceStatus serviceStatus : results) {
            serviceStatus.setRead(true);
        }
        fcaRealm.commitTransaction();

    }

    /**
     * The group makes the VIN condition apply to both status alternatives. Results come newest
     * first by statusUpdateTime.
     */
    private RealmResults<ServiceStatus> getAllServiceByVIN(String vin) {
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("vin", vin)
                .beginGroup()
                .equalTo("status", 1)
                .or()
                .equalTo("status", 2)
                .endGroup()
                .sort("statusUpdateTime", Sort.DESCENDING)
                .findAll();
    }

    private RealmResults<EnvironmentSelection> getEnvironmentAccount() {
        return fcaRealm.where(EnvironmentSelection.class).findAll();
    }

    private RealmResults<POISearchDetail> getPOISearchDetail() {
        return fcaRealm.where(POISearchDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findAll();
    }

    /**
     * History entries (status 1 or 2) for the given VIN whose serviceCode equals the location
     * request code from SendRequest.
     */
    private RealmResults<ServiceStatus> getVehicleLocatorResponse(String vin) {
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("vin", vin)
                .equalTo("serviceCode", SendRequest.LOCATION_REQUEST_TO_VEHICLE)
                .beginGroup()
                .equalTo("status", 1)
                .or()
                .equalTo("status", 2)
                .endGroup()
                .findAll();
    }

    /**
     * Newest first by searchDate. deletePOISearchDataHistoryDownload uses the same filter and
     * order, so positions agree between them.
     */
    private RealmResults<POISearchHistoryDownloadDetail> getPOISearchHistoryDownload() {
        return fcaRealm.where(POISearchHistoryDownloadDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .sort("searchDate", Sort.DESCENDING)
                .findAll();
    }

    private RealmResults<POIFavoriteDetail> getPOIFavorites() {
        return fcaRealm.where(POIFavoriteDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findAll();
    }

    /**
     * First Login with loginStatus 1, or null, returned as Object for callers to cast. If several
     * logins are active, Realm's default order decides which one comes first.
     */
    private Object getActiveUser() {
        return fcaRealm.where(Login.class)
                .equalTo("loginStatus", 1)
                .findFirst();
    }

    /*
    check out methods
     */
    private boolean isTOSAgree() {
        // True when any Login, not only the active one, has accepted the terms.
        return fcaRealm.where(Login.class)
                .equalTo("isAcceptTOS", true)
                .findAll().size() > 0;
    }


    private boolean isEnvironmentChange(String currentEnvironment) {
        // True when no Login is stored for currentEnvironment. With logins only for "A", passing
        // "B" finds 0 matches and answers true. An empty Login table also answers true.
        return fcaRealm.where(Login.class).equalTo("environment", currentEnvironment).findAll().size() <= 0;
    }

    /**
     * A VIN with no ServiceState row counts as disabled.
     */
    private boolean isServiceStateEnable(String vin) {
        ServiceState serviceState = fcaRealm.where(ServiceState.class)
                .equalTo("vin", vin)
                .findFirst();
        return serviceState != null && serviceState.isState();
    }

    private boolean isRegisterVehicle() {
        // True when any vehicle is registered, regardless of VIN. findAll returns a possibly empty
        // list, so the size test decides the answer.
        RealmResults<RegisterVehicle> registerVehicle = fcaRealm.where(RegisterVehicle.class)
                .equalTo("isRegistered", true)
                .findAll();
        return registerVehicle != null && registerVehicle.size() > 0;
    }

    private boolean isRegisterVehicleByVIN(String vin) {
        RegisterVehicle registerVehicle = fcaRealm.where(RegisterVehicle.class)
                .equalTo("vin", vin)
                .equalTo("isRegistered", true)
                .findFirst();
        return registerVehicle != null;
    }

    /**
     * Exact match on accountID as stored by INSERT_ENVIRONMENT or insertDatas.
     */
    private boolean isAccountIDAvailable(String accountID) {
        return fcaRealm.where(EnvironmentSelection.class)
                .equalTo("accountID", accountID)
                .findFirst() != null;
    }

    private boolean isPOISearchDetail() {
        return fcaRealm.where(POISearchDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findFirst() != null;
    }

    private boolean isAssistanceNumber() {
        // Any AssistanceNumber row counts, but only while a login is active. With no active login
        // the answer is false even when numbers are stored.
        Login activeUser = (Login) getActiveUser();
        Object obj = null;
        if (activeUser != null) {
            obj = fcaRealm.where(AssistanceNumber.class).findFirst();
        }
        return obj != null;
    }

    private boolean isTOS() {
        // Only a TermsOfService row with isAccept true counts. DELETE_TOS removes these rows,
        // after which this answers false.
        return fcaRealm.where(TermsOfService.class).equalTo("isAccept", true).findFirst() != null;
    }

    /*
    realm model getters
     */
    private Object getServiceStateByVin(String vin) {
        return fcaRealm.where(ServiceState.class).equalTo("vin", vin).findFirst();
    }

    private Object getRegisterVehicle() {
        // Uses the VIN from VehicleDetails; the overload below takes it as an argument. Neither
        // looks at isRegistered.
        return fcaRealm.where(RegisterVehicle.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findFirst();
    }

    private Object getRegisterVehicle(String vin) {
        return fcaRealm.where(RegisterVehicle.class)
                .equalTo("vin", vin)
                .findFirst();
    }

    private Object getServiceStatus(int serviceType, String vin) {
        // Finds the first open request (status 0) of a service code for a VIN, using only the text
        // before the first question mark. "VIN123?x=1" matches "VIN123", and a VIN with no
        // question mark is used whole. Pattern.quote is needed because split takes a regex, and a
        // bare "?" is not a valid pattern.
        return fcaRealm.where(ServiceStatus.class)
                .equalTo("serviceCode", serviceType)
                .equalTo("status", 0)
                .equalTo("vin", vin.split(Pattern.quote("?"))[0])
                .findFirst();
    }

    private Object getDefaultAccount() {
        // The first EnvironmentSelection in Realm's default order, or null when none is stored.
        return fcaRealm.where(EnvironmentSelection.class)
                .findFirst();
    }

    private Object getPOIFavoriteByLatLng(String latitude, String longitude) {
        // Coordinates are compared as exact strings, so "12.50" does not match a stored "12.5".
        // The lookup is also limited to the selected vehicle's VIN.
        return fcaRealm.where(POIFavoriteDetail.class)
                .equalTo("favLatitude", latitude)
                .equalTo("favLongitude", longitude)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findFirst();
    }

    private Object getPOISearchHistoryDetail(String latitude, String longitude) {
        // Same exact-string comparison, against the poiLat and poiLng of the current VIN's
        // download history.
        return fcaRealm.where(POISearchHistoryDownloadDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .equalTo("poiLat", latitude)
                .equalTo("poiLng", longitude)
                .findFirst();
    }

    private Object getPinCache() {
        // PIN data lives in FCAPreferences, and is returned only while a login with loginStatus 1
        // exists; otherwise null.
        Login activeUser = (Login) getActiveUser();
        Object obj = null;
        if (activeUser != null) {
            obj = FCAPreferences.getPINPreference();
        }
        return obj;
    }

    private Object getSubscriptionExpirySoonStatus() {
        // The SubscriptionDetails row for the current VehicleDetails VIN, or null. No expiry test
        // is made here.
        return fcaRealm.where(SubscriptionDetails.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findFirst();
    }

    private Object getAssistanceNumberByServiceName(String name) {
        return fcaRealm.where(AssistanceNumber.class)
                .equalTo("service", name)
                .findFirst();
    }

    private Object getAssistanceNumberByBrand(String name, String brand) {
        // Both service and brand must match exactly; getAssistanceNumberByServiceName above
        // ignores the brand.
        return fcaRealm.where(AssistanceNumber.class)
                .equalTo("service", name)
                .equalTo("brand", brand)
                .findFirst();
    }

    private Object getMapViewChanged() {
        // Per-vehicle map state for the VIN selected in VehicleDetails, or null.
        return fcaRealm.where(MapViewChanged.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findFirst();
    }

    private Object getMapViewPin() {
        return fcaRealm.where(MapViewPin.class).equalTo("vin", VehicleDetails.getInstance().getVin()).findFirst();
    }

    /**
     * delete methods
     */

    private void deleteAllRegisterDevice() {
        // These delete helpers run only inside the transaction that deleteData opens.
        // deleteAllFromRealm on an empty result changes nothing.
        RealmResults rows = fcaRealm.where(RegisterVehicle.class).findAll();
        rows.deleteAllFromRealm();
    }

    private void deleteFullAlertHistory() {
        // Removes every ServiceStatus row for all VINs and statuses, open requests included.
        RealmResults rows = fcaRealm.where(ServiceStatus.class).findAll();
        rows.deleteAllFromRealm();
    }

    private void deleteSingleServiceHistory(HashMap<String, Object> map) {
        String vin = (String) map.get("vin");
        String serviceRequestId = (String) map.get("serviceRequestId");
        // Matches one entry by VIN and request ID. The entry must exist, because findFirst returns
        // null when nothing matches and the next line then dereferences it.
        ServiceStatus baseRemote = fcaRealm.where(ServiceStatus.class)
                .equalTo("vin", vin)
                .equalTo("serviceRequestID", serviceRequestId)
                .findFirst();
        baseRemote.deleteFromRealm();
    }

    private void deleteServiceByRemoteType(HashMap<String, Object> map) {
        String vin = (String) map.get("vin");
        int serviceType = (int) map.get("SERVICE_CODE");
        String serviceRequestId = (String) map.get("serviceRequestId");
        // Deletes older history for one VIN and service code, keeping the request ID passed in.
        // For example, with rows r1, r2 and r3 of code 5 all at status 2, passing r3 deletes r1
        // and r2. Open rows (status 0) are never touched.
        RealmResults<ServiceStatus> row = fcaRealm.where(ServiceStatus.class)
                .equalTo("vin", vin)
                .equalTo("serviceCode", serviceType)
                .notEqualTo("serviceRequestID", serviceRequestId)
                .beginGroup()
                .equalTo("status", 1)
                .or()
                .equalTo("status", 2)
                .endGroup()
                .findAll();
        row.deleteAllFromRealm();
    }

    private void deleteAllPOIFavorites() {
        // Only the selected vehicle's favorites are removed; favorites for other VINs remain.
        RealmResults<POIFavoriteDetail> fullPoiFavorite = fcaRealm.where(POIFavoriteDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findAll();
        fullPoiFavorite.deleteAllFromRealm();
    }

    private void deleteServiceState() {
        // Every ServiceState row for all VINs, so isServiceStateEnable answers false afterwards
        // until states are inserted again.
        RealmResults<ServiceState> rows = fcaRealm.where(ServiceState.class).findAll();
        rows.deleteAllFromRealm();
    }

    private void deleteRegisterVehicle() {
        // Deletes every RegisterVehicle row, the same effect as deleteAllRegisterDevice.
        RealmResults<RegisterVehicle> rows = fcaRealm.where(RegisterVehicle.class).findAll();
        rows.deleteAllFromRealm();
    }

    private void deleteEnvironment() {
        // Clears all stored accounts, so isAccountIDAvailable answers false and getDefaultAccount
        // returns null afterwards.
        RealmResults<EnvironmentSelection> rows = fcaRealm.where(EnvironmentSelection.class).findAll();
        rows.deleteAllFromRealm();
    }

    private void deletePOIFavoriteByLatLng(String latitude, String longitude) {
        // Exact string match on both coordinates, scoped to the current VIN. Several favorites at
        // the same point are all removed.
        RealmResults<POIFavoriteDetail> poiFavoriteDetail = fcaRealm.where(POIFavoriteDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .equalTo("favLatitude", latitude)
                .equalTo("favLongitude", longitude)
                .findAll();
        poiFavoriteDetail.deleteAllFromRealm();
    }

    private void deletePinCache() {
        // The preference entry is removed only while a login is active.
        Login activeUser = (Login) getActiveUser();
        if (activeUser != null) {
            FCAPreferences.deletePIN();
        }

    }

    private void deleteMapPin() {
        // Removes only the selected vehicle's map pins.
        RealmResults<MapViewPin> mapViewPin = fcaRealm.where(MapViewPin.class).equalTo("vin", VehicleDetails.getInstance().getVin()).findAll();
        mapViewPin.deleteAllFromRealm();
    }

    private void deleteTOS() {
        RealmResults<TermsOfService> tosAgreement = fcaRealm.where(TermsOfService.class).findAll();
        // findAll returns a list rather than null, so this deletes every TermsOfService row
        // whenever it runs.
        if (tosAgreement != null) {
            tosAgreement.deleteAllFromRealm();
        }
    }

    private void deletePOISearchDetail() {
        // Current VIN only; deleteAllPOISearchDetail below clears every VIN.
        RealmResults<POISearchDetail> poiSearchDetail = fcaRealm.where(POISearchDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findAll();
        poiSearchDetail.deleteAllFromRealm();
    }

    private void deleteAllPOISearchDetail() {
        RealmResults<POISearchDetail> poiSearchDetail = fcaRealm.where(POISearchDetail.class).findAll();
        poiSearchDetail.deleteAllFromRealm();
    }

    private void deletePOISearchDataHistoryDownload(int position) {
        RealmResults<POISearchHistoryDownloadDetail> poiSearchHistoryDownloadDetail = fcaRealm.where(POISearchHistoryDownloadDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .sort("searchDate", Sort.DESCENDING)
                .findAll();
        // An empty list is skipped. Otherwise position indexes the newest-first list: with entries
        // from day 1, day 2 and day 3 the order is [3, 2, 1], and position 1 deletes the day-2
        // entry. A position at or past the size is not checked here.
        if (poiSearchHistoryDownloadDetail.size() > 0)
            poiSearchHistoryDownloadDetail.deleteFromRealm(position);
    }

    private void deleteAllPOISearchHistoryDownload() {
        // Needs no sort, since every match is deleted; scoped to the current VIN.
        RealmResults<POISearchHistoryDownloadDetail> poiSearchHistoryDownloadDetails = fcaRealm.where(POISearchHistoryDownloadDetail.class)
                .equalTo("vin", VehicleDetails.getInstance().getVin())
                .findAll();
        poiSearchHistoryDownloadDetails.deleteAllFromRealm();
    }

}
