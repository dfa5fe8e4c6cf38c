/*
 * Holds, as String constants, the base address of the mobile telematics gateway and the relative
 * path templates of its endpoints. The paths are grouped by service area: telemetry, location,
 * notification, monitor, remote, versioned v1 services, subscription, identity and reference data.
 * Nothing here fills a placeholder such as {accountId} or {vin}, joins a path to the base address
 * or chooses an HTTP method, so code that uses a template has to do all three. Many names are
 * aliases of another constant, so one path string serves several operations that differ only in
 * the HTTP method used.
 */
package com.teldavia.sxmtelematics.constants;

/**
 * Every field is static final and initialised from a literal or from another such field, so each
 * is a constant expression that Java copies into any class reading it at compile time. After a
 * value changes, classes that use it must be recompiled, or they keep the old string.
 */
public final class SXMTelematicsUrlConstants {

    //Base URL for Telematics for Mobile
    public static final String BASE_URL = "https://telematicsdn-dev.apigee.net/m";

    // URL Constants
    public static final String URL_GET_STATUS_AND_DATA_OF_DASHBOARD_WITH_REQUEST_ID = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/dashboard/{serviceRequestId}";
    /**
     * The ..._WITH_REQUEST_ID templates end in {serviceRequestId} and address one earlier request.
     * For example, accountId A1, vin V1 and serviceRequestId R1 turn this one into
     * /telemetry/accounts/A1/vehicles/V1/telemetry/location/R1.
     */
    public static final String URL_GET_STATUS_AND_DATA_OF_LOCATION_WITH_REQUEST_ID = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/location/{serviceRequestId}";
    public static final String URL_GET_STATUS_AND_DATA_OF_FUEL_AND_CABIN_TEMPERATURE_WITH_REQUEST_ID = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/idleFuelCabinTemp/{serviceRequestId}";
    /**
     * This path and the send-dashboard path below are two separate literals with equal text, not
     * an alias. Editing one leaves the other unchanged, and the read and send operations can be
     * told apart only by the HTTP method the caller uses.
     */
    public static final String URL_GET_STATUS_AND_DATA_OF_LAST_DASHBOARD_REQUEST = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/dashboard";
    public static final String URL_SEND_DASHBOARD_REQUEST_TO_VEHICLE = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/dashboard";
    /**
     * The send-location and last-location paths are equal literals as well, so they share a string
     * only while both are edited together.
     */
    public static final String URL_SEND_LOCATION_REQUEST_TO_VEHICLE = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/location";
    public static final String URL_GET_STATUS_AND_DATA_OF_LAST_LOCATION_REQUEST = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/location";
    /**
     * The last-reading and send paths for idle fuel and cabin temperature are equal literals too.
     * The spelling of this constant's name must be used as it stands by anything that refers to
     * it.
     */
    public static final String URL_GET_STATUS_AND_DATA_OF_LAST_FUEL_AND_CABIN_TEMPRATURE = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/idleFuelCabinTemp";
    public static final String URL_SEND_FUEL_AND_CABIN_TEMPERATURE_REQUEST_TO_VEHICLE = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/idleFuelCabinTemp";
    /**
     * Each capabilities path in this class ends in a literal capabilities segment under its
     * service, with no request id to fill.
     */
    public static final String URL_GET_TELEMETRY_CAPABILITIES = "/telemetry/accounts/{accountId}/vehicles/{vin}/telemetry/capabilities";
    /**
     * The location section begins here. Per-vehicle POI paths carry {accountId} and {vin}, and
     * single favorites add {poiId}.
     */
    public static final String URL_GET_POI_CAPABILITIES = "/location/accounts/{accountId}/vehicles/{vin}/poi/capabilities";
    public static final String URL_GET_POI_FAVORITES_WITH_ID = "/location/accounts/{accountId}/vehicles/{vin}/poi/favorites/{poiId}";
    /**
     * Deleting, updating and reading one favorite all share the favorites-with-id string through
     * aliasing. Changing that one literal moves all three operations at once.
     */
    public static final String URL_DELETE_POI_FROM_FAVORITE = URL_GET_POI_FAVORITES_WITH_ID;
    public static final String URL_UPDATE_POI_IN_FAVORITE = URL_GET_POI_FAVORITES_WITH_ID;
    public static final String URL_GET_LAST_POI_FAVORITES = "/location/accounts/{accountId}/vehicles/{vin}/poi/favorites";
    /**
     * Saving a favorite reuses the favorites list path, so saving and listing differ only by HTTP
     * method.
     */
    public static final String URL_SAVE_POI_TO_FAVORITE = URL_GET_LAST_POI_FAVORITES;
    /**
     * Sending a POI to the vehicle posts to the bare poi path, and its result is read back through
     * the path below, which appends {serviceRequestId}.
     */
    public static final String URL_POST_POI_TO_VEHICLE = "/location/accounts/{accountId}/vehicles/{vin}/poi";
    public static final String URL_GET_POI_STATUS_SENT_TO_VEHICLE_WITH_ID = "/location/accounts/{accountId}/vehicles/{vin}/poi/{serviceRequestId}";
    public static final String URL_GET_POI_HISTORY_SENT_TO_VEHICLE = "/location/accounts/{accountId}/vehicles/{vin}/poi-history";
    /**
     * These four location lookups carry no account or vehicle placeholder, so they can be used
     * with no substitution at all.
     */
    public static final String URL_GET_ADDRESS_FOR_GEOCODE = "/location/postalAddress";
    public static final String URL_GET_GEOCODE_FOR_ADDRESS = "/location/geocode";
    public static final String URL_VALIDATE_ADDRESS = "/location/validateAddress";
    public static final String URL_SEARCH_POI_BY_LAT_LONG_NAME = "/location/poi";
    /**
     * The notification section begins here. Every path in it uses {accountId} and {vin}.
     */
    public static final String URL_GET_NOTIFICATION_HISTORY = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/history";
    /**
     * The preferences path and the update-contact path below are equal literals rather than
     * aliases.
     */
    public static final String URL_NOTIFICATION_PREFERENCES = "/notification/accounts/{accountId}/vehicles/{vin}/notifications";
    public static final String URL_UPDATE_NOTIFICATION_CONTACT = "/notification/accounts/{accountId}/vehicles/{vin}/notifications";
    /**
     * Removing one contact needs {contactId} as well as the account and vehicle values.
     */
    public static final String URL_DELETE_NOTIFICATION_CONTACT = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/contacts/{contactId}";
    public static final String URL_NOTIFICATION_CAPABILITIES = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/capabilities";
    /**
     * Registering a push device and reading registrations use equal literals. Unregistering
     * appends the {deviceToken} placeholder.
     */
    public static final String URL_PUSH_NOTIFICATION_DEVICE_REGISTRATION = "/notification/accounts/{accountId}/vehicles/{vin}/push-notifications";
    public static final String URL_RETRIEVE_PUSH_NOTIFICATION_REGISTRATION = "/notification/accounts/{accountId}/vehicles/{vin}/push-notifications";
    public static final String URL_UNREGISTER_PUSH_NOTIFICATION = "/notification/accounts/{accountId}/vehicles/{vin}/push-notifications/{deviceToken}";
    /**
     * The notification-preferences paths identify one preference by the generic {id} placeholder,
     * and the contacts path below adds contacts without one.
     */
    public static final String URL_NOTIFICATION_PREFERENCES_CONTACT_INFO = "/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/{id}/contacts";
    public static final String URL_ADD_CONTACTS_TO_RECEIVE_NOTIFICATION = "/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/contacts";
    public static final String URL_NOTIFICATION_PREFERENCES_CREATION = "/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences";
    public static final String URL_NOTIFICATION_PREFERENCES_UPDATE_AND_DELETE = "/notification/accounts/{accountId}/vehicles/{vin}/notification-preferences/{id}";
    public static final String URL_NEW_AUTHORIZATION_CODE_NOTIFICATION = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/authCode";
    public static final String URL_NEW_AGREEMENT_NOTIFICATION = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/agreement";
    /**
     * The reminder paths use the placeholder {remainderId}, so name-based filling must supply
     * exactly that key for the get, update and cancel forms.
     */
    public static final String URL_GET_SCHEDULED_REMAINDER_STATUS = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders/{remainderId}";
    public static final String URL_POST_SCHEDULE_REMAINDER = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders";
    public static final String URL_UPDATE_SCHEDULED_REMAINDER = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders/{remainderId}";
    /**
     * Cancelling a reminder aliases the update path, so both rely on the HTTP method alone.
     */
    public static final String URL_CANCEL_SCHEDULED_REMAINDER = URL_UPDATE_SCHEDULED_REMAINDER;
    public static final String URL_GET_SCHEDULED_REMAINDER_NOTIFICATION = "/notification/accounts/{accountId}/vehicles/{vin}/notifications/reminders";
    /**
     * Here a single geofence is addressed by {id}, while the update and delete paths further down
     * name the same position {geofenceId}. The key used when filling must match each template's
     * own spelling.
     */
    public static final String URL_DELETE_GEOFENCE_PREFENCE = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}";
    public static final String URL_GEOFENCES = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences";
    /**
     * Creating a geofence reuses the collection path, so creating and listing differ only by HTTP
     * method.
     */
    public static final String URL_CREATE_GEOFENCE = URL_GEOFENCES;
    public static final String URL_GET_SPECIFIC_GEOFENCE_STATUS = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}";
    public static final String URL_MODIFY_GEOFENCE_PREFERENCE = URL_GET_SPECIFIC_GEOFENCE_STATUS;
    /**
     * The monitors path is also the provisioning path, through the alias below, and individual
     * provisioning requests append {serviceRequestId}.
     */
    public static final String URL_RETRIEVE_GEOFENCE_STATUS = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors";
    public static final String URL_SEND_GEOFENCE_MONITOR_PROVISIONING = URL_RETRIEVE_GEOFENCE_STATUS;
    public static final String URL_GET_GEOFENCE_MONITOR_PROVISIONING_STATUS = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/{serviceRequestId}";
    public static final String URL_UPDATE_GEOFENCE_MONITOR_VEHICLE = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/{serviceRequestId}";
    public static final String URL_CANCEL_GEOFENCE_MONITOR = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/valet";
    public static final String URL_CANCEL_GEOFENCE_MONITOR_VEHICLE = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/{serviceRequestId}";
    /**
     * The valet monitor has its own path under monitors/valet. Reading its status aliases this
     * path, and the two paths below append {serviceRequestId}.
     */
    public static final String URL_SEND_VALET_GEOFENCE_MONITOR = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet";
    public static final String URL_GET_VALET_GEOFENCE_MONITOR_STATUS = URL_SEND_VALET_GEOFENCE_MONITOR;
    public static final String URL_GET_VALET_GEOFENCE_MONITOR_STATUS_WITH_ID = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet/{serviceRequestId}";
    public static final String URL_CANCEL_GEOFENCE_MONITOR_VEHICLE_FOR_VALET = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/monitors/valet/{serviceRequestId}";
    /**
     * Geofence notification history is a fixed segment under geofences, with no id to fill.
     */
    public static final String URL_GET_GEOFENCE_NOTIFICATION_HISTORY = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/notificationHistory";
    public static final String URL_UPDATE_GEOFENCE = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}";
    public static final String URL_DELETE_GEOFENCE = URL_UPDATE_GEOFENCE;
    public static final String URL_GET_GEOFENCE_SERVICE_CAPABILITIES = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/capabilities";
    /**
     * Reading and updating geofence notification preferences share this one string through the
     * alias below.
     */
    public static final String URL_GET_GEOFENCE_REPORT_NOTIFICATION_PREFERENCE = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/notifications";
    public static final String URL_UPDATE_GEOFENCE_NOTIFICATION_PREFERENCES = URL_GET_GEOFENCE_REPORT_NOTIFICATION_PREFERENCE;
    /**
     * This schedule list template spells its placeholder {geoFenceId}, while the schedule-monitor
     * path below spells it {geofenceId}. Case matters when a value is filled by name.
     */
    public static final String URL_GET_GEOFENCE_SCHEDULES = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geoFenceId}/schedules";
    public static final String URL_SCHEDULE_GEOFENCE_MONITOR = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}/schedules";
    public static final String URL_UPDATE_GEOFENCE_SCHEDULE = "/monitor/accounts/{accountId}/vehicles/{vin}/geofence/{geofenceId}/schedules/{scheduleId}";
    /**
     * Deleting one schedule needs both {geofenceId} and {scheduleId}.
     */
    public static final String URL_DELETE_SCHEDULE_GEOFENCE_MONITOR = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{geofenceId}/schedules/{scheduleId}";
    public static final String URL_DELETE_GEOFENCE_SCHEDULE = URL_SCHEDULE_GEOFENCE_MONITOR;
    /**
     * The speed-alert block begins here. Creating and retrieving alerts share the collection path.
     */
    public static final String URL_CREATE_SPEED_ALERT = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts";
    public static final String URL_RETRIEVE_SPEED_ALERT = URL_CREATE_SPEED_ALERT;
    /**
     * Update, cancel and status for one speed alert all point at this {serviceRequestId} path
     * through aliases.
     */
    public static final String URL_UPDATE_SPEED_ALERT = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/{serviceRequestId}";
    public static final String URL_CANCEL_SPEED_ALERT = URL_UPDATE_SPEED_ALERT;
    public static final String URL_RETRIEVE_SPEED_ALERT_STATUS = URL_UPDATE_SPEED_ALERT;
    /**
     * Speed-alert schedule paths follow the same collection/item pattern. The item form below adds
     * {scheduleId}.
     */
    public static final String URL_CREATE_SPEED_ALERT_SCHEDULE = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules";
    public static final String URL_RETRIEVE_SPEED_ALERT_SCHEDULE = URL_CREATE_SPEED_ALERT_SCHEDULE;
    public static final String URL_UDAPTE_SPEED_ALERT_SCHEDULE = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/schedules/{scheduleId}";
    public static final String URL_DELETE_SPEED_ALERT_SCHEDULE = URL_UDAPTE_SPEED_ALERT_SCHEDULE;
    /**
     * Deleting all schedules reuses the schedule collection path, so it differs from creating and
     * retrieving schedules only by HTTP method.
     */
    public static final String URL_DELETE_ALL_SPEED_ALERT_SCHEDULES = URL_CREATE_SPEED_ALERT_SCHEDULE;
    /**
     * Notification preferences and report configuration each share one path between read and
     * update through aliases.
     */
    public static final String URL_UPDATE_SPEED_ALERT_NOTIFICATION_PREF = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/notifications";
    public static final String URL_RETRIEVE_SPEED_ALERT_NOTIFICATION_PREF = URL_UPDATE_SPEED_ALERT_NOTIFICATION_PREF;
    public static final String URL_RETRIEVE_SPEED_ALERT_CAPABILITIES = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/capabilities";
    public static final String URL_UPDATE_SPEED_ALERT_REPORT_CONFIG = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/reports";
    public static final String URL_RETRIEVE_SPEED_ALERT_REPORT_CONFIG = URL_UPDATE_SPEED_ALERT_REPORT_CONFIG;
    /**
     * One speed-alert report is addressed by {reportId} under the reports path.
     */
    public static final String URL_RETRIEVE_SPEED_ALERT_REPORT_WITH_REPORTID = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/reports/{reportId}";
    public static final String URL_RETRIEVE_SPEED_ALERT_NOTIFICATION_HISTORY = "/monitor/accounts/{accountId}/vehicles/{vin}/speed-alerts/notificationHistory";
    /**
     * The remote-door paths name the account placeholder {registrationId} instead of {accountId}.
     * Callers filling by name must use that key here.
     */
    public static final String URL_REMOTE_DOOR_LOCK = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-door";
    /**
     * Lock, unlock and door status all alias one string, so they can be told apart only by HTTP
     * method or request body.
     */
    public static final String URL_REMOTE_DOOR_UNLOCK = URL_REMOTE_DOOR_LOCK;
    public static final String URL_RETRIEVE_REMOTE_DOOR_STATUS = URL_REMOTE_DOOR_LOCK;
    public static final String URL_REMOTE_STATUS_WITH_REQUEST_ID = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/{serviceRequestId}";
    public static final String URL_REMOTE_DOOR_CAPABILITIES = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/capabilities";
    public static final String URL_REMOTE_DOOR_NOTIFICATION = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/notifications";
    public static final String URL_UPDATE_REMOTE_DOOR_NOTIFICATION_PREFERENCE = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-door/notifications";
    /**
     * Cancelling a lock or unlock request aliases the status-with-request-id path.
     */
    public static final String URL_CANCEL_DOORLOCK_UNLOCK = URL_REMOTE_STATUS_WITH_REQUEST_ID;
    /**
     * Activating a geofence preference uses {accountId}, unlike the activate and deactivate paths
     * at the end of the class, which use {registrationId}.
     */
    public static final String URL_ACTIVATE_GEOFENCE_PREFERENCE = "/monitor/accounts/{accountId}/vehicles/{vin}/geofences/{id}/monitors";

    //Connected Car Health Report URLS
    public static final String URL_RETRIEVE_VALET_ALERT = "/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert";
    /**
     * Every path in this block starts with /v1 and uses {registrationId}. Activating and
     * retrieving the valet alert share one string.
     */
    public static final String URL_ACTIVATE_VALET_ALERT = URL_RETRIEVE_VALET_ALERT;
    public static final String URL_UPDATE_VALET_ALERT = "/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/valet-alert/{serviceRequestId}";
    /**
     * Update, cancel and status for one valet alert alias the same {serviceRequestId} path.
     */
    public static final String URL_CANCEL_VALET_ALERT = URL_UPDATE_VALET_ALERT;
    public static final String URL_RETRIEVE_VALET_ALERT_STATUS = URL_UPDATE_VALET_ALERT;
    public static final String URL_RETRIEVE_CURFEW_ALERT = "/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert";
    /**
     * Curfew alerts repeat the valet pattern: the collection path is shared by create and
     * retrieve, and the item path by status, update and cancel.
     */
    public static final String URL_CREATE_CURFEW_ALERT = URL_RETRIEVE_CURFEW_ALERT;
    public static final String URL_RETRIEVE_CURFEW_ALERT_STATUS = "/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/curfew-alert/{serviceRequestId}";
    public static final String URL_UPDATE_CURFEW_ALERT = URL_RETRIEVE_CURFEW_ALERT_STATUS;
    public static final String URL_CANCEL_CURFEW_ALERT = URL_RETRIEVE_CURFEW_ALERT_STATUS;
    /**
     * Subscribed services and the vehicle itself are read from /v1/sms paths keyed by
     * {registrationId} and {vin}.
     */
    public static final String URL_RETRIEVE_USER_SUBSCRIBED_SERVICES = "/v1/sms/accounts/{registrationId}/vehicles/{vin}/services";
    public static final String URL_RETRIEVE_VEHICLE = "/v1/sms/accounts/{registrationId}/vehicles/{vin}";
    public static final String URL_STOLEN_VEHICLE_TRACKER = "/v1/monitoring/accounts/{registrationId}/vehicles/{vin}/stolen-vehicletracker";
    /**
     * These two /v1/services paths carry no placeholders.
     */
    public static final String URL_CHANGE_SECURITY_QUESTION_AND_ANSWER = "/v1/services/change-security-question-and-answer";
    /**
     * The placeholder here is spelt {conatctId}, and that exact key must be supplied when filling
     * by name.
     */
    public static final String URL_CHANGE_PIN = "/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscribers/{conatctId}/change-pin";
    /**
     * The role-type subscriber path and the subscriber path below are equal literals, not aliases.
     */
    public static final String URL_RETRIEVE_ROLL_TYPE_SUBSCRIBER = "/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscribers";
    public static final String URL_CHANGE_PIN_CREDENTIALS = "/v1/services/change-pin";
    public static final String URL_RETRIEVE_VEHICLE_SUBSCRIPTION = "/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscription";
    public static final String URL_RETRIEVE_SUBSCRIBER = "/v1/sms/accounts/{registrationId}/vehicles/{vin}/subscribers";
    /**
     * This v1 notification path has a different prefix from the account-scoped notification
     * history path earlier in the class.
     */
    public static final String URL_RETRIEVE_NOTIFICATION_HISTORY = "/v1/notification/accounts/{registrationId}/vehicles/{vin}/notifications";
    public static final String URL_RETRIEVE_METADATA = "/v1/information/accounts/{registrationId}/vehicles/{vin}/metadata";
    /**
     * The v1 navigation POI status and history paths mirror the location POI paths but use
     * {registrationId}.
     */
    public static final String URL_RETRIEVE_POI_STATUS = "/v1/navigation/accounts/{registrationId}/vehicles/{vin}/poi/{serviceRequestId}";
    public static final String URL_RETRIEVE_POI_HISTORY = "/v1/navigation/accounts/{registrationId}/vehicles/{vin}/poi-history";
    /**
     * Retrieving and acknowledging auto DTCs are equal literals, so the two operations differ only
     * by HTTP method.
     */
    public static final String URL_RETRIEVE_AUTO_DTC = "/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/auto-dtc";
    public static final String URL_ACKNOWLEDGE_AUTO_DTC = "/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/auto-dtc";
    public static final String URL_ODOMETER_READING = "/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/odometer";
    /**
     * Acknowledging maintenance alerts aliases the retrieval path.
     */
    public static final String URL_MAINTENANCE_ALERTS = "/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/maintenance-alerts";
    public static final String URL_ACKNOWLEDGE_MAINTENANCE_ALERTS = URL_MAINTENANCE_ALERTS;
    public static final String URL_VEHICLE_HEALTH_REPORTS = "/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/vehicle-health-reports";
    /**
     * A single health report is selected by the {reportDate} placeholder. Its expected format is
     * not fixed here.
     */
    public static final String URL_VEHICLE_HEALTH_REPORTS_WITH_REPORT_DATE = "/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/vehicle-health-reports/{reportDate}";
    public static final String URL_VEHICLE_HEALTH_REPORT_PREFERENCES = "/v1/maintenance/accounts/{registrationId}/vehicles/{vin}/vehicle-health-report-preference";
    /**
     * Updating health-report preferences aliases the read path.
     */
    public static final String URL_UPDATE_VEHICLE_HEALTH_REPORT_PREFERENCES = URL_VEHICLE_HEALTH_REPORT_PREFERENCES;

    //Subscription URLs
    public static final String URL_GET_VEHICLES = "/subscription/accounts/{accountId}/vehicles";
    /**
     * Removing a vehicle association is keyed by {vin} alone and carries no account placeholder.
     */
    public static final String URL_REMOVE_VEHICLE_ASSOCIATION_TO_AN_ACCOUNT = "/subscription/vehicles/{vin}";
    /**
     * Posting vehicle information reuses the account's vehicle list path.
     */
    public static final String URL_POST_VEHICLE_INFO = URL_GET_VEHICLES;
    public static final String URL_GET_VEHICLE_INFO = "/subscription/accounts/{accountId}/vehicles/{vin}";
    /**
     * Update and remove both alias the single-vehicle path.
     */
    public static final String URL_UPDATE_VEHICLE_INFO = URL_GET_VEHICLE_INFO;
    public static final String URL_REMOVE_VEHICLE_FROM_ACCOUNT = URL_GET_VEHICLE_INFO;
    public static final String URL_GET_DEALER_VEHICLE_DETAILS = "/subscription/dealers/{dealerId}/vehicles"; //Notice the paraller between URL_QUERY_DEALERS & URL_GET_DEALER_VEHICLE_DETAILS
    public static final String URL_QUERY_DEALERS = "/subscription/dealers";
    /**
     * A single dealer is addressed by {dealerId}, under the same prefix as the dealer query path.
     */
    public static final String URL_GET_DEALER_DETAILS = "/subscription/dealers/{dealerId}";
    public static final String URL_GET_VEHICLE_INFO_BY_VIN = "/subscription/vehicles/{vin}";
    public static final String URL_UPDATE_PARTY_INFO = "/subscription/accounts/{accountId}/parties/{partyId}";
    /**
     * The OAuth token path sits under /idm rather than /subscription and has no placeholders to
     * fill.
     */
    public static final String URL_OAUTH = "/idm/oauth2/access_token";
    /**
     * The PIN validation path uses the singular vehicle segment, and the update-PIN path below is
     * an equal literal. The create-PIN path aliases update, not this constant.
     */
    public static final String URL_VALIDATE_PIN = "/subscription/accounts/{accountId}/vehicle/{vin}/pin";
    public static final String URL_DELETE_DRIVER_FROM_VEHICLE = "/subscription/accounts/{accountId}/vehicles/{vin}/drivers/{partyId}";
    public static final String URL_ADD_DRIVERS_TO_VEHICLE = "/subscription/accounts/{accountId}/vehicles/{vin}/drivers";
    /**
     * Reading a vehicle's drivers aliases the add-drivers path, and removing one driver appends
     * {partyId}.
     */
    public static final String URL_GET_DRIVER_WITH_ACCOUNT = URL_ADD_DRIVERS_TO_VEHICLE;
    /**
     * Payment-method paths follow the collection/item pattern, with {methodId} on the item form
     * that both delete and update use.
     */
    public static final String URL_DELETE_PAYMENT_METHOD_FROM_ACCOUNT = "/subscription/accounts/{accountId}/paymentMethods/{methodId}";
    public static final String URL_ADD_PAYMENT_METHOD_TO_ACCOUNT = "/subscription/accounts/{accountId}/paymentMethods";
    public static final String URL_GET_PAYMENT_METHOD = URL_ADD_PAYMENT_METHOD_TO_ACCOUNT;
    public static final String URL_UPDATE_PAYMENT_METHOD_TO_ACCOUNT = URL_DELETE_PAYMENT_METHOD_FROM_ACCOUNT;
    /**
     * Parties follow the same pattern: add aliases the list path, and delete appends {partyId}.
     */
    public static final String URL_GET_ALL_PARTIES = "/subscription/accounts/{accountId}/parties";
    public static final String URL_DELETE_PARTY_FROM_ACCOUNT = "/subscription/accounts/{accountId}/parties/{partyId}";
    public static final String URL_ADD_PARTIES_WITH_ACCOUNT = URL_GET_ALL_PARTIES;
    /**
     * Sales tax, product offers and subscription creation are keyed by no account or vehicle
     * placeholder.
     */
    public static final String URL_GET_SALES_TAX = "/subscription/billing/salesTax";
    public static final String URL_CALCULATE_ELIGIBLE_PRODUCT = "/subscription/products/productOffers";
    public static final String URL_UPDATE_PRIMARY_SUBSCRIPTION_AUTHORIZATION = "/subscription/accounts/{accountId}/primarySubscriber/authorization";
    public static final String URL_UPDATE_PIN = "/subscription/accounts/{accountId}/vehicle/{vin}/pin";
    public static final String URL_CREATE_PIN = URL_UPDATE_PIN;
    /**
     * The primary-subscriber path and its authorization child extend the single-account path.
     */
    public static final String URL_PUT_SUBSCRIPTION_ACCOUNT_WITH_ACCOUNT_ID = "/subscription/accounts/{accountId}/primarySubscriber";
    public static final String URL_GET_SUBSCRIPTION_ACCOUNTS_WITH_ACCOUNT_ID = "/subscription/accounts/{accountId}";
    public static final String URL_GET_SUBSCRIPTION_ACCOUNTS = "/subscription/accounts";
    /**
     * Posting an account aliases the account list path, which has no placeholder.
     */
    public static final String URL_POST_SUBSCRIPTION_ACCOUNTS = URL_GET_SUBSCRIPTION_ACCOUNTS;
    public static final String URL_GET_SUBSCRIPTION = "/subscription/accounts/{accountId}/vehicles/{vin}/subscriptions";
    public static final String URL_CREATE_SUBSCRIPTIONS = "/subscription/billing/subscriptions";
    public static final String URL_GET_SERVICES = "/subscription/accounts/{accountId}/vehicles/{vin}/services";
    /**
     * The assistance number lookup lives under /ref and is keyed only by {tspId}.
     */
    public static final String URL_GET_ASSISTANCE_CALL_NUMBER = "/ref/tsp/{tspId}/helpTelnos";
    public static final String URL_CREATE_EXPRESS_ACCOUNT = "/subscription/accounts/express";

    //Remote Table Engine
    public static final String URL_REMOTE_START = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-engine";
    /**
     * Remote engine start and its status share one path. The status-with-id form below names its
     * placeholder {service-request-id}, with hyphens.
     */
    public static final String URL_RETRIEVE_REMOTE_START_STATUS = URL_REMOTE_START;
    public static final String URL_RETRIEVE_REMOTE_START_STATUS_REQUEST_ID = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-engine/{service-request-id}";
    public static final String URL_CANCEL_REMOTE_START = URL_RETRIEVE_REMOTE_START_STATUS_REQUEST_ID;
    /**
     * Horn, light and horn-light status all alias one path keyed by {registrationId}.
     */
    public static final String URL_REMOTE_HORN_LIGHT = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-horn-and-lights";
    public static final String URL_REMOTE_LIGHT = URL_REMOTE_HORN_LIGHT;
    public static final String URL_REMOTE_HORN_LIGHT_STATUS = URL_REMOTE_HORN_LIGHT;
    /**
     * This cancel path uses {accountId} and {service-request-id}, while the status-with-id path
     * below uses {registrationId} and {serviceRequestId}. Each must be filled with its own keys.
     */
    public static final String URL_CANCEL_HORN_LIGHT_REQUEST = "/remote/accounts/{accountId}/vehicles/{vin}/remote-horn-and-lights/{service-request-id}";
    public static final String URL_REMOTE_HORN_LIGHT_STATUS_WITH_REQUEST_ID = "/remote/accounts/{registrationId}/vehicles/{vin}/remote-horn-and-lights/{serviceRequestId}";
    public static final String URL_REMOTE_HORN_LIGHT_CAPABILITIES = "/remote/accounts/{accountId}/vehicles/{vin}/remote-horn-and-lights/capabilities";
    public static final String URL_REMOTE_HORN_LIGHT_NOTIFICATION_PREFERENCE = "/remote/accounts/{accountId}/vehicles/{vin}/remote-horn-and-lights/notifications";
    public static final String URL_UPDATE_REMOTE_HORN_LIGHT_NOTIFICATION_PREFERENCE = URL_REMOTE_HORN_LIGHT_NOTIFICATION_PREFERENCE;
    /**
     * The create-schedule path and the schedule path below are equal literals. Deleting one
     * schedule appends {scheduleId}.
     */
    public static final String URL_CREATE_REMOTE_ENGINE_START_SCHEDULE = "/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/schedule";
    public static final String URL_REMOTE_ENGINE_SCHEDULE = "/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/schedule";
    public static final String URL_DELETE_REMOTE_ENGINE_START_SCHEDULE = "/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/schedule/{scheduleId}";
    /**
     * Updating a start schedule and updating the start delay share this {serviceRequestId} path
     * through aliasing.
     */
    public static final String URL_UPDATE_REMOTE_ENGINE_START_SCHEDULE = "/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/{serviceRequestId}";
    public static final String URL_UPDATE_REMOTE_START_DELAY = URL_UPDATE_REMOTE_ENGINE_START_SCHEDULE;
    /**
     * Remote engine notification preferences share one path for reading and updating.
     */
    public static final String URL_REMOTE_ENGINE_NOTIFICATION_PREF = "/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/notifications";
    public static final String URL_UPDATE_REMOTE_ENGINE_NOTIFICATION_PREF = URL_REMOTE_ENGINE_NOTIFICATION_PREF;
    /**
     * Service history and the engine capability path carry only {accountId} and {vin}.
     */
    public static final String URL_REMOTE_SERVICE_HISTORY = "/remote/accounts/{accountId}/vehicles/{vin}/remote-service-history";
    public static final String URL_REMOTE_ENGINE_CAPABILITY = "/remote/accounts/{accountId}/vehicles/{vin}/remote-engine/capabilities";

    //URL for REMOTE DATA WIPE
    public static final String URL_REMOTE_DATA_WIPE_NOTIFICATION_PREFERENCE = "/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe/notifications";
    /**
     * Updating remote data wipe notification preferences aliases the read path.
     */
    public static final String URL_UPDATE_REMOTE_DATA_WIPE_NOTIFICATION_PREFERENCE = URL_REMOTE_DATA_WIPE_NOTIFICATION_PREFERENCE;
    /**
     * Executing a wipe and reading the last wipe status are equal literals, told apart by HTTP
     * method. A specific wipe is addressed by the {serviceRequestId} form below.
     */
    public static final String URL_EXECUTE_REMOTE_DATA_WIPE_COMMAND = "/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe";
    public static final String URL_LAST_EXECUTED_REMOTE_DATA_WIPE_STATUS = "/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe";
    public static final String URL_REMOTE_DATA_WIPE_STATUS_WITH_SERVICE_REQUEST_ID = "/remote/accounts/{accountId}/vehicles/{vin}/remote-data-wipe/{serviceRequestId}";
    /**
     * A single capabilities path covers all remote services, beside the per-service capability
     * paths above.
     */
    public static final String URL_REMOTE_CAPABILITIES_ALL_SERVICE = "/remote/accounts/{accountId}/vehicles/{vin}/remote-capabilities";

    //ConnectedCar Instrument Cluster URLs
    public static final String URL_ACTIVATE_GEOFENCE = "/monitor/accounts/{registrationId}/vehicles/{vin}/geofences/{id}/activate";
    /**
     * Activate and deactivate differ only in their last segment and share {registrationId}, {vin}
     * and {id}.
     */
    public static final String URL_DEACTIVATE_GEOFENCE = "/monitor/accounts/{registrationId}/vehicles/{vin}/geofences/{id}/deactivate";

    /**
     * The private constructor stops instantiation, and since the class is final it cannot be
     * subclassed either, so the fields are reachable only statically.
     */
    private SXMTelematicsUrlConstants() {}
}
