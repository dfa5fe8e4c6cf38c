package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult (see GoogleApiClient): holds a result that is already
 * known and hands it to the callback.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
