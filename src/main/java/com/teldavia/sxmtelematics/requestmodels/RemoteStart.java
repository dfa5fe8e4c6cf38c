/*
 * Adds a service type string to everything RemoteCommand and Pin carry.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class RemoteStart extends RemoteCommand {
    private String serviceType;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
