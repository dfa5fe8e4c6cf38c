/*
 * Holds one subscription package's id, marketing name, end date and list of services, each read
 * and set through plain accessors.
 */
package com.teldavia.fca.model;

import java.util.ArrayList;

public class SubscriptionPackage {

    private String id;
    /**
     * Kept as a String, so no date parsing or checking happens here.
     */
    private String subscriptionEndDate;
    private String marketingName;
    /**
     * A raw ArrayList, so its element types are unchecked. The accessors hand out and store the
     * list reference itself, so changes a caller makes to it show through here.
     */
    private ArrayList services;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public void setSubscriptionEndDate(String subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
    }

    public String getMarketingName() {
        return marketingName;
    }

    public void setMarketingName(String marketingName) {
        this.marketingName = marketingName;
    }

    public ArrayList getServices() {
        return services;
    }

    public void setServices(ArrayList services) {
        this.services = services;
    }

}
