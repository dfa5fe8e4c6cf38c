package com.teldavia.sxmtelematics.requestmodels;

/**
 * Request model for Cancel Remote Door Request
 */
public class CancelRemoteDoorRequest {
    private String serviceType;
    private String pin;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
