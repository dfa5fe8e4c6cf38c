package com.teldavia.sxmtelematics.requestmodels.poi;

import com.teldavia.sxmtelematics.requestmodels.Address;
import com.teldavia.sxmtelematics.requestmodels.Coordinate;

/**
 * Address and coordinate of a point of interest.
 */
public class GeoAddress {

	//Attributes
	private Address address;
	/**
	 * Typed as the base classes, so PostalAddress and Location instances also fit here.
	 */
	private Coordinate coordinate;

	//Setter methods
	public void setAddress(Address address){
		this.address = address;
	}

	public void setCoordinate(Coordinate coordinate){
		this.coordinate = coordinate;
	}
}
