package com.teldavia.fca.interfaces;

import android.webkit.JavascriptInterface;

public class BingMapManager {

    private final BingMapListener bingMapListener;

    /**
     * All JavaScript calls are forwarded to this listener, so it must not be null.
     */
    public BingMapManager(BingMapListener bingMapListener) {
        this.bingMapListener = bingMapListener;
    }

    @JavascriptInterface
    public void onMapLoaded() {
        bingMapListener.onMapLoaded();
    }

    @JavascriptInterface
    public void onMapInitiated() {
        bingMapListener.onMapInitiated();
    }

    @JavascriptInterface
    public void onMapSelectedLocationDetail(String latitude, String longitude, String city, String state, String postalCode, String address, String name) {
        bingMapListener.onMapSelectedLocationDetail(latitude, longitude, city, state, postalCode, address, name);
    }

    @JavascriptInterface
    public void onSearchLocationLoaded() {
        bingMapListener.onSearchLocationLoaded();
    }

    /**
     * Arguments are forwarded in the order received, so whatever the page passes first lands in
     * the listener's latitude parameter.
     */
    @JavascriptInterface
    public void onCurrentLocationChanged(String longitude, String latitude) {
        bingMapListener.onCurrentLocationChanged(longitude, latitude);
    }

    @JavascriptInterface
    public void onMapLocationForTraffic(String currentLatitude, String currentLongitude, String userZoomLevel, String userInLineMapKey) {
        bingMapListener.onMapLocationForTraffic(currentLatitude, currentLongitude, userZoomLevel, userInLineMapKey);
    }

    @JavascriptInterface
    public void onZoomLocationForPOISearch(String latitude, String longitude, String zoomLevel) {
        bingMapListener.onZoomLocationForPOISearch(latitude, longitude, zoomLevel);
    }

    @JavascriptInterface
    public void onMapChanged(String inlineMapKey, String currentInlineInitializeMap) {
        bingMapListener.onMapChanged(inlineMapKey, currentInlineInitializeMap);
    }

}
