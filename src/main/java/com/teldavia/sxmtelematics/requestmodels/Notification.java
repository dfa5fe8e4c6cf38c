/*
 * Holds an id, an opt-in flag and a notification type string; it is the element type of the
 * notifications array in Preferences.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class Notification {
    private String id;
    private boolean optIn;
    private String notificationType;

    public void setId(String id) {
        this.id = id;
    }

    public void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
