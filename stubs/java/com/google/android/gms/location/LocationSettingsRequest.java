package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsRequest (see LocationServices): the stand-in settings
 * check needs none of its content.
 */
public class LocationSettingsRequest {

    public static final class Builder {

        /**
         * Requests dropped, unlike Play services.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
