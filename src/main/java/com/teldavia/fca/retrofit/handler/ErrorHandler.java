/*
 * Converts a Retrofit failure into a plain Exception that carries a short description. It checks
 * connectivity through the application context first. It then reads text from the response body
 * or, when there is no response, from the underlying cause. For certificate-validation and
 * unverified-peer failures it reports the cause's message; otherwise it reports the body text,
 * prefixed with "404:" for that status.
 */
package com.teldavia.fca.retrofit.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teldavia.fca.component.FcaApplication;

import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ErrorHandler implements retrofit.ErrorHandler {

    /**
     * A null cause yields "Unknown Error". Without connectivity the result is "Network issue",
     * whatever the cause.
     */
    @Override
    public Throwable handleError(final RetrofitError cause) {
        String errorDescription = "Unknown Error";

        if (cause != null) {

        	final Context appContext = FcaApplication.getInstance();
        	
        	if (!isNetworkAvailable(appContext)) {
                errorDescription = "Network issue";
            } else {

            	String msg;
	    		final Response response = cause.getResponse();
	    		if (response != null) {
	    			// Assumes the body is a TypedByteArray; any other body type throws a
	    			// ClassCastException here, outside the try below. An empty body arrives as null.
	    			final TypedByteArray body = (TypedByteArray) response.getBody();
	    			msg = body != null ? new String(body.getBytes()) : "";
	    		} else {
	    			msg = cause.getCause().getMessage();
	    		}
	    		// Matches exception class names inside the text. For example, a body that mentions
	    		// CertificateExpiredException is reported with the cause's own message rather than
	    		// the body.
	    		if (msg.contains("java.security.cert.CertPathValidatorException") || 
	    				msg.contains("java.security.cert.CertificateExpiredException") ||  
	    					cause.getCause() instanceof SSLPeerUnverifiedException) {
	    			errorDescription = cause.getCause().getMessage();
	    		} else {
					try {
						if (response != null && response.getBody() != null) {
							final TypedByteArray body = (TypedByteArray) response.getBody();
							errorDescription = new String(body.getBytes());
						}

						if (response != null) {
							final int errorCode = response.getStatus();
							// Only status 404 is tagged: a body of "not found" becomes "404:not
							// found".
							if (404 == errorCode) {
								errorDescription = "404:" + errorDescription;
							}
						}
					} catch (Exception e) {
						errorDescription = "Unknown Error";
						try{
							errorDescription = e.toString();
						}catch(Exception ex){ }
	    			}
				}
            }
        }

        System.out.println(errorDescription);
        return new Exception(errorDescription);
    }

    /**
     * Returns false when context is null, when the lookup throws, or when there is no active
     * network.
     */
    private static boolean isNetworkAvailable(final Context context) {
        if (context != null) {
            try {
                final ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                return networkInfo != null ? networkInfo.isConnected() : false;
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
}
