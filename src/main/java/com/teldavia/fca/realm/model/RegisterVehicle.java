/*
 * Realm record of a vehicle's push registration: VIN, registration id, session id, a registered
 * flag and a timeIn long. Only the session id and the flag have getters.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Push registration of a vehicle.
 */
public class RegisterVehicle extends RealmObject {

    private String vin;
    private String registerId;
    private String sessionId;
    /**
     * False until set, so a new record counts as not registered.
     */
    private boolean isRegistered;
    /**
     * A long with no fixed unit here, defaulting to zero.
     */
    private long timeIn;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean registered) {
        this.isRegistered = registered;
    }

    public void setTimeIn(long timeIn) {
        this.timeIn = timeIn;
    }
}
