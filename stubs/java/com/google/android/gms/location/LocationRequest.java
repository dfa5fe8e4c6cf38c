package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (see LocationServices): the interval and distance the
 * updates are asked for with.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Priority and fastest interval are ignored, unlike Play services.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    long getInterval() {
        return interval;
    }

    float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}
