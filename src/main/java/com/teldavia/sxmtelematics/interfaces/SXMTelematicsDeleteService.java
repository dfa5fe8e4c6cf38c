/*
 * Declares Retrofit DELETE endpoints for monitor, notification, subscription, location and remote
 * resources. Each method returns void and takes a SXMTelematicsApiCallback<Response> as its last
 * argument, so in Retrofit 1 the call runs asynchronously: the method returns at once and the
 * result arrives through the callback. Every method sends the conversation id in the
 * CV-ConversationId header and fills each {name} segment from the @Path argument with the same
 * name. @Query arguments are appended to the URL. A null header or query value is left out, while
 * a null path value makes Retrofit reject the call.
 */
package com.teldavia.sxmtelematics.interfaces;

import com.teldavia.sxmtelematics.constants.SXMTelematicsConstants;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SXMTelematicsDeleteService {
        /**
         * The last segment is the fixed word valet instead of an id, so only the account id and
         * VIN vary.
         */
        @DELETE("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/valet")
        void cancelValetGeofenceMonitor(@Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("accountId") String accountId, @Path("vin") String vin,
            SXMTelematicsApiCallback<Response> callback);

        @DELETE("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}")
        void deleteGeofence(@Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("accountId") String accountId, @Path("vin") String vin,
            @Path("geofenceId") String geofenceId,
            SXMTelematicsApiCallback<Response> callback);

        /**
         * Targets the whole schedules collection of one geofence; the scheduleId variant further
         * down narrows it to a single schedule.
         */
        @DELETE("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}/schedules")
        void deleteGeofenceSchedules(
            @Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("accountId") String accountId, @Path("vin") String vin,
            @Path("geofenceId") String geofenceId, SXMTelematicsApiCallback<Response> callback);

        @DELETE("/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/{id}")
        void deleteNotificationPreferences(
                @Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
                @Path("accountId") String accountId, @Path("vin") String vin,
                @Path("id") String preferencesId, SXMTelematicsApiCallback<Response> callback);


        @DELETE("/subscription/accounts/{accountId}/paymentMethods/{methodId}")
        void deletePaymentMethodFromAccount(
            @Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("accountId") String accountId, @Path("methodId") String methodId,
            SXMTelematicsApiCallback<Response> callback);

        /**
         * Path values bind by annotation name, not position, so passing vin before accountId here
         * still fills each segment correctly.
         */
        @DELETE("/location/accounts/{accountId}/vehicles/{vin}/poi/favorites/{poiId}")
        void deletePoiFromFavorites(
            @Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId, @Path("vin") String vin,
             @Path("accountId") String accountId,
            @Path("poiId") String poiId, SXMTelematicsApiCallback<Response> callback);



        @DELETE("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/schedule/{scheduleId}")
        void deleteRemoteEngineStartSchedule(
                @Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
                @Path("accountId") String accountId, @Path("vin") String vin,
                @Path("scheduleId") String scheduleId, SXMTelematicsApiCallback<Response> callback);


        /**
         * Needs both the geofence id and the schedule id, because the schedule sits under its
         * geofence in the path.
         */
        @DELETE("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}/schedules/{scheduleId}")
        void deleteScheduledGeofenceMonitorWithScheduleId(
            @Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("accountId") String accountId, @Path("vin") String vin,
            @Path("geofenceId") String geofenceId, @Path("scheduleId") String scheduleId,
            SXMTelematicsApiCallback<Response> callback);


        /**
         * The VIN travels as an optional query parameter; passing null sends the request without
         * it.
         */
        @DELETE("/subscription/accounts/{accountId}/parties/{partyId}")
        void deleteUserFromAccount(@Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("accountId") String accountId, @Path("partyId") String partyId,@Query("vin") String vin, SXMTelematicsApiCallback<Response> callback);

        /**
         * The parameter order (partyId, then vin) differs from the URL order, which is safe
         * because binding goes by name.
         */
        @DELETE("/subscription/accounts/{accountId}/vehicles/{vin}/drivers/{partyId}")
        void removeDriverFromVehicle(
                @Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
                @Path("accountId") String accountId, @Path("partyId") String partyId,@Path("vin") String vin, SXMTelematicsApiCallback<Response> callback);


        /**
         * Has no account segment and identifies the vehicle by VIN alone; unlinkReason is added as
         * a query parameter only when it is not null.
         */
        @DELETE("/subscription/vehicles/{vin}")
        void removeVehicleAssociationToAnAccount(@Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("vin") String vin,@Query("unlinkReason") String unlinkReason,
            SXMTelematicsApiCallback<Response> callback);

        /**
         * Sends unlinkReason and role as two separate query parameters; each one is dropped on its
         * own if null.
         */
        @DELETE("/subscription/accounts/{accountId}/vehicles/{vin}")
        void removeVehicleFromAccount(@Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
                                      @Path("accountId") String accountId, @Path("vin") String vin,
                                      @Query("unlinkReason") String unlinkReason,@Query("role") String role,
                                      SXMTelematicsApiCallback<Response> callback);


    /**
     * The device token is placed in the path, where Retrofit URL-encodes it, so characters such as
     * a slash stay inside that one segment.
     */
    @DELETE("/notification/accounts/{accountId}/vehicles/{vin}/push-notifications/{deviceToken}")
        void unregisterPushNotification(@Header(SXMTelematicsConstants.X_CV_CONVERSATIONID) String conversationId,
            @Path("accountId") String accountId, @Path("vin") String vin,
            @Path("deviceToken") String deviceToken,
            SXMTelematicsApiCallback<Response> callback);



}
