package com.teldavia.sxmtelematics.requestmodels.poi;

/**
 * Point of interest as searched and sent to a vehicle.
 */
public class Poi {

	//Attributes
	private String name;
	private String phoneNumber;
	/**
	 * Free text; nothing here checks its value.
	 */
	private String source;
	/**
	 * Holds the reference, so later changes to that GeoAddress show here too.
	 */
	private GeoAddress geoAddress;

	//Setter methods
	public void setName(String name){
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	public void setSource(String source){
		this.source = source;
	}

	public void setGeoAddress(GeoAddress geoAddress){
		this.geoAddress = geoAddress;
	}
}
