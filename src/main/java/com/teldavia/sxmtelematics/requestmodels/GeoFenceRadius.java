package com.teldavia.sxmtelematics.requestmodels;

/**
 * Radius of a circular geofence.
 */
public class GeoFenceRadius {
}
