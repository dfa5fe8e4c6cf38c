package com.teldavia.fca.interfaces;

/**
 * Callbacks from the map page, relayed by BingMapManager; every coordinate and zoom value arrives
 * as a String.
 */
public interface BingMapListener {
	void onMapLoaded();

	void onSearchLocationLoaded();

	void onCurrentLocationChanged(String latitude, String longitude);

	void onMapSelectedLocationDetail(String latitude, String longitude, String city, String state, String postalCode, String address, String name);

	void onMapInitiated();

	void onMapLocationForTraffic(String lat, String lng, String zoomLevel, String inlineTrafficScript);

	void onZoomLocationForPOISearch(String lat, String lng, String zoomLevel);

	void onMapChanged(String inlineMapKey, String inlineInitializeMap);
}
