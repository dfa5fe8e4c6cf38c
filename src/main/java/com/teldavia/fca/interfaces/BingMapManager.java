/*
 * Bridges the map page's JavaScript to native code: each @JavascriptInterface method takes a call
 * from the page and hands the same arguments, unchanged, to the single BingMapListener given at
 * construction. No state is kept beyond that listener, so converting the string coordinates is
 * left to the listener. Android runs these methods on a WebView background thread rather than the
 * UI thread, so a listener that touches views has to post that work to the main thread.
 */
package com.teldavia.fca.interfaces;

import android.webkit.JavascriptInterface;

public class BingMapManager {

    /**
     * Set once and never checked for null, so a null listener makes every bridge call throw.
     */
    private final BingMapListener bingMapListener;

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

    @JavascriptInterface
    public void onCurrentLocationChanged(String latitude, String longitude) {
        bingMapListener.onCurrentLocationChanged(latitude, longitude);
    }

    @JavascriptInterface
    public void onMapLocationForTraffic(String latitude, String longitude, String lowerRightLatitude, String lowerRightLongitude) {
        bingMapListener.onMapLocationForTraffic(latitude, longitude, lowerRightLatitude, lowerRightLongitude);
    }

    @JavascriptInterface
    public void onZoomLocationForPOISearch(String latitude, String longitude, String searchText) {
        bingMapListener.onZoomLocationForPOISearch(latitude, longitude, searchText);
    }

    @JavascriptInterface
    public void onMapChanged(String latitude, String longitude) {
        bingMapListener.onMapChanged(latitude, longitude);
    }

}
