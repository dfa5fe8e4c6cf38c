/*
 * Sends login and password-reset requests to the server through Retrofit. It builds a new
 * RestAdapter and OkHttp client on every call. A single build-type constant picks both the base
 * URL in getBaseUrl and the raw certificate resource. addCertificate loads that certificate into a
 * one-entry key store, so TLS connections accept only servers that chain to it. The interceptor
 * adds the same JSON and device headers to every request, and ErrorHandler is set on each adapter.
 * No state is shared between calls.
 */
package com.teldavia.fca.retrofit;

import android.os.Build;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.retrofit.handler.ErrorHandler;
import com.teldavia.fca.retrofit.manager.Request;
import com.teldavia.fca.retrofit.model.AuthToken;
import com.teldavia.fca.retrofit.model.Login;
import com.teldavia.fca.retrofit.model.ResetPassword;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * This is retrofit client class.
 * 
 */
public class RetrofitClient {

    /**
     * Compared case-insensitively in both getRestAdapter and getBaseUrl. "production" selects the
     * production URL and certificate, and any value that matches no branch falls back to the
     * dev-int URL and certificate.
     */
    private static final String APP_BUILD_TYPE = "production";

    private static final String DEV_INT_API_ROOT = "https://dev.service.example:12315/";
    private static final String SIT_API_ROOT = "https://sit.service.example:16658/";
    private static final String STAGING_API_ROOT = "https://sta.service.example/";
    /**
     * Same root as staging, and getRestAdapter pairs it with the staging certificate too.
     */
    private static final String JIT_API_ROOT = "https://sta.service.example/";
    private static final String PRODUCTION_API_ROOT = "https://service.example/";

    /**
     * This method is used to append headers to request interceptor.
     */
    private RequestInterceptor getRequestHeader() {

        // A fresh interceptor is attached to each adapter; it runs once per outgoing request.
        return new RequestInterceptor() {
            @Override
            public void intercept(final RequestFacade requestFacade) {
                requestFacade.addHeader("Content-Type", "application/json");
                requestFacade.addHeader("Accept", "application/json");
                requestFacade.addHeader("CV-TSP", "FCA_MY17");
                requestFacade.addHeader("CV-OS-Type", "ANDROID");
                // The API level is sent as a decimal string; for example, level 23 is sent as
                // "23".
                requestFacade.addHeader("CV-OS-Version", String.valueOf(Build.VERSION.SDK_INT));
            }
        };
    }
    /**
     * Uses the same branch order as getBaseUrl, so the endpoint and the trusted certificate always
     * come from the same build type.
     */
    private RestAdapter getRestAdapter() {
        // create the RestAdapter instance
    	String baseUrl = getBaseUrl();
    	
    	OkHttpClient client = new OkHttpClient();
    	// If addCertificate fails, it returns null, and that null is what gets passed to
    	// setSslSocketFactory.
    	if (APP_BUILD_TYPE.equalsIgnoreCase("devInt"))
        {
            client.setSslSocketFactory(addCertificate(R.raw.dev_mobile_telematics));
        }
        else if (APP_BUILD_TYPE.equalsIgnoreCase("sit"))
        {
        	client.setSslSocketFactory(addCertificate(R.raw.sit_mobile_telematics));
        }
        else if (APP_BUILD_TYPE.equalsIgnoreCase("staging"))
        {
        	client.setSslSocketFactory(addCertificate(R.raw.sta_mobile_telematics));
        }
        else if (APP_BUILD_TYPE.equalsIgnoreCase("jit"))
        {
        	client.setSslSocketFactory(addCertificate(R.raw.sta_mobile_telematics));
        }
        else if (APP_BUILD_TYPE.equalsIgnoreCase("production"))
        {
        	client.setSslSocketFactory(addCertificate(R.raw.production_mobile_telematics));
        } 
        else {
        	client.setSslSocketFactory(addCertificate(R.raw.dev_mobile_telematics));
        }
    	
        // Logging is turned off, and ErrorHandler is registered so that Retrofit failures are
        // passed through it.
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(getRequestHeader())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new ErrorHandler())
                .setClient(new OkClient(client))
                .build();
    }

    /**
     * Method to get the Authoken for API.
     */
    public void getToken(final Login login,
            final Callback<AuthToken> callback) {

        // Retrofit creates a Request proxy from the adapter. The POST runs asynchronously, and the
        // token or the failure is delivered to callback.
        getRestAdapter().create(Request.class).getAuthToken(login, callback);

    }
    
    public void resetPassword(final ResetPassword pwd,
            final Callback<?> callback) {

        // The callback's type is left open, so the caller decides how the response body is read.
        getRestAdapter().create(Request.class).resetPassword(pwd, callback);

    }
    
    /**
     * Static, so code without a client instance can read the same root URL. A build type that
     * matches no branch falls back to the dev-int URL.
     */
    public static String getBaseUrl() {
    	if (APP_BUILD_TYPE.equalsIgnoreCase("devInt"))
            return DEV_INT_API_ROOT;
        else if (APP_BUILD_TYPE.equalsIgnoreCase("sit"))
        	return SIT_API_ROOT;
        else if (APP_BUILD_TYPE.equalsIgnoreCase("staging"))
        	return STAGING_API_ROOT;
        else if (APP_BUILD_TYPE.equalsIgnoreCase("jit"))
        	return JIT_API_ROOT;
        else if (APP_BUILD_TYPE.equalsIgnoreCase("production"))
        	return PRODUCTION_API_ROOT;
        else
            return DEV_INT_API_ROOT;
    }
    
    /**
     * Returns a TLS socket factory that trusts only the single X.509 certificate read from the
     * given raw resource through the application's resources.
     */
    private SSLSocketFactory addCertificate(int certificateRawResource)
    {
    	String keyStoreType = KeyStore.getDefaultType();
    	String algorithm = TrustManagerFactory.getDefaultAlgorithm();
    	
		try {
			 final Certificate cert = CertificateFactory.getInstance("X.509")
                     .generateCertificate(FcaApplication.getInstance().
                             getResources().openRawResource(certificateRawResource));
			 final KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			 // Loading with null initialises an empty in-memory store, which must happen before
			 // setCertificateEntry can be called.
			 keyStore.load(null, null);
			 keyStore.setCertificateEntry("ca", cert);

			 final TrustManagerFactory trustManagerFactory = TrustManagerFactory
			         .getInstance(algorithm);
			 trustManagerFactory.init(keyStore);

			 final SSLContext sslContext = SSLContext.getInstance("TLS");
			 // No key managers are given, so no client certificate is offered. The null random
			 // source lets the default be used.
			 sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
			 return sslContext.getSocketFactory();
			
		} catch (KeyStoreException e) {

			e.printStackTrace();
		} catch (CertificateException e) {
			
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		} catch (KeyManagementException e) {
			
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions; the caller then gets null.
		return null;
    }
}
