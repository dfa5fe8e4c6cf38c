/*
 * Combines a Location and a PostalAddress into one value; both are write-only and null until their
 * setters run.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class GeoAddress {
    private Location location;
    private PostalAddress postalAddress;

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }
}
