package com.teldavia.sxmtelematics.constants;

/**
 * Each code's first three digits after SXM are the HTTP status it goes with: SXM41201 pairs with
 * 412, SXM50301 with 503. The last two digits number the cases within that status. SDK_ERR_001
 * follows neither rule.
 */
public final class SXMTelematicsErrorConstants {
    private SXMTelematicsErrorConstants() {
    }

    //Client Errors (400s
    public static final String ERROR_INVALID_PARAMETERS = "SXM40001";
    /**
     * All of these share the SXM400 prefix and differ only in the last two digits, so compare
     * whole strings, never a prefix.
     */
    public static final String ERROR_INVALID_REGISTRATION_ID = "SXM40002";
    public static final String ERROR_INVALID_VIN = "SXM40003";
    public static final String ERROR_SUBSCRIPTION_NOT_ACTIVE = "SXM40004";
    public static final String ERROR_SVL_MODE_ACTIVE = "SXM40005";
    public static final String ERROR_INVALID_PIN = "SXM40006";
    public static final String ERROR_EXCEEDED_ALLOWED_NOTIFICATION_PREFERENCE = "SXM40007";
    public static final String ERROR_NOTIFICATION_DUPLICATION_ERROR = "SXM40008";
    public static final String ERROR_REQUEST_IN_PROGRESS = "SXM40009";
    public static final String ERROR_POI_NAME_ALREADY_EXISTS = "SXM40010";
    public static final String ERROR_RESOURCE_ALREADY_EXISTS = "SXM40011";
    public static final String ERROR_INVALID_USER_REQUEST = "SXM40012";
    public static final String ERROR_EXCEED_ALLOWED_SERVICE = "SXM40013";
    public static final String ERROR_DUPLICATE_GEOFENCE_NAME = "SXM40015";
    public static final String ERROR_ONLY_ONE_GEOFENCE_ALERT_ONEXIT_ALLOWED = "SXM40016";
    public static final String ERROR_PIN_LOCKED = "SXM40017";
    // E.g. Missing x-client-token, x-user-id and valid JSON payload in request
    public static final String ERROR_MISSING_HEADER = "SXM41201";
    /**
     * Goes with HTTP_STATUS_NOT_ACCEPTABLE (406).
     */
    public static final String ERROR_NOT_ACCEPTABLE = "SXM40601";
    // E.g. request be one of GET, POST, DELETE, and PUT
    public static final String ERROR_METHOD_NOT_ALLOWED = "SXM40501";
    // E.g. x-client-token is invalid or expired, x-user-id is not valid
    public static final String ERROR_NOT_AUTHENTICATED = "SXM40101";
    // E.g. x-client-token is valid and not x-user-id
    public static final String ERROR_NOT_AUTHORIZED = "SXM40301";
    // E.g. Accept-Encoding header is Invalid.
    public static final String ERROR_UNSUPPORTED_MEDIA_TYPE = "SXM41501";


    //notification specific
    // E.g. trying to list notification preferences of other vehicle
    public static final String ERROR_NOT_ENOUGH_PREVILEGE = "SXM40302";
    public static final String ERROR_RESOURCE_NOT_FOUND = "SXM40402";
    // E.g. Too many requests coming from a client
    public static final String ERROR_TOO_MANY_REQUESTS = "SXM42901";

    // 500 errors
    public static final String ERROR_SERVER_ERROR_RECOVERABLE = "SXM50001";
    // E.g. ErrorDescription.ERR_UnrecoverableException
    public static final String ERROR_SERVER_ERROR_NOT_RECOVERABLE = "SXM50002";
    // E.g. ErrorDescription.ERR_ServiceUnavailableException
    public static final String ERROR_BACKEND_NOT_AVAILABLE = "SXM50301";

    //SDK Custom Errors
    //sdkRemote specific Error
    //e.g. No Response from server
    public static final String ERROR_REMOTE_STATUS = "SDK_ERR_001";
}
