/*
 * Reports an error with its raw Response, code, reason and description.
 */
package com.teldavia.sxmtelematics.interfaces;

import retrofit.client.Response;

public interface StatusError {

   public void onError(Response response, String errorCode, String errorReason, String errorDescription);
}
