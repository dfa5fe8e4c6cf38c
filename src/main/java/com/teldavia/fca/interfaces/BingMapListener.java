package com.teldavia.fca.interfaces;

/**
 * Callbacks from the map page, relayed by BingMapManager; every coordinate value arrives
 * as a String.
 */
public interface BingMapListener {
	void onMapLoaded();

	void onSearchLocationLoaded();

	void onCurrentLocationChanged(String latitude, String longitude);

	void onMapSelectedLocationDetail(String latitude, String longitude, String city, String state, String postalCode, String address, String name);

	void onMapInitiated();

	void onMapLocationForTraffic(String latitude, String longitude, String lowerRightLatitude, String lowerRightLongitude);

	void onZoomLocationForPOISearch(String lat, String lng, String searchText);

	void onMapChanged(String latitude, String longitude);
}
