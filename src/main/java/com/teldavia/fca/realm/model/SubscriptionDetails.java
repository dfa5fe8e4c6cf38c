/*
 * Realm-stored record tying a vehicle's VIN to a date kept as text and two expiry flags. Each
 * field is written through its own setter, and of the four fields only the date has a getter.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Day the subscription expiry notice was last given for a vehicle.
 */
public class SubscriptionDetails extends RealmObject {

    private String vin;
    /**
     * Kept as a String, so Realm neither checks nor parses its layout; whoever reads it must know
     * the format it was written in.
     */
    private String currentDate;
    private boolean subscriptionExpirySoon;
    private boolean expirySoonPopupShown;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setSubscriptionExpirySoon(boolean subscriptionExpirySoon) {
        this.subscriptionExpirySoon = subscriptionExpirySoon;
    }

    public void setExpirySoonPopupShown(boolean expirySoonPopupShown) {
        this.expirySoonPopupShown = expirySoonPopupShown;
    }
}
