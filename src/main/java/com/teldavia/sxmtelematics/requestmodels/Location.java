package com.teldavia.sxmtelematics.requestmodels;

/**
 * Location of a geo address.
 */
public class Location extends Coordinate {
}
