package com.teldavia.sxmtelematics.requestmodels;

/**
 * Model class for Service Request ID.
 */

public class ServiceRequestId {
    private String serviceRequestId;

    public void setServiceRequestId(String serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }
}
