/*
 * Carries changes to vehicle details: a nickname plus authorization data, namely whether to use
 * the payment method on file, when authorization was given and its id. All four are plain strings,
 * so the on-file choice and the time travel as text and are not checked here.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

public class UpdateVehicleDetails {

    //Attributes
    private String nickName;
    private String usePaymentMethodOnFileAuthorization;
    private String whenAuthorized;
    private String authorizationID;

    //Setter methods
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUsePaymentMethodOnFileAuthorization(String usePaymentMethodOnFileAuthorization) {
        this.usePaymentMethodOnFileAuthorization = usePaymentMethodOnFileAuthorization;
    }

    public void setWhenAuthorized(String whenAuthorized) {
        this.whenAuthorized = whenAuthorized;
    }

    public void setAuthorizationID(String authorizationID) {
        this.authorizationID = authorizationID;
    }
}
