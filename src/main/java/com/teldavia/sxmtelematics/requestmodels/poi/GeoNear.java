/*
 * Wraps one Coordinate as the center point of a proximity search; it stays null until set.
 */
package com.teldavia.sxmtelematics.requestmodels.poi;

import com.teldavia.sxmtelematics.requestmodels.Coordinate;

public class GeoNear {

	//Attributes
	private Coordinate coordinates;

	//Setter methods
	public void setCoordinates(Coordinate coordinates){
		this.coordinates = coordinates;
	}
}
