/*
 * Pairs a service name with an opt-out flag for a subscription request. optOut stays false unless
 * it is set to true.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

import java.io.Serializable;

public class ServiceOptions implements Serializable {

	//Attributes
	private String serviceName;
	private boolean optOut;

	//Setter methods
	public void setServiceName(String serviceName){
		this.serviceName = serviceName;
	}

	public void setOptOut(boolean optOut){
		this.optOut = optOut;
	}
}
