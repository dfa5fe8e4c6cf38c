/*
 * Carries a curfew activation request as a schedule type string plus an Alerts array; both fields
 * can only be written.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class ActivateCurfew {
    private String scheduleType;
    private Alerts[] alerts;

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setAlerts(Alerts[] alerts) {
        this.alerts = alerts;
    }
}
