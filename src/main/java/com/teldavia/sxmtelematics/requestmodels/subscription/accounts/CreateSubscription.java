/*
 * Builds a create-subscription body from a PrimarySubscriber and a type string. Both stay null
 * until set, in any order.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

public class CreateSubscription {

    //Attributes
    private PrimarySubscriber primarySubscriber;
    private String type;

    //Setter methods
    public void setPrimarySubscriber(PrimarySubscriber primarySubscriber) {
        this.primarySubscriber = primarySubscriber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
