package com.teldavia.sxmtelematics.requestmodels;

/**
 * Body of a geofence activation request.
 */
public class ActivateGeoFence {
}
