/*
 * Gathers a SpeedThreshold, a pin string, a Schedule array and an ignition-cycle report flag into
 * one write-only object.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class SpeedAlert {
    private SpeedThreshold speedThreshold;
    private String pin;
    private Schedule[] schedules;
    /**
     * Stays false unless setIgnitionCycleReport(true) is called; SpeedAlertReportConfig carries
     * the same flag on its own.
     */
    private boolean ignitionCycleReport;

    public void setSpeedThreshold(SpeedThreshold speedThreshold) {
        this.speedThreshold = speedThreshold;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSchedules(Schedule[] schedules) {
        this.schedules = schedules;
    }

    public void setIgnitionCycleReport(boolean ignitionCycleReport) {
        this.ignitionCycleReport = ignitionCycleReport;
    }
}
