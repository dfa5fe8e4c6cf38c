/*
 * Wraps an array of Poi entries as one request body, and the array is kept by reference.
 */
package com.teldavia.sxmtelematics.requestmodels.poi;

public class PoiRequest {
    //Attributes
    private Poi[] POIs;
    //Setter methods

    public void setPOIs(Poi[] POIs){
        this.POIs = POIs;
    }
}
