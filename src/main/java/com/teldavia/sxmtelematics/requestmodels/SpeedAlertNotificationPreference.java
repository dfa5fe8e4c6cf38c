/*
 * Holds an id, an opt-in flag and a notification type with both getters and setters, unlike many
 * sibling models that have setters only.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class SpeedAlertNotificationPreference {
    private String id;
    private boolean optIn;
    private String notificationType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getOptIn() {
        return optIn;
    }

    public void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }

    /**
     * getType and setType read and write the field named notificationType.
     */
    public String getType() {
        return notificationType;
    }

    public void setType(String notificationType) {
        this.notificationType = notificationType;
    }
}
