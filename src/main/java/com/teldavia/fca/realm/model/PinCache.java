/*
 * Realm record of a PIN for an account, with pinIn as a long time value and a pinState flag. Only
 * the PIN and pinIn can be read back.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * The PIN last entered and when; kept in preferences as JSON.
 */
public class PinCache extends RealmObject {

    private String accountId;
    private String pin;
    /**
     * Defaults to zero, so a record that was never stamped reads as the earliest possible time.
     */
    private long pinIn;
    private boolean pinState;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public long getPinIn() {
        return pinIn;
    }

    public void setPinIn(long pinIn) {
        this.pinIn = pinIn;
    }

    public void setPinState(boolean pinState) {
        this.pinState = pinState;
    }
}
