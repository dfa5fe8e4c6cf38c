/*
 * Pairs one product offer id with the array of promotions to apply to it, writable only through
 * setters and marked Serializable.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.products;

import java.io.Serializable;

public class ApplyPromotions implements Serializable {

    private Promotions[] promotions;
    private String productOfferId;

    public void setPromotions(Promotions[] promotions) {
        this.promotions = promotions;
    }

    public void setProductOfferId(String productOfferId) {
        this.productOfferId = productOfferId;
    }
}
