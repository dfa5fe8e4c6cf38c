/*
 * Wraps one AuthorizationInfo object as the body of an authorization update; it is null until
 * setAuthorizationInfo runs.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

public class UpdateAuthorizationInfo {

    //Attributes
    private AuthorizationInfo authorizationInfo;

    //Setter methods
    public void setAuthorizationInfo(AuthorizationInfo authorizationInfo) {
        this.authorizationInfo = authorizationInfo;
    }
}
