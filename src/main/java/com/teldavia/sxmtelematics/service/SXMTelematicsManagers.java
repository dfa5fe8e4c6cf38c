/*
 * Acts as the single shared entry point that turns app-level telematics calls into calls on the
 * GET, POST, PUT and DELETE services obtained from SXMTelematicsServiceProvider. The account id
 * and VIN held in its fields are filled in as needed. Callers first set the context, base URL and
 * credentials, plus the account id and VIN through the setters. Requests that need those values
 * read them at the moment each call is made, and results go to the supplied
 * SXMTelematicsApiCallback rather than being returned. Four composite methods first query the
 * status of a remote command and send the new command only when that status is one of four
 * finished values or is absent. At construction the instance also registers itself as the network
 * change listener, so reconnects reach onConnected.
 */
package com.teldavia.sxmtelematics.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.teldavia.sxmtelematics.constants.SXMTelematicsConstants;
import com.teldavia.sxmtelematics.constants.SXMTelematicsErrorConstants;
import com.teldavia.sxmtelematics.errors.SXMTelematicsError;
import com.teldavia.sxmtelematics.interfaces.NetworkChangeListener;
import com.teldavia.sxmtelematics.interfaces.StatusError;
import com.teldavia.sxmtelematics.requestmodels.ActivateCurfew;
import com.teldavia.sxmtelematics.requestmodels.ActivateGeoFence;
import com.teldavia.sxmtelematics.requestmodels.Address;
import com.teldavia.sxmtelematics.requestmodels.CancelHornLights;
import com.teldavia.sxmtelematics.requestmodels.CancelRemoteDoorRequest;
import com.teldavia.sxmtelematics.requestmodels.ChangePin;
import com.teldavia.sxmtelematics.requestmodels.Coordinate;
import com.teldavia.sxmtelematics.requestmodels.CredentialsChange;
import com.teldavia.sxmtelematics.requestmodels.DealerQuery;
import com.teldavia.sxmtelematics.requestmodels.EngineStartSchedule;
import com.teldavia.sxmtelematics.requestmodels.GeoFence;
import com.teldavia.sxmtelematics.requestmodels.GeofenceSchedule;
import com.teldavia.sxmtelematics.requestmodels.Notification;
import com.teldavia.sxmtelematics.requestmodels.NotificationPreferences;
import com.teldavia.sxmtelematics.requestmodels.Pin;
import com.teldavia.sxmtelematics.requestmodels.Radius;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.requestmodels.RemoteStart;
import com.teldavia.sxmtelematics.requestmodels.RemoteStartWithSchedule;
import com.teldavia.sxmtelematics.requestmodels.RemoteUpdateNotificationPreference;
import com.teldavia.sxmtelematics.requestmodels.ServiceRequestId;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlert;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlertNotPrefObject;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlertReportConfig;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlertSchedule;
import com.teldavia.sxmtelematics.requestmodels.VehicleHealthReport;
import com.teldavia.sxmtelematics.requestmodels.geofence.ActivateGeofenceScheduledPreference;
import com.teldavia.sxmtelematics.requestmodels.geofence.GeoFenceOptionalSchedule;
import com.teldavia.sxmtelematics.requestmodels.geofence.GeofenceValetRadius;
import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;
import com.teldavia.sxmtelematics.requestmodels.notification.NotificationSendType;
import com.teldavia.sxmtelematics.requestmodels.notification.PushNotification;
import com.teldavia.sxmtelematics.requestmodels.notification.ScheduleRemainder;
import com.teldavia.sxmtelematics.requestmodels.poi.POISearch;
import com.teldavia.sxmtelematics.requestmodels.poi.Poi;
import com.teldavia.sxmtelematics.requestmodels.poi.PoiRequest;
import com.teldavia.sxmtelematics.requestmodels.subscription.Billing.CreateSubscriptions;
import com.teldavia.sxmtelematics.requestmodels.subscription.Billing.GetSalesTax;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.AddUserToSubscriber;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.AuthorizationInfo;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.CreateSubscription;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.DriverList;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.PaymentDetails;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdatePin;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdatePrimarySubscriber;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdateVehicleDetails;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.VehicleInfo;
import com.teldavia.sxmtelematics.requestmodels.subscription.express.CreateExpressAccount;
import com.teldavia.sxmtelematics.requestmodels.subscription.products.CalculateEligibleProducts;
import com.teldavia.sxmtelematics.utils.NetworkChangeReceiver;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;
import com.teldavia.sxmtelematics.utils.SXMTelematicsResourceModelEnums;
import com.teldavia.sxmtelematics.utils.SXMTelematicsUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

/**
 * Singleton class responsible for interacting with the telematics service provider
 */

@SuppressLint("StaticFieldLeak")
public final class SXMTelematicsManagers implements NetworkChangeListener {

    /**
     * Created eagerly when the class is first loaded, and the private constructor is called only
     * here. The constructor's service lookups and listener registration therefore run before any
     * caller can reach getInstance(), and every caller shares this one object and its fields.
     */
    private static final SXMTelematicsManagers INSTANCE = new SXMTelematicsManagers();
    /**
     * Static, so one Context is shared by every caller and kept for the life of the class. It
     * stays null until setContecxt is called. The class-level StaticFieldLeak suppression relates
     * to this field holding a Context.
     */
    private static Context mContext;
    /**
     * Source of the per-request service objects. Each method calls the matching
     * getTeleMatics...Service() getter again on every request instead of keeping the returned
     * service in a field.
     */
    private SXMTelematicsServiceProvider mSXMTelematicsServiceProvider;
    private SXMAuthenticationService mOEMAuthenticationService;
    private String mAppKey;
    private String mHostUrl;
    /**
     * Written only by startServicesWithBearerToken in this class. onConnected reads it to decide
     * whether to run its token step.
     */
    private String mAuthToken;
    /**
     * VIN used by most vehicle-scoped requests. It is read when each call is made, so changing it
     * with setVin affects later requests only. Values already passed to earlier calls stay as they
     * were. Nothing in this class checks it for null.
     */
    private String mVin;
    /**
     * Set through setRegistrationId and read back by getRegistrationId. Most service calls forward
     * it as the account id. It is null until set, and no method here checks it before sending.
     */
    private String mAccountId;
    private String mAppSecret;

    /**
     * Private constructor so other classes can't instantiate this singleton class.
     */
    private SXMTelematicsManagers() {
        // Both collaborators come from their own getInstance() singletons, so any other code using
        // those singletons shares the same provider and authentication service objects.
        mSXMTelematicsServiceProvider = SXMTelematicsServiceProvider.getInstance();
        mOEMAuthenticationService = SXMAuthenticationService.getInstance();
        // The listener is registered through a static setter during construction, which happens at
        // class load. onConnected can therefore be reached before any context, base URL or token
        // has been set.
        NetworkChangeReceiver.setNetworkChangeListener(this);
    }

    /**
     * @return global application context
     */
    public static Context getContext() {
        // Static, so it can be read without getInstance(). It returns null until setContecxt has
        // run.
        return mContext;
    }

    /**
     * @param context must be provided by calling application
     */
    public static void setContecxt(Context context) {
        // Stored here and also handed to SXMTelematicsUtility, so both hold the same Context.
        // Calling this again replaces the value in both places.
        SXMTelematicsManagers.mContext = context;
        SXMTelematicsUtility.setContext(context);
    }

    /**
     * @param vin of the vehicle
     */
    public void setVin(String vin) {
        this.mVin = vin;
    }

    /**
     * @return returns vin
     */
    public String getVin() {
        return mVin;
    }

    /**
     * @param accountid sets the account id
     */
    public void setRegistrationId(String accountid) {
        mAccountId = accountid;
    }

    /**
     * @return returns account id
     */
    public String getRegistrationId() {
        return mAccountId;
    }

    /**
     * @return Singleton instance of this class
     */
    public static SXMTelematicsManagers getInstance() {
        // Always returns the object built in the static initializer and has no other effect, so
        // repeated calls are cheap and interchangeable.
        return INSTANCE;
    }

    /**
     * Typical shape of the methods in this class: conversationId goes through unchanged as the
     * first argument, mAccountId and mVin are added from the fields, and the caller's callback is
     * passed through. Nothing is validated, so null values are forwarded as they are.
     */
    public void getUserVehicleDetail(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getUserVehicleDetail(conversationId, mAccountId, mVin, callback);
    }

    public void getVehicleSubscription(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getVehicleSubscription(conversationId, mAccountId, mVin, callback);
    }

    public void getUserSubscribedServices(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getUserSubscribedServices(conversationId, mAccountId, mVin, callback);
    }

    /**
     * Scoped to the account only. No VIN is sent, and the AuthorizationInfo body goes before the
     * stored account id.
     */
    public void updatePrimarySubscriptionAuthorization(String conversationId, AuthorizationInfo authorizationInfo,
                                                       SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updatePrimarySubscriptionAuthorization(conversationId, authorizationInfo, mAccountId, callback);
    }

    public void getSubscribers(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSubscribers(conversationId, mAccountId, mVin, callback);
    }

    /**
     * roleType is appended after the account id and VIN and forwarded without any check. Filtering
     * by role is left to the service.
     */
    public void getSubscribersWithRoleType(String conversationId,
                                           String roleType, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSubscribersWithRoleType(conversationId, mAccountId, mVin, roleType, callback);
    }

    /**
     * The Pin body goes to the POST service ahead of the account id and VIN. The result of the
     * check arrives only through the callback, since the method returns nothing.
     */
    public void validatePIN(String conversationId, Pin pin, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().validatePIN(conversationId, pin, mAccountId, mVin, callback);
    }

    /**
     * Kept only for existing callers. The caller supplies the contact id, which goes to the
     * service together with the account id and VIN.
     */
    @Deprecated
    public void changePIN(String conversationId, ChangePin pin, String contactId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().changePIN(conversationId, pin, mAccountId, mVin, contactId, callback);
    }

    public void getNotificationPreferences(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationPreferences(conversationId, mAccountId, mVin, callback);
    }

    public void getNotificationCapabilities(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationCapabilities(conversationId, mAccountId, mVin, callback);
    }

    /**
     * The contact body is sent through POST before the stored account id and VIN.
     * updateNotificationContact below sends the same body type through PUT.
     */
    public void addContactToReceiveNotification(String conversationId,
                                                ContactReceiveNotifications contactReceiveNotifications, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().addContactToReceiveNotification(conversationId, contactReceiveNotifications, mAccountId, mVin, callback);
    }

    /**
     * Removal goes through the POST service, not the DELETE service. The caller's methodOverride
     * and Pin travel with the request, and contactId follows the account id and VIN.
     */
    public void deleteNotificationContact(String conversationId,
                                          String methodOverride, Pin pin, String contactId,
                                          SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().deleteNotificationContact(conversationId, methodOverride, pin, mAccountId, mVin, contactId, callback);
    }

    public void updateNotificationContact(String conversationId,
                                          ContactReceiveNotifications contactReceiveNotifications,
                                          SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateNotificationContact(conversationId, contactReceiveNotifications, mAccountId, mVin, callback);
    }

    /**
     * The ByRoleType and ForFirstName variants add one filter string after the account id and VIN,
     * and otherwise match getNotificationPreferences.
     */
    public void getNotificationPreferencesByRoleType(String conversationId,
                                                     String roleType,
                                                     SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationPreferencesByRoleType(conversationId, mAccountId, mVin, roleType, callback);
    }

    public void getNotificationPreferencesForFirstName(String conversationId, String firstName,
                                                       SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationPreferencesForFirstName(conversationId, mAccountId, mVin, firstName, callback);
    }

    public void createNotificationPreferences(String conversationId, NotificationPreferences notificationPreferences,
                                              SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createNotificationPreferences(conversationId, notificationPreferences, mAccountId, mVin, callback);
    }

    /**
     * preferenceId selects which stored preference the PUT replaces. It follows the account id and
     * VIN, with the NotificationPreferences body placed before them.
     */
    public void updateNotificationPreferences(String conversationId,
                                              NotificationPreferences notificationPreferences,
                                              String preferenceId,
                                              SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateNotificationPreferences(conversationId, notificationPreferences, mAccountId, mVin, preferenceId, callback);
    }

    /**
     * Unlike deleteNotificationContact, this uses the DELETE service and takes no method override
     * or Pin, only the preference id after the stored identifiers.
     */
    public void deleteNotificationPreferences(String conversationId, String preferenceId,
                                              SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deleteNotificationPreferences(conversationId, mAccountId, mVin, preferenceId, callback);
    }

    /**
     * Delegates to the service method getNotificationPreferencesContacts, which has a slightly
     * different name, with preferenceId after the account id and VIN.
     */
    public void getNotificationPreferenceContact(String conversationId, String preferenceId,
                                                 SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationPreferencesContacts(conversationId, mAccountId, mVin, preferenceId, callback);
    }

    /**
     * preferenceId and then roleType follow the stored identifiers, so this narrows the contacts
     * of one preference by role.
     */
    public void getNotificationPreferencesContactByRoleType(String conversationId,
                                                            String preferenceId,
                                                            String roleType,
                                                            SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationPreferencesContactByRoleType(conversationId, mAccountId, mVin, preferenceId, roleType, callback);
    }

    public void getNotificationPreferencesContactForFirstName(String conversationId, String preferenceId,
                                                              String firstName, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationPreferencesContactForFirstName(conversationId, mAccountId, mVin, preferenceId, firstName, callback);
    }

    public void getNotificationsHistory(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationsHistory(conversationId, mAccountId, mVin, callback);
    }

    /**
     * startDate and endDate are plain strings with no format enforced here. They are forwarded in
     * start-then-end order after the account id and VIN.
     */
    public void getNotificationsHistoryWithStartDate(String conversationId, String startDate, String endDate,
                                                           SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationsHistoryWithStartDate(conversationId, mAccountId, mVin, startDate, endDate, callback);
    }

    /**
     * The first of three getNotificationsHistoryForService overloads, each adding arguments to the
     * one before. This one sends no sort flag or paging, the next adds sortByAsc, and the last
     * adds offset and limit.
     */
    public void getNotificationsHistoryForService(String conversationId, String startDateTime, String endDateTime,
                                                  String serviceTypes, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationsHistoryForService(conversationId, mAccountId, mVin, startDateTime,endDateTime, serviceTypes, callback);
    }

    /**
     * Takes a single serviceType string, while the ForService overloads take serviceTypes. Both
     * are placed after the start and end date-times.
     */
    public void getNotificationsHistoryWithServiceType(String conversationId, String startDateTime, String endDateTime,String serviceType, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationsHistoryWithServiceType(conversationId, mAccountId, mVin, startDateTime, endDateTime, serviceType, callback);
    }

    /**
     * sortByAsc is a primitive boolean, so a sort direction is always sent and cannot be left out
     * through this overload.
     */
    public void getNotificationsHistoryForService(String conversationId, String startDateTime, String endDateTime, String serviceTypes, boolean sortByAsc, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationsHistoryForService(conversationId, mAccountId,mVin, startDateTime,endDateTime ,serviceTypes, sortByAsc, callback);
    }

    /**
     * offset and limit are primitive ints forwarded unchanged. For example, offset 20 with limit
     * 10 is passed as 20 and 10, and interpreting them as a page is left to the service.
     */
    public void getNotificationsHistoryForService(String conversationId, String startDateTime, String endDateTime, String serviceTypes, boolean sortByAsc, int offset, int limit, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNotificationsHistoryForService(
                conversationId,
                mAccountId,
                mVin,
                startDateTime,
                endDateTime,
                serviceTypes,
                sortByAsc,
                offset,
                limit,
                callback);
    }

    public void getSvtStatus(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSvtStatus(conversationId, mAccountId, mVin, callback);
    }

    /**
     * Sends the lock command directly with no pending-request check. remoteDoorLock wraps this
     * call with a door status query first.
     */
    public void lockDoor(String conversationId, RemoteCommand remoteCommand, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().lockDoor(conversationId, remoteCommand, mAccountId, mVin, callback);
    }

    /**
     * Sends the unlock command directly with no pending-request check. remoteDoorUnLock wraps this
     * call with the status query first.
     */
    public void unlockDoor(String conversationId, RemoteCommand remoteCommand, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().unlockDoor(conversationId, remoteCommand, mAccountId, mVin, callback);
    }

    /**
     * serviceType is placed before the account id and VIN here, unlike most GET calls in this
     * class. remoteDoorLock and remoteDoorUnLock read the status entry from this call's response
     * body.
     */
    public void getDoorStatus(String conversationId, String serviceType, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getDoorStatus(conversationId, serviceType, mAccountId, mVin, callback);
    }

    /**
     * Unlike getDoorStatus, serviceRequestId and serviceType both follow the account id and VIN.
     */
    public void getDoorStatusWithServiceRequestId(String conversationId, String serviceRequestId, String serviceType
            , SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getDoorStatusWithServiceRequestId(conversationId, mAccountId, mVin, serviceRequestId, serviceType, callback);
    }

    /**
     * commaSeperatedServiceRequestId is forwarded as one string and is never split or checked
     * here. The caller cannot choose the override value for this cancel.
     */
    public void cancelScheduledDoorRequest(String conversationId, CancelRemoteDoorRequest cancelRemoteDoorRequest, String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        // The DELETE override goes through a POST service call as its second argument. The
        // outgoing request is therefore a POST carrying that value, not an HTTP DELETE.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelScheduledDoorRequest(conversationId, SXMTelematicsConstants.X_HTTP_METHOD_DELETE, cancelRemoteDoorRequest, mAccountId, mVin, commaSeperatedServiceRequestId, callback);
    }

    /**
     * Sends the horn and light command directly. executeRemoteHornLight runs getflashLightsStatus
     * first and only then reaches this method.
     */
    public void flashLights(String conversationId, RemoteCommand remoteCommand, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().flashLights(conversationId, remoteCommand, mAccountId, mVin, callback);
    }

    /**
     * Takes no service type. The status check in executeRemoteHornLight therefore cannot narrow
     * its query by type, and that method's type argument only picks the error message.
     */
    public void getflashLightsStatus(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getflashLightsStatus(conversationId, mAccountId, mVin, callback);
    }

    /**
     * requestId follows the account id and VIN, so this reads the status of one specific horn or
     * light request rather than the latest one.
     */
    public void getHornLightRequestStatusWithServiceId(String conversationId, String requestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getHornLightRequestStatusWithServiceId(conversationId, mAccountId, mVin, requestId, callback);
    }

    public void cancelScheduledflashLightsRequest(String conversationId, CancelHornLights cancelHornLights,
                                                  String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        // Uses the same pattern as cancelScheduledDoorRequest: a POST carrying the
        // DELETE override.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelScheduledflashLightsRequest(conversationId, SXMTelematicsConstants.X_HTTP_METHOD_DELETE, cancelHornLights, mAccountId, mVin, commaSeperatedServiceRequestId, callback);
    }

    public void getRemoteHornLightRequestCapabilities(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteHornLightRequestCapabilities(conversationId, mAccountId, mVin, callback);
    }

    public void getRemoteHornLightNotificationPreference(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteHornLightNotificationPreference(conversationId, mAccountId, mVin, callback);
    }

    /**
     * The whole list goes out in one PUT after the body position. An empty list is forwarded as it
     * is, with no check here.
     */
    public void updateRemoteHornLightNotificationPreference(String conversationId, ArrayList<RemoteUpdateNotificationPreference> list, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateRemoteHornLightNotificationPreference(conversationId, list, mAccountId, mVin, callback);
    }

    /**
     * Sends the start directly. executeRemoteEngineStart calls this only after checking
     * getRemoteEngineStatus. The same RemoteStartWithSchedule type is used by
     * updateRemoteEngineStartSchedule.
     */
    public void remoteStart(String conversationId, RemoteStartWithSchedule remoteStartWithSchedule, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().remoteStart(conversationId, remoteStartWithSchedule, mAccountId, mVin, callback);
    }

    /**
     * Unlike the other cancel calls, the caller chooses the value passed in the method-override
     * header here.
     */
    public void cancelRemoteStartRequest(String conversationId, String methodOverride, RemoteStart remoteStart, String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        // The body here is a RemoteStart, not the RemoteStartWithSchedule that remoteStart sends.
        // The request ids follow the account id and VIN.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelRemoteStartRequest(conversationId, methodOverride, remoteStart, mAccountId, mVin, commaSeperatedServiceRequestId, callback);
    }

    /**
     * command and subsets go before the account id and VIN. executeRemoteEngineStart passes its
     * own command and subsets straight into this call.
     */
    public void getRemoteEngineStatus(String conversationId, String command, String subsets, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteEngineStatus(conversationId, command, subsets, mAccountId, mVin, callback);
    }

    public void getRemoteEngineSchedule(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteEngineSchedule(conversationId, mAccountId, mVin, callback);
    }

    public void getRemoteEngineCapability(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteEngineCapability(conversationId, mAccountId, mVin, callback);
    }

    /**
     * Delegates to getRemoteStartStatusWithServiceRequestId, with the request id and serviceType
     * following the stored identifiers.
     */
    public void getRemoteEngineStatusWithRequestId(String conversationId, String engineStartServiceRequestId, String serviceType, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteStartStatusWithServiceRequestId(conversationId, mAccountId, mVin, engineStartServiceRequestId, serviceType, callback);
    }

    /**
     * Every filter and both sort values are strings passed through untouched. For example, a null
     * status is simply forwarded, and this class does not reconcile sortByDesc with sortByAsc.
     */
    public void getRemoteServiceHistory(String conversationId, String serviceType, String status, String command, String sortByDesc, String sortByAsc, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteServiceHistory(conversationId, mAccountId, mVin, serviceType, status,command, sortByDesc, sortByAsc, callback);
    }

    public void getPoiHistory(String conversationId, String sortByDesc, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPoiHistory(conversationId, mAccountId, mVin, sortByDesc, callback);
    }

    /**
     * commaSeperatedServiceRequestId is sent as a single string after the account id and VIN, with
     * no splitting here.
     */
    public void getPoiStatus(String conversationId, String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPoiStatus(conversationId, mAccountId, mVin, commaSeperatedServiceRequestId, callback);
    }

    public void getAutoDtcAlerts(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getAutoDtcAlerts(conversationId, mAccountId, mVin, callback);
    }

    /**
     * autoDtcServiceRequestId is appended after the stored identifiers, while
     * getUnAcknowledgedDtcWithDateAndTime instead filters by a date string and a time string.
     */
    public void getUnAcknowledgedDtcAlerts(String conversationId, String autoDtcServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getUnAcknowledgedDtcAlerts(conversationId, mAccountId, mVin, autoDtcServiceRequestId, callback);
    }

    public void getUnAcknowledgedDtcWithDateAndTime(String conversationId, String requestedDate, String requestedTime, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getUnAcknowledgedDtcWithDateAndTime(conversationId, mAccountId, mVin, requestedDate, requestedTime, callback);
    }

    /**
     * The list of codes is sent whole in one PUT. This class neither removes duplicates nor checks
     * for an empty list.
     */
    public void acknowledgeAutoDtc(String conversationId, ArrayList<String> dtcCodes, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().acknowledgeAutoDtc(conversationId, dtcCodes, mAccountId, mVin, callback);
    }

    public void getMaintenanceAlerts(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getMaintenanceAlerts(conversationId, mAccountId, mVin, callback);
    }

    /**
     * Two overloads share this name: one filters by a single requestedDate string, the other by
     * monthId and year. All are forwarded as strings after the account id and VIN.
     */
    public void getNewMaintenanceAlerts(String conversationId, String requestedDate, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNewMaintenanceAlerts(conversationId, mAccountId, mVin, requestedDate, callback);
    }

    public void getNewMaintenanceAlerts(String conversationId, String monthId, String year, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getNewMaintenanceAlerts(conversationId, mAccountId, mVin, monthId, year, callback);
    }

    /**
     * Acknowledges the listed maintenance alerts in one PUT. The list is forwarded as given,
     * mirroring acknowledgeAutoDtc.
     */
    public void acknowledgeMaintenanceAlerts(String conversationId, ArrayList<String> servcieIds, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().acknowledgeMaintenanceAlerts(conversationId, servcieIds, mAccountId, mVin, callback);
    }

    public void getLastOdometerReading(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getLastOdometerReading(conversationId, mAccountId, mVin, callback);
    }

    public void getVehicleHealthPreferences(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getVehicleHealthPreferences(conversationId, mAccountId, mVin, callback);
    }

    /**
     * The VehicleHealthReport body replaces the stored preferences through PUT.
     * getVehicleHealthPreferences reads them back.
     */
    public void updateVehicleHealthPreferences(String conversationId, VehicleHealthReport vehicleHealthReport, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateVehicleHealthPreferences(conversationId, vehicleHealthReport, mAccountId, mVin, callback);
    }

    public void getAllVehicleHealthReports(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getAllVehicleHealthReports(conversationId, mAccountId, mVin, callback);
    }

    /**
     * reportDate is a plain string placed after the account id and VIN, with no format checked
     * here.
     */
    public void getVehicleHealthReportsDated(String conversationId, String reportDate, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getVehicleHealthReportsDated(conversationId, mAccountId, mVin, reportDate, callback);
    }

    public void getMetadata(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getMetadata(conversationId, mAccountId, mVin, callback);
    }

    /**
     * type and language follow the stored identifiers in that order and narrow the same metadata
     * that getMetadata returns unfiltered.
     */
    public void getMetadataWithType(String conversationId, String type, String language, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getMetadataWithType(conversationId, mAccountId, mVin, type, language, callback);
    }

    public void getGeofence(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getGeofence(conversationId, mAccountId, mVin, callback);
    }

    /**
     * The GeoFence body goes before the account id and VIN in this POST.
     */
    public void createGeofence(String conversationId, GeoFence geoFence, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createGeofence(conversationId, geoFence, mAccountId, mVin, callback);
    }

    public void deleteGeofencePreference(String conversationId, String methodOverride, Pin pin, String geofenceId, SXMTelematicsApiCallback<Response> callback) {
        // The method override, PIN and geofence id come before the account id and VIN, matching
        // the service method's parameter order.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().deleteGeofencePreference(conversationId, methodOverride, pin, geofenceId, mAccountId, mVin, callback);
    }

    /**
     * Uses the DELETE service directly with an id after the stored identifiers.
     * deleteGeofencePreference instead goes through POST with a method override and Pin.
     */
    public void deleteGeofence(String conversationId, String deletionRequestServiceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deleteGeofence(conversationId, mAccountId, mVin, deletionRequestServiceId, callback);
    }

    public void cancelGeofenceMonitor(String conversationId, String methodOverride, String serviceRequestId, Pin pin, SXMTelematicsApiCallback<Response> callback) {
        // The account id and VIN sit between the method override and the service request id.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelGeofenceMonitor(conversationId, methodOverride, mAccountId, mVin, serviceRequestId, pin, callback);
    }

    /**
     * Same argument order as cancelGeofenceMonitor: the override, then the account id and VIN,
     * then the service request id and Pin. The two calls reach different POST service methods.
     */
    public void cancelGeofenceMonitorForValet(String conversationId, String methodOverride, String serviceRequestId, Pin pin, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelGeofenceMonitorForValet(conversationId, methodOverride, mAccountId, mVin, serviceRequestId, pin, callback);
    }

    public void deleteGeofenceSchedules(String conversationId, String geofenceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deleteGeofenceSchedules(conversationId, mAccountId, mVin, geofenceId, callback);
    }

    /**
     * Needs both ids to target one schedule. preferenceId comes before scheduleId, and both follow
     * the account id and VIN.
     */
    public void deleteScheduledGeofenceMonitorWithScheduleId(String conversationId, String preferenceId, String scheduleId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deleteScheduledGeofenceMonitorWithScheduleId(conversationId, mAccountId, mVin, preferenceId, scheduleId, callback);
    }

    /**
     * Takes no id at all. The DELETE call is scoped only by the stored account id and VIN.
     */
    public void cancelValetGeofenceMonitor(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().cancelValetGeofenceMonitor(conversationId, mAccountId, mVin, callback);
    }

    /**
     * The ActivateGeoFence body goes first, and activationRequestServiceId follows the account id
     * and VIN.
     */
    public void activateGeoFence(String conversationId,
                                 ActivateGeoFence activateGeoFence,
                                 String activationRequestServiceId,
                                 SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().activateGeoFence(conversationId, activateGeoFence, mAccountId, mVin, activationRequestServiceId, callback);
    }

    /**
     * The body here is a ServiceRequestId rather than the ActivateGeoFence sent by
     * activateGeoFence, though the argument positions match that method.
     */
    public void deactivateGeoFence(String conversationId, ServiceRequestId activateGeoFence, String activationRequestServiceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().deactivateGeoFence(conversationId, activateGeoFence, mAccountId, mVin, activationRequestServiceId, callback);
    }

    /**
     * subsets is forwarded after the account id and VIN as a plain string.
     */
    public void getGeofenceStatus(String conversationId, String subsets, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getGeofenceStatus(conversationId, mAccountId, mVin, subsets, callback);
    }

    public void getGeofenceMonitorStatusWithId(String conversationId, String serviceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getGeofenceMonitorStatusWithId(conversationId, mAccountId, mVin, serviceRequestId, callback);
    }

    public void getGeofenceSchedules(String conversationId, String geofenceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getGeofenceSchedules(conversationId, mAccountId, mVin, geofenceId, callback);
    }

    public void getGeofenceServiceCapabilities(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getGeofenceServiceCapabilities(conversationId, mAccountId, mVin, callback);
    }

    public void getGeofenceNotificationHistory(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getGeofenceNotificationHistory(conversationId, mAccountId, mVin, callback);
    }

    public void getGeofenceReportNotificationPreferences(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getGeofenceReportNotificationPreferences(conversationId, mAccountId, mVin, callback);
    }

    public void getValetGeofenceMonitorStatus(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getValetGeofenceMonitorStatus(conversationId, mAccountId, mVin, callback);
    }

    /**
     * preferenceId narrows the valet monitor status to one preference, unlike
     * getValetGeofenceMonitorStatus, which takes no id.
     */
    public void getValetGeofenceMonitorStatusWithId(String conversationId, String preferenceId,
                                                    SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getValetGeofenceMonitorStatusWithId(conversationId, mAccountId, mVin, preferenceId, callback);
    }

    public void activateGeofencePreference(String conversationId,
                                           ActivateGeofenceScheduledPreference activateGeofencePreference,
                                           String preferenceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().activateGeofencePreference(conversationId, activateGeofencePreference, mAccountId, mVin, preferenceId, callback);
    }

    public void getSpecificGeofence(String conversationId, String preferenceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpecificGeofence(conversationId, mAccountId, mVin, preferenceId, callback);
    }

    /**
     * The account id and VIN come before the GeoFenceOptionalSchedule body here, the reverse of
     * createGeofence, which places its body first.
     */
    public void createGeofenceMonitor(String conversationId,
                                      GeoFenceOptionalSchedule geoFenceSchedule,
                                      SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createGeofenceMonitor(conversationId, mAccountId, mVin, geoFenceSchedule, callback);
    }

    /**
     * The GeofenceSchedule body goes first and preferenceId last, after the stored identifiers.
     * updateGeofenceSchedule adds a scheduleId after that.
     */
    public void scheduleGeofenceMonitor(String conversationId,
                                        GeofenceSchedule geofenceSchedule,
                                        String preferenceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().scheduleGeofenceMonitor(conversationId, geofenceSchedule, mAccountId, mVin, preferenceId, callback);
    }

    /**
     * Posts a GeofenceValetRadius body followed by the stored account id and VIN.
     */
    public void createValetGeofenceMonitor(String conversationId,
                                           GeofenceValetRadius geofenceValetRadius,
                                           SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createValetGeofenceMonitor(conversationId, geofenceValetRadius, mAccountId, mVin, callback);
    }

    public void updateGeofenceSchedule(String conversationId, GeofenceSchedule geofenceSchedule, String preferenceId, String scheduleId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateGeofenceSchedule(conversationId, geofenceSchedule, mAccountId, mVin, preferenceId, scheduleId, callback);
    }

    /**
     * updateGeofenceMonitor and modifyGeofencePreference send identical arguments in the same
     * order, but to two different PUT service methods.
     */
    public void updateGeofenceMonitor(String conversationId, String preferenceId, GeoFenceOptionalSchedule geoFence, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateGeofenceMonitor(conversationId, mAccountId, mVin, preferenceId, geoFence, callback);
    }

    public void modifyGeofencePreference(String conversationId, String preferenceId, GeoFenceOptionalSchedule geoFence, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().modifyGeofencePreference(conversationId, mAccountId, mVin, preferenceId, geoFence, callback);
    }

    /**
     * The list of Notification objects goes out whole in a single PUT before the stored
     * identifiers.
     */
    public void updateGeofenceNotificationPreferences(String conversationId,
                                                      ArrayList<Notification> notification, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateGeofenceNotificationPreferences(conversationId, notification, mAccountId, mVin, callback);
    }

    public void getValetAlert(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getValetAlert(conversationId, mAccountId, mVin, callback);
    }

    /**
     * Creates the valet alert from a Radius body. updateValetAlert sends the same body type
     * through PUT with a preferenceId.
     */
    public void activateValetAlertWithRadius(String conversationId, Radius radius, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().activateValetAlertWithRadius(conversationId, radius, mAccountId, mVin, callback);
    }

    public void updateValetAlert(String conversationId, Radius radius, String preferenceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateValetAlert(conversationId, radius, mAccountId, mVin, preferenceId, callback);
    }

    /**
     * Cancels through POST with a Pin, but unlike the geofence cancel calls it takes no method
     * override argument. The request id string follows the account id and VIN.
     */
    public void cancelValetAlert(String conversationId, Pin pin, String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelValetAlert(conversationId, pin, mAccountId, mVin, commaSeperatedServiceRequestId, callback);
    }

    public void getValetAlertStatus(String conversationId, String serviceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getValetAlertStatus(conversationId, mAccountId, mVin, serviceRequestId, callback);
    }

    public void getCurfewAlert(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getCurfewAlert(conversationId, mAccountId, mVin, callback);
    }

    /**
     * The ActivateCurfew body is shared with updateCurfewAlert, which adds a preferenceId after
     * the stored identifiers.
     */
    public void createCurfewAlertWithType(String conversationId, ActivateCurfew activateCurfew, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createCurfewAlertWithType(conversationId, activateCurfew, mAccountId, mVin, callback);
    }

    public void updateCurfewAlert(String conversationId, ActivateCurfew activateCurfew, String preferenceId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateCurfewAlert(conversationId, activateCurfew, mAccountId, mVin, preferenceId, callback);
    }

    /**
     * Same shape as cancelValetAlert: Pin body, stored identifiers, then the request id string,
     * with no override argument.
     */
    public void cancelCurfewAlert(String conversationId, Pin pin, String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelCurfewAlert(conversationId, pin, mAccountId, mVin, commaSeperatedServiceRequestId, callback);
    }

    public void getCurfewAlertStatus(String conversationId, String serviceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getCurfewAlertStatus(conversationId, mAccountId, mVin, serviceRequestId, callback);
    }

    /**
     * speedMilesPerKm is a string filter placed after the account id and VIN.
     */
    public void getSpeedAlert(String conversationId, String speedMilesPerKm, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlert(conversationId, mAccountId, mVin, speedMilesPerKm, callback);
    }

    public void createSpeedAlertWithLimit(String conversationId, SpeedAlert speedAlert, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createSpeedAlertWithLimit(conversationId, speedAlert, mAccountId, mVin, callback);
    }

    public void createSpeedAlertSchedule(String conversationId, SpeedAlertSchedule speedAlertSchedule, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createSpeedAlertSchedule(conversationId, speedAlertSchedule, mAccountId, mVin, callback);
    }

    /**
     * scheduleId sits before the account id and VIN here. deleteAllSpeedAlertSchedules takes the
     * same override and Pin but no schedule id.
     */
    public void deleteSpeedAlertSchedule(String conversationId, String methodOverride, Pin pin, String scheduleId ,SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().deleteSpeedAlertSchedule(conversationId,methodOverride ,pin, scheduleId, mAccountId, mVin, callback);
    }

    public void deleteAllSpeedAlertSchedules(String conversationId, String methodOverride, Pin pin , SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().deleteAllSpeedAlertSchedules(conversationId,methodOverride, pin, mAccountId, mVin, callback);
    }

    /**
     * The request id string follows the account id and VIN in this PUT.
     */
    public void updateSpeedAlert(String conversationId, SpeedAlert speedAlert, String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateSpeedAlert(conversationId, speedAlert, mAccountId, mVin, commaSeperatedServiceRequestId, callback);
    }

    /**
     * Unlike updateSpeedAlert, the request id goes before the account id and VIN.
     */
    public void updateSpeedAlertSchedule(String conversationId, SpeedAlertSchedule speedAlertSchedule, String commaSeperatedServiceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateSpeedAlertSchedule(conversationId, speedAlertSchedule, commaSeperatedServiceRequestId, mAccountId, mVin, callback);
    }

    public void updateSpeedAlertNotificationPreference(String conversationId, SpeedAlertNotPrefObject speedAlertNotificationPreferences, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateSpeedAlertNotificationPreference(conversationId, speedAlertNotificationPreferences, mAccountId, mVin, callback);
    }

    public void updateSpeedAlertReportConfig(String conversationId, SpeedAlertReportConfig speedAlertReportConfig, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateSpeedAlertReportConfig(conversationId, speedAlertReportConfig, mAccountId, mVin, callback);
    }

    /**
     * The PIN is forwarded as an ordinary argument to the POST service, and the service request
     * id goes after the account id and VIN.
     */
    public void cancelSpeedAlert(String conversationId, String methodOverride, Pin pin, String serviceRequestId , SXMTelematicsApiCallback<Response> callback) {
        // The override and Pin are forwarded together ahead of the stored identifiers.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelSpeedAlert(conversationId, methodOverride, pin, mAccountId, mVin, serviceRequestId, callback);
    }

    public void getSpeedAlertStatus(String conversationId, String serviceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlertStatus(conversationId, mAccountId, mVin, serviceRequestId, callback);
    }

    public void getSpeedAlertCapabilities(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlertCapabilities(conversationId, mAccountId, mVin, callback);
    }

    public void getSpeedAlertNotificationHistory(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlertNotificationHistory(conversationId, mAccountId, mVin, callback);
    }

    public void getSpeedAlertNotificationPreference(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlertNotificationPreference(conversationId, mAccountId, mVin, callback);
    }

    /**
     * endDateTime is the first date parameter and startDateTime the second, the reverse of the
     * notification history methods. Both are forwarded in that same order.
     */
    public void getSpeedAlertReportConfig(String conversationId,String endDateTime, String startDateTime,SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlertReportConfig(conversationId, mAccountId, mVin,endDateTime, startDateTime, callback);
    }

    /**
     * serviceRequestId goes before the account id and VIN here.
     */
    public void getSpeedAlertReportConfigWithId(String conversationId, String serviceRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlertReportConfigWithId(conversationId, serviceRequestId, mAccountId, mVin, callback);
    }

    public void getSpeedAlertSchedule(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSpeedAlertSchedule(conversationId, mAccountId, mVin, callback);
    }

    /**
     * Neither the account id nor the VIN is attached. Apart from conversationId, the
     * CredentialsChange body is all the service receives. updateSecurityQuestionAndAnswers below
     * has the same shape.
     */
    public void changeSecurityPin(String conversationId,
                                  CredentialsChange credentialsChange,
                                  SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().changeSecurityPin(conversationId, credentialsChange, callback);
    }

    public void updateSecurityQuestionAndAnswers(String conversationId, CredentialsChange credentialsChange, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().updateSecurityQuestionAndAnswers(conversationId, credentialsChange, callback);
    }

    /**
     * Bypasses mSXMTelematicsServiceProvider and asks SXMAuthenticationService for a POST service
     * bound to mHostUrl. It therefore depends on a startServices method having stored a base URL
     * first. params is forwarded whole.
     */
    public void getAuthTokens(String conversationId, HashMap<String, String> params, SXMTelematicsApiCallback<Response> callback) {
        SXMAuthenticationService.getSXMTelematicsPostService(mHostUrl).getTokens(conversationId, params, callback);
    }

    @Override
    public void onConnected() {
        // mAuthToken becomes non-null only through startServicesWithBearerToken. The check
        // therefore passes whenever services were started with a key or not started at all.
        if (mAuthToken == null) {
            getAuthTokenRequest();
        }
    }

    // Intentionally does nothing; no token request is made on reconnect.
    private void getAuthTokenRequest() {
    }

    /**
     * Stores the key and secret every time, but changes the base URL only when the new value is
     * non-null, non-empty and different from mHostUrl. For example, a first call with URL A calls
     * changeBaseURL(A). A second call with A skips it, and a call with null keeps A.
     */
    public void startServicesWithKey(String appKey, String appSecret, String baseurl) {

        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
        // The null check must come before equals to avoid calling a method on null. The inequality
        // test keeps changeBaseURL from running again for a URL already in place.
        if (baseurl != null && !baseurl.equals("") && !baseurl.equals(mHostUrl)) {
            this.mHostUrl = baseurl;
            mSXMTelematicsServiceProvider.changeBaseURL(mHostUrl);
        }
    }


    /**
     * Applies the same base URL rule as startServicesWithKey. The bearer token is stored even when
     * the URL is rejected, which then makes onConnected skip its token step.
     */
    public void startServicesWithBearerToken(String bearerToken, String baseurl) {
        this.mAuthToken = bearerToken;
        if (!(baseurl == null) && !baseurl.equals("") && !baseurl.equals(mHostUrl)) {
            this.mHostUrl = baseurl;
            mSXMTelematicsServiceProvider.changeBaseURL(mHostUrl);
        }
    }

    public void getRemoteDoorCapabilities(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteDoorCapabilities(conversationId, mAccountId, mVin, callback);

    }

    public void getRemoteDoorNotification(String conversationId,
                                          SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteDoorNotification(conversationId, mAccountId, mVin, callback);

    }

    /**
     * Takes a single Notification, while the horn-light, engine and data-wipe preference updates
     * take a list of RemoteUpdateNotificationPreference.
     */
    public void updateRemoteDoorNotificationPreference(String conversationId,
                                                       Notification notification,
                                                       SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateRemoteDoorNotificationPreference(conversationId, notification, mAccountId, mVin, callback);

    }

    /**
     * Posts the EngineStartSchedule body. Later changes go through
     * updateRemoteEngineStartSchedule, and removal goes through deleteRemoteEngineStartSchedule.
     */
    public void createRemoteEngineStartSchedule(String conversationId,
                                                EngineStartSchedule remoteEngineScheduleRequest,
                                                SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createRemoteEngineStartSchedule(conversationId, remoteEngineScheduleRequest, mAccountId, mVin, callback);

    }

    /**
     * Uses the same RemoteStartWithSchedule type that remoteStart sends. scheduleRequestId follows
     * the account id and VIN to pick the schedule.
     */
    public void updateRemoteEngineStartSchedule(String conversationId,
                                                RemoteStartWithSchedule scheduledRemoteStart, String scheduleRequestId,
                                                SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateRemoteEngineStartSchedule(conversationId, scheduledRemoteStart, mAccountId, mVin, scheduleRequestId, callback);

    }

    /**
     * A RemoteCommand body carries the delay, and serviceRequestId after the stored identifiers
     * picks the request to change.
     */
    public void updateRemoteEngineStartDelay(String conversationId,
                                             RemoteCommand engineStartDelay, String serviceRequestId,
                                             SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateRemoteEngineStartDelay(conversationId, engineStartDelay, mAccountId, mVin, serviceRequestId, callback);

    }

    public void updateRemoteEngineNotificationPreference(String conversationId,
                                                         ArrayList<RemoteUpdateNotificationPreference> remoteEngineNotificationList,
                                                         SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateRemoteEngineNotificationPreference(conversationId, remoteEngineNotificationList, mAccountId, mVin, callback);

    }

    public void getRemoteEngineNotificationPrefernces(String conversationId,
                                                      SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteEngineNotificationPrefernces(conversationId, mAccountId, mVin, callback);

    }

    public void deleteRemoteEngineStartSchedule(String conversationId, String deletionRequestServiceId,
                                                SXMTelematicsApiCallback<Response> callback) {
        // Removal uses the DELETE service with the schedule's id after the stored identifiers,
        // with no Pin or override.
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deleteRemoteEngineStartSchedule(conversationId, mAccountId, mVin, deletionRequestServiceId, callback);
    }

    public void getLastExecutedRemoteDataWipeStatus(String conversationId,
                                                    SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getLastExecutedRemoteDataWipeStatus(conversationId, mAccountId, mVin, callback);

    }

    public void getRemoteDataWipeStatusWithServiceRequestId(String conversationId, String serviceRequestId,
                                                            SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteDataWipeStatusWithServiceRequestId(conversationId, mAccountId, mVin, serviceRequestId, callback);

    }

    public void getRemoteDataWipeNotificationPreference(String conversationId,
                                                        SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getRemoteDataWipeNotificationPreference(conversationId, mAccountId, mVin, callback);

    }

    public void executeRemoteDataWipeCommand(String conversationId, Pin pin,
                                             SXMTelematicsApiCallback<Response> callback) {
        // Posts only a Pin with the stored identifiers. The GET methods just above read this
        // command's status, either the latest or by service request id.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService()
                .executeRemoteDataWipeCommand(conversationId, pin, mAccountId, mVin, callback);

    }

    public void updateRemoteDataWipeNotificationPreference(String conversationId,
                                                           ArrayList<RemoteUpdateNotificationPreference> remoteEngineNotificationList,
                                                           SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateRemoteDataWipeNotificationPreference(conversationId, remoteEngineNotificationList, mAccountId, mVin, callback);
    }

    public void getPushNotificationRegistration(String conversationId, String vin, SXMTelematicsApiCallback<Response> callback) {
        // Sends the vin argument, not mVin.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPushNotificationRegistration(conversationId, mAccountId, vin, callback);

    }

    public void registerDeviceForPushNotification(String conversationId, PushNotification pushNotification, String vin, SXMTelematicsApiCallback<Response> callback) {
        // Sends the vin argument, not mVin.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().registerDeviceForPushNotification(conversationId, pushNotification, mAccountId, vin, callback);

    }

    public void getCapabilitiyOfAllRemoteServices(String conversationId,
                                                  SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getCapabilitiyOfAllRemoteServices(conversationId, mAccountId, mVin, callback);
    }

    /**
     * Delegates to getVehiclesInAccount and sends only mAccountId, so mVin need not be set for
     * this call.
     */
    public void getVehicles(String conversationId,
                            SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getVehiclesInAccount(conversationId, mAccountId, callback);
    }

    public void getTelemetryCapabilities(String conversationId,
                                         SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getTelemetryCapabilities(conversationId, mAccountId, mVin, callback);
    }

    /**
     * The Last variants take no id. The WithId and WithRequestId variants add a request id after
     * the account id and VIN.
     */
    public void getStatusAndDataOfLastFuelAndCabinTemperature(String conversationId,
                                                              SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getStatusAndDataOfLastFuelAndCabinTemperature(conversationId, mAccountId, mVin, callback);
    }

    public void getStatusAndDataOfFuelAndCabinTemperatureWithRequestId(String conversationId, String fuelRequestId,
                                                                       SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getStatusAndDataOfFuelAndCabinTemperatureWithRequestId(conversationId, mAccountId, mVin, fuelRequestId, callback);
    }

    public void getStatusAndDataOfLastDashboardRequest(String conversationId,
                                                       SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getStatusAndDataOfLastDashboardRequest(conversationId, mAccountId, mVin, callback);
    }

    public void getStatusAndDataOfDashboardRequestWithId(String conversationId, String serviceRequestId
            , SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getStatusAndDataOfDashboardRequestWithId(conversationId, mAccountId, mVin, serviceRequestId, callback);
    }

    public void getStatusAndDataOfLastLocationRequest(String conversationId,
                                                      SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getStatusAndDataOfLastLocationRequest(conversationId, mAccountId, mVin, callback);
    }

    public void getStatusAndDataOfLocationRequestWithId(String conversationId, String locationRequestId
            , SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getStatusAndDataOfLocationRequestWithId(conversationId, mAccountId, mVin, locationRequestId, callback);
    }

    /**
     * The fuel-and-cabin, dashboard and location send methods share this shape: a Pin body, then
     * the account id and VIN.
     */
    public void sendFuelAndCabinTemperatureRequestToVehicle(String conversationId, Pin pin
            , SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().sendFuelAndCabinTemperatureRequestToVehicle(conversationId, pin, mAccountId, mVin, callback);
    }

    public void sendDashboardRequestToVehicle(String conversationId, Pin pin
            , SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().sendDashboardRequestToVehicle(conversationId, pin, mAccountId, mVin, callback);
    }

    public void sendLocationRequestToVehicle(String conversationId, Pin pin
            , SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().sendLocationRequestToVehicle(conversationId, pin, mAccountId, mVin, callback);
    }

    public void getSubscriptionAccounts(String conversationId,
                                        String q,
                                        int depth,
                                        int offset,
                                        int limit,
                                        SXMTelematicsApiCallback<Response> callback) {
        // No account id or VIN is attached. The results depend only on the query and paging values
        // given.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSubscriptionAccounts(conversationId,
                q,
                depth,
                offset,
                limit,
                callback);
    }

    /**
     * No stored identifier is sent, and the new account comes entirely from the request body.
     */
    public void createSubscriptionAccount(String conversationId,
                                          CreateSubscription createSubscriptionReq,
                                          SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createSubscriptionAccount(conversationId, createSubscriptionReq, callback);
    }

    /**
     * Uses mAccountId as the only identifier. getAllPartiesAssociatedWithAccountId below follows
     * the same pattern.
     */
    public void getSubscriptionAccountsWithAccountId(String conversationId,
                                                     SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSubscriptionAccountsWithAccountId(conversationId,
                mAccountId,
                callback);
    }

    /**
     * The PUT sends the UpdatePrimarySubscriber body with mAccountId and no VIN.
     */
    public void updateSubscriptionAccount(String conversationId,
                                          UpdatePrimarySubscriber updatePrimarySubscriber,
                                          SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateSubscriptionAccount(conversationId, updatePrimarySubscriber, mAccountId, callback);
    }

    public void getAllPartiesAssociatedWithAccountId(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getAllPartiesAssociatedWithAccountId(conversationId, mAccountId, callback);
    }

    public void addUserToSubscriberAccount(String conversationId,
                                           AddUserToSubscriber addUserToSubscriber,
                                           SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().addUserToSubscriberAccount(conversationId, addUserToSubscriber, mAccountId, callback);
    }

    public void deleteUserFromAccount(String conversationId,
                                      String subscriberId,
                                      SXMTelematicsApiCallback<Response> callback) {
        // subscriberId sits between the account id and the VIN in this DELETE call.
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deleteUserFromAccount(conversationId, mAccountId, subscriberId, mVin, callback);
    }

    public void getDealers(String conversationId,
                           DealerQuery dealerQuery,
                           SXMTelematicsApiCallback<Response> callback) {
        // Delegates to queryDealersWithSearchCriteria. The search is a POST with a DealerQuery
        // body and no account or vehicle identifiers.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().queryDealersWithSearchCriteria(conversationId, dealerQuery, callback);
    }

    public void getDealerDetails(String conversationId,
                                 String dealerCode,
                                 SXMTelematicsApiCallback<Response> callback) {
        // dealerCode is the only identifier, here and in getDealerVehicleDetails.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getDealerDetails(conversationId, dealerCode, callback);
    }

    public void getDealerVehicleDetails(String conversationId,
                                        String dealerCode,
                                        SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getDealerVehicleDetails(conversationId, dealerCode, callback);
    }

    public void updatePartiesAccountInfo(String conversationId,
                                         AddUserToSubscriber addUserToSubscriber,
                                         String partyId,
                                         SXMTelematicsApiCallback<Response> callback) {
        // partyId follows the account id, and no VIN is sent.
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updatePartiesAccountInfo(conversationId, addUserToSubscriber, mAccountId, partyId, callback);
    }

    public void addVehicleToAccount(String conversationId,
                                    VehicleInfo vehicleInfo,
                                    SXMTelematicsApiCallback<Response> callback) {
        // The vehicle to add comes from the VehicleInfo body, and mVin is not sent.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().addVehicleToAccount(conversationId, vehicleInfo, mAccountId, callback);
    }

    public void removeVehicleFromAccount(String conversationId,
                                         String unlinkReason,
                                         String role,
                                         SXMTelematicsApiCallback<Response> callback) {
        // unlinkReason and role follow the stored account id and VIN in this DELETE call.
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().removeVehicleFromAccount(conversationId, mAccountId, mVin, unlinkReason, role, callback);
    }

    public void getVehicleInfo(String conversationId,
                               String vin,
                               SXMTelematicsApiCallback<Response> callback) {
        // Pairs the stored account id with the caller's vin rather than mVin, so another vehicle
        // can be looked up without calling setVin. updateVehicle below does the same.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getVehicleInfo(conversationId, mAccountId, vin, callback);
    }

    public void updateVehicle(String conversationId,
                              String vin,
                              UpdateVehicleDetails updateVehicleDetails,
                              SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateVehicle(conversationId, updateVehicleDetails, mAccountId, vin, callback);
    }

    public void getDriverAssociatedWithVehicle(String conversationId,
                                               SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getDriverAssociatedWithVehicle(conversationId, mAccountId, mVin, callback);
    }

    public void addDriversToVehicle(String conversationId,
                                    DriverList driverList,
                                    SXMTelematicsApiCallback<Response> callback) {
        // The DriverList body goes before the stored identifiers. Removal uses
        // removeDriverFromVehicle with a partyId.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().addDriversToVehicle(conversationId, driverList, mAccountId, mVin, callback);
    }

    public void removeDriverFromVehicle(String conversationId,
                                        String partyId,
                                        SXMTelematicsApiCallback<Response> callback){
        // The party id is passed between the account id and the VIN.
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().removeDriverFromVehicle(conversationId, mAccountId, partyId, mVin, callback);
    }

    public void createPin(String conversationId,
                          Pin pin,
                          SXMTelematicsApiCallback<Response> callback) {
        // createPin posts a Pin, while updatePin sends an UpdatePin through PUT. Both carry the
        // stored account id and VIN.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createPin(conversationId, pin, mAccountId, mVin, callback);
    }

    public void updatePin(String conversationId,
                          UpdatePin updatePin,
                          SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updatePin(conversationId, updatePin, mAccountId, mVin, callback);
    }

    public void getServices(String conversationId,
                            SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getServices(conversationId, mAccountId, mVin, callback);
    }

    public void getSubscription(String conversationId,
                                SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getSubscription(conversationId, mAccountId, mVin, callback);
    }

    public void getPaymentMethod(String conversationId, SXMTelematicsApiCallback<Response> callback){
        // Payment method calls are scoped to the account only, and no VIN is sent by any of the
        // four.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPaymentMethod(conversationId, mAccountId, callback);
    }

    public void addPaymentMethodToAccount(String conversationId, PaymentDetails paymentDetails,
                                          SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().addPaymentMethodToAccount(conversationId, paymentDetails, mAccountId, callback);
    }

    public void deletePaymentMethodFromAccount(String conversationId, String paymentId , SXMTelematicsApiCallback<Response> callback){
        // paymentId follows the account id in the DELETE call. updatePaymentMethod places it after
        // the account id in the same way.
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deletePaymentMethodFromAccount(conversationId, mAccountId, paymentId , callback);
    }

    public void updatePaymentMethod(String conversationId, PaymentDetails paymentDetails , String paymentId, SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updatePaymentMethod(conversationId, paymentDetails, mAccountId, paymentId, callback);
    }

    public void removeVehicleAssociationToAnAccount(String conversationId,
                                                    String statusMessage,
                                                    SXMTelematicsApiCallback<Response> callback){
        // Sends mVin and statusMessage but no account id, unlike removeVehicleFromAccount, which
        // sends both.
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().removeVehicleAssociationToAnAccount(conversationId, mVin, statusMessage, callback);
    }

    public void createExpressAccount(String conversationId, CreateExpressAccount createExpressAccount,
                                     SXMTelematicsApiCallback<Response> callback){
        // This call and the three that follow send only conversationId and their request body,
        // with no stored identifier.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createExpressAccount(conversationId, createExpressAccount, callback);
    }

    public void calculateEligibleProducts(String conversationId, CalculateEligibleProducts calculateEligibleProducts,
                                          SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().calculateEligibleProducts(conversationId, calculateEligibleProducts, callback);
    }

    public void salesTaxDetails(String conversationId, GetSalesTax getSalesTax,
                                SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().salesTaxDetails(conversationId, getSalesTax, callback);
    }
    public void createSubscriptions(String conversationId, CreateSubscriptions createSubscriptions,
                                    SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().createSubscriptions(conversationId, createSubscriptions, callback);
    }

    public void getPoiCapabilities(String conversationId,SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPoiCapabilities(conversationId,mAccountId,mVin,callback);
    }

    public void getLastPoiFavourites(String conversationId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getLastPoiFavourites(conversationId,mAccountId,mVin,callback);
    }

    public void getPoiFavouritesWithId(String conversationId,String favouritesRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPoiFavouritesWithId(conversationId,mAccountId,mVin,favouritesRequestId,callback);
    }

    public void sendPoiToVehicle(String conversationId, PoiRequest poiRequest ,SXMTelematicsApiCallback<Response> callback) {
        // sendPoiToVehicle, savePoiToFavorites and deletePoiFromFavorites pass the VIN before the
        // account id, the reverse of most calls in this class.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().sendPoiToVehicle(conversationId,mVin,mAccountId, poiRequest,callback);
    }

    public void savePoiToFavorites(String conversationId, Poi poi, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().savePoiToFavorites(conversationId,mVin,mAccountId, poi,callback);
    }

    public void updatePoiInFavorites(String conversationId, Poi poi, String favouritesRequestId, SXMTelematicsApiCallback<Response> callback) {
        // Keeps the usual account-then-VIN order but places both after the Poi body and
        // favouritesRequestId.
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updatePoiInFavorites(conversationId,poi, favouritesRequestId,mAccountId,mVin,callback);
    }

    public void deletePoiFromFavorites(String conversationId, String favouritesRequestId, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().deletePoiFromFavorites(conversationId,mVin,mAccountId, favouritesRequestId,callback);
    }

    public void getGeoCodeFromAddress(String conversationId,Address address, SXMTelematicsApiCallback<Response> callback) {
        // The geocoding, reverse geocoding and address validation calls use only conversationId
        // and their body, with no account or vehicle.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().getGeoCodeFromAddress(conversationId,address,callback);
    }

    public void getAddressFromGeocode(String conversationId,Coordinate coordinate, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().getAddressFromGeocode(conversationId,coordinate,callback);
    }

    public void validateGeoCodeFromAddress(String conversationId,Address address, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().validateGeoCodeFromAddress(conversationId,address,callback);
    }

    public void getPoiHistorySentToVehicle(String conversationId, String sortByDesc, String sortByAsc, int offset, int limit, SXMTelematicsApiCallback<Response> callback) {
        // Offset and limit are primitive ints, so a value is always sent. There is no way to omit
        // them.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPoiHistorySentToVehicle(conversationId,mAccountId,mVin,sortByDesc,sortByAsc,offset,limit,callback);
    }

    public void getPoiStatusSentToVehicleWithId(String conversationId, String poiServiceRequestkey, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getPoiStatusSentToVehicleWithId(conversationId,mAccountId,mVin,poiServiceRequestkey,callback);
    }

    public void searchPoiByLatLongName(String conversationId, POISearch poiSearch, SXMTelematicsApiCallback<Response> callback) {
        // The POISearch body is the only input besides conversationId.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().searchPoiByLatLongName(conversationId,poiSearch,callback);
    }

    /**
     * Checks the current door status for serviceType before locking. The lock goes out with the
     * caller's callback when the status equals CANCELLATION_SUCCESS, SUCCESS,
     * SUCCESS_EXECUTION_CONFIRMED or FAILED, or when the body has no status entry. Any other
     * status goes to statusError as a pending request and no lock is sent. For example, a status
     * string equal to SUCCESS's value leads to lockDoor, while a different string leads to the
     * error.
     */
    public void remoteDoorLock(String conversationId, String serviceType,
                               final StatusError statusError,
                               RemoteCommand remoteCommand,
                               SXMTelematicsApiCallback<Response> callback) {
        // getInstance() returns this same object, so the status query and the later lockDoor both
        // read mAccountId and mVin as they stand when each call is made.
        SXMTelematicsManagers.getInstance().getDoorStatus(conversationId, serviceType,
                new SXMTelematicsApiCallback<Response>() {
                    @Override
                    public void onFailure(SXMTelematicsError teleMaticsError) {
                        // A failed status query ends the flow. The raw response goes to
                        // statusError with an empty detail message, and the caller's callback is
                        // not called.
                        statusError.onError(teleMaticsError.getRawResponse(), "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "");
                    }

                    @Override
                    public void onSuccess(Map<String, Object> responseBody, Response response) {
                        // A body without a status entry counts as nothing pending, so the lock
                        // proceeds. A status entry that is present but null falls through to the
                        // pending-request error instead.
                        if (responseBody.containsKey("status"))
                        {
                            String statusData = (String) responseBody.get("status");
                            if (statusData!=null && (statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.CANCELLATION_SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS_EXECUTION_CONFIRMED.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.FAILED.getValue()))) {
                                // The caller's callback is handed on, so it receives the lock
                                // response rather than the status response.
                                SXMTelematicsManagers.getInstance().lockDoor(conversationId, remoteCommand, callback);
                            } else {
                                // The status response itself is passed to statusError, and the
                                // caller's callback does not fire on this path.
                                statusError.onError(response, "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "There is pending RDL request");
                            }
                        }
                        else {
                            SXMTelematicsManagers.getInstance().lockDoor(conversationId, remoteCommand, callback);
                        }
                    }
                });
    }

    /**
     * Mirrors remoteDoorLock step for step: the same status query, the same four accepted status
     * values and the same handling of a missing status entry. It ends in unlockDoor and reports a
     * pending request with its own message.
     */
    public void remoteDoorUnLock(String conversationId, String serviceType,
                                 final StatusError statusError,
                                 RemoteCommand remoteCommand,
                                 SXMTelematicsApiCallback<Response> callback) {
        SXMTelematicsManagers.getInstance().getDoorStatus(conversationId, serviceType,
                new SXMTelematicsApiCallback<Response>() {
                    @Override
                    public void onFailure(SXMTelematicsError teleMaticsError) {
                        // As in remoteDoorLock, a failed status query reaches only statusError,
                        // with the raw response and an empty detail.
                        statusError.onError(teleMaticsError.getRawResponse(), "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "");
                    }

                    @Override
                    public void onSuccess(Map<String, Object> responseBody, Response response) {
                        if (responseBody.containsKey("status"))
                        {
                            String statusData = (String) responseBody.get("status");
                            if (statusData != null&& (statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.CANCELLATION_SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS_EXECUTION_CONFIRMED.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.FAILED.getValue()))) {
                                // The unlock carries the caller's callback, which receives the
                                // unlock response.
                                SXMTelematicsManagers.getInstance().unlockDoor(conversationId, remoteCommand, callback);
                            } else {
                                statusError.onError(response, "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "There is pending RDU request");
                            }
                        }
                        else {
                            SXMTelematicsManagers.getInstance().unlockDoor(conversationId, remoteCommand, callback);
                        }
                    }
                });
    }

    /**
     * Queries getflashLightsStatus, then sends flashLights with the caller's callback when the
     * status is one of the four accepted values or absent. getflashLightsStatusValue is never sent
     * to the service. It is only compared with the HORN_LIGHT, LIGHT_ONLY and HORN_ONLY values to
     * choose which pending message goes to statusError.
     */
    public void executeRemoteHornLight(String conversationId, String getflashLightsStatusValue,
                                       final StatusError statusError,
                                       RemoteCommand remoteCommand,
                                       SXMTelematicsApiCallback<Response> callback) {
        SXMTelematicsManagers.getInstance().getflashLightsStatus(conversationId,
                new SXMTelematicsApiCallback<Response>() {
                    @Override
                    public void onFailure(SXMTelematicsError teleMaticsError) {
                        // A failed status query goes to statusError with the raw response, and
                        // flashLights is not called.
                        statusError.onError(teleMaticsError.getRawResponse(), "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "");
                    }

                    @Override
                    public void onSuccess(Map<String, Object> responseBody, Response response) {
                        if (responseBody.containsKey("status"))
                        {
                            String statusData = (String) responseBody.get("status");
                            if (statusData != null&& (statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.CANCELLATION_SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS_EXECUTION_CONFIRMED.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.FAILED.getValue()))) {
                                SXMTelematicsManagers.getInstance().flashLights(conversationId, remoteCommand, callback);
                            } else if(getflashLightsStatusValue.equals(SXMTelematicsResourceModelEnums.TelematcisSubServiceType.HORN_LIGHT.getValue())) {
                                statusError.onError(response, "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "Thers is pending HORN_LIGHT request");
                            } else if(getflashLightsStatusValue.equals(SXMTelematicsResourceModelEnums.TelematcisSubServiceType.LIGHT_ONLY.getValue())) {
                                statusError.onError(response, "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "Thers is pending LIGHT_ONLY request");
                            } else if(getflashLightsStatusValue.equals(SXMTelematicsResourceModelEnums.TelematcisSubServiceType.HORN_ONLY.getValue())) {
                                statusError.onError(response, "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "Thers is pending HORN_ONLY request");
                            }

                        }
                        else {
                            // With no status entry the horn and light command goes out directly,
                            // matching the door methods.
                            SXMTelematicsManagers.getInstance().flashLights(conversationId, remoteCommand, callback);
                        }
                    }
                });
    }


    /**
     * command is sent as the command query parameter and also used in the pending
     * message. subsets is sent as the subsets query parameter.
     */
    public void executeRemoteEngineStart(String conversationId, String command,
                                         String subsets,
                                         final StatusError statusError,
                                         RemoteStartWithSchedule remoteStart,
                                         SXMTelematicsApiCallback<Response> callback) {

        // The same singleton sends the status query with the caller's command and subsets. When
        // allowed, it then calls remoteStart with the RemoteStartWithSchedule body and the
        // caller's callback.
        getInstance().getRemoteEngineStatus(conversationId, command, subsets,
                new SXMTelematicsApiCallback<Response>() {
                    @Override
                    public void onFailure(SXMTelematicsError teleMaticsError) {
                        // On a failed status query only statusError hears about it, with the raw
                        // response and an empty detail.
                        statusError.onError(teleMaticsError.getRawResponse(), "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS, "");
                    }

                    @Override
                    public void onSuccess(Map<String, Object> responseBody, Response response) {
                        if (responseBody.containsKey("status"))
                        {
                            String statusData = (String) responseBody.get("status");
                            if (statusData!=null && (statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.CANCELLATION_SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.SUCCESS_EXECUTION_CONFIRMED.getValue())
                                    || statusData.equals(SXMTelematicsResourceModelEnums.ServiceStatusType.FAILED.getValue()))) {
                                // An accepted status leads to remoteStart regardless of command,
                                // so a STOP command still sends the remoteStart body.
                                SXMTelematicsManagers.getInstance().remoteStart(conversationId, remoteStart, callback);
                            } else if(command.equals("START")){
                                statusError.onError(response, "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS,
                                        "There is pending Engine "+command+" request");
                            } else if(command.equals("STOP")){
                                statusError.onError(response, "Failed", SXMTelematicsErrorConstants.ERROR_REMOTE_STATUS,
                                        "There is pending Engine "+command+" request");
                            }
                        }
                        else {
                            // A body with no status entry lets remoteStart go ahead, as in the
                            // other composite methods.
                            SXMTelematicsManagers.getInstance().remoteStart(conversationId, remoteStart, callback);
                        }
                    }
                });
    }

    public void getScheduledRemainderNotification(String conversationId , String serviceType,SXMTelematicsApiCallback<Response> callback){
        // serviceType follows the account id and VIN and selects which reminder notifications are
        // returned.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getScheduledRemainderNotification(conversationId,mAccountId,mVin,serviceType,callback);
    }

    public void sendScheduleRemainder(String conversationId , ScheduleRemainder scheduleRemainder , SXMTelematicsApiCallback<Response> callback){
        // The ScheduleRemainder body goes before the account id and VIN in this POST.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().sendScheduleRemainder(conversationId,scheduleRemainder,mAccountId,mVin,callback);
    }

    public void getScheduledRemainderStatus(String conversationId , String serviceRequestId,SXMTelematicsApiCallback<Response> callback){
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getScheduledRemainderStatus(conversationId,mAccountId,mVin,serviceRequestId,callback);
    }

    public void cancelScheduleRemainder(String conversationId , String methodOverride, Pin pin, String reminderId,  SXMTelematicsApiCallback<Response> callback){
        // The caller's override and Pin precede the stored identifiers, and reminderId comes last.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().cancelScheduleRemainder(conversationId,methodOverride,pin,mAccountId,mVin,reminderId,callback);
    }

    public void unregisterPushNotification(String conversationId, String deviceToken, String vin, SXMTelematicsApiCallback<Response> callback){
        // The vin comes before the device token in this call.
        mSXMTelematicsServiceProvider.getTeleMaticsDELETEService().unregisterPushNotification(conversationId,mAccountId, vin, deviceToken, callback);
    }

    /**
     * The ids come first and the ScheduleRemainder body last, unlike sendScheduleRemainder, which
     * puts its body before the account id and VIN.
     */
    public void   updateScheduledReminder(String conversationId, String serviceRequestId, ScheduleRemainder triggerSchedule, SXMTelematicsApiCallback<Response> callback ){
        mSXMTelematicsServiceProvider.getTeleMaticsPUTService().updateScheduledReminder(conversationId,mAccountId,mVin,serviceRequestId,triggerSchedule,callback);
    }

    public void generateNewAgreementNotification(String conversationId, NotificationSendType notificationSendType, SXMTelematicsApiCallback<Response> callback) {
        // NotificationSendType follows the account id and VIN. generateNewAuthCodeNotification
        // below has the same order but calls generateNewAuthorizationCodeNotification.
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().generateNewAgreementNotification(conversationId, mAccountId, mVin, notificationSendType, callback);
    }

    public void generateNewAuthCodeNotification(String conversationId, NotificationSendType notificationSendType, SXMTelematicsApiCallback<Response> callback) {
        mSXMTelematicsServiceProvider.getTeleMaticsPOSTService().generateNewAuthorizationCodeNotification(conversationId, mAccountId, mVin, notificationSendType, callback);
    }

    public void getAssistanceCallNumber(String conversationId, String tspId, SXMTelematicsApiCallback<Response> callback) {
        // Delegates to getHelpAssistanceCallNumber with tspId as the only identifier, so neither
        // stored id is sent.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getHelpAssistanceCallNumber(conversationId, tspId, callback);
    }

    public void getVehicleInformationByVin(String conversationId, String vin, SXMTelematicsApiCallback<Response> callback) {
        // Only the caller's vin is sent. mAccountId is not used, unlike getVehicleInfo, which
        // pairs the vin with the stored account id.
        mSXMTelematicsServiceProvider.getTeleMaticsGETService().getVehicleInformationByVin(conversationId, vin, callback);
    }
}
