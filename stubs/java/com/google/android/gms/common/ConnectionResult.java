package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Stand-in for Google Play services' ConnectionResult (the real client needs the Play services app, which is
 * not served): the stand-in GoogleApiClient never fails to connect, so there is never a resolution.
 */
public class ConnectionResult {

    /**
     * Always false, unlike Play services.
     */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
