package com.teldavia.sxmtelematics.requestmodels;

/**
 * South-west corner of a rectangle.
 */
public class SouthWest extends Coordinate {
}
