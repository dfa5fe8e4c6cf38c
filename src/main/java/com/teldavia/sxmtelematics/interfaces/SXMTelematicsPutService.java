/*
 * Declares the asynchronous HTTP PUT calls a client makes to update telematics settings and
 * account data on a remote service, with Retrofit generating the implementation from the
 * annotations. Every call carries a CV-ConversationId header, fills its URL placeholders from
 * @Path arguments, and sends one @Body object through the adapter's converter. That body is a
 * request model, an ArrayList of models, or an ArrayList of strings. Each method returns void, and
 * the outcome arrives later through the callback passed last, typed to Retrofit's raw Response so
 * no response body is mapped into a model. The methods share no state and need no call order among
 * themselves.
 */
package com.teldavia.sxmtelematics.interfaces;

import com.teldavia.sxmtelematics.requestmodels.ActivateCurfew;
import com.teldavia.sxmtelematics.requestmodels.GeofenceSchedule;
import com.teldavia.sxmtelematics.requestmodels.Notification;
import com.teldavia.sxmtelematics.requestmodels.NotificationPreferences;
import com.teldavia.sxmtelematics.requestmodels.Radius;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.requestmodels.RemoteStartWithSchedule;
import com.teldavia.sxmtelematics.requestmodels.RemoteUpdateNotificationPreference;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlert;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlertNotPrefObject;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlertReportConfig;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlertSchedule;
import com.teldavia.sxmtelematics.requestmodels.VehicleHealthReport;
import com.teldavia.sxmtelematics.requestmodels.geofence.GeoFenceOptionalSchedule;
import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;
import com.teldavia.sxmtelematics.requestmodels.notification.ScheduleRemainder;
import com.teldavia.sxmtelematics.requestmodels.poi.Poi;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.AddUserToSubscriber;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.AuthorizationInfo;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.PaymentDetails;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdatePin;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdatePrimarySubscriber;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.UpdateVehicleDetails;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;

import java.util.ArrayList;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface SXMTelematicsPutService {

    //Put Contact Receive Notification Information
    @PUT("/notification/accounts/{accountId}/vehicles/{vin}/notifications")
    public void updateNotificationContact(@Header("CV-ConversationId") String conversationID,
                                          @Body ContactReceiveNotifications contactReceiveNotification, @Path("accountId") String accountId,
                                          @Path("vin") String vin, SXMTelematicsApiCallback<Response> putContactNotificationCallback);

    //Update Remote Door Notification Preference
    @PUT("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/notifications")
    public void updateRemoteDoorNotificationPreference(@Header("CV-ConversationId") String conversationID,
                                                       @Body Notification notification, @Path("registrationId") String registrationId,
                                                       @Path("vin") String vin, SXMTelematicsApiCallback<Response> remoteDoorNotificationPreferenceCallback);


    //Update Remote Wipe Notification Preference
    @PUT("/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe/notifications")
    public void updateRemoteDataWipeNotificationPreference(@Header("CV-ConversationId") String conversationID, @Body ArrayList<RemoteUpdateNotificationPreference> notificationPreferenceArray,
                                                           @Path("accountId") String accountId, @Path("vin") String vin,
                                                           SXMTelematicsApiCallback<Response> remoteDataWipeNotificationPreferenceCallback);


    //Update ModifyGeofence Preference
    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}")
    public void modifyGeofencePreference(@Header("CV-ConversationId") String conversationID, @Path("accountId") String accountId,
                                         @Path("vin") String vin, @Path("id") String id, @Body GeoFenceOptionalSchedule geoGence,
                                         SXMTelematicsApiCallback<Response> modifyGeofenceCallback);

    //Update UpdateGeofenceMonitor
    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/{serviceRequestId}")
    public void updateGeofenceMonitor(@Header("CV-ConversationId") String conversationID, @Path("accountId") String accountId,
                                      @Path("vin") String vin, @Path("serviceRequestId") String serviceRequestID,
                                      @Body GeoFenceOptionalSchedule geoFenceSchedule, SXMTelematicsApiCallback<Response> updateGeofenceMonitorCallBack);

    //Update UpdateGeofenceSchedule
    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/geofence/{geofenceId}/schedules/{scheduleId}")
    public void updateGeofenceSchedule(@Header("CV-ConversationId") String conversationID, @Body GeofenceSchedule geofenceScheduleObject, @Path("accountId") String accountId,
                                       @Path("vin") String vin, @Path("geofenceId") String geofenceId, @Path("scheduleId") String scheduleId, SXMTelematicsApiCallback<Response> updateGeofenceScheduleCallback);


    //Update the Geofence Notifications
    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/notifications")
    public void updateGeofenceNotificationPreferences(@Header("CV-ConversationId") String conversationID,
                                                      @Body ArrayList<Notification> notificationArrayList, @Path("accountId") String accountId,
                                                      @Path("vin") String vin, SXMTelematicsApiCallback<Response> geofenceNotificationPreferenceCallback);


    //Update notification preferences
    @PUT("/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/{id}")
    public void updateNotificationPreferences(@Header("CV-ConversationId") String conversationID,
                                              @Body NotificationPreferences notificationPreferences, @Path("accountId") String accountId,
                                              @Path("vin") String vin, @Path("id") String id,
                                              SXMTelematicsApiCallback<Response> updateLocationNotificationCallback);

    //Update Notification Preferences: Upcoming Scheduled Reminders
    @PUT("/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders/{remainderId}")
    public void updateScheduledReminder(@Header("CV-ConversationId") String conversationID,
                                        @Path("accountId") String accountId, @Path("vin") String vin,
                                        @Path("remainderId") String remainderID, @Body ScheduleRemainder scheduleRemainderObject,
                                        SXMTelematicsApiCallback<Response> updateScheduledReminderCallaBack);


    //Update RemoteEngine Notification Preference
    @PUT("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/notifications")
    public void updateRemoteEngineNotificationPreference(@Header("CV-ConversationId") String conversationID,
                                                         @Body ArrayList<RemoteUpdateNotificationPreference> remoteUpdateNotificationPreferenceArray, @Path("accountId") String accountId,
                                                         @Path("vin") String vin, SXMTelematicsApiCallback<Response> remoteEngineNotificationPreferenceCallback);

    //Update RemoteEngine Start Schedule

    @PUT("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/{serviceRequestId}")
    public void updateRemoteEngineStartSchedule(@Header("CV-ConversationId") String conversationID,
                                                @Body RemoteStartWithSchedule remoteEngineStartScheduleObject, @Path("accountId") String accountId,
                                                @Path("vin") String vin, @Path("serviceRequestId") String serviceRequestId,
                                                SXMTelematicsApiCallback<Response> updateRemoteEngineScheduleCallback);


    //Put RemoteEngine Start Delay
    @PUT("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/{serviceRequestId}")
    public void updateRemoteEngineStartDelay(@Header("CV-ConversationId") String conversationID,
                                             @Body RemoteCommand rCommand, @Path("accountId") String accountId,
                                             @Path("vin") String vin, @Path("serviceRequestId") String serviceRequestID,
                                             SXMTelematicsApiCallback<Response> updateRemoteEngineObjectCallback);

    //Update Speed Alert notification Preference
    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/notifications")
    public void updateSpeedAlertNotificationPreference(@Header("CV-ConversationId") String conversationID,
                                                       @Body SpeedAlertNotPrefObject object, @Path("accountId") String accountId,
                                                       @Path("vin") String vin, SXMTelematicsApiCallback<Response> speedAlertNotificationPreferenceCallBack);


    //Update SpeedAlert
    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/{serviceRequestId}")
    public void updateSpeedAlert(@Header("CV-ConversationId") String conversationID, @Body SpeedAlert speedAlertObject,
                                 @Path("accountId") String accountId, @Path("vin") String vin,
                                 @Path("serviceRequestId") String serviceRequestId, SXMTelematicsApiCallback<Response> updateSpeedAlertCallBack);

    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules/{scheduleId}")
    public void updateSpeedAlertSchedule(@Header("CV-ConversationId") String conversationID, @Body SpeedAlertSchedule speedAlertScheduleObject,
                                         @Path("scheduleId") String scheduleId, @Path("accountId") String accountId,
                                         @Path("vin") String vin,
                                         SXMTelematicsApiCallback<Response> updateSpeedAlertScheduleCallBack);


    //Update SpeedAlert ReportConfig
    @PUT("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/reports")
    public void updateSpeedAlertReportConfig(@Header("CV-ConversationId") String conversationID,
                                             @Body SpeedAlertReportConfig speedAlertReportConfigObject, @Path("accountId") String accountID,
                                             @Path("vin") String vin, SXMTelematicsApiCallback<Response> updateSpeedAlertReportCallback);


    //update Remote Horn notification
    @PUT("/remote/accounts/{accountId}/vehicles/{vin}/remote-horn-and-lights/notifications")
    public void updateRemoteHornLightNotificationPreference(@Header("CV-ConversationId") String conversationID, @Body ArrayList<RemoteUpdateNotificationPreference> remoteUpdateNotificationPreferenceArray,
                                                            @Path("accountId") String accountId, @Path("vin") String vin,
                                                            SXMTelematicsApiCallback<Response> updateHornNotificationCallback);

    //Update PartiesAccountinfo
    @PUT("/subscription/accounts/{accountId}/parties/{partyId}")
    public void updatePartiesAccountInfo(@Header("CV-ConversationId") String conversationId, @Body AddUserToSubscriber userToSubscriberObject, @Path("accountId") String accountId,
                                         @Path("partyId") String party_id, SXMTelematicsApiCallback<Response> updateAccountInfo);


    //Update Payment Method
    @PUT("/subscription/accounts/{accountId}/paymentMethods/{methodId}")
    public void updatePaymentMethod(@Header("CV-ConversationId") String conversationId, @Body PaymentDetails paymentDetailsObject, @Path("accountId") String accountId,
                                    @Path("methodId") String methodId, SXMTelematicsApiCallback<Response> updatePaymentMethodCallBack);


    //Update Pin
    @PUT("/subscription/accounts/{accountId}/vehicle/{vin}/pin")
    public void updatePin(@Header("CV-ConversationId") String conversationId, @Body UpdatePin pin, @Path("accountId") String accountId,
                          @Path("vin") String vin, SXMTelematicsApiCallback<Response> updatePinApiCallBack);


    //Update UserinPrimary Subscription
    @PUT("/subscription/accounts/{accountId}/primarySubscriber/authorization")
    public void updatePrimarySubscriptionAuthorization(@Header("CV-ConversationId") String conversationId, @Body AuthorizationInfo authorizationInfoObject,
                                                       @Path("accountId") String accountId, SXMTelematicsApiCallback<Response> authorizationCallBack);


    //Update Primary Subscription Account

    @PUT("/subscription/accounts/{accountId}/primarySubscriber")
    public void updateSubscriptionAccount(@Header("CV-ConversationId") String conversationId, @Body UpdatePrimarySubscriber primarySubscriberObject,
                                          @Path("accountId") String accountId, SXMTelematicsApiCallback<Response> updatePrimarySubscriptionAccountCallBack);


    //Update vehicle details
    @PUT("/subscription/accounts/{accountId}/vehicles/{vin}")
    public void updateVehicle(@Header("CV-ConversationId") String conversationId, @Body UpdateVehicleDetails updateVehicleDetails,
                              @Path("accountId") String accountId, @Path("vin") String vin,
                              SXMTelematicsApiCallback<Response> updateVehicleCallBack);


    //Update Point Of Interest
    @PUT("/location/accounts/{accountId}/vehicles/{vin}/poi/favorites/{poiId}")
    public void updatePoiInFavorites(@Header("CV-ConversationId") String conversationId, @Body Poi poiObject,
                                     @Path("poiId") String poiId, @Path("accountId") String accountId,
                                     @Path("vin") String vin, SXMTelematicsApiCallback<Response> updatePoiInFavoriteCallBack);

    //Update Vehicle Health Report Preferences

    @PUT("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/vehicle-health-report-preference")
    public void updateVehicleHealthPreferences(@Header("CV-ConversationId") String conversationId,
                                               @Body VehicleHealthReport vehicleHealthReport, @Path("registrationId") String registrationID,
                                               @Path("vin") String vin, SXMTelematicsApiCallback<Response> vehicleHealthReportCallback);



    // Use PUT  sends the Valet Alert config to the SXM server.
    @PUT("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert/{serviceRequestId}")
    public void updateValetAlert(@Header("CV-ConversationId") String conversationId,
                                 @Body Radius radius,
                                 @Path("registrationId") String registrationID,
                                 @Path("vin") String vin, @Path("serviceRequestId") String serviceRequestId,
                                 SXMTelematicsApiCallback<Response> updateValetAlertCallBack);

    // Use PUT  sends the Curfew Alert config to the SXM server.
    @PUT("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert/{serviceRequestId}")
    public void updateCurfewAlert(@Header("CV-ConversationId") String conversationId,
                                  @Body ActivateCurfew curfew,
                                  @Path("registrationId") String registrationID,
                                  @Path("vin") String vin, @Path("serviceRequestId") String serviceRequestId,
                                  SXMTelematicsApiCallback<Response> updateCurfewAlertCallBack);

    // Use PUT  for acknowledging DTC Codes.
    @PUT("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/auto-dtc")
    public void acknowledgeAutoDtc(@Header("CV-ConversationId") String conversationId,
                                   @Body ArrayList<String> codeList,
                                   @Path("registrationId") String registrationId,
                                   @Path("vin") String vin,
                                   SXMTelematicsApiCallback<Response> autodtcCallBack);

    // Use PUT  for Maintenance Alerts.
    @PUT("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/maintenance-alerts")
    public void acknowledgeMaintenanceAlerts(@Header("CV-ConversationId") String conversationId,
                                             @Body ArrayList<String> codeList,
                                             @Path("registrationId") String registrationId,
                                             @Path("vin") String vin,
                                             SXMTelematicsApiCallback<Response> maintenanceAlertsCallBack);
}
