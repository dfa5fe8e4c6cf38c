/*
 * Holds an id, an opt-in flag and a type string; setNotificationType writes the field named type,
 * so the two names refer to one value.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class RemoteUpdateNotificationPreference {

    private String id;
    private boolean optIn;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }

    public void setNotificationType(String notificationType) {
        this.type = notificationType;
    }
}
