/*
 * Handles successful telematics API responses by service type. It first records the raw body and
 * type on TabActivity and passes them to the FCAAPIResponse listener, then updates the SXM
 * provider credentials, Realm records, preferences and local broadcasts for that type. Remote
 * commands (lock, unlock, start, stop, flash lights, locate) take two steps. The command response
 * stores a pending ServiceStatus row and schedules a TimerHandler task. The matching status
 * response then cancels that task through the same instance's timer fields and writes the final
 * status into the row. The SXM provider is fetched and configured lazily on first use.
 */
package com.teldavia.fca.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.teldavia.fca.R;
import com.teldavia.fca.activity.InfoActivity;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.interfaces.FCAAPIResponse;
import com.teldavia.fca.model.NotificationSettings;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.AssistanceNumber;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.realm.model.POISearchHistoryDownloadDetail;
import com.teldavia.fca.realm.model.RegisterVehicle;
import com.teldavia.fca.realm.model.ServiceState;
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.utils.Constants;
import com.teldavia.fca.utils.DateTimeUtils;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.SystemUtils;
import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;
import com.teldavia.sxmtelematics.service.SXMTelematicsServiceProvider;
import com.teldavia.sxmtelematics.utils.SXMTelematicsUtility;

import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Timer references live on the instance, so a status response can cancel a command's timer only if
 * it is handled by the same SuccessHandler that started it.
 */
public class SuccessHandler {


    /**
     * Used for the device id, the OS version header and the search category resources.
     */
    private Context context;

    /**
     * Stays null until getSXMProvider first needs it.
     */
    private SXMTelematicsServiceProvider serviceProvider = null;

    /**
     * Receives onSuccessApi for every response, then the callback for that response's type.
     */
    private FCAAPIResponse fcaapiResponse;

    /**
     * All persistence goes through this helper; the RealmHelper constant passed with each call
     * selects the query or write.
     */
    private RealmHelper realmHelper = new RealmHelper();

    /**
     * Each timer field holds the most recent TimerHandler for its command. A second request of the
     * same type replaces the reference, so only the newest task can be cancelled here.
     */
    TimerHandler timerHandlerForUnLockDoor;

    TimerHandler timerHandlerForLockDoor;

    TimerHandler timerHandlerForRemoteStop;

    TimerHandler timerHandlerForRemoteStart;

    TimerHandler timerHandlerForFlashLight;
    /**
     * Set only for LOCATION_REQUEST_TO_VEHICLE and cancelled only by
     * LOCATION_REQUEST_TO_VEHICLE_STATUS.
     */
    TimerHandler timerHandlerForLocationRequestToVehicle;

    /**
     * Only stores its arguments; the provider and the timers are created later, on demand.
     */
    public SuccessHandler(Context mContext, FCAAPIResponse fcaapiResponse) {
        this.context = mContext;
        this.fcaapiResponse = fcaapiResponse;
    }

    /**
     * On the first call it gets the provider instance and sets the device id and the OS version
     * header (the apk string followed by the OS version). Later calls return the cached reference
     * without setting either again.
     */
    private SXMTelematicsServiceProvider getSXMProvider() {
        if (serviceProvider == null) {
            serviceProvider = SXMTelematicsServiceProvider.getInstance();
            serviceProvider.setXClientDeviceID(SystemUtils.getDeviceId(context));
            serviceProvider.setXClientOSVersion(context.getString(R.string.apk) + SystemUtils.getDeviceOsVersion());
        }
        return serviceProvider;
    }

    /**
     * paramsMap supplies response values such as access_token, status, serviceRequestId and
     * message. objectMap supplies caller-side values such as vin, the POI fields and the original
     * serviceType. Types with no case get only the shared steps at the top.
     */
    public void handleSuccessResponse(int serviceType, Map<String, Object> paramsMap, Response response,
                                      HashMap<String, Object> objectMap) {
        // The body is read once here and reused by most cases; the CHECK_* group reads it from the
        // response again.
        String responseBody = SXMTelematicsUtility.getStringFromRawResponse(response);
        String authentication, sessionId;
        // The last type and body are stored in static fields before dispatch, so they are set even
        // when the type has no case.
        TabActivity.lastType = serviceType;
        TabActivity.lastResponse = responseBody;
        // The generic callback runs before any type-specific work, so a listener sees the raw body
        // before any state changes below.
        fcaapiResponse.onSuccessApi(serviceType, responseBody);
        switch (serviceType) {
            // Each new token gets a new random session id. The provider receives the token, API
            // key and session id before the listener hears of the authentication.
            case SendRequest.GET_AUTH_TOKEN:
                authentication = (String) paramsMap.get("access_token");
                sessionId = UUID.randomUUID().toString();
                getSXMProvider().setAuthorization(authentication);
                getSXMProvider().setAPIKey(FCAPreferences.getCVAPIKey());
                getSXMProvider().setXSessionID(sessionId);
                // Update session id in login model
                RealmResults<?> results = realmHelper.getDatas(RealmHelper.GET_ACTIVE_USER_ID, null);
                // With no active Login row, the new session id is held only by the provider and
                // never persisted.
                if (results.size() > 0) {
                    Login loginDetails = (Login) results.get(0);
                    HashMap<String, Object> sessionMap = new HashMap<>();
                    sessionMap.put("SESSION_ID_KEY", sessionId);
                    realmHelper.updateData(RealmHelper.LOGOUT_DATA, loginDetails, sessionMap);
                }

                fcaapiResponse.onSuccessfulAuthentication(sessionId, authentication);
                break;
            case SendRequest.GET_VEHICLE:
                // Only a body of "[]" (compared case-insensitively) counts as no vehicles; any
                // other body is stored unchanged in preferences and VehicleDetails.
                if (!responseBody.equalsIgnoreCase("[]")) {
                    FCAPreferences.setVehicleResponse(FcaApplication.getInstance(), responseBody);
                    VehicleDetails.getInstance().setVehicleResponse(responseBody);
                    List<Header> headers = response.getHeaders();
                    // Every header named Date (in any case) is parsed into Constants.SERVER_DATE,
                    // so with several the last one wins. With none, the previous value is kept.
                    for (Header header : headers) {
                        if (header.getName().equalsIgnoreCase("Date"))
                            Constants.SERVER_DATE =
                                    SystemUtils.getServerCurrentDate(header.getValue());
                    }

                    // Seeding happens only when there are no ServiceState rows at all, so vehicles
                    // that appear in later responses get no rows here.
                    RealmResults<?> serviceStates = realmHelper.getDatas(RealmHelper.GET_SERVICE_STATE, null);
                    // Seeding reads this Login's session id once per vehicle, so an active login
                    // must exist whenever seeding runs.
                    Login loginDetails = (Login) realmHelper.getData(RealmHelper.GET_ACTIVE_USER_ID, null);
                    if (serviceStates.size() == 0) {
                        for (int i = 0; i < VehicleDetails.getInstance().getVehicleCount(); i++) {
                            // Each vehicle gets six enabled ServiceState rows keyed as VIN, "?",
                            // then the index. A VIN of ABC gives ABC?0 through ABC?5.
                            for (int j = 0; j < 6; j++) {
                                ServiceState serviceState = new ServiceState();
                                serviceState.setVin(VehicleDetails.getInstance().getVin(i) + "?" + j);
                                serviceState.setState(true);
                                realmHelper.insertData(RealmHelper.INSERT_SERVICE_STATE, serviceState);
                            }
                            // Each vehicle also gets an unregistered placeholder with an empty
                            // register id. Its session id is the login session plus "-" and the
                            // vehicle index, so session S and index 2 give "S-2".
                            RegisterVehicle registerVehicle = new RegisterVehicle();
                            registerVehicle.setVin(VehicleDetails.getInstance().getVin(i));
                            registerVehicle.setRegisterId("");
                            registerVehicle.setRegistered(false);
                            registerVehicle.setTimeIn(System.currentTimeMillis());
                            registerVehicle.setSessionId(loginDetails.getSessionID() + "-" + i);
                            realmHelper.insertData(RealmHelper.REGISTER_DEVICE, registerVehicle);

                        }
                    }

                    fcaapiResponse.onSuccessVehicleDetail();

                } else {
                    FCAPreferences.setVehicleResponse(FcaApplication.getInstance(), "");
                    fcaapiResponse.onEmptyVehicle();
                }
                break;

            case SendRequest.REGISTER_DEVICE:
                // A registered record is inserted only if one already exists for objectMap's vin,
                // built from objectMap's vin and REGISTER_ID. The listener is told of success
                // either way.
                if (realmHelper.getData(RealmHelper.GET_REGISTER_VEHICLE_BY_VIN, objectMap) != null) {
                    String registerVin = (String) objectMap.get("vin");
                    String registerId = (String) objectMap.get("REGISTER_ID");
                    RegisterVehicle registerVehicle = new RegisterVehicle();
                    registerVehicle.setVin(registerVin);
                    registerVehicle.setRegisterId(registerId);
                    registerVehicle.setRegistered(true);
                    registerVehicle.setTimeIn(new Date().getTime());

                    realmHelper.insertData(RealmHelper.REGISTER_DEVICE, registerVehicle);
                }
                fcaapiResponse.onSuccessRegisterVehicle();

                break;

            case SendRequest.UNREGISTER_DEVICE:
                // Deletes every registered-device record regardless of vin. No type-specific
                // callback follows.
                realmHelper.deleteData(RealmHelper.DELETE_ALL_REGISTERED_DEVICE, null);
                break;


            case SendRequest.LOCK_DOOR:
            case SendRequest.UNLOCK_DOOR:
            case SendRequest.REMOTE_START:
            case SendRequest.REMOTE_STOP:
            case SendRequest.FLASH_LIGHTS:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                // An accepted command resets the invalid PIN attempt counter to zero. Its request
                // id is kept on InfoActivity and used to start polling as a new request, which
                // stores the pending row.
                FCAPreferences.setInvalidPinAttempt(FcaApplication.getInstance(), 0);
                InfoActivity.serviceRequestID = (String) paramsMap.get("serviceRequestId");
                setupTimerHandler(serviceType, (String) paramsMap.get("serviceRequestId"), true);
                break;


            case SendRequest.LOCK_DOOR_STATUS:
            case SendRequest.UNLOCK_DOOR_STATUS:
            case SendRequest.REMOTE_START_STATUS:
            case SendRequest.REMOTE_STOP_STATUS:
            case SendRequest.FLASH_LIGHTS_STATUS:
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                // Only the four final statuses below do anything. Any other status leaves the
                // timer running and produces no callback or broadcast.
                String statusResponse = (String) paramsMap.get("status");
                switch (statusResponse) {
                    case "SUCCESS":
                    case "FAILED":
                    case "CANCELLATION_SUCCESS":
                    case "CANCELLATION_FAILURE":
                        cancelTimerHandler(serviceType);
                        String serviceRequestId = (String) paramsMap.get("serviceRequestId");
                        String statusDate;
                        // The change timestamp is read from statusChangeDateTime when present,
                        // otherwise from statusChangedDateTime.
                        if (paramsMap.containsKey("statusChangeDateTime"))
                            statusDate = (String) paramsMap.get("statusChangeDateTime");
                        else
                            statusDate = (String) paramsMap.get("statusChangedDateTime");

                        // SUCCESS maps to 1 and the other three final statuses map to 2. The
                        // pending row was stored with 0.
                        int serviceStatus = statusResponse.equals("SUCCESS") ? 1 : 2;
                        HashMap<String, Object> requestedDetails = new HashMap<>();
                        requestedDetails.put("serviceRequestId", serviceRequestId);
                        // TIME_IN here is the local receipt time in milliseconds. The CHECK_*
                        // group below stores the server date string instead.
                        requestedDetails.put("TIME_IN", System.currentTimeMillis());
                        requestedDetails.put("SERVICE_STATUS", serviceStatus);
                        requestedDetails.put("STATUS_UPDATE_TIME", DateTimeUtils.getFormattedStatusDate(statusDate));
                        requestedDetails.put("SERVICE_RESPONSE", responseBody);

                        if (serviceStatus == 1)
                            requestedDetails.put("message", "Request received");
                        else
                            requestedDetails.put("message", "Request failed");
                        if (serviceType == SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS) {
                            // For location status, a message containing
                            // SERVICE_FAILED:VEH_IS_RUNNING replaces the text with "Vehicle in
                            // motion". This check also runs when the status is SUCCESS. When no
                            // message exists, a placeholder is used that does not contain the
                            // marker.
                            String statusMessage = paramsMap.containsKey("message") ? (String) paramsMap.get("message") : "sss";
                            if (statusMessage.contains("SERVICE_FAILED:VEH_IS_RUNNING"))
                                requestedDetails.put("message", "Vehicle in motion");
                        }

                        // The pending row is looked up with requestedDetails, which carries the
                        // serviceRequestId. If none is found, only the broadcast and the callback
                        // below run.
                        RealmResults<?> statusResults = realmHelper.getDatas(RealmHelper.GET_SERVICE_STATUS, requestedDetails);
                        if (!statusResults.isEmpty()) {
                            ServiceStatus serviceStatusObj = (ServiceStatus) statusResults.get(0);
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            // The vin, service code and request id are copied out of the row
                            // first, because the delete that follows selects by them.
                            objectHashMap.put("vin", serviceStatusObj.getVin());
                            objectHashMap.put("SERVICE_CODE", serviceStatusObj.getServiceCode());
                            objectHashMap.put("serviceRequestId", serviceStatusObj.getServiceRequestID());
                            //remove then add to get updated data for list data change
                            realmHelper.deleteData(RealmHelper.DELETE_SERVICE_BY_TYPE, objectHashMap);
                            realmHelper.updateData(RealmHelper.UPDATE_SERVICE_STATUS, serviceStatusObj, requestedDetails);
                            // A successful location result is saved per vin as finder status and
                            // finder time. The NAV_VEHICLE_LOCATOR broadcast is sent only when
                            // that vin is the currently selected vehicle.
                            if (serviceType == SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS && statusResponse.equalsIgnoreCase("SUCCESS")) {
                                FCAPreferences.setVehicleFinderStatus(FcaApplication.getInstance(), serviceStatusObj.getVin(), responseBody);
                                FCAPreferences.setVehicleFinderInTime(FcaApplication.getInstance(), serviceStatusObj.getVin());
                                // send response to vehicle finder
                                if (serviceStatusObj.getVin().equals(VehicleDetails.getInstance().getVin())) {
                                    LocalBroadcastManager.getInstance(FcaApplication.getInstance())
                                            .sendBroadcast(new Intent("NAV_VEHICLE_LOCATOR")
                                                    .putExtra("VEHICLE_RESPONSE", responseBody));
                                }

                            }
                        }
                        // The broadcast and the callback run for every final status, including
                        // when no stored row matched.
                        LocalBroadcastManager.getInstance(FcaApplication.getInstance()).sendBroadcast(new Intent("UPDATE_NOTIFICATION"));
                        fcaapiResponse.onServiceStatusReceived(serviceType, serviceStatus);
                        break;

                }
                break;

            case SendRequest.CHECK_LOCK_DOOR_STATUS:
            case SendRequest.CHECK_UNLOCK_DOOR_STATUS:
            case SendRequest.CHECK_REMOTE_START_STATUS:
            case SendRequest.CHECK_REMOTE_STOP_STATUS:
            case SendRequest.CHECK_FLASH_LIGHTS_STATUS:
                // Unlike the LOCK_DOOR_STATUS group, the timer is cancelled before the status is checked, so
                // a non-final status still stops polling here.
                cancelTimerHandler(serviceType);
                // A non-final status returns here after the timer is already cancelled, so no
                // further result comes through this path.
                String remoteStatus = (String) paramsMap.get("status");
                if (!remoteStatus.equals("SUCCESS") && !remoteStatus.equals("FAILED")
                        && !remoteStatus.equals("CANCELLATION_SUCCESS") && !remoteStatus.equals("CANCELLATION_FAILURE"))
                    break;
                String remoteRequestId = (String) paramsMap.get("serviceRequestId");
                String remoteStatusDate;
                if (paramsMap.containsKey("statusChangeDateTime"))
                    remoteStatusDate = (String) paramsMap.get("statusChangeDateTime");
                else
                    remoteStatusDate = (String) paramsMap.get("statusChangedDateTime");

                int remoteServiceStatus = remoteStatus.equals("SUCCESS") ? 1 : 2;
                HashMap<String, Object> remoteDetails = new HashMap<>();
                remoteDetails.put("serviceRequestId", remoteRequestId);
                // TIME_IN receives the server status date string, not milliseconds as in the group
                // above.
                remoteDetails.put("TIME_IN", remoteStatusDate);
                remoteDetails.put("SERVICE_STATUS", remoteServiceStatus);
                remoteDetails.put("STATUS_UPDATE_TIME", DateTimeUtils.getFormattedStatusDate(remoteStatusDate));
                remoteDetails.put("SERVICE_RESPONSE", SXMTelematicsUtility.getStringFromRawResponse(response));

                if (remoteServiceStatus == 1)
                    remoteDetails.put("message", "Request received");
                else
                    remoteDetails.put("message", "Request failed");

                // Unlike the status group above, the row is updated in place without first being
                // deleted, and there is no location handling. The callback is also sent before the
                // broadcast.
                RealmResults<?> remoteResults = realmHelper.getDatas(RealmHelper.GET_SERVICE_STATUS, remoteDetails);
                if (!remoteResults.isEmpty()) {
                    ServiceStatus remoteStatusObj = (ServiceStatus) remoteResults.get(0);
                    realmHelper.updateData(RealmHelper.UPDATE_SERVICE_STATUS, remoteStatusObj, remoteDetails);
                }
                fcaapiResponse.onServiceStatusReceived(serviceType, remoteServiceStatus);
                LocalBroadcastManager.getInstance(FcaApplication.getInstance()).sendBroadcast(new Intent("UPDATE_NOTIFICATION"));
                break;

            case SendRequest.SEARCH_POI_BY_LAT_LNG:
                // POI_SEARCH_KEY must be present and is unboxed to int. 0 is a text search, 1
                // extracts the first result's coordinates and distance, and 2 passes the body
                // straight to the contact callback. Other values do nothing more.
                int key = (int) objectMap.get("POI_SEARCH_KEY");
                switch (key) {
                    case 0:

                        String searchData = (String) objectMap.get("POI_SEARCH_DATA");
                        HashMap<String, Object> detailMap = new HashMap<>();
                        detailMap.put("POI_SEARCH_DATA", searchData);

                        // The listener is notified before history is saved, so the early return
                        // below only skips the history row.
                        fcaapiResponse.onSuccessPOISearchDetail(key, responseBody);
                        try {
                            // A search text equal to one of the predefined categories (ignoring
                            // case) is not recorded in history.
                            String[] categories = context.getResources().getStringArray(R.array.search_category);
                            for (String category : categories)
                                if (category.equalsIgnoreCase(searchData))
                                    return;
                            // Formatting and re-parsing drops the milliseconds, so 10:15:30.250 is
                            // stored as 10:15:30.000 in the default time zone.
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String dateString = fmt.format(new Date());
                            Date date = null;
                            try {
                                date = fmt.parse(dateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            POISearchHistoryDownloadDetail detail = new POISearchHistoryDownloadDetail();
                            detail.setVin(VehicleDetails.getInstance().getVin());
                            detail.setSearchData(searchData);
                            detail.setDownload(false);
                            detail.setSearchDate(date);

                            realmHelper.insertData(RealmHelper.INSERT_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, detail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 2:
                        String poiSearchAddress = (String) objectMap.get("POI_SEARCH_ADDRESS");
                        String poiSearchName = (String) objectMap.get("POI_SEARCH_NAME");
                        String poiSearchNumber = (String) objectMap.get("POI_SEARCH_NUMBER");

                        // The raw body is passed along unparsed, together with the name, number
                        // and address from objectMap.
                        fcaapiResponse.onSuccessContactSearch(poiSearchName, poiSearchNumber, poiSearchAddress, responseBody);


                        break;

                    case 1:
                        String poiSearchAddress_ = (String) objectMap.get("POI_SEARCH_ADDRESS");
                        String poiSearchNumber_ = (String) objectMap.get("POI_SEARCH_NUMBER");
                        poiSearchName = (String) objectMap.get("POI_SEARCH_NAME");

                        // "[]", compared case-insensitively, means no match; any other body
                        // reaches the coordinate callback below.
                        if (responseBody.equalsIgnoreCase("[]"))
                            fcaapiResponse.onSearchEmptyResponse();
                        else {
                            String lat = "", lng = "", unit = "", value = "";
                            try {
                                // Only the first element is read. Fields parsed before a
                                // JSONException keep their values, so a missing distance object
                                // still yields lat and lng with an empty unit and value.
                                JSONArray jsonArrayResponse = new JSONArray(responseBody);
                                if (jsonArrayResponse.length() > 0) {
                                    JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(0);
                                    JSONObject jsonCoordinateObj = jsonObjectResponse.getJSONObject("geoAddress")
                                            .getJSONObject("coordinate");
                                    lat = jsonCoordinateObj.getString("latitude");
                                    lng = jsonCoordinateObj.getString("longitude");
                                    JSONObject distanceObj = jsonObjectResponse.getJSONObject("distance");
                                    unit = distanceObj.getString("unit");
                                    value = distanceObj.getString("value");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Called for every non-empty body, even when parsing failed and the
                            // values are empty strings.
                            fcaapiResponse.onSuccessContactSearch(poiSearchName, poiSearchNumber_, poiSearchAddress_, lat, lng, unit, value);
                        }

                        break;
                }
                break;

            case SendRequest.SEND_POI_TO_VEHICLE:
            case SendRequest.SHARE_POI_TO_VEHICLE:

                // The listener is notified first; a history row marked as downloaded is then
                // stored from objectMap's POI fields.
                fcaapiResponse.onSuccessPOIToVehicle();

                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String dateString = fmt.format(new Date());
                Date date = null;

                String vin = "";


                try {
                    vin = new SendRequest().getVIN();
                    date = fmt.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An empty VIN from SendRequest falls back to the currently selected vehicle.
                vin = vin.isEmpty() ? VehicleDetails.getInstance().getVin() : vin;

                POISearchHistoryDownloadDetail details = new POISearchHistoryDownloadDetail();
                details.setVin(vin);
                details.setSearchData((String) objectMap.get("name"));
                details.setName((String) objectMap.get("name"));
                details.setDownload(true);
                details.setAddress((String) objectMap.get("street"));
                details.setCity((String) objectMap.get("city"));
                details.setState((String) objectMap.get("state"));
                details.setPhoneNumber((String) objectMap.get("phoneNumber"));
                details.setDistance((String) objectMap.get("Distance"));
                details.setCurrentLat((String) objectMap.get("latitude"));
                details.setCurrentLng((String) objectMap.get("longitude"));
                details.setSearchDate(date);
                // When present, rating must be a Float, because it is cast directly; when absent
                // it is stored as 0.
                details.setRating(objectMap.get("rating") != null ? (float) objectMap.get("rating") : 0);
                details.setPoiLat((String) objectMap.get("POI_LATITUDE"));
                details.setPoiLng((String) objectMap.get("POI_LONGITUDE"));


                realmHelper.insertData(RealmHelper.INSERT_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, details);

                break;

            // Does the same credential and session update as GET_AUTH_TOKEN, but reports through
            // onTokenRefresh with the service type stored in objectMap, which must be present.
            case SendRequest.REFRESH_AUTH_TOKEN:
                authentication = (String) paramsMap.get("access_token");
                sessionId = UUID.randomUUID().toString();
                getSXMProvider().setAuthorization(authentication);
                getSXMProvider().setAPIKey(FCAPreferences.getCVAPIKey());
                getSXMProvider().setXSessionID(sessionId);
                // Update session id in login model
                results = realmHelper.getDatas(RealmHelper.GET_ACTIVE_USER_ID, null);
                if (results.size() > 0) {
                    Login loginDetails = (Login) results.get(0);
                    HashMap<String, Object> sessionMap = new HashMap<>();
                    sessionMap.put("SESSION_ID_KEY", sessionId);
                    realmHelper.updateData(RealmHelper.LOGOUT_DATA, loginDetails, sessionMap);
                }
                fcaapiResponse.onTokenRefresh((int) objectMap.get("serviceType"));

                break;
            case SendRequest.RETRIEVE_NOTIFICATION_PREFERENCES:
                // The raw body is kept on NotificationSettings and parsed with Gson. The listener
                // gets the parsed object before it is stored back on NotificationSettings.
                NotificationSettings.getInstance().setNotificationSetting(responseBody);
                Gson gson = new Gson();
                ContactReceiveNotifications contactReceiveNotifications = gson.fromJson(responseBody, ContactReceiveNotifications.class);
                fcaapiResponse.onSuccessNotificationPreference(contactReceiveNotifications);
                NotificationSettings.getInstance().setContactReceiveNotifications(contactReceiveNotifications);


                break;
            case SendRequest.GET_VEHICLE_BY_VIN:
            case SendRequest.GET_VEHICLE_STATUS_BY_VIN:
                fcaapiResponse.onSuccessVehicleInformation(serviceType, responseBody);
                break;
            case SendRequest.UPDATE_VEHICLE_NICK_NAME:
                fcaapiResponse.onSuccessUpdateNickName(serviceType, responseBody);
                break;
            case SendRequest.GET_ASSISTANCE_NUMBER:
                // Each element needs string fields service, num, country and brand. A missing
                // field stops the loop at that element, and rows already inserted stay. The
                // listener is notified regardless.
                try {
                    JSONArray jsonArray = new JSONArray(responseBody);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String service = jsonArray.getJSONObject(i).getString("service");
                        String num = jsonArray.getJSONObject(i).getString("num");
                        String country = jsonArray.getJSONObject(i).getString("country");
                        String brand = jsonArray.getJSONObject(i).getString("brand");

                        AssistanceNumber assistanceNumber = new AssistanceNumber();
                        assistanceNumber.setCountry(country);
                        assistanceNumber.setNumber(num);
                        assistanceNumber.setService(service);
                        assistanceNumber.setBrand(brand);
                        realmHelper.insertData(RealmHelper.INSERT_ASSISTANCE_NUMBER, assistanceNumber);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fcaapiResponse.onSuccessAssistanceNumber();

                break;
            case SendRequest.CHECK_VEHICLE_REGISTER_STATUS:
                // The response body is not used; the registered vehicle record is fetched and
                // passed to the update with no values.
                RegisterVehicle registerVehicle = (RegisterVehicle) realmHelper.getData(RealmHelper.GET_REGISTER_VEHICLE, null);
                realmHelper.updateData(RealmHelper.UPDATE_REGISTER_VEHICLE, registerVehicle, null);
                break;

        }
    }

    /**
     * Starts status polling for a remote command. FLASH_LIGHTS and FLASH_LIGHT_FROM_VEHICLE_LOCATOR share one
     * timer field, so starting one replaces the reference to the other's timer and the earlier one can no
     * longer be cancelled through this class.
     */
    public void setupTimerHandler(int remoteServiceType, String serviceRequestId, boolean newRequest) {
        // Each case builds a new TimerHandler tagged with the type and request id and stores it in
        // that type's field for cancelTimerHandler. Types with no case start nothing. With
        // newRequest false, polling restarts for an existing request without adding another
        // pending row.
        switch (remoteServiceType) {
            case SendRequest.UNLOCK_DOOR:
                timerHandlerForUnLockDoor = new TimerHandler(fcaapiResponse);
                timerHandlerForUnLockDoor.setServiceType(remoteServiceType);
                timerHandlerForUnLockDoor.setSrID(serviceRequestId);
                remotePollingServiceStatus(remoteServiceType, serviceRequestId, timerHandlerForUnLockDoor, newRequest);
                break;
            case SendRequest.LOCK_DOOR:
                timerHandlerForLockDoor = new TimerHandler(fcaapiResponse);
                timerHandlerForLockDoor.setServiceType(remoteServiceType);
                timerHandlerForLockDoor.setSrID(serviceRequestId);
                remotePollingServiceStatus(remoteServiceType, serviceRequestId, timerHandlerForLockDoor, newRequest);
                break;
            case SendRequest.REMOTE_START:
                timerHandlerForRemoteStart = new TimerHandler(fcaapiResponse);
                timerHandlerForRemoteStart.setServiceType(remoteServiceType);
                timerHandlerForRemoteStart.setSrID(serviceRequestId);
                remotePollingServiceStatus(remoteServiceType, serviceRequestId, timerHandlerForRemoteStart, newRequest);
                break;
            case SendRequest.REMOTE_STOP:
                timerHandlerForRemoteStop = new TimerHandler(fcaapiResponse);
                timerHandlerForRemoteStop.setServiceType(remoteServiceType);
                timerHandlerForRemoteStop.setSrID(serviceRequestId);
                remotePollingServiceStatus(remoteServiceType, serviceRequestId, timerHandlerForRemoteStop, newRequest);
                break;
            case SendRequest.FLASH_LIGHTS:
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                timerHandlerForFlashLight = new TimerHandler(fcaapiResponse);
                timerHandlerForFlashLight.setServiceType(remoteServiceType);
                timerHandlerForFlashLight.setSrID(serviceRequestId);
                remotePollingServiceStatus(remoteServiceType, serviceRequestId, timerHandlerForFlashLight, newRequest);
                break;

            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                timerHandlerForLocationRequestToVehicle = new TimerHandler(fcaapiResponse);
                timerHandlerForLocationRequestToVehicle.setServiceType(remoteServiceType);
                timerHandlerForLocationRequestToVehicle.setSrID(serviceRequestId);
                remotePollingServiceStatus(remoteServiceType, serviceRequestId, timerHandlerForLocationRequestToVehicle, newRequest);
                break;

        }

    }


    /**
     * When newRequest is true, a pending ServiceStatus row (status 0, unread) is stored before
     * polling starts, so the later status response (GET_SERVICE_STATUS, UPDATE_SERVICE_STATUS) has a row to find by serviceRequestId.
     * When it is false, only polling restarts.
     */
    private void remotePollingServiceStatus(int remoteServiceType, String serviceRequestId, TimerHandler timerHandler, boolean newRequest) {
        if (newRequest) {
            // The UI callback runs before the pending row is written.
            fcaapiResponse.onUIUpdateForSuccessfulService(remoteServiceType);
            ServiceStatus serviceStatus = new ServiceStatus();
            // The row takes the vin and nickname of the vehicle selected at command time, not
            // necessarily the vehicle that was sent the command.
            serviceStatus.setVin(VehicleDetails.getInstance().getVin());
            serviceStatus.setNickName(VehicleDetails.getInstance().getNickName());
            serviceStatus.setServiceRequestID(serviceRequestId);
            serviceStatus.setTimeIn(System.currentTimeMillis());
            serviceStatus.setServiceCode(remoteServiceType);
            serviceStatus.setServiceName(SystemUtils.getServiceName(remoteServiceType));
            serviceStatus.setStatus(0);
            serviceStatus.setRead(false);

            // A failed insert is printed and ignored; polling still starts, and the later status
            // lookup then finds no row.
            try {
                realmHelper.insertData(RealmHelper.INSERT_SERVICE_STATUS, serviceStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A Handler created this way binds to the calling thread's Looper, so this must be
            // called from a thread that has one. The Handler waits 15 s, then the Timer waits
            // another 15 s, so the first run comes about 30 s after the command and then every 15
            // s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each call starts its own Timer. If the task was cancelled during the
                        // first 15 s delay, scheduling it throws IllegalStateException, which is
                        // caught here, so no polling ever runs.
                        new Timer().scheduleAtFixedRate(timerHandler, 15000, 15 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 15000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a status-poll service type (X_STATUS) back to the timer started for its request type X;
     * FLASH_LIGHTS_STATUS also covers FLASH_LIGHT_FROM_VEHICLE_LOCATOR. REMOTE_START and REMOTE_STOP
     * are also accepted directly, and REMOTE_START_STOP stops both start and stop timers.
     */
    public void cancelTimerHandler(int remoteServiceType) {
        try {
            // Only the REMOTE_START_STOP case checks for null; the other cases rely on the outer catch when no timer
            // was ever set up for that type, so the failure is printed and ignored.
            switch (remoteServiceType) {
                // Only status types and REMOTE_START, REMOTE_STOP and REMOTE_START_STOP are
                // handled. Command types such as LOCK_DOOR or FLASH_LIGHTS cancel nothing.
                case SendRequest.UNLOCK_DOOR_STATUS:
                    timerHandlerForUnLockDoor.cancel();
                    break;
                case SendRequest.REMOTE_START:
                case SendRequest.REMOTE_START_STATUS:
                    timerHandlerForRemoteStart.cancel();
                    break;
                case SendRequest.REMOTE_STOP:
                case SendRequest.REMOTE_STOP_STATUS:
                    timerHandlerForRemoteStop.cancel();
                    break;

                case SendRequest.LOCK_DOOR_STATUS:
                    timerHandlerForLockDoor.cancel();
                    break;
                case SendRequest.FLASH_LIGHTS_STATUS:
                    timerHandlerForFlashLight.cancel();
                    break;
                case SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS:
                    timerHandlerForLocationRequestToVehicle.cancel();
                    break;

                case SendRequest.REMOTE_START_STOP:
                    if (timerHandlerForRemoteStart != null)
                        timerHandlerForRemoteStart.cancel();
                    if (timerHandlerForRemoteStop != null)
                        timerHandlerForRemoteStop.cancel();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies a caller-supplied token with a new random session id, exactly as GET_AUTH_TOKEN
     * does. It always reports onSuccessfulAuthentication, and also reports onTokenRefresh when
     * isNeedToCallApi is true.
     */
    public void updateToken(String authentication, boolean isNeedToCallApi, int serviceType) {
        String sessionId = UUID.randomUUID().toString();
        getSXMProvider().setAuthorization(authentication);
        getSXMProvider().setAPIKey(FCAPreferences.getCVAPIKey());
        getSXMProvider().setXSessionID(sessionId);
        // Update session id in login model
        RealmResults<?> results = realmHelper.getDatas(RealmHelper.GET_ACTIVE_USER_ID, null);
        if (results.size() > 0) {
            Login loginDetails = (Login) results.get(0);
            HashMap<String, Object> sessionMap = new HashMap<>();
            sessionMap.put("SESSION_ID_KEY", sessionId);
            realmHelper.updateData(RealmHelper.LOGOUT_DATA, loginDetails, sessionMap);
        }
        fcaapiResponse.onSuccessfulAuthentication(sessionId, authentication);
        if (isNeedToCallApi)
            fcaapiResponse.onTokenRefresh(serviceType);
    }
}
