/*
 * Sends telematics requests for numbered request types through the shared manager and routes each
 * answer to a handler chosen by the type recorded when the request was sent. Each of the three
 * sendAPIRequest overloads first stores the type and writes a fresh conversation id. It then casts
 * the body or reads the map for that type and passes this object as the callback. onSuccess and
 * onFailure read the stored type to adjust the provider's HTTP timeout, apply the 15-second POI
 * window, and forward to SuccessHandler or ErrorHandler with any extra values collected in
 * additionalInfo. Because type and additionalInfo live on the instance, each request needs its
 * answer back before the same instance sends another.
 */
package com.teldavia.fca.handler;

import android.content.Context;
import android.os.CountDownTimer;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.interfaces.FCAAPIResponse;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.Login;
import com.teldavia.fca.utils.Constants;
import com.teldavia.fca.utils.FCAPreferences;
import com.teldavia.fca.utils.SystemUtils;
import com.teldavia.sxmtelematics.errors.SXMTelematicsError;
import com.teldavia.sxmtelematics.requestmodels.Pin;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.requestmodels.RemoteStartWithSchedule;
import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;
import com.teldavia.sxmtelematics.requestmodels.notification.PushNotification;
import com.teldavia.sxmtelematics.requestmodels.poi.POISearch;
import com.teldavia.sxmtelematics.requestmodels.poi.PoiRequest;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdateVehicleDetails;
import com.teldavia.sxmtelematics.service.SXMTelematicsManagers;
import com.teldavia.sxmtelematics.service.SXMTelematicsServiceProvider;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;
import com.teldavia.sxmtelematics.utils.SXMTelematicsResourceModelEnums.TelematicsServiceType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit.client.Response;

/**
 * Extends the library callback typed on the retrofit Response so the instance itself can be handed
 * to every manager call as the callback for that request.
 */
public class SendRequest extends SXMTelematicsApiCallback<Response> {

    /*Resource 1*/
    public static final int GET_AUTH_TOKEN = 0;
    public static final int GET_VEHICLE = 1;
    /*Resource Notifications*/
    public static final int REGISTER_DEVICE = 2;
    public static final int UNREGISTER_DEVICE = 3;
    /*Door Lock*/
    public static final int LOCK_DOOR = 4;
    public static final int LOCK_DOOR_STATUS = 5;
    public static final int UNLOCK_DOOR = 6;
    public static final int UNLOCK_DOOR_STATUS = 7;
    /*Remote Start*/
    public static final int REMOTE_START = 8;
    public static final int REMOTE_START_STATUS = 9;
    public static final int REMOTE_STOP = 10;
    public static final int REMOTE_STOP_STATUS = 11;
    /*Horn and Lights*/
    public static final int FLASH_LIGHTS = 12;
    public static final int FLASH_LIGHTS_STATUS = 13;
    /**
     * CHECK_* codes issue the same status queries as their *_STATUS counterparts; only the
     * recorded type differs, and that type is what the handlers receive.
     */
    public static final int CHECK_LOCK_DOOR_STATUS = 14;
    public static final int CHECK_UNLOCK_DOOR_STATUS = 15;
    public static final int CHECK_REMOTE_START_STATUS = 16;
    public static final int CHECK_REMOTE_STOP_STATUS = 17;
    public static final int CHECK_FLASH_LIGHTS_STATUS = 18;
    /*Resource POI*/
    public static final int SEND_POI_TO_VEHICLE = 19;
    public static final int SEARCH_POI_BY_LAT_LNG = 20;
    /*Resource Vehicle Locator*/
    public static final int LOCATION_REQUEST_TO_VEHICLE = 21;
    public static final int LOCATION_REQUEST_TO_VEHICLE_STATUS = 22;
    /*App specific*/
    public static final int CHECK_VEHICLE_REGISTER_STATUS = 23;
    public static final int CHECK_REMOTE_SERVICE_STATUS = 24;
    public static final int RESET_LOGIN_DATA = 25;
    public static final int RETRIEVE_NOTIFICATION_PREFERENCES = 26;
    public static final int UPDATE_NOTIFICATION_PREFERENCES = 27;
    public static final int GET_ASSISTANCE_NUMBER = 28;
    public static final int REFRESH_AUTH_TOKEN = 29;
    public static final int UPDATE_VEHICLE_NICK_NAME = 30;
    public static final int GET_VEHICLE_BY_VIN = 31;
    public static final int GET_VEHICLE_STATUS_BY_VIN = 32;
    public static final int SHARE_POI_TO_VEHICLE = 33;

    /**
     * Sent with the same flashLights call as FLASH_LIGHTS; the separate code changes only the
     * recorded type, and TimerHandler maps it to FLASH_LIGHTS_STATUS as well.
     */
    public static final int FLASH_LIGHT_FROM_VEHICLE_LOCATOR = 34;
    public static final int REMOTE_START_STOP = 35;

    /**
     * Static and shared across all instances; poiTimerTask keeps it true for 15 seconds and then
     * clears it, and the success and failure paths for POI search and nickname update types check
     * it to decide between normal handling and a timeout callback.
     */
    public static boolean POI_SEARCH_FLAG = true;

    //Variables
    private int type;
    /**
     * Static, so one manager reference is shared by every instance, and a VIN or registration id
     * set through one instance is seen by all.
     */
    private static SXMTelematicsManagers serviceManager;
    /**
     * Per-instance field, so each instance configures the device id and OS version headers again
     * the first time it needs the provider.
     */
    private SXMTelematicsServiceProvider serviceProvider = null;
    private RealmHelper realmHelper;
    /**
     * Holds values copied from the map overload's request body and passed to the success handler
     * with the response; it is never cleared, so a reused instance keeps keys from earlier
     * requests.
     */
    private HashMap<String, Object> additionalInfo = new HashMap<>();
    private ErrorHandler errorHandler;
    private SuccessHandler successHandler;
    /**
     * Timer of the latest POI search or nickname update on this instance; it is cancelled when the
     * answer arrives inside the window.
     */
    private CountDownTimer countDownTimer;
    private Context context;
    private FCAAPIResponse fcaapiResponse;

    /**
     * Creates only the RealmHelper, so handlers, context and listener stay null; the callbacks,
     * clearTimer, startSXMManagerWithAuthToken and CHECK_REMOTE_SERVICE_STATUS need the
     * two-argument constructor.
     */
    public SendRequest() {
        realmHelper = new RealmHelper();
    }

    public SendRequest(Context context, FCAAPIResponse fcaResponse) {
        // Chains to the no-argument constructor so realmHelper is created before the handlers.
        this();
        this.context = context;
        this.fcaapiResponse = fcaResponse;
        // Both handlers report to the same listener that the POI timeout path calls directly.
        errorHandler = new ErrorHandler(fcaResponse);
        successHandler = new SuccessHandler(context, fcaResponse);
    }

    /**
     * Returns the shared SXMTelematicsManagers instance, fetching it on first use.
     */
    private SXMTelematicsManagers getSXMManager() {
        if (serviceManager == null) {
            serviceManager = SXMTelematicsManagers.getInstance();
        }
        return serviceManager;
    }

    /**
     * Used to get instance of SXMTelematicsServiceProvider
     */
    private SXMTelematicsServiceProvider getSXMProvider() {
        if (serviceProvider == null) {
            serviceProvider = SXMTelematicsServiceProvider.getInstance();
            // Header values are set only on the call that first fills this instance's provider
            // reference; the OS version is the R.string.apk text followed by the device OS
            // version.
            serviceProvider.setXClientDeviceID(SystemUtils.getDeviceId(FcaApplication.getInstance())); // Device Id
            serviceProvider.setXClientOSVersion(FcaApplication.getInstance().getString(R.string.apk) + SystemUtils.getDeviceOsVersion()); // OS Version
        }
        return serviceProvider;
    }

    /**
     * Performs the same setup as the RESET_LOGIN_DATA case, using caller-supplied registration id,
     * token and session id instead of the stored Login record; no callback follows.
     */
    public void resetLoginData(String registerId, String token, String sessionID) {

        SXMTelematicsManagers.setContecxt(FcaApplication.getInstance());
        getSXMManager().setRegistrationId(registerId);
        getSXMProvider().setAuthorization(token);
        getSXMProvider().setAPIKey(FCAPreferences.getCVAPIKey());
        getSXMProvider().setXSessionID(sessionID);
        // Services are started last, after the context, registration id, authorization, API key
        // and session id are in place.
        getSXMManager().startServicesWithBearerToken(token, FcaApplication.getInstance().getString(R.string.HOST_URL));
    }

    public void setVIN(String vin) {
        // Stored on the static manager, so it changes the VIN for every instance;
        // LOCATION_REQUEST_TO_VEHICLE only overwrites it when it is null.
        getSXMManager().setVin(vin);
    }

    public String getVIN() {
        return getSXMManager().getVin();
    }

    public void clearTimer(int remoteTask) {
        // Delegates to the success handler, which owns the polling timers started through
        // CHECK_REMOTE_SERVICE_STATUS.
        successHandler.cancelTimerHandler(remoteTask);
    }

    /**
     * This method is used to send api call request
     *
     * @param actionType request type
     */
    public void sendAPIRequest(int actionType) {
        // Recorded before dispatch because onSuccess and onFailure read it to choose the handler;
        // sending again on this instance before the previous answer arrives redirects that answer.
        type = actionType;
        // A new UUID per request is written to the static Constants field, so it always holds the
        // id of the most recent request from any instance.
        Constants.CONVERSATION_ID = getConversationId();
        // Types not listed make no call and produce no callback, although type and conversation id
        // have already been overwritten.
        switch (actionType) {
            case GET_VEHICLE:
                getSXMManager().getVehicles(Constants.CONVERSATION_ID, this);
                break;
            case GET_ASSISTANCE_NUMBER:
                getSXMManager().getAssistanceCallNumber(Constants.CONVERSATION_ID, "FCA_MY17", this);
                break;
            case RESET_LOGIN_DATA:
                // GET_ACTIVE_USER_ID selects the stored Login record; when none exists the services are left as
                // they were and no callback is made.
                Login realmData = (Login) realmHelper.getData(RealmHelper.GET_ACTIVE_USER_ID, null);
                // RESET_LOGIN_DATA is handled locally and never reaches onSuccess or onFailure.
                if (realmData != null) {
                    SXMTelematicsManagers.setContecxt(FcaApplication.getInstance());
                    getSXMManager().setRegistrationId(realmData.getUserId());
                    getSXMProvider().setAuthorization(realmData.getAuthorization());
                    getSXMProvider().setAPIKey(FCAPreferences.getCVAPIKey());
                    getSXMProvider().setXSessionID(realmData.getSessionID());
                    getSXMManager().startServicesWithBearerToken(realmData.getAuthorization(), FcaApplication.getInstance().getString(R.string.HOST_URL));
                }
                break;
            case RETRIEVE_NOTIFICATION_PREFERENCES:
                getSXMManager().getNotificationPreferences(Constants.CONVERSATION_ID, this);
                break;
        }
    }

    /**
     * This method is used to send api call request with single request body
     *
     * @param actionType  request type
     * @param requestBody request model
     */
    public void sendAPIRequest(int actionType, Object requestBody) {
        type = actionType;
        Constants.CONVERSATION_ID = getConversationId();
        // Each case casts requestBody to the model its call expects; a body of another class
        // throws ClassCastException before anything is sent.
        switch (actionType) {
            case LOCK_DOOR:
                getSXMManager().lockDoor(Constants.CONVERSATION_ID, (RemoteCommand) requestBody, this);
                break;
            case UNLOCK_DOOR:
                getSXMManager().unlockDoor(Constants.CONVERSATION_ID, (RemoteCommand) requestBody, this);
                break;
            case REMOTE_START:
                getSXMManager().remoteStart(Constants.CONVERSATION_ID, (RemoteStartWithSchedule) requestBody, this);
                break;
            case FLASH_LIGHTS:
                getSXMManager().flashLights(Constants.CONVERSATION_ID, (RemoteCommand) requestBody, this);
                break;
            case UPDATE_NOTIFICATION_PREFERENCES:
                ContactReceiveNotifications requestObj = (ContactReceiveNotifications) requestBody;
                getSXMManager().updateNotificationContact(Constants.CONVERSATION_ID, requestObj, this);
                break;
            case REMOTE_STOP:
                getSXMManager().remoteStart(Constants.CONVERSATION_ID, (RemoteStartWithSchedule) requestBody, this);
                break;
            // Uses the same flashLights call as FLASH_LIGHTS; only the recorded type differs,
            // which changes how the answer is handled.
            case FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                getSXMManager().flashLights(Constants.CONVERSATION_ID, (RemoteCommand) requestBody, this);
                break;
            case LOCATION_REQUEST_TO_VEHICLE:
                Pin pin = (Pin) requestBody;
                // Falls back to the VIN in VehicleDetails only when the manager has none, so a VIN
                // already set through setVIN takes precedence.
                if (getSXMManager().getVin() == null) {
                    getSXMManager().setVin(VehicleDetails.getInstance().getVin());
                }
                getSXMManager().sendLocationRequestToVehicle(Constants.CONVERSATION_ID, pin, this);
                break;
            case UPDATE_VEHICLE_NICK_NAME:
                UpdateVehicleDetails detailsObj = (UpdateVehicleDetails) requestBody;
                // The VIN comes from VehicleDetails, not from the manager, so setVIN does not
                // affect which vehicle is renamed.
                getSXMManager().updateVehicle(Constants.CONVERSATION_ID, VehicleDetails.getInstance().getVin(), detailsObj, this);
                // Started after the request is issued; an answer within 15 seconds goes to the
                // handlers, a later one to onPOISearchTimeout.
                poiTimerTask();
                break;
        }
    }

    /**
     * This method is used to send api call request with double request body
     *
     * @param actionType  request type
     * @param model       request model
     * @param requestBody additional request values
     */
    public void sendAPIRequest(int actionType, Object model, HashMap<String, Object> requestBody) {
        // With a null map nothing is sent and no callback follows, and type and conversation id
        // keep their earlier values.
        if (requestBody != null) {
            type = actionType;
            Constants.CONVERSATION_ID = getConversationId();
            switch (actionType) {
                case SEARCH_POI_BY_LAT_LNG:
                    // The five search values are kept so the success handler can pair them with
                    // the results; keys missing from the map are stored as null.
                    additionalInfo.put("POI_SEARCH_DATA", requestBody.get("POI_SEARCH_DATA"));
                    additionalInfo.put("POI_SEARCH_KEY", requestBody.get("POI_SEARCH_KEY"));
                    additionalInfo.put("POI_SEARCH_NAME", requestBody.get("POI_SEARCH_NAME"));
                    additionalInfo.put("POI_SEARCH_ADDRESS", requestBody.get("POI_SEARCH_ADDRESS"));
                    additionalInfo.put("POI_SEARCH_NUMBER", requestBody.get("POI_SEARCH_NUMBER"));
                    getSXMManager().searchPoiByLatLongName("", (POISearch) model, this);
                    poiTimerTask();
                    break;
                case GET_VEHICLE_BY_VIN:
                    getSXMManager().getVehicleInfo(Constants.CONVERSATION_ID, (String) requestBody.get("vin"), this);
                    break;
                case GET_VEHICLE_STATUS_BY_VIN:
                    getSXMManager().getVehicleInformationByVin(Constants.CONVERSATION_ID, (String) requestBody.get("vin"), this);
                    break;
                // Every status query below takes serviceRequestId from the map; the lock and
                // unlock door queries are told apart by the TelematicsServiceType value passed
                // along.
                case FLASH_LIGHTS_STATUS:
                    getSXMManager().getHornLightRequestStatusWithServiceId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), this);
                    break;
                case CHECK_FLASH_LIGHTS_STATUS:
                    getSXMManager().getHornLightRequestStatusWithServiceId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), this);
                    break;
                case LOCK_DOOR_STATUS:
                    getSXMManager().getDoorStatusWithServiceRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_DOOR_LOCK.getValue(), this);
                    break;
                case UNLOCK_DOOR_STATUS:
                    getSXMManager().getDoorStatusWithServiceRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_DOOR_UNLOCK.getValue(), this);
                    break;
                // Engine status queries pass REMOTE_START or REMOTE_STOP as the service type
                // value, matching the recorded type.
                case REMOTE_START_STATUS:
                    getSXMManager().getRemoteEngineStatusWithRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_START.getValue(), this);
                    break;
                case REMOTE_STOP_STATUS:
                    getSXMManager().getRemoteEngineStatusWithRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_STOP.getValue(), this);
                    break;
                // Reads the push notification registration for the VIN under the "vin" key.
                case CHECK_VEHICLE_REGISTER_STATUS:
                    getSXMManager().getPushNotificationRegistration(Constants.CONVERSATION_ID, (String) requestBody.get("vin"), this);
                    break;
                case CHECK_LOCK_DOOR_STATUS:
                    getSXMManager().getDoorStatusWithServiceRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_DOOR_LOCK.getValue(), this);
                    break;
                case CHECK_UNLOCK_DOOR_STATUS:
                    getSXMManager().getDoorStatusWithServiceRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_DOOR_UNLOCK.getValue(), this);
                    break;
                case CHECK_REMOTE_START_STATUS:
                    getSXMManager().getRemoteEngineStatusWithRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_START.getValue(), this);
                    break;
                case CHECK_REMOTE_STOP_STATUS:
                    getSXMManager().getRemoteEngineStatusWithRequestId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), TelematicsServiceType.REMOTE_STOP.getValue(), this);
                    break;
                case REGISTER_DEVICE:
                    String vin = (String) requestBody.get("vin");
                    String id = (String) requestBody.get("REGISTER_ID");
                    // REGISTER_ID is not sent with the request; it is kept only for the success
                    // handler.
                    additionalInfo.put("vin", vin);
                    additionalInfo.put("REGISTER_ID", id);
                    getSXMManager().registerDeviceForPushNotification(Constants.CONVERSATION_ID, (PushNotification) model, vin, this);
                    break;
                case UNREGISTER_DEVICE:
                    String vinNum = (String) requestBody.get("vin");
                    // The token read from the map is passed to unregisterPushNotification, and all
                    // three values are kept for the success handler.
                    String token = (String) requestBody.get("REGISTER_GCM_TOKEN");
                    String userId = (String) requestBody.get("REGISTER_ID");
                    additionalInfo.put("vin", vinNum);
                    additionalInfo.put("REGISTER_ID", userId);
                    additionalInfo.put("REGISTER_GCM_TOKEN", token);
                    getSXMManager().unregisterPushNotification(Constants.CONVERSATION_ID, token, vinNum, this);
                    break;
                // Same send call as SEND_POI_TO_VEHICLE, but no extra values are collected for the
                // success handler.
                case SHARE_POI_TO_VEHICLE:
                    getSXMManager().sendPoiToVehicle(Constants.CONVERSATION_ID, (PoiRequest) model, this);
                    break;
                case SEND_POI_TO_VEHICLE:
                    additionalInfo.put("name", requestBody.get("name"));
                    additionalInfo.put("street", requestBody.get("street"));
                    additionalInfo.put("city", requestBody.get("city"));
                    additionalInfo.put("state", requestBody.get("state"));
                    additionalInfo.put("phoneNumber", requestBody.get("phoneNumber"));
                    additionalInfo.put("Distance", requestBody.get("Distance"));
                    additionalInfo.put("latitude", requestBody.get("latitude"));
                    additionalInfo.put("longitude", requestBody.get("longitude"));
                    // A missing rating is stored as Integer 0, so "rating" is never null in
                    // additionalInfo; the other POI keys may be.
                    additionalInfo.put("rating", requestBody.get("rating") == null ? 0 : requestBody.get("rating"));
                    additionalInfo.put("POI_LATITUDE", requestBody.get("POI_LATITUDE"));
                    additionalInfo.put("POI_LONGITUDE", requestBody.get("POI_LONGITUDE"));
                    getSXMManager().sendPoiToVehicle(Constants.CONVERSATION_ID, (PoiRequest) model, this);
                    break;
                case LOCATION_REQUEST_TO_VEHICLE_STATUS:
                    getSXMManager().getStatusAndDataOfLocationRequestWithId(Constants.CONVERSATION_ID, (String) requestBody.get("serviceRequestId"), this);
                    break;
                // Sends no request and produces no callback; it only starts polling in the success
                // handler for the given request id.
                case CHECK_REMOTE_SERVICE_STATUS:
                    String serviceRequestDataId = (String) requestBody.get("serviceRequestId");
                    // This local shadows the field, which keeps CHECK_REMOTE_SERVICE_STATUS; a
                    // missing serviceType key throws NullPointerException on unboxing.
                    int type = (Integer) requestBody.get("serviceType");
                    successHandler.setupTimerHandler(type, serviceRequestDataId, false);
                    break;
            }
        }
    }

    /**
     * Keeps POI_SEARCH_FLAG set for 15 seconds; responses arriving later are reported as timed out.
     */
    private void poiTimerTask() {
        // Fires once a second for 15000 ms; each tick reasserts the flag, so a new timer
        // re-enables it even after an earlier one expired. An earlier timer of this instance is
        // cancelled first, so its finish cannot clear the flag during the new request's window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                POI_SEARCH_FLAG = true;
            }

            @Override
            public void onFinish() {
                // The flag is static, so this timer's expiry also marks any other instance's POI
                // search or nickname update as timed out.
                POI_SEARCH_FLAG = false;

            }
        }.start();
    }

    /**
     * Handle Failure
     *
     * @param telematicsError error returned by the service
     */
    @Override
    public void onFailure(SXMTelematicsError telematicsError) {

        // With a raw response the error is handled only when its URL contains HOST_URL, and other
        // URLs end with no callback; without one the URL check is skipped and the same routing
        // applies.
        if (telematicsError.getRawResponse() != null) {
            if (telematicsError.getRawResponse().getUrl().contains(FcaApplication.getInstance().getString(R.string.HOST_URL))) {
                // Timeout changes go to the shared provider instance, so they apply to every later
                // request, not just this one.
                if (type == GET_AUTH_TOKEN || type == REFRESH_AUTH_TOKEN) {
                    SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT_VEHICLE_LIST);
                }
                if (type == GET_VEHICLE) {
                    SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT);
                }
                // Inside the 15-second window the timer is cancelled and the error reported; after
                // it the listener gets onPOISearchTimeout instead of the error.
                if (type == SEARCH_POI_BY_LAT_LNG || type == UPDATE_VEHICLE_NICK_NAME) {
                    if (POI_SEARCH_FLAG) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        errorHandler.handleError(type, telematicsError);
                    } else {
                        fcaapiResponse.onPOISearchTimeout(type);
                    }
                } else {
                    errorHandler.handleError(type, telematicsError);
                }
            }
        } else {
            if (type == GET_AUTH_TOKEN || type == REFRESH_AUTH_TOKEN) {
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT_VEHICLE_LIST);
            }
            if (type == GET_VEHICLE) {
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT);
            }
            if (type == SEARCH_POI_BY_LAT_LNG || type == UPDATE_VEHICLE_NICK_NAME) {
                if (POI_SEARCH_FLAG) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    errorHandler.handleError(type, telematicsError);
                } else {
                    fcaapiResponse.onPOISearchTimeout(type);
                }
            } else {
                errorHandler.handleError(type, telematicsError);
            }
        }
    }

    /**
     * Handle the success responses
     *
     * @param data     parsed response
     * @param response raw response
     */
    @Override
    public void onSuccess(Map<String, Object> data, Response response) {
        // Responses whose URL does not contain HOST_URL are dropped with no callback.
        if (response.getUrl().contains(FcaApplication.getInstance().getString(R.string.HOST_URL))) {
            if (type == GET_AUTH_TOKEN || type == REFRESH_AUTH_TOKEN) {
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT_VEHICLE_LIST);
            }
            if (type == GET_VEHICLE) {
                SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(Constants.HTTP_TIME_OUT);
            }
            // Same window rule as onFailure: an answer after the flag is cleared becomes
            // onPOISearchTimeout and its data is not handled.
            if (type == SEARCH_POI_BY_LAT_LNG || type == UPDATE_VEHICLE_NICK_NAME) {
                if (POI_SEARCH_FLAG) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    successHandler.handleSuccessResponse(type, data, response, additionalInfo);
                } else {
                    fcaapiResponse.onPOISearchTimeout(type);
                }
            } else {
                // additionalInfo goes with every type, so the handler may see keys left over from
                // earlier requests on this instance.
                successHandler.handleSuccessResponse(type, data, response, additionalInfo);
            }
        }
    }

    /**
     * Generate unique id
     */
    private String getConversationId() {
        // Random UUID text, so two requests never share an id in practice.
        return UUID.randomUUID().toString();
    }

    /**
     * Restarts the telematics services with the given auth token
     *
     * @param token auth token
     */
    public void startSXMManagerWithAuthToken(String token, String userId, boolean isNeedToCallApi, int serviceType) {
        // Marks a new vehicle before restarting services; unlike resetLoginData, services start
        // before the context and registration id are set.
        VehicleDetails.getInstance().setNewVehicle();
        getSXMManager().startServicesWithBearerToken(token, FcaApplication.getInstance().getString(R.string.HOST_URL));
        SXMTelematicsManagers.setContecxt(FcaApplication.getInstance());
        getSXMManager().setRegistrationId(userId);
        // isNeedToCallApi and serviceType are passed on unchanged to the success handler along
        // with the new token.
        successHandler.updateToken(token, isNeedToCallApi, serviceType);
    }
}
