package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Account that has signed in on this device.
 */
public class EnvironmentSelection extends RealmObject {

    private String accountID;

    /**
     * On an object Realm manages, this setter needs an open write transaction.
     */
    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }
}
