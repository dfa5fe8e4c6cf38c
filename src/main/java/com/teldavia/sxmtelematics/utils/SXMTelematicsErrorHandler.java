/*
 * Maps a RetrofitError to the Throwable that Retrofit delivers. Network, conversion and unexpected
 * failures become SXMTelematicsErrorBackUp wrappers, and so do HTTP failures whose status matches
 * one of the listed constants. Other HTTP statuses and a null error are returned as they came.
 * Callers therefore receive either the original RetrofitError or a wrapper around it, depending on
 * kind and status.
 */
package com.teldavia.sxmtelematics.utils;

import com.teldavia.sxmtelematics.constants.SXMTelematicsConstants;
import com.teldavia.sxmtelematics.errors.SXMTelematicsErrorBackUp;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SXMTelematicsErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError error) {
        if (error != null) {
            // The code defaults to -1 when the error carries no response, as it does for network
            // failures, so the status comparison below never dereferences a missing response.
            Integer code = -1;
            Response response = error.getResponse();
            if (response != null) {
                code = response.getStatus();
            }
            if (error.getKind() == RetrofitError.Kind.HTTP) {
                // Only these HTTP statuses are wrapped; any other status is passed through unchanged
                if (code == SXMTelematicsConstants.HTTP_STATUS_BAD_REQUEST || code == SXMTelematicsConstants.HTTP_STATUS_UNAUTHORIZED
                        || code == SXMTelematicsConstants.HTTP_STATUS_FORBIDDEN || code == SXMTelematicsConstants.HTTP_STATUS_NOT_FOUND
                        || code == SXMTelematicsConstants.HTTP_STATUS_METHOD_NOT_ALLOWED || code == SXMTelematicsConstants.HTTP_STATUS_NOT_ACCEPTABLE
                        || code == SXMTelematicsConstants.HTTP_STATUS_MISSING_HEADERS || code == SXMTelematicsConstants.HTTP_STATUS_UNSUPPORTED_MEDIA_TYPE
                        || code == SXMTelematicsConstants.HTTP_STATUS_TOO_MANY_REQUESTS
                        || code == SXMTelematicsConstants.HTTP_STATUS_SERVER_ERROR || code == SXMTelematicsConstants.HTTP_STATUS_SERVICE_UNAVAILABLE) {

                    return new SXMTelematicsErrorBackUp(error);
                }
                return error;
            } else if (error.getKind() == RetrofitError.Kind.NETWORK) {

                return new SXMTelematicsErrorBackUp(error);
            } else if (error.getKind() == RetrofitError.Kind.CONVERSION) {

                return new SXMTelematicsErrorBackUp(error);
            } else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {

                return new SXMTelematicsErrorBackUp(error);
            } else {
                // This branch is reached only for a kind outside the four checked above, and the
                // error is returned unchanged.
                return error;
            }
        }
        // A null error is returned as null.
        return error;
    }
}
