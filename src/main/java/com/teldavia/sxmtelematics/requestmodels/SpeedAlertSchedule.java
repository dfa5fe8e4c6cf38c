/*
 * Extends Pin with a SpeedThreshold plus a single Recurring and a single ByDate, each exposed by a
 * getter and setter pair.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class SpeedAlertSchedule extends Pin {
    private SpeedThreshold speedThreshold;
    private Recurring recurring;
    private ByDate byDate;

    public SpeedThreshold getSpeedThreshold() {
        return speedThreshold;
    }

    public void setSpeedThreshold(SpeedThreshold speedThreshold) {
        this.speedThreshold = speedThreshold;
    }

    public Recurring getRecurring() {
        return recurring;
    }

    /**
     * Recurring and ByDate are independent fields; setting one leaves the other as it was, which
     * may be null.
     */
    public void setRecurring(Recurring recurring) {
        this.recurring = recurring;
    }

    public ByDate getByDate() {
        return byDate;
    }

    public void setByDate(ByDate byDate) {
        this.byDate = byDate;
    }
}
