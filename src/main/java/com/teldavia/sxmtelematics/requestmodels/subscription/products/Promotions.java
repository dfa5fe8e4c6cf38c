/*
 * Holds one promotion code and its status as plain strings, set through setters only and marked
 * Serializable.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.products;

import java.io.Serializable;

public class Promotions implements Serializable {

    private String promotionCode;
    private String promotionCodeStatus;

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setPromotionCodeStatus(String promotionCodeStatus) {
        this.promotionCodeStatus = promotionCodeStatus;
    }
}
