/*
 * Holds a PIN string and a Schedule together as one request body; each field stays null until its
 * setter is called.
 */
package com.teldavia.sxmtelematics.requestmodels.geofence;

import com.teldavia.sxmtelematics.requestmodels.Schedule;

public class ActivateGeofenceScheduledPreference {

	//Attributes
	private String pin;
	private Schedule schedule;

	//Setter methods
	public void setPin(String pin){
		this.pin = pin;
	}

	public void setSchedule(Schedule schedule){
		this.schedule = schedule;
	}
}
