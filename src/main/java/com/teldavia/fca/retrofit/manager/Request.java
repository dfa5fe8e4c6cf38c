package com.teldavia.fca.retrofit.manager;

import com.teldavia.fca.retrofit.model.AuthToken;
import com.teldavia.fca.retrofit.model.Login;
import com.teldavia.fca.retrofit.model.ResetPassword;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * This interface is used to describe the various web service calls.
 */
public interface Request {

    /**
     * Paths start with "/" and are joined to a base URL that already ends in "/".
     */
    @POST("/as/access_token")
    void getAuthToken(@Body Login login, Callback<AuthToken> callback);
    
    /**
     * The reply type is left open, so callers get no typed result.
     */
    @POST("/lnrws/resetPassword")
    void resetPassword(@Body ResetPassword pwd, Callback<?> callback);
}
