/*
 * Request body for finding eligible products for a vehicle from VIN, sales channel, subscriber
 * type, an address and promotions to apply, set through setters only.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.products;

import com.teldavia.sxmtelematics.requestmodels.Address;

import java.io.Serializable;

public class CalculateEligibleProducts implements Serializable {
    private String vin;
    private String salesChannel;
    private String subscriberType;
    private Address address;
    /**
     * Each entry ties one product offer to its own array of promotion codes.
     */
    private ApplyPromotions[] applyPromotions;

    public void setSubscriberType(String subscriberType) {
        this.subscriberType = subscriberType;
    }

    public void setApplyPromotions(ApplyPromotions[] applyPromotions) {
        this.applyPromotions = applyPromotions;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setSalesChannel(String salesChannel) {
        this.salesChannel = salesChannel;
    }
}
