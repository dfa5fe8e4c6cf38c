package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Place search history table (cleared with the cache).
 */
public class POISearchHistory extends RealmObject {
}
