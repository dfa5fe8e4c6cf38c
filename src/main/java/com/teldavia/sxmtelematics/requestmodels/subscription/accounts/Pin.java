/*
 * Wraps one PIN string as a request body; it is stored as given and is null until set.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

public class Pin {

    //Attributes
    private String pin;

    //Setter methods
    public void setPin(String pin) {
        this.pin = pin;
    }
}
