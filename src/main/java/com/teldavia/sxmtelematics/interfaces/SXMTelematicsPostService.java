/*
 * Declares the POST calls a client makes to the telematics platform for tokens, credentials,
 * accounts, billing, location, remote commands, geofences, notifications, speed alerts, curfew,
 * valet alerts and telemetry. Retrofit builds the implementation: each method fills the URL
 * placeholders from its @Path arguments, serializes the @Body object as the request body, and
 * sends the caller's conversation ID in the CV-ConversationId header. Cancel and delete calls
 * still use POST but carry an X-Http-Method-Override header, whose value the caller supplies. Some
 * pairs share one path and differ only in body or override header, such as createPin and
 * validatePIN, or lockDoor and unlockDoor.
 */
package com.teldavia.sxmtelematics.interfaces;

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
import com.teldavia.sxmtelematics.requestmodels.NotificationPreferences;
import com.teldavia.sxmtelematics.requestmodels.Pin;
import com.teldavia.sxmtelematics.requestmodels.Radius;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.requestmodels.RemoteStart;
import com.teldavia.sxmtelematics.requestmodels.RemoteStartWithSchedule;
import com.teldavia.sxmtelematics.requestmodels.ServiceRequestId;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlert;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlertSchedule;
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
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.CreateSubscription;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.DriverList;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.PaymentDetails;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.VehicleInfo;
import com.teldavia.sxmtelematics.requestmodels.subscription.express.CreateExpressAccount;
import com.teldavia.sxmtelematics.requestmodels.subscription.products.CalculateEligibleProducts;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;

import java.util.HashMap;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public interface SXMTelematicsPostService {

    //region Non Vehicle

    /**
     * Requests access tokens from the telematics platform.
     * <p/>
     *
     * @param convoID    unique conversation ID
     * @param fieldsBody field parameters to post
     */
    @POST("/idm/oauth2/access_token")
    void getTokens(@Header("CV-ConversationId") String convoID,
                          @Body HashMap<String, String> fieldsBody,
                          SXMTelematicsApiCallback<Response> callback);

    /**
     * Sends a change security PIN request. POST /v1/services/change-pin
     */
    @POST("/v1/services/change-pin")
    void changeSecurityPin(@Header("CV-ConversationId") String convoID,
                                  @Body CredentialsChange fieldsBody,
                                  SXMTelematicsApiCallback<Response> callback);

    /**
     * Updates the security question and answers. POST /v1/services/change-security-question-and-answer
     */
    @POST("/v1/services/change-security-question-and-answer")
    void updateSecurityQuestionAndAnswers(@Header("CV-ConversationId") String convoID,
                                                 @Body CredentialsChange fieldsBody,
                                                 SXMTelematicsApiCallback<Response> callback);

    /**
     * Create new Authorization Code Notification
     * POST /notification/accounts/{accountId}/vehicles/{vin}/notifications/authCode
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/notifications/authCode")
    void generateNewAuthorizationCodeNotification(@Header("CV-ConversationId") String convoID,
                                                         @Path("accountId") String accountId,
                                                         @Path("vin") String vin,
                                                         @Body NotificationSendType notificationSendTypeBody,
                                                         SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Accounts

    /**
     * Create a Security PIN under the provided account ID and vehicle VIN
     * POST /subscription/accounts/{accountId}/vehicle/{vin}/pin
     */
    @POST("/subscription/accounts/{accountId}/vehicle/{vin}/pin")
    void createPin(@Header("CV-ConversationId") String convoID,
                          @Body Pin fieldsBody,
                          @Path("accountId") String accountId,
                          @Path("vin") String vin,
                          SXMTelematicsApiCallback<Response> callback);


    /**
     * Posts a PIN value to check that it is valid
     * POST /subscription/accounts/{accountId}/vehicle/{vin}/pin
     */
    @POST("/subscription/accounts/{accountId}/vehicle/{vin}/pin")
    void validatePIN(@Header("CV-ConversationId") String convoID,
                            @Body Pin fieldsBody,
                            @Path("accountId") String accountId,
                            @Path("vin") String vin,
                            SXMTelematicsApiCallback<Response> callback);


    /**
     * Changes the customer Security PIN
     * POST /v1/sms/accounts/{registrationId}/vehicles/{vin}/subscribers/{conatctId}/change-pin
     */
    @Deprecated
    @POST("/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscribers/{conatctId}/change-pin")
    void changePIN(@Header("CV-ConversationId") String convoID,
                          @Body ChangePin fieldsBody,
                          @Path("registrationId") String registrationId,
                          @Path("vin") String vin,
                          @Path("conatctId") String contactId,
                          SXMTelematicsApiCallback<Response> callback);


    /**
     * Add a user to a subscriber account
     * POST /subscription/accounts/{accountId}/parties
     */
    @POST("/subscription/accounts/{accountId}/parties")
    void addUserToSubscriberAccount(@Header("CV-ConversationId") String convoID,
                                           @Body AddUserToSubscriber fieldsBody,
                                           @Path("accountId") String accountId,
                                           SXMTelematicsApiCallback<Response> callback);


    /**
     * Add a vehicle to an existing account
     * POST /subscription/accounts/{accountId}/vehicles
     */
    @POST("/subscription/accounts/{accountId}/vehicles")
    void addVehicleToAccount(@Header("CV-ConversationId") String convoID,
                                    @Body VehicleInfo fieldsBody,
                                    @Path("accountId") String accountId,
                                    SXMTelematicsApiCallback<Response> callback);


    /**
     * Add a payment method to an existing account
     * POST /subscription/accounts/{accountId}/paymentMethods
     */
    @POST("/subscription/accounts/{accountId}/paymentMethods")
    void addPaymentMethodToAccount(@Header("CV-ConversationId") String convoID,
                                          @Body PaymentDetails fieldsBody,
                                          @Path("accountId") String accountId,
                                          SXMTelematicsApiCallback<Response> callback);


    /**
     * Add the list of drivers to a vehicle for the given account
     * POST /subscription/accounts/{accountId}/vehicles/{vin}/drivers
     */
    @POST("/subscription/accounts/{accountId}/vehicles/{vin}/drivers")
    void addDriversToVehicle(@Header("CV-ConversationId") String convoID,
                                    @Body DriverList driverListBody,
                                    @Path("accountId") String accountId,
                                    @Path("vin") String vin,
                                    SXMTelematicsApiCallback<Response> callback);


    /**
     * Create an express account
     * POST /subscription/accounts/express
     */
    @POST("/subscription/accounts/express")
    void createExpressAccount(@Header("CV-ConversationId") String convoID,
                                     @Body CreateExpressAccount fields,
                                     SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Services


    /**
     * Query a list of dealers with the given search criteria.
     * <p>
     * POST /subscription/dealers
     */
    @POST("/subscription/dealers")
    void queryDealersWithSearchCriteria(@Header("CV-ConversationId") String convoID,
                                               @Body DealerQuery dealerQueryBody,
                                               SXMTelematicsApiCallback<Response> callback);

    /**
     * Calculate eligible products. POST /subscription/products/productOffers
     */
    @POST("/subscription/products/productOffers")
    void calculateEligibleProducts(@Header("CV-ConversationId") String convoID,
                                          @Body CalculateEligibleProducts calculateEligibleProductsBody,
                                          SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Billing

    /**
     * Create subscriptions. POST /subscription/billing/subscriptions
     */
    @POST("/subscription/billing/subscriptions")
    void createSubscriptions(@Header("CV-ConversationId") String convoID,
                                    @Body CreateSubscriptions fieldsBody,
                                    SXMTelematicsApiCallback<Response> callback);


    /**
     * Calculate sales tax for products. POST /subscription/billing/salesTax
     */
    @POST("/subscription/billing/salesTax")
    void salesTaxDetails(@Header("CV-ConversationId") String convoID,
                                @Body GetSalesTax fieldsBody,
                                SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Accounts

    /**
     * Create a new subscription account. POST /subscription/accounts
     */
    @POST("/subscription/accounts")
    void createSubscriptionAccount(@Header("CV-ConversationId") String convoID,
                                          @Body CreateSubscription fieldsBody,
                                          SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Location

    /**
     * Sends a Geocode to get an Address back in the response.
     */
    @POST("/location/postalAddress")
    void getAddressFromGeocode(@Header("CV-ConversationId") String convoID,
                                      @Body Coordinate fieldsBody,
                                      SXMTelematicsApiCallback<Response> callback);


    /**
     * Sends an Address to get a GeoCode back in the response.
     */
    @POST("/location/geocode")
    void getGeoCodeFromAddress(@Header("CV-ConversationId") String convoID,
                                      @Body Address fieldsBody,
                                      SXMTelematicsApiCallback<Response> callback);


    /**
     * Sends an Address to be validated.
     */
    @POST("/location/validateAddress")
    void validateGeoCodeFromAddress(@Header("CV-ConversationId") String convoID,
                                           @Body Address fieldsBody,
                                           SXMTelematicsApiCallback<Response> callback);


    /**
     * Searches points of interest.
     */
    @POST("/location/poi")
    void searchPoiByLatLongName(@Header("CV-ConversationId") String convoID,
                                       @Body POISearch poiSearchBody,
                                       SXMTelematicsApiCallback<Response> callback);

    /**
     * Sends a poi to a vehicle.
     */
    @POST("/location/accounts/{accountId}/vehicles/{vin}/poi")
    void sendPoiToVehicle(@Header("CV-ConversationId") String convoID,
                                 @Path("vin") String vin,
                                 @Path("accountId") String accountId,
                                 @Body PoiRequest poiRequestBody,
                                 SXMTelematicsApiCallback<Response> callback);


    /**
     * Saves a poi to the favorites of a vehicle.
     */
    @POST("/location/accounts/{accountId}/vehicles/{vin}/poi/favorites")
    void savePoiToFavorites(@Header("CV-ConversationId") String convoID,
                                   @Path("vin") String vin,
                                   @Path("accountId") String accountId,
                                   @Body Poi poiBody,
                                   SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Remote

    /**
     * Send a remote door lock request for the vehicle
     * POST /remote/accounts/{registrationId}/vehicles/{vin}/remote-door
     */
    @POST("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door")
    void lockDoor(@Header("CV-ConversationId") String convoID,
                         @Body RemoteCommand fieldsBody,
                         @Path("registrationId") String registrationId,
                         @Path("vin") String vin,
                         SXMTelematicsApiCallback<Response> callback);

    /**
     * Send a remote horn and lights request for the vehicle
     * POST /remote/accounts/{registrationId}/vehicles/{vin}/remote-horn-and-lights
     */
    @POST("/remote/accounts/{registrationId}/vehicles/{vin}/remote-horn-and-lights")
    void flashLights(@Header("CV-ConversationId") String convoID,
                            @Body RemoteCommand fieldsBody,
                            @Path("registrationId") String registrationId,
                            @Path("vin") String vin,
                            SXMTelematicsApiCallback<Response> callback);

    /**
     * Request a remote engine start for the vehicle
     * POST /remote/accounts/{registrationId}/vehicles/{vin}/remote-engine
     */
    @POST("/remote/accounts/{registrationId}/vehicles/{vin}/remote-engine")
    void remoteStart(@Header("CV-ConversationId") String convoID,
                            @Body RemoteStartWithSchedule fieldsBody,
                            @Path("registrationId") String registrationId,
                            @Path("vin") String vin,
                            SXMTelematicsApiCallback<Response> callback);

    /**
     * Send a remote door unlock request for the vehicle
     * POST /remote/accounts/{registrationId}/vehicles/{vin}/remote-door
     */
    @POST("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door")
    void unlockDoor(@Header("CV-ConversationId") String convoID,
                           @Body RemoteCommand fieldsBody,
                           @Path("registrationId") String registrationId,
                           @Path("vin") String vin,
                           SXMTelematicsApiCallback<Response> callback);

    /**
     * Create a remote engine start schedule for the vehicle
     * POST /remote/accounts/{accountId}/vehicles/{vin}/remote-engine/schedule
     */
    @POST("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/schedule")
    void createRemoteEngineStartSchedule(@Header("CV-ConversationId") String convoId,
                                                @Body EngineStartSchedule request,
                                                @Path("accountId") String accountId,
                                                @Path("vin") String vin,
                                                SXMTelematicsApiCallback<Response> callback);

    /**
     * Cancels the Remote Engine Start Service Request
     */
    @POST("/remote/accounts/{registrationId}/vehicles/{vin}/remote-engine/{service-request-id}")
    void cancelRemoteStartRequest(@Header("CV-ConversationId") String convoID,
                                         @Header("X-Http-Method-Override") String methodRun,
                                         @Body RemoteStart fieldsBody,
                                         @Path("registrationId") String registrationId,
                                         @Path("vin") String vin,
                                         @Path("service-request-id") String serviceRequestId,
                                         SXMTelematicsApiCallback<Response> callback);


    /**
     * Will Execute the Remote Data Wipe Command of a Vehicle.
     */
    @POST("/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe")
    void executeRemoteDataWipeCommand(@Header("CV-ConversationId") String convoID,
                                             @Body Pin fieldsBody,
                                             @Path("accountId") String accountId,
                                             @Path("vin") String vin,
                                             SXMTelematicsApiCallback<Response> callback);


    /**
     * Cancel the existing remote DOOR command.
     */
    @POST("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/{serviceRequestId}")
    void cancelScheduledDoorRequest(@Header("CV-ConversationId") String convoID,
                                           @Header("X-Http-Method-Override") String methodRun,
                                           @Body CancelRemoteDoorRequest fieldsBody,
                                           @Path("registrationId") String registrationId,
                                           @Path("vin") String vin,
                                           @Path("serviceRequestId") String serviceRequestId,
                                           SXMTelematicsApiCallback<Response> callback);


    /**
     * Cancel the existing remote Horn & Lights command.
     */
    @POST("/remote/accounts/{accountId}/vehicles/{vin}/remote-horn-and-lights/{service-request-id}")
    void cancelScheduledflashLightsRequest(@Header("CV-ConversationId") String convoID,
                                                  @Header("X-Http-Method-Override") String methodRun,
                                                  @Body CancelHornLights fieldsBody,
                                                  @Path("accountId") String accountId,
                                                  @Path("vin") String vin,
                                                  @Path("service-request-id") String serviceRequestId,
                                                  SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region GeoFence

    /**
     * Create GeoFence. POST /monitor/accounts/{accountId}/vehicles/{vin}/geofences
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences")
    void createGeofence(@Header("CV-ConversationId") String convoID,
                               @Body GeoFence geoFenceBody,
                               @Path("accountId") String accountId,
                               @Path("vin") String vin,
                               SXMTelematicsApiCallback<Response> callback);


    /**
     * Create geofence Monitoring
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors")
    void createGeofenceMonitor(@Header("CV-ConversationId") String convoID,
                                      @Path("accountId") String accountId,
                                      @Path("vin") String vin,
                                      @Body GeoFenceOptionalSchedule fieldsBody,
                                      SXMTelematicsApiCallback<Response> callback);

    /**
     * Create valet geofence Monitoring
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet")
    void createValetGeofenceMonitor(@Header("CV-ConversationId") String convoID,
                                           @Body GeofenceValetRadius fieldsBody,
                                           @Path("accountId") String accountId,
                                           @Path("vin") String vin,
                                           SXMTelematicsApiCallback<Response> callback);


    /**
     * Schedule the given vehicle Geofence monitor
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}/schedules
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}/schedules")
    void scheduleGeofenceMonitor(@Header("CV-ConversationId") String convoID,
                                        @Body GeofenceSchedule fieldsBody,
                                        @Path("accountId") String accountId,
                                        @Path("vin") String vin,
                                        @Path("geofenceId") String geofenceId,
                                        SXMTelematicsApiCallback<Response> callback);

    /**
     * Activate the given geofence
     * POST /monitor/accounts/{registrationId}/vehicles/{vin}/geofences/{id}/activate
     */
    @POST("/monitor/accounts/{registrationId}/vehicles/{vin}/geofences/{id}/activate")
    void activateGeoFence(@Header("CV-ConversationId") String convoID,
                                 @Body ActivateGeoFence fieldsBody,
                                 @Path("registrationId") String accountId,
                                 @Path("vin") String vin,
                                 @Path("id") String id,
                                 SXMTelematicsApiCallback<Response> callback);


    /**
     * Deactivate the given geofence
     * <p>
     * POST /monitor/accounts/{registrationId}/vehicles/{vin}/geofences/{id}/deactivate
     */
    @POST("/monitor/accounts/{registrationId}/vehicles/{vin}/geofences/{id}/deactivate")
    void deactivateGeoFence(@Header("CV-ConversationId") String convoID,
                                   @Body ServiceRequestId fieldsBody,
                                   @Path("registrationId") String accountId,
                                   @Path("vin") String vin,
                                   @Path("id") String id,
                                   SXMTelematicsApiCallback<Response> callback);


    /**
     * Create the given geofence as a monitor for the vehicle
     * <p>
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}/monitors
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}/monitors")
    void activateGeofencePreference(@Header("CV-ConversationId") String convoID,
                                           @Body ActivateGeofenceScheduledPreference fieldsBody,
                                           @Path("accountId") String accountId,
                                           @Path("vin") String vin,
                                           @Path("id") String id,
                                           SXMTelematicsApiCallback<Response> callback);

    /**
     * Delete the given Geofence Monitor
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/{serviceRequestId}")
    void cancelGeofenceMonitor(@Header("CV-ConversationId") String convoID,
                                      @Header("X-Http-Method-Override") String methodRun,
                                      @Path("accountId") String accountId,
                                      @Path("vin") String vin,
                                      @Path("serviceRequestId") String serviceRequestId,
                                      @Body Pin pinBody,
                                      SXMTelematicsApiCallback<Response> callback);


    /**
     * Delete the given valet Geofence Monitor
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet/{serviceRequestId}")
    void cancelGeofenceMonitorForValet(@Header("CV-ConversationId") String convoID,
                                              @Header("X-Http-Method-Override") String methodRun,
                                              @Path("accountId") String accountId,
                                              @Path("vin") String vin,
                                              @Path("serviceRequestId") String serviceRequestId,
                                              @Body Pin pinBody,
                                              SXMTelematicsApiCallback<Response> callback);


    /**
     * Removes the existing geofence preference with the given id.
     * <p>
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}")
    void deleteGeofencePreference(@Header("CV-ConversationId") String convoID,
                                         @Header("X-Http-Method-Override") String methodRun,
                                         @Body Pin fieldsBody,
                                         @Path("id") String id,
                                         @Path("accountId") String accountId,
                                         @Path("vin") String vin,
                                         SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Notifications

    /**
     * Adds a person as a notification contact for the vehicle
     * POST /notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/contacts
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/contacts")
    void addContactToReceiveNotification(@Header("CV-ConversationId") String convoID,
                                                @Body ContactReceiveNotifications fieldsBody,
                                                @Path("accountId") String accountId,
                                                @Path("vin") String vin,
                                                SXMTelematicsApiCallback<Response> callback);

    /**
     * Creates the notification preferences for the vehicle
     * POST /notification/accounts/{accountId}/vehicles/{vin}/notification-preferences
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences")
    void createNotificationPreferences(@Header("CV-ConversationId") String convoID,
                                              @Body NotificationPreferences fieldsBody,
                                              @Path("accountId") String accountId,
                                              @Path("vin") String vin,
                                              SXMTelematicsApiCallback<Response> callback);


    /**
     * Removes a notification contact for the vehicle
     * POST /notification/accounts/{accountId}/vehicles/{vin}/notifications/contacts/{contactId}
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/notifications/contacts/{contactId}")
    void deleteNotificationContact(@Header("CV-ConversationId") String convoID,
                                          @Header("X-Http-Method-Override") String methodRun,
                                          @Body Pin fieldsBody,
                                          @Path("accountId") String accountId,
                                          @Path("vin") String vin,
                                          @Path("contactId") String contactId,
                                          SXMTelematicsApiCallback<Response> callback);

    /**
     * Sends a reminder notification
     * POST /notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders")
    void sendScheduleRemainder(@Header("CV-ConversationId") String convoID,
                                      @Body ScheduleRemainder fieldsBody,
                                      @Path("accountId") String accountId,
                                      @Path("vin") String vin,
                                      SXMTelematicsApiCallback<Response> callback);

    /**
     * Cancels a reminder notification
     * POST /notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders/{remainderId}
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders/{remainderId}")
    void cancelScheduleRemainder(@Header("CV-ConversationId") String convoID,
                                        @Header("X-Http-Method-Override") String methodRun,
                                        @Body Pin fieldsBody,
                                        @Path("accountId") String accountId,
                                        @Path("vin") String vin,
                                        @Path("remainderId") String remainderId,
                                        SXMTelematicsApiCallback<Response> callback);

    /**
     * Creates a new agreement notification.
     * <p>
     * POST /notification/accounts/{accountId}/vehicles/{vin}/notifications/agreement
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/notifications/agreement")
    void generateNewAgreementNotification(@Header("CV-ConversationId") String convoID,
                                                 @Path("accountId") String accountId,
                                                 @Path("vin") String vin,
                                                 @Body NotificationSendType notificationSendTypeBody,
                                                 SXMTelematicsApiCallback<Response> callback);


    /**
     * Will register a mobile device push identifier for notification services
     * <p>
     * POST /notification/accounts/{accountId}/vehicles/{vin}/push-notifications
     */
    @POST("/notification/accounts/{accountId}/vehicles/{vin}/push-notifications")
    void registerDeviceForPushNotification(@Header("CV-ConversationId") String convoID,
                                                  @Body PushNotification fieldsBody,
                                                  @Path("accountId") String accountId,
                                                  @Path("vin") String vin,
                                                  SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Speed Alerts

    /**
     * Create speed alert for the given vehicle and speed threshold
     * <p>
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts")
    void createSpeedAlertWithLimit(@Header("CV-ConversationId") String convoID,
                                          @Body SpeedAlert fieldsBody,
                                          @Path("accountId") String accountId,
                                          @Path("vin") String vin,
                                          SXMTelematicsApiCallback<Response> callback);

    /**
     * Cancel the given speed alert
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/{serviceRequestId}")
    void cancelSpeedAlert(@Header("CV-ConversationId") String convoID,
                                 @Header("X-Http-Method-Override") String methodRun,
                                 @Body Pin fieldsBody,
                                 @Path("accountId") String accountId,
                                 @Path("vin") String vin,
                                 @Path("serviceRequestId") String serviceRequestId,
                                 SXMTelematicsApiCallback<Response> callback);


    /**
     * Create speed alert schedules for the given vehicle
     * <p>
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules")
    void createSpeedAlertSchedule(@Header("CV-ConversationId") String convoID,
                                         @Body SpeedAlertSchedule fieldsBody,
                                         @Path("accountId") String accountId,
                                         @Path("vin") String vin,
                                         SXMTelematicsApiCallback<Response> callback);

    /**
     * Delete the given speed alert schedule
     * <p>
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules/{scheduleId}
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules/{scheduleId}")
    void deleteSpeedAlertSchedule(@Header("CV-ConversationId") String convoID,
                                         @Header("X-Http-Method-Override") String methodRun,
                                         @Body Pin fieldsBody,
                                         @Path("scheduleId") String scheduleId,
                                         @Path("accountId") String accountId,
                                         @Path("vin") String vin,
                                         SXMTelematicsApiCallback<Response> callback);

    /**
     * Delete all speed alert schedules for the given vehicle
     * <p>
     * POST /monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules
     */
    @POST("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules")
    void deleteAllSpeedAlertSchedules(@Header("CV-ConversationId") String convoID,
                                             @Header("X-Http-Method-Override") String methodRun,
                                             @Body Pin fieldsBody,
                                             @Path("accountId") String accountId,
                                             @Path("vin") String vin,
                                             SXMTelematicsApiCallback<Response> callback);

    //endregion

    // region Curfew

    /**
     * This API allows the caller to schedule a curfew alert for a vehicle.
     * <p>
     * POST /v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert
     */
    @POST("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert")
    void createCurfewAlertWithType(@Header("CV-ConversationId") String convoID,
                                          @Body ActivateCurfew fieldsBody,
                                          @Path("registrationId") String registrationId,
                                          @Path("vin") String vin,
                                          SXMTelematicsApiCallback<Response> callback);


    /**
     * This API allows the caller to cancel a curfew alert for a vehicle
     * <p>
     * POST /v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert/{serviceRequestId}
     */
    @POST("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert/{serviceRequestId}")
    void cancelCurfewAlert(@Header("CV-ConversationId") String convoID,
                                  @Body Pin fieldsBody,
                                  @Path("registrationId") String registrationId,
                                  @Path("vin") String vin,
                                  @Path("serviceRequestId") String serviceRequestId,
                                  SXMTelematicsApiCallback<Response> callback);
    //endregion

    // region Valet Alert

    /**
     * This API allows the caller to activate a valet alert with a radius for a vehicle.
     * <p>
     * POST /v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert
     */
    @POST("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert")
    void activateValetAlertWithRadius(@Header("CV-ConversationId") String convoID,
                                             @Body Radius fieldsBody,
                                             @Path("registrationId") String registrationId,
                                             @Path("vin") String vin,
                                             SXMTelematicsApiCallback<Response> callback);


    /**
     * This API allows the caller to cancel a valet alert for a vehicle
     * POST /v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert/{serviceRequestId}
     */
    @POST("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert/{serviceRequestId}")
    void cancelValetAlert(@Header("CV-ConversationId") String convoID,
                                 @Body Pin fieldsBody,
                                 @Path("registrationId") String registrationId,
                                 @Path("vin") String vin,
                                 @Path("serviceRequestId") String serviceRequestId,
                                 SXMTelematicsApiCallback<Response> callback);
    //endregion

    // region Telemetry

    /**
     * Send a dashboard data request to the vehicle
     * POST /telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/dashboard
     */
    @POST("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/dashboard")
    void sendDashboardRequestToVehicle(@Header("CV-ConversationId") String convoID,
                                       @Body Pin fieldsBody,
                                       @Path("accountId") String accountId,
                                       @Path("vin") String vin,
                                       SXMTelematicsApiCallback<Response> callback);

    /**
     * Send an idle fuel and cabin temperature request to the vehicle
     * POST /telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/idleFuelCabinTemp
     */
    @POST("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/idleFuelCabinTemp")
    void sendFuelAndCabinTemperatureRequestToVehicle(@Header("CV-ConversationId") String convoID,
                                                     @Body Pin fieldsBody,
                                                     @Path("accountId") String accountId,
                                                     @Path("vin") String vin,
                                                     SXMTelematicsApiCallback<Response> callback);

    /**
     * Send a location request to the vehicle
     * POST /telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/location
     */
    @POST("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/location")
    void sendLocationRequestToVehicle(@Header("CV-ConversationId") String convoID,
                                      @Body Pin fieldsBody,
                                      @Path("accountId") String accountId,
                                      @Path("vin") String vin,
                                      SXMTelematicsApiCallback<Response> callback);
    //endregion


}
