/*
 * Pairs a pin string with an ArrayList of SpeedAlertNotificationPreference entries; the list
 * reference is stored as given, not copied.
 */
package com.teldavia.sxmtelematics.requestmodels;

import java.util.ArrayList;

public class SpeedAlertNotPrefObject {
    private String pin;
    private ArrayList<SpeedAlertNotificationPreference> list;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setList(ArrayList<SpeedAlertNotificationPreference> list) {
        this.list = list;
    }
}
