package com.teldavia.sxmtelematics.interfaces;

import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SXMTelematicsGetService {
	/**
	 * Executes Get Dealer Details and retrieves Dealer Details Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param dealerCode
	 *            The dealer code associated with a dealer
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/subscription/dealers/{dealerId}")
	void getDealerDetails(@Header("CV-ConversationId") String conversationId,
			@Path("dealerId") String dealerCode,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Dealer Vehicle Details and retrieves Dealer Vehicle Details
	 * Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param dealerCode
	 *            The dealer code associated with a dealer
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/subscription/dealers/{dealerId}/vehicles")
	void getDealerVehicleDetails(
			@Header("CV-ConversationId") String conversationId,
			@Path("dealerId") String dealerCode,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get permutations of the payment methods and their current status
	 * and retrieves permutations of the payment methods Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/subscription/accounts/{accountId}/paymentMethods")
	void getPaymentMethod(@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Nonpil parties associated with a specific account id
	 * (customer) and retrieves Nonpil parties associated with a specific
	 * account id (customer) Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/subscription/accounts/{accountId}/parties")
	void getAllPartiesAssociatedWithAccountId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get All Vehicles associated with an account and retrieves All Vehicles associated with an account Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/subscription/accounts/{accountId}/vehicles")
	void getVehiclesInAccount(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get Vehicle info details for a vehicle id and retrieves Vehicle info details for a vehicle id Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/subscription/accounts/{accountId}/vehicles/{vin}")
	void getVehicleInfo(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Vehicle information for a vin and retrieves Vehicle information Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/subscription/vehicles/{vin}")
	void getVehicleInformationByVin(
			@Header("CV-ConversationId") String conversationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Requests the remote-capabilities resource for one vehicle under an account. Both accountId
	 * and vin fill path segments, so either being null makes Retrofit reject the call before any
	 * request is sent.
	 */
	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-capabilities")
	void getCapabilitiyOfAllRemoteServices(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get Account and Driver information for a vehicle id and retrieves Account and Driver information for a vehicle id Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/subscription/accounts/{accountId}/vehicles/{vin}/drivers")
	void getDriverAssociatedWithVehicle(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get subscriptions associated with a vehicle and retrieves subscriptions associated with a vehicle Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/subscription/accounts/{accountId}/vehicles/{vin}/subscriptions")
	void getSubscription(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get services associated with a vehicle and retrieves services associated with a vehicle Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/subscription/accounts/{accountId}/vehicles/{vin}/services")
	void getServices(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get all captive parties for a parent account and retrieves all parties for a parent account Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param q
	 *            The search query
	 * @param depth
	 * 				The depth of captive parties to be returned
	 * @param limit
	 * 				The number of items for each page
	 * @param offset
	 * 				The index to retrieve the next set of items
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/subscription/accounts")
	void getSubscriptionAccounts(
			@Header("CV-ConversationId") String conversationId,
			@Query("q") String q,
			@Query("depth") int depth,
			@Query("offset") int offset,
			@Query("limit") int limit,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get account information for account id and rerieves account information for account id Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique identifier of a specific account
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/subscription/accounts/{accountId}")
	void getSubscriptionAccountsWithAccountId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get subscribers and retrieves subscribers Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscribers")
	void getSubscribers(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get subscribers and retrieves subscribers Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param role
	 * 			  subscriber role filter
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscribers")
	void getSubscribersWithRoleType(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("role") String role,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get subscribed services for a user and retrieves subscribed services for a user Information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/v1/sms/accounts/{registrationId}/vehicles/{vin}/services")
	void getUserSubscribedServices(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	/**
	 * Executes Get subscribed vehicle details and retrieves subscribed vehicle details Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/v1/sms/accounts/{registrationId}/vehicles/{vin}")
	void getUserVehicleDetail(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get subscription details details and retrieves subscription details Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscription")
	void getVehicleSubscription(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get All vehicle health reports for a vehicle and retrieves All vehicle health reports for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/vehicle-health-reports")
	void getAllVehicleHealthReports(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get vehicle reports for a particular month and retrieves vehicle reports for a particular month Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
   	 * @param reportDate
	 *            The report year/month
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/vehicle-health-reports/{reportDate}")
	void getVehicleHealthReportsDated(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Path("reportDate") String reportDate,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get the default vehicle health preferences for a vehicle and retrieves the default vehicle health preferences for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/vehicle-health-report-preference")
	void getVehicleHealthPreferences(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);



	/**
	 * Executes Get Diagnostic trouble codes and retrieves Diagnostic trouble codes Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/auto-dtc")
	void getAutoDtcAlerts(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Unack Dtc Alerts and retrieves Unack Dtc Alerts Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param filter 
	 *            Filter type
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/auto-dtc")
	void getUnAcknowledgedDtcAlerts(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("filter") String filter,
			SXMTelematicsApiCallback<Response> callback);
	/**
	 * Executes Get Un Acknowledged Diagnostic trouble codes and retrieves Un Acknowledged Diagnostic trouble codes for a vehicle after date and time Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param filter 
	 *            Filter type
	 * @param createdDateTime
	 * 			  Timestamp of the record created
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/auto-dtc")
	void getUnAcknowledgedDtcWithDateAndTime(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("filter") String filter,
			@Query("createdDateTime") String createdDateTime,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Last vehicle odometer reading for a vehicle and retrieves Last vehicle odometer reading for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/odometer")
	void getLastOdometerReading(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get maintenance alerts for a vehicle and retrieves maintenance alerts for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/maintenance-alerts")
	void getMaintenanceAlerts(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get New maintenance alerts for a vehicle and retrieves New maintenance alerts for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param filter 
	 *            Filter type
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/maintenance-alerts")
	void getNewMaintenanceAlerts(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("filter") String filter,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get New maintenance alerts for a vehicle after the given date and time and retrieves New maintenance alerts for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique identifier of a specific account
	 * @param vin
	 *            The unique identifier of a vehicle
     * @param filter
     *           Filter type
	 * @param createdDateTime 
	 *            Timestamp of the record created
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	@GET("/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/maintenance-alerts")
	void getNewMaintenanceAlerts(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("filter") String filter,
			@Query("createdDateTime") String createdDateTime,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Geofence report notification preferences and retrieves Geofence report notification preferences Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/notifications")
	void getGeofenceReportNotificationPreferences(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Geofence Service capabilities and retrieves Geofence Service Capabilities Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/capabilities")
	void getGeofenceServiceCapabilities(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Geofence Schedules and retrieves Geofence Schedules Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param geoFenceId
	 *            Geofence Id of geo fence
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geoFenceId}/schedules")
	void getGeofenceSchedules(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("geoFenceId") String geoFenceId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Specific Geofence Information and retrieves Range Information of Geofence Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param id
	 *            Geofence Id of geo fence
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}")
	void getSpecificGeofence(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("id") String id,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get geofence Information and retrieves geofence Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences")
	void getGeofence(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get geofence monitor status with service request id and retrieves geofence monitor status with service request id Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/{serviceRequestId}")
	void getGeofenceMonitorStatusWithId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Geofence monitor status and retrieves geofence monitor status Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param subsets
	 *            Comma separated list of subsets
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors")
	void getGeofenceStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("subsets") String subsets,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Geofence Notification history and retrieves Geofence Notification history Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/notificationHistory")
	void getGeofenceNotificationHistory(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Speed Alert notification preferences and retrieves Speed Alert notification preferences Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/notifications")
	void getSpeedAlertNotificationPreference(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Speed Alert Service capabilities and retrieves Speed Alert Service capabilities Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/capabilities")
	void getSpeedAlertCapabilities(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Get Speed Alert Report configurations for a vehicle and retrieves Speed Alert Report configurations for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param reportId
	 *            The unique identifier of report
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/reports/{reportId}")
	void getSpeedAlertReportConfigWithId(
			@Header("CV-ConversationId") String conversationId,
			@Path("reportId") String reportId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Speed Alert Report notification history and retrieves Speed Alert Report notification history Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/notificationHistory")
	void getSpeedAlertNotificationHistory(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Speed Alert status and retrieves Speed Alert status Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param subsets
	 *            Comma separated list of subsets
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts")
	void getSpeedAlert(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("subsets") String subsets,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Speed Alert schedules and retrieves Speed Alert schedules Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules")
	void getSpeedAlertSchedule(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Speed Alert Report configurations for a vehicle and retrieves Speed Alert Report configurations for a vehicle Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param endDateTime
     *          End of the report period
	 * @param startDateTime
     *          Start of the report period
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/reports")
	void getSpeedAlertReportConfig(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("endDateTime") String endDateTime,
			@Query("startDateTime") String startDateTime,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Speed Alert Service Status with service request id and retrieves Speed Alert Service status with service request id Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/{serviceRequestId}")
	void getSpeedAlertStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);


	/**
	 * Executes Get Curfew Alert Status and retrieves Curfew Alert status Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert")
	void getCurfewAlert(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Curfew Alert Status and retrieves Curfew Alert status Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert/{serviceRequestId}")
	void getCurfewAlertStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Valet Alert Status and retrieves Valet Alert status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert")
	void getValetAlert(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Valet Alert Status and retrieves Valet Alert status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert/{serviceRequestId}")
	void getValetAlertStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Valet Geofence Monitor Status and retrieves Valet Geofence Monitor Status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet")
	void getValetGeofenceMonitorStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Valet Geofence Monitor Status and retrieves Valet Geofence Monitor Status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet/{serviceRequestId}")
	void getValetGeofenceMonitorStatusWithId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Stolen Vehicle Tracker Status and retrieves status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/stolen-vehicletracker")
	void getSvtStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Horn and lights Status and retrieves status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-horn-and-lights")
	void getflashLightsStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes to retrieve a Remote Horn and lights service request information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId 
	 * 			Unique id to identify transaction
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-horn-and-lights/{serviceRequestId}")
	void getHornLightRequestStatusWithServiceId(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Door Status and retrieves status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param serviceType
	 *            Type of remote service
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door")
	void getDoorStatus(
			@Header("CV-ConversationId") String conversationId,
			@Query("serviceType") String serviceType,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes to retrieve a Remote Door service request information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId 
	 * 			Unique id to identify transaction
	 * @param serviceType 
	 * 			Type of remote service
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/{serviceRequestId}")
	void getDoorStatusWithServiceRequestId(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			@Query("serviceType") String serviceType,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Door capabilities and retrieves Remote Door capabilities Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/capabilities")
	void getRemoteDoorCapabilities(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Door notification preferences and retrieves Remote Door notification preferences Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/notifications")
	void getRemoteDoorNotification(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Engine Service Status and retrieves Remote Engine Service status information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param command
	 *            Represents gets the status of the services
	 * @param subsets
	 *            Represents the subset of the services
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-engine")
	void getRemoteEngineStatus(
			@Header("CV-ConversationId") String conversationId,
			@Query("command") String command,
			@Query("subsets") String subsets,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Last executed remote data wipe status is returned and retrieves Last executed remote data wipe status Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe")
	void getLastExecutedRemoteDataWipeStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote data wipe status with service request id and retrieves Remote data wipe status with service request id Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe/{serviceRequestId}")
	void getRemoteDataWipeStatusWithServiceRequestId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Data wipe notification preference and retrieves Remote Data wipe notification preference Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe/notifications")
	void getRemoteDataWipeNotificationPreference(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Horn light notification preference and retrieves Remote Horn light notification preference Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-horn-and-lights/notifications")
	void getRemoteHornLightNotificationPreference(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Horn lights service capabilities and retrieves Remote Horn lights service capabilities Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-horn-and-lights/capabilities")
	void getRemoteHornLightRequestCapabilities(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Engine service capabilities and retrieves Remote Engine service capabilities Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/capabilities")
	void getRemoteEngineCapability(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote Engine Schedule and retrieves Remote Engine Schedule Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/schedule")
	void getRemoteEngineSchedule(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote engine notification prefernces and retrieves Remote engine notification prefernces Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/notifications")
	void getRemoteEngineNotificationPrefernces(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote start status with service require and retrieves Remote start status with service require Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param serviceType 
	 * 			  Service used for a remote request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{registrationId}/vehicles/{vin}/remote-engine/{service-request-id}")
	void getRemoteStartStatusWithServiceRequestId(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Path("service-request-id") String serviceRequestId,
			@Query("serviceType") String serviceType,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Remote service history and retrieves Remote service history Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceType 
	 * 			  Service used for a remote request
	 * @param status
	 *            Status filter
	 * @param command
	 *            Command filter
	 * @param sortByDesc
	 *            Sorting of the list of items in descending order
	 * @param sortByAsc
	 *            Sorting of the list of items in ascending order
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/remote/accounts/{accountId}/vehicles/{vin}/remote-service-history")
	void getRemoteServiceHistory(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("serviceType") String serviceType,
			@Query("status") String status,
			@Query("command") String command,
			@Query("sortByDesc") String sortByDesc,
			@Query("sortByAsc") String sortByAsc,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes to check the status and data when requested from the vehicle and retrieves the dashboard information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId 
	 * 			Unique id to identify transaction
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/dashboard/{serviceRequestId}")
	void getStatusAndDataOfDashboardRequestWithId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Dashboard of last telemetry dashboard request and retrieves Dashboard information of last telemetry dashboard request Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/dashboard")
	void getStatusAndDataOfLastDashboardRequest(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);


	/**
	 * Executes to check the status and data when requested from the vehicle and retrieves the idle fuel and cabin temperature information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId 
	 * 			Unique id to identify transaction
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/idleFuelCabinTemp/{serviceRequestId}")
	void getStatusAndDataOfFuelAndCabinTemperatureWithRequestId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Last fuel and Temperature of last telemetry idle fuel and cabin temperature request and retrieves Last fuel and Temperature of last telemetry idle fuel and cabin temperature request Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/idleFuelCabinTemp")
	void getStatusAndDataOfLastFuelAndCabinTemperature(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Telemetry capabilities and retrieves Telemetry capabilities Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/capabilities")
	void getTelemetryCapabilities(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes to check the status and data when requested from the vehicle and retrieves the location information.
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId 
	 * 			Unique id to identify transaction
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	@GET("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/location/{serviceRequestId}")
	void getStatusAndDataOfLocationRequestWithId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Last localtion of last telemetry location request and retrieves Last location of last telemetry location request Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	
	@GET("/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/location")
	void getStatusAndDataOfLastLocationRequest(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get vehicle metadata of a given type and retrieves vehicle metadata Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param type
	 *            The metadata type
	 * @param language
	 *            Preferred Language
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/information/accounts/{registrationId}/vehicles/{vin}/metadata")
	void getMetadataWithType(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("type") String type,
			@Query("language") String language,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get vehicle metadata and retrieves vehicle metadata Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/information/accounts/{registrationId}/vehicles/{vin}/metadata")
	void getMetadata(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get POI sent to vehicle status with service request id and retrieves POI sent to vehicle status with service request id Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/location/accounts/{accountId}/vehicles/{vin}/poi/{serviceRequestId}")
	void getPoiStatusSentToVehicleWithId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get POI sent to vehicle history and retrieves POI sent to vehicle histories Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param sortByDesc
	 *            The ordering of data by descending order
	 * @param sortByAsc 
	 *            The ordering of data by ascending order
	 * @param offset
	 *            The index to retrieve the next set of items
	 * @param limit
	 *            The number of items for each page
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	@GET("/location/accounts/{accountId}/vehicles/{vin}/poi-history")
	void getPoiHistorySentToVehicle(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("sortByDesc") String sortByDesc,
			@Query("sortByAsc") String sortByAsc,
			@Query("offset") int offset,
			@Query("limit") int limit,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get POI favourites with POI id and retrieves POI favourites Information with POI id Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param poiId
	 * 			The unique identifier for POI
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/location/accounts/{accountId}/vehicles/{vin}/poi/favorites/{poiId}")
	void getPoiFavouritesWithId(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("poiId") String poiId,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get Last POI favourites and retrieves Last POI favourites Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/location/accounts/{accountId}/vehicles/{vin}/poi/favorites")
	void getLastPoiFavourites(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);
	
	/**
	 * Executes Get POI status and retrieves POI status Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceRequestId 
	 *            Unique id of service request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/navigation/accounts/{registrationId}/vehicles/{vin}/poi/{serviceRequestId}")
	void getPoiStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Path("serviceRequestId") String serviceRequestId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get POI sent to vehicle history and retrieves POI sent to vehicle histories Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param sortByDesc
	 *            The ordering of data by descending order
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	@GET("/v1/navigation/accounts/{registrationId}/vehicles/{vin}/poi-history")
	void getPoiHistory(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("sortByDesc") String sortByDesc,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get POI capabilities and retrieves POI capabilities Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/location/accounts/{accountId}/vehicles/{vin}/poi/capabilities")
	void getPoiCapabilities(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get push notification registration and retrieves push notification registration Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/push-notifications")
	void getPushNotificationRegistration(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notification preference contacts for a role and retrieves notification preference contacts Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique registrationid
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param id
	 *            Id of the notification preference
	 * @param role
	 *          Role filter
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/{id}/contacts")
	void getNotificationPreferencesContactByRoleType(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("id") String id,
			@Query("role") String role,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notification preference contacts for a first name and retrieves notification preference contacts Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique registrationid
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param id
	 *            Id of the notification preference
	 * @param firstName
	 *          First name of the contact
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/{id}/contacts")
	void getNotificationPreferencesContactForFirstName(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("id") String id,
			@Query("firstName") String firstName,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notification preference contacts and retrieves notification preference contacts Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique registrationid
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param id
	 *            Id of the notification preference
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/{id}/contacts")
	void getNotificationPreferencesContacts(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("id") String id,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notification preferences for a first name and retrieves notification preferences Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique registrationid
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param firstName
	 *          First name of the contact
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notifications")
	void getNotificationPreferencesForFirstName(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("firstName") String firstName,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notification preferences for a role and retrieves notification preferences Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique registrationid
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param role
	 *          Role filter
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notifications")
	void getNotificationPreferencesByRoleType(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("role") String role,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notification preferences and retrieves notification preferences Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique registrationid
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notifications")
	void getNotificationPreferences(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notification capabilities details and retrieves notification capabilities details Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique registrationid
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notifications/capabilities")
	void getNotificationCapabilities(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes to get a list of notifications sent to the specified vehicle  for a specified date range and service type.
	 *
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
 	 * @param startDateTime
	 * 			  Start of the date range
	 * @param endDateTime
	 * 			  End of the date range
	 * @param serviceType 
	 * 			  Service used for a remote request
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */
	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notifications/history")
	void getNotificationsHistoryWithServiceType(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("startDateTime") String startDateTime,
			@Query("endDateTime") String endDateTime,
			@Query("serviceType") String serviceType,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get notifications sent to vehicle and retrieves notification history Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/notification/accounts/{registrationId}/vehicles/{vin}/notifications")
	void getNotificationsHistory(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Summary of email notification alerts sent to vehicle and retrieves email notification alerts history Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param startDateTime 
	 *            The datetime from which notification history to be pulled
	 * @param endDateTime
	 *            The datetime till which notification history to be pulled
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/notification/accounts/{registrationId}/vehicles/{vin}/notifications")
	void getNotificationsHistoryWithStartDate(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("startDateTime") String startDateTime,
			@Query("endDateTime") String endDateTime,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Detailed history of a notification sent to vehicle and retrieves detailed notification history information Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param startDateTime
	 *            The datetime from which notification history to be pulled
	 * @param endDateTime
	 *            The datetime till which notification history to be pulled
	 * @param serviceType
	 *            The service types to filter by
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/notification/accounts/{registrationId}/vehicles/{vin}/notifications")
	void getNotificationsHistoryForService(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("startDateTime") String startDateTime,
			@Query("endDateTime") String endDateTime,
			@Query("serviceTypes") String serviceType,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get sorted notification history for services and retrieves notification history Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param startDateTime
	 *            The datetime from which notification history to be pulled
	 * @param endDateTime
	 *            The datetime till which notification history to be pulled
	 * @param serviceType
	 *            The service types to filter by
	 * @param sortByAsc
	 *            Whether the items are sorted in ascending order
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/notification/accounts/{registrationId}/vehicles/{vin}/notifications")
	void getNotificationsHistoryForService(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("startDateTime") String startDateTime,
			@Query("endDateTime") String endDateTime,
			@Query("serviceTypes") String serviceType,
			@Query("sortByAsc") boolean sortByAsc,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get a sorted page of notification history for services and retrieves notification history Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param registrationId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param startDateTime
	 *            The datetime from which notification history to be pulled
	 * @param endDateTime
	 *            The datetime till which notification history to be pulled
	 * @param serviceType
	 *            The service types to filter by
	 * @param sortByAsc
	 *            Whether the items are sorted in ascending order
	 * @param offset
	 *            The index to retrieve the next set of items
	 * @param limit
	 *            The number of items for each page
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/v1/notification/accounts/{registrationId}/vehicles/{vin}/notifications")
	void getNotificationsHistoryForService(
			@Header("CV-ConversationId") String conversationId,
			@Path("registrationId") String registrationId,
			@Path("vin") String vin,
			@Query("startDateTime") String startDateTime,
			@Query("endDateTime") String endDateTime,
			@Query("serviceTypes") String serviceType,
			@Query("sortByAsc") boolean sortByAsc,
			@Query("offset") int offset,
			@Query("limit") int limit,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Scheduled Reminder notification details for a vehicle and retrieves Scheduled Reminder notification details Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param serviceType
	 *            The type of service
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders")
	void getScheduledRemainderNotification(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Query("serviceType") String serviceType,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get Scheduled Reminder notification status and retrieves Scheduled Reminder notification status Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param accountId
	 *            The unique name or id the indicates ownership of a particular resource or service
	 * @param vin
	 *            The unique identifier of a vehicle
	 * @param remainderId
	 *            Schedule remainder id
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders/{remainderId}")
	void getScheduledRemainderStatus(
			@Header("CV-ConversationId") String conversationId,
			@Path("accountId") String accountId,
			@Path("vin") String vin,
			@Path("remainderId") String remainderId,
			SXMTelematicsApiCallback<Response> callback);

	/**
	 * Executes Get help assistance call number and retrieves help assistance call number Information
	 * 
	 * @param conversationId
	 *            Represents the unique key used for the transaction
	 * @param tspId
	 *            The call center identifier
	 * @param callback
	 *            The callback defined using API service to handle success and
	 *            error responses
	 */

	@GET("/ref/tsp/{tspId}/helpTelnos")
	void getHelpAssistanceCallNumber(
			@Header("CV-ConversationId") String conversationId,
			@Path("tspId") String tspId,
			SXMTelematicsApiCallback<Response> callback);

}
