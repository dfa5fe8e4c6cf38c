/*
 * Bundles a Contact, an id and an array of Preferences, where each Preferences entry in turn lists
 * Notification objects for one service name.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class NotificationPreferences {
    private Contact contact;
    private Preferences[] preferences;
    private String id;

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setPreferences(Preferences[] preferences) {
        this.preferences = preferences;
    }

    public void setId(String id) {
        this.id = id;
    }
}
