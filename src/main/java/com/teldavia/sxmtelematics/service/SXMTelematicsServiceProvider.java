/*
 * Singleton that owns one shared Retrofit builder and lazily creates the GET, PUT, POST and DELETE
 * service interfaces from it. All four run over the certificate-pinned client from
 * SXMAuthenticationService with configurable timeouts. Loading the class creates INSTANCE first,
 * whose constructor builds the builder, and then initialises the four cached services. The
 * credential and device setters store values that the request interceptor reads on every call, so
 * they take effect without a rebuild. A new timeout or base URL reaches the services only after
 * changeBaseURL discards the builder and every cached service.
 */
package com.teldavia.sxmtelematics.service;

import com.teldavia.sxmtelematics.constants.SXMTelematicsConstants;
import com.teldavia.sxmtelematics.interfaces.SXMTelematicsDeleteService;
import com.teldavia.sxmtelematics.interfaces.SXMTelematicsGetService;
import com.teldavia.sxmtelematics.interfaces.SXMTelematicsPostService;
import com.teldavia.sxmtelematics.interfaces.SXMTelematicsPutService;
import com.teldavia.sxmtelematics.utils.SXMTelematicsConnectionDetectorClient;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public final class SXMTelematicsServiceProvider {

    /**
     * Connection-detector client of the current builder, replaced each time
     * initialiseRestAdapterBuilder runs.
     */
    private SXMTelematicsConnectionDetectorClient mClient;
    private String mAuthorization;
    private String mConversationID;
    private String mAPIKey;
    private String mXClientToken;
    private String mXClientOSVersion;
    private String mXClientApplicationName;
    private String mXClientDeviceID;
    private String mSessionID;
    private String mXUserID;
    /**
     * Shared by all four service getters. setHTTPTimeOutInSec and changeBaseURL set it to null,
     * and initialiseRestAdapterBuilder recreates it.
     */
    private static RestAdapter.Builder mRestAdapterBuilder;
    private String mBaseURL = "https://service.example/m";
    /**
     * INSTANCE must come before the four service fields, because static initialisers run in
     * textual order and its constructor creates the builder the getters build from.
     */
    private static final SXMTelematicsServiceProvider INSTANCE = new SXMTelematicsServiceProvider();
    private static SXMTelematicsGetService mGETService = getTeleMaticsGETService();
    private static SXMTelematicsPutService mPUTService = getTeleMaticsPUTService();
    private static SXMTelematicsPostService mPOSTService = getTeleMaticsPOSTService();
    private static SXMTelematicsDeleteService mDELETEService = getTeleMaticsDELETEService();

    private SXMTelematicsServiceProvider() {
        if( mRestAdapterBuilder == null){
            initialiseRestAdapterBuilder();
        }

    }


    public SXMTelematicsConnectionDetectorClient getNetworkDetectorClient(){
        return mClient;
    }

    /**
     * Forwards the request unchanged and returns its response.
     */
    private static  class PassThroughInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

	/*
	*    Lazily creates the GET service from the RestAdapter builder
	*      and returns it.
	*/
	
    public static SXMTelematicsGetService getTeleMaticsGETService() {
        // A null builder, for example after setHTTPTimeOutInSec, is rebuilt here, but an already
        // cached service is still returned as it is, so it keeps the previous client.
        if (mRestAdapterBuilder == null ) {
            getInstance().initialiseRestAdapterBuilder();
        }
        if(mGETService == null){
            mGETService = mRestAdapterBuilder
                    .build().create(SXMTelematicsGetService.class);
        }
        return mGETService;
    }
	
	/*
	*    Lazily creates the PUT service from the RestAdapter builder
	*      and returns it.
	*/

    public static SXMTelematicsPutService getTeleMaticsPUTService(){
        if (mRestAdapterBuilder == null) {
            getInstance().initialiseRestAdapterBuilder();
        }
        if(mPUTService == null){
            mPUTService = mRestAdapterBuilder
                    .build().create(SXMTelematicsPutService.class);
        }
        return mPUTService;
    }
	
	/*
	*    Lazily creates the POST service from the RestAdapter builder
	*      and returns it.
	*/
	
    public static SXMTelematicsPostService getTeleMaticsPOSTService(){
        if (mRestAdapterBuilder == null ) {
            getInstance().initialiseRestAdapterBuilder();
        }
        if(mPOSTService == null){
            mPOSTService = mRestAdapterBuilder
                    .build().create(SXMTelematicsPostService.class);
        }
        return mPOSTService;
    }
	
	/*
	*    Lazily creates the DELETE service from the RestAdapter builder
	*      and returns it.
	*/
	
    public static SXMTelematicsDeleteService getTeleMaticsDELETEService() {
        if (mRestAdapterBuilder == null ) {
            getInstance().initialiseRestAdapterBuilder();
        }
        if(mDELETEService == null){
            mDELETEService = mRestAdapterBuilder
                    .build().create(SXMTelematicsDeleteService.class);
        }
        return mDELETEService;
    }

    /**
     * Only stores the URL; the builder and cached services keep their endpoint until they are
     * rebuilt, as changeBaseURL does.
     */
    public void setBaseURL(String mURL) {
        mBaseURL = mURL;
    }

    /**
     * Writes the new connect timeout into the shared constant and drops the builder. The next
     * builder, whether built by a getter or by changeBaseURL, uses the new value, while services
     * already cached keep their old client.
     */
    public void setHTTPTimeOutInSec(int httpConnectionTimeOutInSec) {
        if(mRestAdapterBuilder != null){
            mRestAdapterBuilder = null;
        }
        SXMTelematicsConstants.HTTP_CONNECTION_TIMEOUT_VALUE = httpConnectionTimeOutInSec;
    }

    /**
     * Clears all cached services so they are rebuilt against the new URL, also when
     * setHTTPTimeOutInSec has already dropped the builder, and builds a fresh builder.
     */
    public  void changeBaseURL(String mURL) {
        // Both branches leave mBaseURL equal to mURL. For example, with the builder null and the
        // same URL passed, nothing changes before the services are cleared.
        if(mRestAdapterBuilder != null){
            mBaseURL = mURL;
            mRestAdapterBuilder = null;
        }else if(!mBaseURL.equals(mURL)){
            mBaseURL = mURL;
        }
        mGETService = null;
        mPOSTService = null;
        mDELETEService = null;
        mPUTService = null;
        initialiseRestAdapterBuilder();
    }

    /**
     * Creates a fresh pinned client from SXMAuthenticationService and applies the connect, read
     * and write timeouts in seconds from SXMTelematicsConstants. It wraps that client in the
     * connection-detector client kept in mClient and builds the builder with mBaseURL and the
     * header interceptor. Running it from the constructor works because every instance field
     * initialiser, including requestInterceptor declared further down, runs before the constructor
     * body.
     */
    private  void initialiseRestAdapterBuilder() {
        OkHttpClient okHttpClient = SXMAuthenticationService.getOkHttpClient();
            okHttpClient.setConnectTimeout(SXMTelematicsConstants.HTTP_CONNECTION_TIMEOUT_VALUE, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(SXMTelematicsConstants.HTTP_READ_TIMEOUT_VALUE, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(SXMTelematicsConstants.HTTP_WRITE_TIMEOUT_VALUE, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new PassThroughInterceptor());
        mClient = new SXMTelematicsConnectionDetectorClient(new OkClient(okHttpClient));
        mRestAdapterBuilder = new RestAdapter.Builder()
                .setEndpoint(mBaseURL)
                .setRequestInterceptor(requestInterceptor)
                .setClient(mClient)
                .setLogLevel(RestAdapter.LogLevel.NONE);
    }

	/*
	*    Request Headers:
	*		Content-Type (fixed to application/json),
	*		Accept (fixed to application/json),
	*		Authorization (Bearer token),
	*		CV-ApiKey,
	*		X-client-os-version,
	*		X-client-device-id,
	*		X-user-id,
	*		CV-AppType (fixed to MOBILE),
	*		CV-SessionId
	*/
    private RequestInterceptor requestInterceptor = new RequestInterceptor() {

        // Reads the fields at request time, so the setters apply to the next request. Unset fields
        // reach addHeader as null, and a null token is concatenated into " Bearer null".
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
            request.addHeader("Authorization", " Bearer " + mAuthorization);
            request.addHeader("CV-ApiKey",mAPIKey);
            request.addHeader("X-client-os-version", mXClientOSVersion);
            request.addHeader("X-client-device-id",mXClientDeviceID);
            request.addHeader("X-user-id",mXUserID);
            request.addHeader("CV-AppType","MOBILE");
            request.addHeader("CV-SessionId", mSessionID);
        }
    };

    public static SXMTelematicsServiceProvider getInstance() {
        return INSTANCE;
    }

    public void setAuthorization(String authToken) {
        mAuthorization = authToken;
    }


    public void setAPIKey(String APIKey) {
        mAPIKey = APIKey;
    }


    public void setXClientToken(String xClientToken) {
        mXClientToken = xClientToken;
    }


    public void setXClientOSVersion(String xClientOSVersion){
        mXClientOSVersion = xClientOSVersion;
    }

    public void setXClientApplicationName(String xClientApplicationName){
        mXClientApplicationName = xClientApplicationName;
    }

    public void setXClientDeviceID(String xClientDeviceID) {
        mXClientDeviceID = xClientDeviceID;
    }

    public void setXSessionID(String sessionID){
        mSessionID = sessionID;
    }

    public void setXUserID(String xUserID){
        mXUserID = xUserID;
    }
}
