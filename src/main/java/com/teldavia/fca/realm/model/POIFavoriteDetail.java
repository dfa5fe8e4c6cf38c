/*
 * Realm record of one favourite place for a VIN: name, address, distance, phone number and
 * coordinates, all strings. Latitude and longitude are kept as text, so any reader must parse them
 * before placing a pin. The VIN and distance have setters only.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * A favourite place of a vehicle.
 */
public class POIFavoriteDetail extends RealmObject {

    private String vin;
    private String favName;
    private String favAddress;
    private String favDistance;
    private String favNumber;
    /**
     * Both coordinates are unparsed strings; nothing checks that they are numbers.
     */
    private String favLatitude;
    private String favLongitude;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getFavName() {
        return favName;
    }

    public void setFavName(String favName) {
        this.favName = favName;
    }

    public String getFavAddress() {
        return favAddress;
    }

    public void setFavAddress(String favAddress) {
        this.favAddress = favAddress;
    }

    /**
     * Written but never read through this class.
     */
    public void setFavDistance(String favDistance) {
        this.favDistance = favDistance;
    }

    public String getFavNumber() {
        return favNumber;
    }

    public void setFavNumber(String favNumber) {
        this.favNumber = favNumber;
    }

    public String getFavLatitude() {
        return favLatitude;
    }

    public void setFavLatitude(String favLatitude) {
        this.favLatitude = favLatitude;
    }

    public String getFavLongitude() {
        return favLongitude;
    }

    public void setFavLongitude(String favLongitude) {
        this.favLongitude = favLongitude;
    }
}
