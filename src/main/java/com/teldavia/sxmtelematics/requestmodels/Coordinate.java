/*
 * Pair of degree values set independently; an unset one stays 0.0, which is itself a valid
 * coordinate.
 */
package com.teldavia.sxmtelematics.requestmodels;

/**
 * Latitude and longitude in degrees.
 */
public class Coordinate {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
