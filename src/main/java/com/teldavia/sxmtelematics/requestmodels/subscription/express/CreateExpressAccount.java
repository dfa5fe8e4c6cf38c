/*
 * Request body for creating an express account from a VIN, customer id, product codes, primary
 * subscriber and terms flag, all set only through setters, with no getters.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.express;

public class CreateExpressAccount {

    private String oemCustomerId;
    private String vin;
    private String[] productCodes;
    private PrimarySubscriber primarySubscriber;
    private boolean isTCAccepted;

    public void setOemCustomerId(String oemCustomerId) {
        this.oemCustomerId = oemCustomerId;
    }

    public void setProductCodes(String[] productCodes) {
        this.productCodes = productCodes;
    }

    public void setPrimarySubscriber(PrimarySubscriber primarySubscriber) {
        this.primarySubscriber = primarySubscriber;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Left unset, the flag stays false, the default value of a boolean field.
     */
    public void setIsTCAccepted(boolean TCAccepted) {
        isTCAccepted = TCAccepted;
    }


}
