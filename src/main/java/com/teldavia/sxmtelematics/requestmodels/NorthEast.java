package com.teldavia.sxmtelematics.requestmodels;

/**
 * North-east corner of a rectangle.
 */
public class NorthEast extends Coordinate {
}
