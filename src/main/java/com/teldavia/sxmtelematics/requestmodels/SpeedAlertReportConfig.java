/*
 * Extends Pin with a single ignition-cycle report flag that can be read and written and is false
 * until set to true.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class SpeedAlertReportConfig extends Pin {
    private boolean ignitionCycleReport;

    public boolean getIgnitionCycleReport() {
        return ignitionCycleReport;
    }

    public void setIgnitionCycleReport(boolean ignitionCycleReport) {
        this.ignitionCycleReport = ignitionCycleReport;
    }
}
