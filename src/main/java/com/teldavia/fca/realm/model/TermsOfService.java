package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Whether the terms of service were accepted.
 */
public class TermsOfService extends RealmObject {

    /**
     * Java's default is false, so the terms count as not accepted until setAccept(true) is called.
     */
    private boolean isAccept;

    public void setAccept(boolean accept) {
        this.isAccept = accept;
    }
}
