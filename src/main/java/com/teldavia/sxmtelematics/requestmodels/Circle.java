/*
 * Pairs a Center with a GeoFenceRadius; both are stored by reference through setters and start
 * null.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class Circle {
    private Center center;
    private GeoFenceRadius radius;

    public void setCenter(Center center) {
        this.center = center;
    }

    public void setRadius(GeoFenceRadius radius) {
        this.radius = radius;
    }
}
