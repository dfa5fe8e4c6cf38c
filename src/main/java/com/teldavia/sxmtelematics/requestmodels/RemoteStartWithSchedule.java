/*
 * Extends RemoteCommand with a service type string and a single Schedule object, both null until
 * set.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class RemoteStartWithSchedule extends RemoteCommand {
    private String serviceType;
    private Schedule schedule;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }
}
