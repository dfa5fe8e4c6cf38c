/*
 * Names a point by a string and places it with a GeoAddress; both fields are set only through
 * setters.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class Poi {
    private GeoAddress geoAddress;
    private String name;

    public void setGeoAddress(GeoAddress geoAddress) {
        this.geoAddress = geoAddress;
    }

    public void setName(String name) {
        this.name = name;
    }
}
