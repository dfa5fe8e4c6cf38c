/*
 * Pairs a Poi with an action string; both fields are write-only.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class POIRequest {
    private Poi poi;
    private String action;

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
