/*
 * Wraps a single GeoFenceRadius in a request body. The radius stays null until setRadius is
 * called, and the class has no getter for it.
 */
package com.teldavia.sxmtelematics.requestmodels.geofence;

import com.teldavia.sxmtelematics.requestmodels.GeoFenceRadius;

public class GeofenceValetRadius {

    //Attributes
    private GeoFenceRadius radius;

    //Setter methods
    public void setRadius(GeoFenceRadius radius){
        this.radius = radius;
    }
}
