/*
 * Keeps a request type and a retry callback, and exposes them as a dialog click listener. Pressing
 * a button wired to retry calls onRetryRequest with the stored type.
 */
package com.teldavia.fca.handler;

import android.content.DialogInterface;

public class RetryRequest {
    int type;

    public RetryRequest(int type, com.teldavia.fca.interfaces.RetryRequest retryRequest) {
        this.type = type;
        this.retryRequest = retryRequest;
    }

    com.teldavia.fca.interfaces.RetryRequest retryRequest;

    /**
     * The button index is ignored, so any button given this listener triggers the retry.
     */
    public DialogInterface.OnClickListener retry = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            retryRequest.onRetryRequest(type);
        }
    };
}
