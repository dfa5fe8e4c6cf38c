/*
 * Builds the Retrofit POST service used for authentication over an OkHttp client that trusts only
 * two certificates, bundled as raw resources for the current environment. Loading the class
 * creates the singleton, whose constructor builds a shared RestAdapter builder with fixed request
 * headers, and then builds the POST service from that builder for the default base URL.
 * getSXMTelematicsPostService caches that service and rebuilds it only when it is given a
 * different non-empty URL. SXMTelematicsServiceProvider also calls getOkHttpClient, so
 * SXMTelematicsApplication must be created, with its environment set, before either class is used.
 */
package com.teldavia.sxmtelematics.service;

import com.teldavia.sxmtelematics.R;
import com.teldavia.sxmtelematics.constants.SXMTelematicsConstants;
import com.teldavia.sxmtelematics.interfaces.SXMTelematicsPostService;
import com.teldavia.sxmtelematics.utils.SXMTelematicsConnectionDetectorClient;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class SXMAuthenticationService {
	
    /**
     * Stays null if its construction throws, because the exception is only printed.
     */
    private static SXMTelematicsConnectionDetectorClient mClient;
    private static RestAdapter.Builder mRestAdapterBuilder;
    /**
     * Base URL of the cached POST service; only getSXMTelematicsPostService changes it.
     */
    private static String mBaseURL = "https://service.example/m";
    /**
     * INSTANCE must be declared before mPOSTService, because static fields initialise in textual
     * order and the constructor creates the mRestAdapterBuilder that getSXMTelematicsPostService
     * uses right away.
     */
    private static final SXMAuthenticationService INSTANCE = new SXMAuthenticationService();
    private static SXMTelematicsPostService mPOSTService = getSXMTelematicsPostService(mBaseURL);

    private SXMAuthenticationService() {

        if( mRestAdapterBuilder == null){

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(new RetryInterceptor());
            okHttpClient = getOkHttpClient();
            try {
                mClient = new SXMTelematicsConnectionDetectorClient(new OkClient(okHttpClient));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getSXMTelematicsPostService replaces this endpoint with the URL it passes to
            // setEndpoint. oauthRequestHeaders is already assigned here because instance field
            // initialisers run before the constructor body.
            mRestAdapterBuilder = new RestAdapter.Builder()
                    .setEndpoint("https://service.example/m")
                    .setRequestInterceptor(oauthRequestHeaders)
                    .setClient(mClient)
                    .setLogLevel(RestAdapter.LogLevel.NONE);
        }
    }

    /**
     * Sends the request once. If the status code is not the success constant, it sends the same
     * request again and returns that second response whatever its status, so there are at most two
     * attempts.
     */
    private static  class RetryInterceptor implements  Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());

            if (response.code() != SXMTelematicsConstants.HTTP_STATUS_SUCCESS) {
                response = chain.proceed(chain.request());
            }

            return response;
        }
    }


    /**
     * Builds a new OkHttp client on each call whose TLS connections trust only the two X.509
     * certificates chosen by environment name. It loads an empty key store, adds both certificates
     * as "ca" and "ca2", and initialises a TLS context from trust managers over that store. It
     * also installs this socket factory as the process-wide default for HttpsURLConnection. Any
     * failure, including a null environment string in the switch or a missing application
     * instance, is rethrown as RuntimeException.
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient okClient = null;

            String KEYSTORE_TYPE = KeyStore.getDefaultType();
            String ALGORITHM = TrustManagerFactory.getDefaultAlgorithm();
            String TLS_PROTOCOL = "TLS";

            try {
                InputStream trustedCertIS = null, trustedCertISCAdd=null;
                // "staging" and "jit" fall through to the same certificate pair, and any
                // unrecognised name gets the devInt pair.
                switch (SXMTelematicsApplication.getInstance().getEnvironment()) {
                    case "devInt":
                        trustedCertIS = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.dev);
                        trustedCertISCAdd = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.dev2020);
                        break;
                    case "staging":
                    case "jit":
                        trustedCertIS = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.stagging);
                        trustedCertISCAdd = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.sta2020);
                        break;
                    case "production":
                        trustedCertIS = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.production);
                        trustedCertISCAdd = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.prd2020);
                        break;
                    case "sit":
                        trustedCertIS = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.sit);
                        trustedCertISCAdd = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.sit2020);
                        break;
                    default:
                        trustedCertIS = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.dev);
                        trustedCertISCAdd = SXMTelematicsApplication.getInstance().getResources().openRawResource(R.raw.dev2020);
                        break;
                }
                final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                final Certificate ca = certificateFactory.generateCertificate(trustedCertIS);
                final Certificate ca1 = certificateFactory.generateCertificate(trustedCertISCAdd);
                final KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE);
                // Loading with null input creates an empty store, so only the two entries added
                // below become trust anchors.
                trustStore.load(null, null);
                trustStore.setCertificateEntry("ca", ca);
                trustStore.setCertificateEntry("ca2", ca1);
                final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(ALGORITHM);
                trustManagerFactory.init(trustStore);
                final SSLContext sslContext = SSLContext.getInstance(TLS_PROTOCOL);
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                OkHttpClient client = new OkHttpClient();
                client.setSslSocketFactory(socketFactory);
                okClient = client;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return okClient;
    }

	/*
	*    Fixed headers sent with every authentication request.
	*/
	
    private RequestInterceptor oauthRequestHeaders = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Content-Type", "application/json");
            request.addHeader("countryCode", "US");
            request.addHeader("deviceId", "0F87103F-13AE-4E53-AC30-5EF7F22E700A");
            request.addHeader("deviceModel", "Android Emulator");
            request.addHeader("osVersion", "4.0.0");
            request.addHeader("preferredLanguage", "en");
            request.addHeader("systemName", "0F87103F-13AE-4E53-AC30-5EF7F22E700A");
        }
    };
    
    // Returns the POST service, rebuilding it when a different base URL is given.
    public static SXMTelematicsPostService getSXMTelematicsPostService(String mURL) {
        // A null or empty URL, or the current URL, keeps the cached service. For example, a call
        // with a new host stores it in mBaseURL and clears the cache, so the block below rebuilds
        // the service.
        if((mURL != null && !mURL.equals("")) && !mURL.equals(mBaseURL)){
            mBaseURL = mURL;
            mPOSTService = null;
        }
        if (mPOSTService == null) {
            // setEndpoint changes the shared builder itself, so later builds from it also target
            // this URL.
            mPOSTService = mRestAdapterBuilder
                    .setEndpoint(mURL)
                    .build().create(SXMTelematicsPostService.class);
        }
        return mPOSTService;
    }
    
    public static SXMAuthenticationService getInstance() {
        return INSTANCE;
    }

}
