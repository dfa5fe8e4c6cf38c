/*
 * Bounds an area by a SouthWest and a NorthEast corner object, each set separately and null until
 * then.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class Rectangle {
    private SouthWest southWest;
    private NorthEast northEast;

    public void setSouthWest(SouthWest southWest) {
        this.southWest = southWest;
    }

    public void setNorthEast(NorthEast northEast) {
        this.northEast = northEast;
    }
}
