/*
 * Collects the string and number constants kept together here: HTTP header names, OAuth parameter
 * keys, date and time patterns, HTTP status codes, build names and timeout values. Every field is
 * static, and the private constructor stops instances from being made. All fields except
 * HTTP_CONNECTION_TIMEOUT_VALUE are final. The final strings and primitives are compile-time
 * constants, so Java copies their values into each class that reads them, and a change here only
 * takes effect once those classes are recompiled.
 */
package com.teldavia.sxmtelematics.constants;

import java.net.HttpURLConnection;

public final class SXMTelematicsConstants {
    private SXMTelematicsConstants() {
    }

    //header keys
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_LENGTH = "Content-Length";
    public static final String ACCEPT = "Accept";

    /**
     * Custom request headers sent alongside the standard ones; each value is the exact header name
     * on the wire.
     */
    public static final String X_USER_ID = "X-user-id";
    public static final String X_CLIENT_TOKEN = "X-client-token";
    public static final String X_CLIENT_APPLICATION_TYPE = "X-client-application-type";
    public static final String X_CLIENT_APPLICATION_NAME = "X-client-application-name";
    public static final String X_CLIENT_DEVICE_ID = "X-client-device-id";
    public static final String X_CLIENT_OS_TYPE = "X-client-os-type";
    public static final String X_CLIENT_OS_VERSION = "X-client-os-version";

    public static final String AUTHORIZATION = "Authorization";

    public static final String OAUTH_PREF_LANGUAGE = "preferredLanguage";
    public static final String OAUTH_COUNTRY_CODE = "countryCode";
    public static final String OAUTH_DEVICE_ID = "deviceId";
    /**
     * Holds the same text as CONTENT_TYPE, so both names produce one identical header key.
     */
    public static final String OAUTH_CONTENT_TYPE = "Content-Type";
    public static final String OAUTH_DEVICE_MODEL = "deviceModel";
    public static final String OAUTH_OS_VERSION = "osVersion";
    public static final String OAUTH_SYSTEM_NAME = "systemName";

    //Response parser constants
    public static final String SUPPORTED_DATE_TIME_ZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * SimpleDateFormat-style patterns: Z reads or writes an offset such as -0500, so "HH:mm:ssZ"
     * matches 14:05:00-0500, and EEEE gives a full day name such as Monday.
     */
    public static final String SUPPORTED_TIME_ZONE_FORMAT = "HH:mm:ssZ";
    public static final String SUPPORTED_DAY_FORMAT = "EEEE";
    public static final String SUPPORTED_TIME_FORMAT = "HH:mm:ss";

    //StatusCodes
    public static final int HTTP_STATUS_SUCCESS = HttpURLConnection.HTTP_OK;
    public static final int HTTP_STATUS_CREATED = HttpURLConnection.HTTP_CREATED;
    public static final int HTTP_STATUS_ACCEPTED = HttpURLConnection.HTTP_ACCEPTED;
    public static final int HTTP_STATUS_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN;
    public static final int HTTP_STATUS_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
    public static final int HTTP_STATUS_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;
    public static final int HTTP_STATUS_NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;
    public static final int HTTP_STATUS_SERVER_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR;
    public static final int HTTP_STATUS_SERVICE_UNAVAILABLE = HttpURLConnection.HTTP_UNAVAILABLE;
    public static final int HTTP_STATUS_METHOD_NOT_ALLOWED = HttpURLConnection.HTTP_BAD_METHOD;
    /**
     * These four codes are written as plain numbers rather than taken from HttpURLConnection.
     */
    public static final int HTTP_STATUS_UNSUPPORTED_MEDIA_TYPE = 415;
    public static final int HTTP_STATUS_MISSING_HEADERS = 412;
    public static final int HTTP_STATUS_NOT_ACCEPTABLE = 406;
    public static final int HTTP_STATUS_TOO_MANY_REQUESTS = 429;
    //http methode overries
    public static final String X_HTTP_METHOD_DELETE = "DELETE";
    /**
     * Header name for a method override; X_HTTP_METHOD_DELETE is the value sent in it.
     */
    public static final String X_HTTP_METHOD_OVERRIDE = "X-Http-Method-Override";

    //CV-headers

    public static final String X_CV_CONVERSATIONID = "CV-ConversationId";
    public static final String X_CV_SESSIONID = "CV-SessionId";
    public static final String X_CV_APIKEY = "CV-ApiKey";
    public static final String X_CV_APP_TYPE = "CV-AppType";

    public static final String BUILD_JIT = "jit";
    public static final String BUILD_PRODUCTION= "production";
    public static final String BUILD_RELEASE = "release";
    public static final String BUILD_DEV = "devInt";
    public static final String BUILD_SIT = "sit";
    /**
     * The field name and its value differ in spelling, so comparisons must use the value
     * "staging".
     */
    public static final String BUILD_STAGGING = "staging";

    /**
     * Not final, so it can be reassigned at runtime, and every later read sees the new value; no
     * unit is stated here.
     */
    public static int HTTP_CONNECTION_TIMEOUT_VALUE = 90;

    public static final int HTTP_READ_TIMEOUT_VALUE = 60;
    /**
     * Set from the read timeout at compile time, so both equal 60 unless one is changed.
     */
    public static final int HTTP_WRITE_TIMEOUT_VALUE = HTTP_READ_TIMEOUT_VALUE;
}
