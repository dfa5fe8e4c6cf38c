/*
 * Holds arrays of Recurring and ByDate entries, so several of each can be set at once; there are
 * no getters.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class EngineStartSchedule {

    private Recurring[] recurring;
    private ByDate[] byDate;

    public void setRecurring(Recurring[] recurring) {
        this.recurring = recurring;
    }

    public void setByDate(ByDate[] byDate) {
        this.byDate = byDate;
    }
}
