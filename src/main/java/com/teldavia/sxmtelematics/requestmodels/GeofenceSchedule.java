/*
 * Holds a single Recurring and a single ByDate, unlike EngineStartSchedule, which takes arrays of
 * each.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class GeofenceSchedule {
    private Recurring recurring;
    private ByDate byDate;

    public void setRecurring(Recurring recurring) {
        this.recurring = recurring;
    }

    public void setByDate(ByDate byDate) {
        this.byDate = byDate;
    }
}
