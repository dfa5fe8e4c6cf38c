/*
 * Realm record of a map latitude and longitude, both strings, for a VIN; the VIN field has no
 * setter here.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Last map position chosen for a vehicle.
 */
public class MapViewChanged extends RealmObject {

    private String vin;
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
