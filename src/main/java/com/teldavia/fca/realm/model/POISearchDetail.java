/*
 * Realm copy of one search result for a VIN, holding the same title, unit, value and poiDetail
 * strings as POISearchResponse.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * One result of the last place search of a vehicle.
 */
public class POISearchDetail extends RealmObject {

    private String vin;
    private String title;
    private String unit;
    /**
     * POISearchResponse's nearest-first comparator reads value with Double.parseDouble, so a value
     * copied across that is not numeric, for example "1.2 km", throws there.
     */
    private String value;
    private String poiDetail;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPoiDetail() {
        return poiDetail;
    }

    public void setPoiDetail(String poiDetail) {
        this.poiDetail = poiDetail;
    }
}
