package com.teldavia.sxmtelematics.requestmodels.geofence;

/**
 * Body of a geofence monitor with an optional schedule.
 */
public class GeoFenceOptionalSchedule {
}
