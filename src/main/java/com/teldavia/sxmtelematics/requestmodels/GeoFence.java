package com.teldavia.sxmtelematics.requestmodels;

/**
 * Body of a geofence creation request.
 */
public class GeoFence {
}
