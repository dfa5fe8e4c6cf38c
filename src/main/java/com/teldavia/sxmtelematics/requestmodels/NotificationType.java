/*
 * Holds an opt-in flag, false unless set, and a type string; it has setters only.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class NotificationType {
    private boolean optIn;
    private String type;

    public void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }

    public void setType(String type) {
        this.type = type;
    }
}
