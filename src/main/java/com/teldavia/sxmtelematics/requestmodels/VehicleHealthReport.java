/*
 * Holds an id and a day-of-month value, both as strings with no range check.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class VehicleHealthReport {
    private String id;
    private String dayOfMonth;

    public void setId(String id) {
        this.id = id;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }
}
