package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Map pin of a vehicle.
 */
public class MapViewPin extends RealmObject {

    /**
     * Realm persists this field even though the class gives it no accessor.
     */
    private String vin;
}
