package com.teldavia.sxmtelematics.requestmodels;

/**
 * Centre point of a circular geofence.
 */
public class Center extends Coordinate {
}
