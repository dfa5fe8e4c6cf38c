package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Whether a remote service of a vehicle is free to use (vin is "VIN?index").
 */
public class ServiceState extends RealmObject {

    /**
     * Not a plain VIN: the value is the VIN, "?" and a service index, so one vehicle has one row
     * per service.
     */
    private String vin;
    private boolean state;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
