/*
 * Collects the criteria of a point-of-interest search: a Distance, a category, a GeoNear point,
 * free text and a cap on results.
 */
package com.teldavia.sxmtelematics.requestmodels.poi;

public class POISearch {

	//Attributes
	private Distance distance;
	private String searchCategory;
	private GeoNear geoNear;
	private String searchString;
	private int maxReturned;

	//Setter methods
	public void setDistance(Distance distance){
		this.distance = distance;
	}

	public void setSearchCategory(String searchCategory){
		this.searchCategory = searchCategory;
	}

	public void setGeoNear(GeoNear geoNear){
		this.geoNear = geoNear;
	}

	public void setSearchString(String searchString){
		this.searchString = searchString;
	}

	/**
	 * maxReturned is a primitive int, so it stays 0 rather than null if never set, and no range
	 * check is made here.
	 */
	public void setMaxReturned(int maxReturned){
		this.maxReturned =maxReturned;
	}
}
