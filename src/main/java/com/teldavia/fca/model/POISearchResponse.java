package com.teldavia.fca.model;

import java.util.Comparator;

/**
 * One place of a search result: title, distance value and unit, and the place's JSON (poiDetail).
 */
public class POISearchResponse {

    /**
     * Nearest first, by the numeric distance value.
     */
    public static Comparator<POISearchResponse> poiSearchResponseComparatorAsc = new Comparator<POISearchResponse>() {
        @Override
        public int compare(POISearchResponse first, POISearchResponse second) {
            // value must parse as a number, or parseDouble throws and the sort stops. Numeric
            // order puts "2.5" before "10", which text order would reverse.
            return Double.compare(Double.parseDouble(first.value), Double.parseDouble(second.value));
        }
    };

    private String title;
    private String unit;
    private String value;
    private String poiDetail;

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

    public void setPoiDetail(String poiDetail) {
        this.poiDetail = poiDetail;
    }
}
